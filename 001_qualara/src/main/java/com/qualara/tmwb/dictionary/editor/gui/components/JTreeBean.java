package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.db_api.utils.ProjSensoPos;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.ProjectNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.cellEditors.DictTreeCellEditor;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.DictTreeCellRenderer;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.AddNewTermsDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DuplicateTermAlertDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditForcedTermDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.LibraryPropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.TypePropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableTreeNode;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TreeDragSource;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TreeDropTarget;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoEvent;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.tableModels.DetailTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SuffixTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.util.GetNextNodeJtree;
import com.qualara.tmwb.dictionary.editor.util.JapaneseCharConversion;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.RedoUndo;
import com.qualara.tmwb.dictionary.editor.util.RedoUndoData;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import org.apache.logging.log4j.LogManager;
import java.awt.FontMetrics;
import java.awt.dnd.Autoscroll;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.net.URL;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

@Copyright("\r\n" + //$NON-NLS-1$
           "\r\n" + //$NON-NLS-1$
           "Licensed Materials - Property of Acme\r\n" + //$NON-NLS-1$
           "\r\n" + //$NON-NLS-1$
           "Acme Products: Text Analytics\r\n" + //$NON-NLS-1$
           "\r\n" + //$NON-NLS-1$
           "(C) Copyright Acme Corp. 2003, 2011\r\n" + //$NON-NLS-1$
           "\r\n" + //$NON-NLS-1$
           "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //$NON-NLS-1$
           "Schedule Contract with Acme Corp.\r\n" + //$NON-NLS-1$
           "\r\n" + //$NON-NLS-1$
           "")
public class JTreeBean extends JTree implements Autoscroll, HelpInfoProvider, UndoRedoListener, Serializable {

    /////////////////////////////////////// MEMBERS
    // //////////////////////////////////////
    private MyFocusListener focusListener = null;
    private MyMouseListener mouseListener = null;
    private MyTreeSelectionListener treeSelectionListener = null;
    private MyKeyAdapter keyAdapter = null;
    private MainTextMiningPanel mainTextMiningPanel;
    private ConnectionManager dbConnectionManager;

    @Copyright("\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "Licensed Materials - Property of Acme\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "Acme Products: Text Analytics\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "(C) Copyright Acme Corp. 2003, 2011\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //$NON-NLS-1$
               "Schedule Contract with Acme Corp.\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "")//$NON-NLS-1$
    private class MyFocusListener implements FocusListener {

        public void focusGained(FocusEvent e) {
            // Focus arriving runs the same handler as a selection change, so state that depends on
            // the selection is refreshed even when the selection did not change while focus was
            // elsewhere.
            formFocusGained();
            formValueChanged();
        }

        public void focusLost(FocusEvent e) {
            formFocusLost();
        }
    }

    @Copyright("\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "Licensed Materials - Property of Acme\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "Acme Products: Text Analytics\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "(C) Copyright Acme Corp. 2003, 2011\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //$NON-NLS-1$
               "Schedule Contract with Acme Corp.\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "")//$NON-NLS-1$
    private class MyMouseListener extends MouseAdapter {

        /**
         * Both press and release are forwarded because popup triggers arrive on press on some
         * platforms and on release on others.
         */
        public void mousePressed(MouseEvent evt) {
            formMousePressed(evt);
        }

        public void mouseReleased(MouseEvent evt) {
            formMouseReleased(evt);
        }
    }

    @Copyright("\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "Licensed Materials - Property of Acme\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "Acme Products: Text Analytics\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "(C) Copyright Acme Corp. 2003, 2011\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //$NON-NLS-1$
               "Schedule Contract with Acme Corp.\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "")//$NON-NLS-1$
    private class MyTreeSelectionListener implements TreeSelectionListener {

        public void valueChanged(TreeSelectionEvent evt) {
            formValueChanged();
        }
    }

    @Copyright("\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "Licensed Materials - Property of Acme\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "Acme Products: Text Analytics\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "(C) Copyright Acme Corp. 2003, 2011\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //$NON-NLS-1$
               "Schedule Contract with Acme Corp.\r\n" + //$NON-NLS-1$
               "\r\n" + //$NON-NLS-1$
               "")//$NON-NLS-1$
    private class MyKeyAdapter extends KeyAdapter {

        /**
         * Key handling is hooked to keyPressed even though the handler is named for typed keys;
         * keys such as Delete and the arrows produce no keyTyped event, so only keyPressed sees
         * them.
         */
        public void keyPressed(KeyEvent evt) {
            formKeyTyped(evt);
        }
    }
    /**
     * Holds the tree path of a node while a drag is under way; null when no drag is active.
     */
    private TreePath dragPath = null; // the path currently being dragged
    // Menuactions
    private JMenuItem newType;
    private JMenuItem newTerms;
    private JMenuItem cut;
    private JMenuItem copy;
    private JMenuItem typePaste;
    private JMenuItem delete;
    private JMenuItem typeMoveUp;
    private JMenuItem typeMoveDown;
    private JMenuItem typeAddToExclude;
    private JMenuItem typeProperties;
    private JPopupMenu dictTreeLibraryPopupMenu;
    private JPopupMenu dictTreeProjectPopupMenu;
    private JPopupMenu dictTreeTypePopupMenu;
    // Menuactions for Library
    private JMenuItem libNewLibrary;
    private JMenuItem libAddLibrary;
    private JMenuItem updateLibrary;
    private JMenuItem publishLibrary;
    private JMenuItem libNewType;
    private JMenuItem libCut;
    private JMenuItem libCopy;
    private JMenuItem libPaste;
    private JMenuItem libDelete;
    private JMenuItem libMoveUp;
    private JMenuItem libMoveDown;
    private JMenuItem libProperties;
    // Menuactions for Project
    private JMenuItem newProject;
    private JMenuItem saveProject;
    private JMenuItem saveAsProj;
    private JMenuItem projAddLib;
    private JMenuItem projExport;
    private JMenuItem projImport;
    private JMenuItem projLibUpdate;
    private JMenuItem projLibPub;
    private JMenu projLibrary;
    private JMenuItem projNewLib;
    private JMenuItem projProperties;

    /**
     * Builds the dictionary tree with its three context menus for types, libraries and the
     * project, and wires its focus, mouse, selection and key listeners. The panel must already
     * supply its font, language, undo manager and application flag, because all of them are read
     * here.
     */
    public JTreeBean(ConnectionManager connectionManager, MainTextMiningPanel mainTextMiningPanel) {
        this.mainTextMiningPanel = mainTextMiningPanel;
        dbConnectionManager = connectionManager;
        // Only checked when assertions are enabled; without them a null manager is accepted here
        // and fails later at first use.
        assert dbConnectionManager != null;

        // The empty type nodes are set up before the popup menus and listeners are built, so no
        // selection or focus event can fire against a tree that lacks them.
        initEmptyTypeNodes();
        initComponents();
        // The font must be set before the metrics are read, or the row height below would be
        // computed from the default tree font rather than the panel's main font.
        setFont(mainTextMiningPanel.getMainFont());
        FontMetrics fm = getFontMetrics(getFont());
        int fHeight = fm.getHeight();
        // Only grows the row height, never shrinks it: with a 15-pixel font height and a 16-pixel
        // row the row stays 16; with an 18-pixel font height it becomes 20, the extra 2 pixels
        // keeping glyphs from touching the row borders.
        if (fHeight > getRowHeight()) {
            setRowHeight(fHeight + 2);
        }
        // A JTree shows no per-node tooltips until it is registered with the shared
        // ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(this);
        // The tree registers itself for undo and redo notices, so the manager keeps a reference to
        // it for as long as the panel's listener manager lives.
        mainTextMiningPanel.getUndoRedoListenerManager().addUndoRedoListener(this);
    }

    /**
     * Builds all menu items first and fills the menus afterwards, so every field is non-null even
     * when the language or application checks leave an item out of its menu.
     */
    private void initComponents() {
        URL iconURL = TheIcons.getResource("images/blank.gif"); //$NON-NLS-1$
        ImageIcon blank = null;
        // If the blank image cannot be found, items get a null icon and simply show none; the
        // other images below are passed to ImageIcon without such a check.
        if (iconURL != null) {
            blank = new ImageIcon(iconURL);
        }
        // Type
        dictTreeTypePopupMenu = new JPopupMenu();
        newType = new JMenuItem();
        newTerms = new JMenuItem();
        cut = new JMenuItem();
        copy = new JMenuItem();
        typePaste = new JMenuItem();
        delete = new JMenuItem();
        typeMoveUp = new JMenuItem();
        typeMoveDown = new JMenuItem();
        typeAddToExclude = new JMenuItem();
        typeProperties = new JMenuItem();

        // Library
        dictTreeLibraryPopupMenu = new JPopupMenu();
        libNewLibrary = new JMenuItem();
        libAddLibrary = new JMenuItem();
        updateLibrary = new JMenuItem();
        publishLibrary = new JMenuItem();
        libNewType = new JMenuItem();
        libCut = new JMenuItem();
        libCopy = new JMenuItem();
        libPaste = new JMenuItem();
        libDelete = new JMenuItem();
        libMoveUp = new JMenuItem();
        libMoveDown = new JMenuItem();
        libProperties = new JMenuItem();

        // Project popupmenu
        dictTreeProjectPopupMenu = new JPopupMenu();
        newProject = new JMenuItem();
        saveProject = new JMenuItem();
        saveAsProj = new JMenuItem();
        projLibrary = new JMenu();
        projNewLib = new JMenuItem();
        // Put "Add libraries", "Update libraries" and "Publish libraries"
        // into the submenu 'Libraries' for the application
        projAddLib = new JMenuItem();
        projLibUpdate = new JMenuItem();
        projLibPub = new JMenuItem();
        projImport = new JMenuItem();
        projExport = new JMenuItem();
        projProperties = new JMenuItem();

        // add actionlisteners for each menuitem and add menuitems
        dictTreeTypePopupMenu.setLightWeightPopupEnabled(false);
        dictTreeTypePopupMenu.add(new JSeparator());
        // For the "jp" language the new-type item is created but never configured or added, so its
        // Ctrl+T accelerator does not exist in that menu.
        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            newType.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, java.awt.Event.CTRL_MASK));
            newType.setMnemonic('I');
            newType.setIcon(blank);
            newType.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    insertTypeActionPerformed();
                }
            });
            dictTreeTypePopupMenu.add(newType);
        }

        newTerms.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, java.awt.Event.CTRL_MASK));
        newTerms.setMnemonic('M');
        newTerms.setIcon(blank);
        newTerms.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                newTermsActionPerformed(evt);
            }
        });
        dictTreeTypePopupMenu.add(newTerms);
        dictTreeTypePopupMenu.add(new JSeparator());

        // The following functions are deactivated for the Japanese GUI
        // cut, copy, paste, delete are deactivated
        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, java.awt.Event.CTRL_MASK));
            cut.setMnemonic('t');
            cut.setIcon(new ImageIcon(TheIcons.getResource("images/cut.gif")));
            cut.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    cutActionPerformed();
                }
            });
            dictTreeTypePopupMenu.add(cut);

            copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, java.awt.Event.CTRL_MASK));
            copy.setIcon(new ImageIcon(TheIcons.getResource("images/copy.gif")));
            copy.setMnemonic('y');
            copy.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    copyActionPerformed(false);
                }
            });
            dictTreeTypePopupMenu.add(copy);

            typePaste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, java.awt.Event.CTRL_MASK));
            typePaste.setIcon(new ImageIcon(TheIcons.getResource("images/paste.gif")));
            typePaste.setMnemonic('P');
            typePaste.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    pasteActionPerformed();
                }
            });
            dictTreeTypePopupMenu.add(typePaste);

            // Delete uses a bare key with no modifier, so the key works on the item without Ctrl.
            delete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
            delete.setIcon(new ImageIcon(TheIcons.getResource("images/delete.gif")));
            delete.setMnemonic('D');
            delete.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    deleteActionPerformed();
                }
            });
            dictTreeTypePopupMenu.add(delete);
            dictTreeTypePopupMenu.add(new JSeparator());
        }

        typeMoveUp.setMnemonic('O');
        typeMoveUp.setIcon(blank);
        typeMoveUp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                typeMoveUpActionPerformed(evt);
            }
        });
        dictTreeTypePopupMenu.add(typeMoveUp);

        typeMoveDown.setMnemonic('V');
        typeMoveDown.setIcon(blank);
        typeMoveDown.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                typeMoveDownActionPerformed(evt);
            }
        });
        dictTreeTypePopupMenu.add(typeMoveDown);
        dictTreeTypePopupMenu.add(new JSeparator());

        typeProperties.setMnemonic('R');
        typeProperties.setIcon(blank);
        typeProperties.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                typePropertiesActionPerformed(evt);
            }
        });
        dictTreeTypePopupMenu.add(typeProperties);

        // Library
        dictTreeLibraryPopupMenu.setLightWeightPopupEnabled(false);
        libNewLibrary.setIcon(new ImageIcon(TheIcons.getResource("images/newlib.gif")));
        libNewLibrary.setMnemonic('L');
        libNewLibrary.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                newLibraryActionPerformed();
            }
        });
        dictTreeLibraryPopupMenu.add(libNewLibrary);

        libAddLibrary.setMnemonic('A');
        libAddLibrary.setIcon(blank);
        libAddLibrary.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                addLibActionPerformed(evt);
            }
        });
        dictTreeLibraryPopupMenu.add(libAddLibrary);

        updateLibrary.setMnemonic('U');
        updateLibrary.setIcon(blank);
        updateLibrary.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                updateLibActionPerformed(evt);
            }
        });
        dictTreeLibraryPopupMenu.add(updateLibrary);

        publishLibrary.setMnemonic('P');
        publishLibrary.setIcon(blank);
        publishLibrary.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                publishLibActionPerformed();
            }
        });
        dictTreeLibraryPopupMenu.add(publishLibrary);
        dictTreeLibraryPopupMenu.add(new JSeparator());

        // This function is deactivated in the GUI for JP.
        // New types cannot be added in a library
        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            libNewType.setIcon(new ImageIcon(TheIcons.getResource("images/type.gif")));
            libNewType.setMnemonic('W');
            // This second setIcon replaces the type image set just above, so the item shows the
            // blank icon.
            libNewType.setIcon(blank);
            libNewType.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    newTypeActionPerformed();
                }
            });

            dictTreeLibraryPopupMenu.add(libNewType);
            dictTreeLibraryPopupMenu.add(new JSeparator());
        }

        // The library menu's cut, copy, paste and delete use the same accelerators as the type
        // menu's; only one of the two menus is shown at a time.
        libCut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, java.awt.Event.CTRL_MASK));
        libCut.setIcon(new ImageIcon(TheIcons.getResource("images/cut.gif")));
        libCut.setMnemonic('t');
        libCut.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                libCutActionPerformed();
            }
        });
        dictTreeLibraryPopupMenu.add(libCut);

        libCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, java.awt.Event.CTRL_MASK));
        libCopy.setIcon(new ImageIcon(TheIcons.getResource("images/copy.gif")));
        libCopy.setMnemonic('y');
        libCopy.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Copy from the library menu calls the same copy handler, with the same false
                // argument, as copy from the type menu.
                copyActionPerformed(false);
            }
        });
        dictTreeLibraryPopupMenu.add(libCopy);

        libPaste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK));
        libPaste.setIcon(new ImageIcon(TheIcons.getResource("images/paste.gif")));
        libPaste.setMnemonic('P');
        libPaste.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                libPasteActionPerformed();
            }
        });
        dictTreeLibraryPopupMenu.add(libPaste);

        libDelete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        libDelete.setIcon(new ImageIcon(TheIcons.getResource("images/delete.gif")));
        libDelete.setMnemonic('D');
        libDelete.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                libDeleteActionPerformed();
            }
        });
        dictTreeLibraryPopupMenu.add(libDelete);
        dictTreeLibraryPopupMenu.add(new JSeparator());

        libMoveUp.setMnemonic('O');
        libMoveUp.setIcon(blank);
        libMoveUp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                libMoveUpActionPerformed(evt);
            }
        });
        dictTreeLibraryPopupMenu.add(libMoveUp);

        // Move down shares mnemonic 'O' with move up, so pressing O in this menu reaches both
        // items in turn rather than one.
        libMoveDown.setMnemonic('O');
        libMoveDown.setIcon(blank);
        libMoveDown.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                libMoveDownActionPerformed(evt);
            }
        });
        dictTreeLibraryPopupMenu.add(libMoveDown);
        dictTreeLibraryPopupMenu.add(new JSeparator());

        libProperties.setIcon(blank);
        libProperties.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                libraryPropertiesActionPerformed(evt);
            }
        });
        dictTreeLibraryPopupMenu.add(libProperties);

        // The project menu's new, save and save-as items exist only when the panel runs as an
        // application.
        if (mainTextMiningPanel.isApplication()) {
            // project popupmenu
            dictTreeProjectPopupMenu.setLightWeightPopupEnabled(false);
            newProject.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, java.awt.Event.CTRL_MASK));
            newProject.setIcon(new ImageIcon(TheIcons.getResource("images/new.gif")));
            newProject.setMnemonic('N');
            newProject.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    newProjectActionPerformed();
                }
            });
            dictTreeProjectPopupMenu.add(newProject);

            // Save and save-as reuse Ctrl+X and Ctrl+C, the same strokes the type and library
            // menus use for cut and copy.
            saveProject.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, java.awt.Event.CTRL_MASK));
            saveProject.setIcon(new ImageIcon(TheIcons.getResource("images/save.gif")));
            saveProject.setMnemonic('S');
            saveProject.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    mainTextMiningPanel.getProjectManager().saveActionPerformed(evt);
                }
            });
            dictTreeProjectPopupMenu.add(saveProject);

            saveAsProj.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, java.awt.Event.CTRL_MASK));
            saveAsProj.setMnemonic('A');
            saveAsProj.setIcon(blank);
            saveAsProj.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    // Passing true for the current project; the title is then updated from the
                    // project name after the save.
                    mainTextMiningPanel.getProjectManager().saveProjectAsActionPerformed(mainTextMiningPanel.getProjectManager().getProject(), true);
                    // This check repeats the enclosing application test but is kept because the
                    // listener runs later, when the flag is read again.
                    if (mainTextMiningPanel.isApplication()) {
                        mainTextMiningPanel.getMainFrame().setTitle(mainTextMiningPanel.getProject().getProjectName() + " - Text Mining Builder"); //$NON-NLS-1$
                    }
                    mainTextMiningPanel.repaint();
                }
            });

            dictTreeProjectPopupMenu.add(saveAsProj);
        }
        // Menuitems for Project ('add libraries', 'update libraries',
        // 'publish libraries')
        if (mainTextMiningPanel.isApplication()) {
            projLibrary.setMnemonic('L');
        }
        projNewLib.setMnemonic('N');
        projNewLib.setText(Translator.translate("newLibrary"));
        projNewLib.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                projNewLibActionPerformed();
            }
        });

        // In the application these library actions are grouped in the 'Libraries' submenu;
        // otherwise they go straight into the project popup, and that submenu is never added.
        if (mainTextMiningPanel.isApplication()) {
            projLibrary.add(projNewLib);
        } else {
            dictTreeProjectPopupMenu.add(projNewLib);
        }
        projAddLib.setMnemonic('A');
        projAddLib.setText(Translator.translate("addLibraries"));
        projAddLib.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                addLibActionPerformed(evt);
            }
        });

        if (mainTextMiningPanel.isApplication()) {
            projLibrary.add(projAddLib);
        } else {
            dictTreeProjectPopupMenu.add(projAddLib);
        }
        projLibUpdate.setMnemonic('U');
        projLibUpdate.setText(Translator.translate("updateLibraries"));
        projLibUpdate.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                mainTextMiningPanel.updateLibraryActionPerformed(evt);
            }
        });

        if (mainTextMiningPanel.isApplication()) {
            projLibrary.add(projLibUpdate);
        } else {
            dictTreeProjectPopupMenu.add(projLibUpdate);
        }
        projLibPub.setMnemonic('P');
        projLibPub.setText(Translator.translate("publishLibraries"));
        projLibPub.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                mainTextMiningPanel.publishLibraryActionPerformed();
            }
        });

        if (mainTextMiningPanel.isApplication()) {
            projLibrary.add(projLibPub);
        } else {
            dictTreeProjectPopupMenu.add(projLibPub);
        }

        // The submenu is added only after all four items are placed in it, so it appears filled at
        // the end of the save items.
        if (mainTextMiningPanel.isApplication()) {
            projLibrary.setIcon(blank);
            dictTreeProjectPopupMenu.add(projLibrary);
        }

        // Insert import, export and properties menuitems in project popup menu
        if (mainTextMiningPanel.isApplication()) {
            // Import and export get no action listener here, so choosing them does nothing from
            // this menu.
            projImport.setMnemonic('I');
            projImport.setIcon(blank);
            dictTreeProjectPopupMenu.add(projImport);

            projExport.setMnemonic('E');
            projExport.setIcon(blank);
            dictTreeProjectPopupMenu.add(projExport);
            dictTreeProjectPopupMenu.add(new JSeparator());

            projProperties.setMnemonic('P');
            projProperties.setIcon(blank);
            dictTreeProjectPopupMenu.add(projProperties);
            projProperties.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    mainTextMiningPanel.propertiesActionPerformed(evt);
                }
            });
        }
        // Add listeners for current JTree
        focusListener = new MyFocusListener();
        addFocusListener(focusListener);
        mouseListener = new MyMouseListener();
        addMouseListener(mouseListener);
        treeSelectionListener = new MyTreeSelectionListener();
        addTreeSelectionListener(treeSelectionListener);
        keyAdapter = new MyKeyAdapter();
        addKeyListener(keyAdapter);
    }
    /** both terms and non terms (types) are cached here for now */
    public HashMap theHashTable = new HashMap();

    public HashMap typeHashTable = new HashMap();
    public Object[] savedUndoData;
    private Vector libNames;

    private void removeListeners() {
        if (focusListener != null) {
            this.removeFocusListener(focusListener);
            focusListener = null;
        }

        if (mouseListener != null) {
            this.removeMouseListener(mouseListener);
            mouseListener = null;
        }
        if (treeSelectionListener != null) {
            removeTreeSelectionListener(treeSelectionListener);
            treeSelectionListener = null;
        }
        if (keyAdapter != null) {
            removeKeyListener(keyAdapter);
            keyAdapter = null;
        }
    }

    /** override setVisible for the tree and call requestFocus when it is visible */
    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);
        requestFocus();
    }

    /**
     * Disposes the library nodes and clears the tree's tables.
     *
     * @param newProject If true, the tree keeps its listeners, panel and connection.
     *                   Otherwise the tree is reset to a dummy model and its
     *                   references are set to null.
     */
    public void dispose(boolean newProject) {
        if (libNames != null && libNames.size() > 0) {
            String[] libs = (String[]) libNames.toArray(new String[libNames.size()]);
            for (int j = 0; j < libs.length; j++) {
                TreePath path = TreeUtilities.getTreePathFromGenericText(this, libs[j]);
                if (path != null) {
                    DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) path.getLastPathComponent();
                    if (disposeLibraryNode(dmtn)) {
                    }
                }
            }
        }
        theHashTable.clear();
        typeHashTable.clear();
        if (libNames != null) {
            libNames.clear();
        }
        if (!newProject) {
            removeListeners();
            libNames = null;
            typeHashTable = null;
            theHashTable = null;
            DefaultMutableTreeNode root = new DefaultMutableTreeNode("dummy");
            setModel(new DefaultTreeModel(root));
            mainTextMiningPanel = null;
            dbConnectionManager = null;
        }
    }

    /**
     * Handles keyboard commands on the tree: toggling check boxes, opening
     * context menus and deleting nodes.
     *
     * @param evt KeyEvent
     */
    private void formKeyTyped(KeyEvent evt) {
        // Only the space bar, Alt+P, Shift+F10 and Delete are handled here. The event is consumed
        // only on those branches, so every other key passes through to the default JTree handling.
        if (evt.getKeyCode() == KeyEvent.VK_SPACE) {             //space
            evt.consume();
            TreePath selPath = getSelectionPath();
            if (selPath == null) {
                return;
            }
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
            int iNodeLevel = node.getLevel();
            if (iNodeLevel > 0) {
                // Toggling the check box can change the selection, so the saved path is added back
                // afterwards to keep the node selected. The root (level 0) has no check box and is
                // skipped.
                toggleCheckBox(node); // by this time the TreepathSelection may have changed
                addSelectionPath(selPath);
            }
        } else if (evt.isControlDown() == false && evt.isAltDown() && evt.getKeyCode() == KeyEvent.VK_P) {        //Alt+P
            mainTextMiningPanel.getMainMenuBar().getSPSSML();
            evt.consume();
        } else if (evt.isShiftDown() && evt.getKeyCode() == KeyEvent.VK_F10) {     //Shift+F10 opens the context menu
            evt.consume();
            TreePath selPath = getSelectionPath();
            if (selPath == null) {
                return;
            }
            int selRow = getRowForPath(selPath);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
            int iNodeLevel = node.getLevel();
            // Level 0 is the project node and level 1 is a library. Anything deeper is a type, and
            // its library is always treeNodes[1] of its path.
            if (iNodeLevel == 0) {
                popupProjectControl(null);
            } else if (iNodeLevel == 1) {
                // Row 0 is taken to be the project root, so library indexes are measured against
                // its children.
                TreePath topPath = getPathForRow(0);
                DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) (topPath.getLastPathComponent());
                int iChildCount = ((DefaultMutableTreeNode) (topPath.getLastPathComponent())).getChildCount();
                popupLibraryControl(null, selRow, iChildCount, parentNode.getIndex(node));
            } else if (iNodeLevel > 1) {
                TreeNode[] treeNodes = node.getPath();
                DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) (treeNodes[1]);
                int iChildCount = parentNode.getChildCount();
                popupTypeControl(null, iChildCount, parentNode.getIndex(node), node);
            }
            return;
        } else if (evt.getKeyCode() == KeyEvent.VK_DELETE) {      //delete
            evt.consume();
            // Deleting from the keyboard is turned off for the "jp" language setting.
            if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
                return;
            }
            TreePath selPath = getSelectionPath();
            if (selPath == null) {
                return;
            }
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
            int iNodeLevel = node.getLevel();
            if (iNodeLevel == 0) {     //project node
                return;   //can not delete the project
            } else if (iNodeLevel == 1) {    //library node
                // The library's undo entry is recorded only when the delete reports success. A
                // cancelled or failed delete leaves the undo history unchanged.
                if (deleteLibraryNode(node, null, false, 0)) {
                    addLibraryUndo(((LibraryNodeData) node.getUserObject()).getLibrary(), "deleteLibrary");
                }

            } else if (iNodeLevel > 1) {   //type node
                deleteTypeNode(node);
            }
            return;
        }
    }

    /**
     * Called when an action occurs in the library menu
     *
     * @param evt java.awt.event.ActionEvent
     */
    private void addLibActionPerformed(java.awt.event.ActionEvent evt) {
        LibraryUtilities.addLibraryActionPerformed(mainTextMiningPanel);
    }

    private void updateLibActionPerformed(java.awt.event.ActionEvent evt) {
        mainTextMiningPanel.updateLibraryActionPerformed(evt);
    }

    private void publishLibActionPerformed() {
        mainTextMiningPanel.publishLibraryActionPerformed();
    }

    private void newLibraryActionPerformed() {
        addLibraryNode();
    }

    private void projNewLibActionPerformed() {
        addLibraryNode();
    }

    private void newTypeActionPerformed() {
        addNode();
    }

    /**
     * Moves the selected type one position down within its library.
     *
     * @param evt java.awt.event.ActionEvent
     * @see #typeMoveUpActionPerformed
     */
    public void typeMoveDownActionPerformed(java.awt.event.ActionEvent evt) {
        TreePath path = getSelectionPath();
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
        DefaultMutableTreeNode libraryNode = (DefaultMutableTreeNode) selectedNode.getParent();
        int index = libraryNode.getIndex(selectedNode);
        DictTreeDataModel model = (DictTreeDataModel) getModel();
        // The node's index is read before removal, so index + 1 is its new position once the
        // remaining siblings close up. For example, with types A, B, C, moving A (index 0) gives
        // B, A, C. On the last child, index + 1 is past the end and insertNodeInto throws.
        model.removeNodeFromParent(selectedNode);
        model.insertNodeInto(selectedNode, libraryNode, index + 1);
        // After the tree is reordered, the library's type list is rebuilt from it so that both
        // keep the same order.
        resetTypeVectorInLibrary(libraryNode);

    }

    /**
     * Moves the selected type one position up within its library.
     *
     * @param evt java.awt.event.ActionEvent
     * @see #typeMoveDownActionPerformed
     */
    public void typeMoveUpActionPerformed(java.awt.event.ActionEvent evt) {
        TreePath path = getSelectionPath();
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
        DefaultMutableTreeNode libraryNode = (DefaultMutableTreeNode) selectedNode.getParent();
        int index = libraryNode.getIndex(selectedNode);
        DictTreeDataModel model = (DictTreeDataModel) getModel();
        model.removeNodeFromParent(selectedNode);
        // On the first child, index - 1 is -1 and insertNodeInto throws. Callers are expected to
        // offer this action only when the type is not first.
        model.insertNodeInto(selectedNode, libraryNode, index - 1);
        resetTypeVectorInLibrary(libraryNode);
    }

    /**
     * this method need to get the type children from library after ordering in jTree
     * and set them in the library objects type vectors
     *
     * @param libraryNode
     */
    private void resetTypeVectorInLibrary(DefaultMutableTreeNode libraryNode) {
        // Only nodes carrying LibraryNodeData are synchronised. Any other node is left untouched.
        if (libraryNode.getUserObject() instanceof LibraryNodeData) {
            ProjectLibrary projLib = ((LibraryNodeData) libraryNode.getUserObject()).getLibrary();
            // This value is replaced on the next line. The type list always comes from the tree's
            // depth-first order, never from the library's previous list.
            Vector<ProjType> vect = projLib.getTypeList();
            vect = TreeUtilities.getTypeChildrenFromNodeDepthFirst(libraryNode);
            projLib.setTypeList(vect);
        }
    }

    private void newProjectActionPerformed() {
        if (mainTextMiningPanel.saveChangesOnExit()) {
            mainTextMiningPanel.newProject(false);
        }
    }

    private void libDeleteActionPerformed() {
        TreePath selPath = getSelectionPath();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
        // The node passed in is null here, unlike the Delete key path. That node is read from the
        // selection for the undo entry, so the selection must be the library that
        // deleteLibraryNode removes.
        if (deleteLibraryNode(null, null, false, 0)) {
            addLibraryUndo(((LibraryNodeData) node.getUserObject()).getLibrary(), "deleteLibrary");
        }
    }

    private void libCutActionPerformed() {
        // A cut is a copy followed by a delete. The copy runs first so the library is on the
        // clipboard before its node is removed.
        copyActionPerformed(false);
        libDeleteActionPerformed();
    }

    /**
     * Moves the selected library up and updates the actual Vector holding the Libraries objects in the project
     *
     * @param evt
     */
    public void libMoveUpActionPerformed(java.awt.event.ActionEvent evt) {
        TreePath path = getSelectionPath();
        TreePath projPath = getPathForRow(0);
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
        DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode) projPath.getLastPathComponent();
        int index = projectNode.getIndex(selectedNode);
        // An index of -1 means the selected node is not a direct child of the project root, so it
        // is not a library and nothing moves.
        if (index == -1) {
            return;
        }
        DictTreeDataModel model = (DictTreeDataModel) getModel();
        model.removeNodeFromParent(selectedNode);
        // On the first library, index - 1 is -1 and the insert throws.
        model.insertNodeInto(selectedNode, projectNode, index - 1);
        // The project's library vector is reordered to the same index as the tree, so the two
        // lists stay in the same order.
        resetLibraryVector(selectedNode, index - 1);
        setSelectionPath(path);
    }

    public void resetLibraryVector(DefaultMutableTreeNode selectedNode, int toIndex) {
        ProjectLibrary projLib = ((LibraryNodeData) selectedNode.getUserObject()).getLibrary();
        Project proj = mainTextMiningPanel.getProject();
        // The library is removed first and then inserted at the target index. The index therefore
        // counts positions after removal, which matches the tree model.
        proj.getLibraries().remove(projLib);
        proj.getLibraries().insertElementAt(projLib, toIndex);
    }

    /**
     * Method used to move a library down.
     *
     * @param evt java.awt.event.ActionEvent
     */
    public void libMoveDownActionPerformed(java.awt.event.ActionEvent evt) {
        TreePath path = getSelectionPath();
        TreePath projPath = getPathForRow(0);
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
        DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode) projPath.getLastPathComponent();
        int index = projectNode.getIndex(selectedNode);
        if (index == -1) {
            return;
        }
        DictTreeDataModel model = (DictTreeDataModel) getModel();
        model.removeNodeFromParent(selectedNode);
        // On the last library, index + 1 is past the end and the insert throws. The vector update
        // below mirrors resetLibraryVector.
        model.insertNodeInto(selectedNode, projectNode, index + 1);

        ProjectLibrary projLib = ((LibraryNodeData) selectedNode.getUserObject()).getLibrary();
        Project proj = mainTextMiningPanel.getProject();
        proj.getLibraries().remove(projLib);
        proj.getLibraries().insertElementAt(projLib, index + 1);
        setSelectionPath(path);
    }

    /**
     * Brings up the TypeProperties Dialog
     *
     * @param evt java.awt.event.ActionEvent
     * @see #processTypeProperties
     */
    public void typePropertiesActionPerformed(java.awt.event.ActionEvent evt) {
        processTypeProperties(null);
    }

    /**
     * called by the typePropertiesActionPerformed
     * method to complete the task.
     */
    public void processTypeProperties(DefaultMutableTreeNode typeNode) {
        Frame parent = Utils.getFrame(this);
        DefaultMutableTreeNode node;

        if (typeNode != null) {
            node = typeNode;
        } else {
            TreePath path = getSelectionPath();
            if (path == null) {
                return;
            }
            node = (DefaultMutableTreeNode) path.getLastPathComponent();
        }

        // The node must carry TypeNodeData. A library or project node here causes a
        // ClassCastException.
        TypeNodeData nodeData = (TypeNodeData) node.getUserObject();

        String currentLibraryName = nodeData.getLibrary().getLibraryName();

        // isShipped is never set to true, so the name, default match and inflection updates below
        // always run.
        boolean isShipped = false;
        TypePropertiesDialog theDialog =
                new TypePropertiesDialog(mainTextMiningPanel, parent, true);
        theDialog.initFields(nodeData, mainTextMiningPanel.getProject().getLibraries());
        Point p = Utils.getCenterLocation(theDialog, this.getToolkit().getScreenSize());
        theDialog.setLocation(p);
        theDialog.setVisible(true);
        if (theDialog.getValue() == JOptionPane.OK_OPTION) {
            if (!isShipped) {
                nodeData.setName(theDialog.getName().trim());
                nodeData.setMatchRestrictionDefault(theDialog.getDefaultMatch());
                if (nodeData.getIsDoInflected() != theDialog.getInflectedForm()) {
                    nodeData.setIsDoInflected(theDialog.getInflectedForm());
                    // 19: inflected form of the type changed
                    mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(19, new Boolean(theDialog.getInflectedForm()), this, nodeData.getName()));
                }
            }
            nodeData.setMatchRestrictionDefault(theDialog.getDefaultMatch());
            nodeData.setAnnotation(theDialog.getAnnotation());
            ProjectLibrary projLibrary = theDialog.getLibrary();
            // Library names are compared ignoring case, so a change of case alone does not move
            // the type.
            if (projLibrary != null && !currentLibraryName.equalsIgnoreCase(projLibrary.getLibraryName())) {
                // If the database move fails, the method returns early. The name and annotation
                // are already set, but the tree, colour and updateAllTypes steps are skipped.
                if (!DBUtils.changeTypeLibrary(nodeData.getType(), projLibrary, mainTextMiningPanel)) {
                    return;
                }

                // The cached data vector is rebuilt once the type belongs to its new library.
                nodeData.initDataVector();
                mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, nodeData.getType().getLibrary()));

                //move the type node under its new library
                DefaultMutableTreeNode moveToNode = TreeUtilities.getLibraryNodeFromText(projLibrary.getLibraryName(), mainTextMiningPanel);
                TreePath moveToPath = TreeUtilities.getPath(moveToNode);

                ExcludeTableModel tableModel = (ExcludeTableModel) (mainTextMiningPanel.getExcludeTable().getModel());
                // Index 0 puts the moved type first under its new library.
                int moveToIndex = 0;
                // The undo record has five slots. Slot 3 (the target path) is filled here, and
                // adjustJtreeAndUndo fills slots 0, 1, 2 and 4. It needs savedUndoData to be ready
                // before it is called.
                savedUndoData = new Object[5];
                savedUndoData[3] = moveToPath;
                adjustJtreeAndUndo(moveToNode, moveToIndex, moveToPath, tableModel, node, TreeUtilities.getPath(node));

            }
            if (theDialog.getUseParentColor()) {
                nodeData.setUseParentColor(true);
            } else {
                nodeData.setUseParentColor(false);
                nodeData.setTypeColor(theDialog.getColor());
                // 8: color of the type changed
                mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(8, theDialog.getColor(), this, nodeData.getName()));
            }
            DBUtils.updateAllTypes(nodeData.getType(), mainTextMiningPanel.getProject());
            mainTextMiningPanel.repaint();

        }
    }

    /**
     * Moves a type node to another library node, expands the tree to the new
     * location and records the move for undo.
     *
     * @param moveToNode
     */
    public void adjustJtreeAndUndo(DefaultMutableTreeNode moveToNode, int moveToIndex, TreePath moveToPath, ExcludeTableModel tableModel, DefaultMutableTreeNode moveFromNode, TreePath path) {
        DefaultTreeModel treeModel = (DefaultTreeModel) getModel();
        treeModel.removeNodeFromParent(moveFromNode);
        treeModel.insertNodeInto(moveFromNode, moveToNode, moveToIndex);
        // reload() collapses the tree, which is why the target path is expanded again below.
        treeModel.reload();

        // Expand the tree to the new location
        int iRowPath = getRowForPath(moveToPath);
        clearSelection();
        expandPath(moveToPath);
        // The type was inserted at index 0, so it sits in the row right after the expanded library
        // row.
        setSelectionRow(iRowPath + 1);
        Vector vUndo = new Vector();

        savedUndoData[0] = moveFromNode;
        // Slot 1 holds the old library path, which lets undo put the node back. Slots 0 and 2 both
        // hold the moved node.
        savedUndoData[1] = path.getParentPath();
        savedUndoData[2] = moveFromNode;
        savedUndoData[4] = tableModel.getUndoVector();
        vUndo.add(savedUndoData);
        getRedoUndo().putUndo(this, "move", vUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
        // A new undoable action makes any pending redo history invalid, so it is cleared.
        getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);

        //keep the type vectors of the project libraries in step with the tree
        resetTypeVectorInLibrary(moveToNode);
        resetTypeVectorInLibrary(moveFromNode);
    }

    /**
     * This method will bring up the Library Properties Dialog
     *
     * @param evt java.awt.event.ActionEvent
     */
    public void libraryPropertiesActionPerformed(java.awt.event.ActionEvent evt) {
        TreePath path = getSelectionPath();
        if (path == null) {
            return;
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        assert (node.getUserObject() instanceof LibraryNodeData);
        // The assert is active only when assertions are enabled. This runtime check makes the
        // method return quietly in every case.
        if (!(node.getUserObject() instanceof LibraryNodeData)) {
            LogManager.getLogger(this.getClass().getName()).debug("library node doesn't have a LibraryNodeData");
            return;
        }
        LibraryNodeData nodeData = (LibraryNodeData) node.getUserObject();

        Frame parent = Utils.getFrame(this);
        int status = 0;

        // An internal status of 0 means the status has not been checked yet. It is looked up from
        // the database before the dialog opens, and otherwise 0 is passed.
        if (nodeData.getLibrary().getInternalStatus() == 0) {      //0 means the status has to be checked
            status = DBUtils.getLibraryStatus(nodeData.getLibrary(), mainTextMiningPanel);
        }

        LibraryPropertiesDialog theDialog =
                new LibraryPropertiesDialog(mainTextMiningPanel,
                parent,
                true,
                nodeData.getLibrary(),
                nodeData,
                status);
        theDialog.setLocation(Utils.getCenterLocation(theDialog, this.getToolkit().getScreenSize()));
        theDialog.setVisible(true);

        if (theDialog.getValue() == JOptionPane.OK_OPTION) {
            // trim() never returns null, so this test always passes when the name itself is not
            // null.
            if (theDialog.getLibraryName().trim() != null) {
                if (theDialog.isNamedChanged()) {
                    // The duplicate check runs only when the name has changed, so that keeping a
                    // library's own name is not reported as a duplicate.
                    if (DBUtils.isLibraryDuplicate(theDialog.getLibraryName().trim(), mainTextMiningPanel.getProject())) {
                        JOptionPane.showMessageDialog(Utils.getFrame(this),
                                Translator.translate("DuplicateLibrarysNotAllowed") + "\"" + theDialog.getLibraryName().trim() + "\"",
                                Translator.translate("WarningDuplicateLibrary"),
                                JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                }
                // If this library is the project's pattern-extraction library, the stored name
                // follows the rename.
                if (mainTextMiningPanel.getProject().getPatternForExtraction().equalsIgnoreCase(nodeData.getName())) {
                    mainTextMiningPanel.getProject().setPatternForExtraction(theDialog.getLibraryName().trim());
                    // 13: library used for the pattern list was renamed
                    mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(13, this, this, null));
                }
                nodeData.setName(theDialog.getLibraryName().trim());
                nodeData.setLibrary(theDialog.getLibrary());
            }
            mainTextMiningPanel.repaint();
            mainTextMiningPanel.populateLibraryMenu();
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, nodeData.getLibrary()));
        }

    }

    private void pasteActionPerformed() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        TreePath pastePath = getSelectionPath();
        DefaultMutableTreeNode pasteNode = (DefaultMutableTreeNode) pastePath.getLastPathComponent();
        boolean rejectDrop = false;
        Transferable contents = clipboard.getContents(null);

        try {
            DataFlavor[] flavors = contents.getTransferDataFlavors();
            for (int i = 0; i < flavors.length; i++) {
                if (contents.isDataFlavorSupported(flavors[i])
                        && flavors[i].getHumanPresentableName().equalsIgnoreCase("TreePath")) {

                    TreePath path = (TreePath) contents.getTransferData(flavors[i]);
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                    String newName = "copy of " + node.toString();
                    ((NodeData) node.getUserObject()).setName(newName);
                    TreeNode[] tn = node.getPath();
                    TreeNode[] pastePaths = pasteNode.getPath();
                    if (node.getLevel() == 1) {  //copy library node

                    }
                    //check parents of paste and new nodes
                    int parentLevel = pasteNode.getLevel();

                    // Pasting onto a sibling level is treated as pasting into that node's parent
                    // level.
                    if (parentLevel == node.getLevel()) {
                        parentLevel = parentLevel + 1;
                    }
                    // The paste is rejected when every ancestor name on the target path matches
                    // the source path, ignoring case. This blocks pasting a node into its own
                    // branch.
                    if (parentLevel > node.getLevel()) {
                        rejectDrop = true;
                        for (int ii = 0; ii < parentLevel; ii++) {
                            String p = ((DefaultMutableTreeNode) pastePaths[ii]).toString();
                            String n = ((DefaultMutableTreeNode) tn[ii]).toString();
                            if (!p.equalsIgnoreCase(n)) {
                                rejectDrop = false;
                                break;
                            }
                        }
                        if (rejectDrop) {
                            return;
                        }
                    }

                    DictTreeDataModel model = (DictTreeDataModel) getModel();
                    Enumeration e = node.breadthFirstEnumeration();
                    NodeData nextNodeData;
                    DefaultMutableTreeNode nextNode;
                    boolean firstTime = true;
                    while (e.hasMoreElements()) {
                        nextNode = (DefaultMutableTreeNode) e.nextElement();
                        nextNodeData = (NodeData) nextNode.getUserObject();
                        if (firstTime) {
                            firstTime = false;
                        }
                        // Every node in the pasted subtree is treated as a type. A library node
                        // here fails the cast on the next line.
                        assert (nextNodeData instanceof TypeNodeData);
                        Vector v = ((TypeNodeData) nextNodeData).getVector(mainTextMiningPanel);
                        if (v != null) {
                            for (int ii = 0; ii < v.size(); ii++) {
                                ((TermTableRow) v.elementAt(ii)).setElementAt(pasteNode, 2);
                            }
                        }
                    }
                    // The pasted node becomes the first child of the target, and its four-slot
                    // undo data records the node and the paste path.
                    model.insertNodeInto(node, pasteNode, 0);
                    savedUndoData = new Object[4];
                    savedUndoData[0] = node;
                    savedUndoData[3] = pastePath;
                    setSelectionPath(pastePath);
                }
            }
        } catch (UnsupportedFlavorException ex) {
            LogManager.getLogger(this.getClass().getName()).debug("", ex);
        } catch (IOException ex) {
            LogManager.getLogger(this.getClass().getName()).debug("", ex);
        }
    }

  /**
   * The TreePath cut from the tree on "Cut." It is used as the paste source
   * when the clipboard holds no tree node.
   */
  private TreePath cutTreePath = null;

    private boolean playSound = true;
    private void cutActionPerformed() {
        // Sound is muted so the copy step inside a cut stays silent and only the cut sound plays;
        // it is switched back on at the end.
        playSound = false;
        // Passing true keeps the selected path in cutTreePath, so a later paste can put back the
        // very node that the delete below takes out of the tree.
        copyActionPerformed(true);
        deleteActionPerformed();
        mainTextMiningPanel.getSoundHelper().playCutSound();
        playSound = true;
    }

    /**
     * Copies the selected node's path to the system clipboard; cutTreePath is kept only for a cut
     * and cleared for a plain copy, even when nothing is selected.
     */
    private void copyActionPerformed(boolean saveTempPath) {
        TreePath path = this.getSelectionPath();
        if (saveTempPath) {
            cutTreePath = path;
        } else {
            cutTreePath = null;
        }
        if (path == null) {
            return;
        }
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) path.getLastPathComponent();
        NodeData nodeData = (NodeData) treeNode.getUserObject();
        nodeData.getName();
        Toolkit.getDefaultToolkit().getSystemClipboard()
                .setContents(new TransferableTreeNode(path), null);
        // Stays silent when called from cutActionPerformed, which plays its own sound.
        if (playSound) {
            mainTextMiningPanel.getSoundHelper().playCopySound();
        }
    }

    /**
     * Pastes a type from the clipboard into the selected library: the type is cloned if it is
     * still in the tree, or the cut node itself is put back.
     */
    private void libPasteActionPerformed() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable contents = clipboard.getContents(null);
        try {
            //add type to library
            DataFlavor[] flavors = contents.getTransferDataFlavors();
            for (int i = 0; i < flavors.length; i++) {
                if (contents.isDataFlavorSupported(flavors[i])) {
                    // Only the flavor named "TreePath" is used; its data is a comma-separated
                    // string whose first two fields are passed to getTypeNode in reverse order.
                    if (flavors[i].getHumanPresentableName().equals("TreePath")) {
                        String sPath = (String) contents.getTransferData(flavors[i]);
                        String[] split = sPath.split(",");
                        DefaultMutableTreeNode node = TreeUtilities.getTypeNode(split[1], split[0], mainTextMiningPanel);
                        // A type still in the tree came from a copy, so it is cloned; if it is
                        // gone it was cut, and the remembered cut node is reinserted instead.
                        if (node != null) {
                            pasteTypeToLibrary(node);
                        } else if (node == null && cutTreePath != null) {
                            node = (DefaultMutableTreeNode) cutTreePath.getLastPathComponent();
                            if (node != null) {
                                pasteCutTypeToLibrary(node);
                            }
                        }
                    }
                }
            }
        } catch (UnsupportedFlavorException ex) {
            LogManager.getLogger(this.getClass().getName()).debug("", ex);
        } catch (IOException ex) {
            LogManager.getLogger(this.getClass().getName()).debug("", ex);
        }
    }

    /**
     * Returns true when nothing was pasted (duplicate name or failed clone) and false on success.
     */
    private boolean pasteTypeToLibrary(DefaultMutableTreeNode node) {
        TypeNodeData nodeData = (TypeNodeData) node.getUserObject();
        ProjType projType = nodeData.getType();
        TreePath libraryPath = this.getSelectionPath();
        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) libraryPath.getLastPathComponent();
        ProjectLibrary pasteLibrary = ((NodeData) parentNode.getUserObject()).getLibrary();
        if (isTypeDuplicate(node.toString(), pasteLibrary)) {
            JOptionPane.showMessageDialog(Utils.getFrame(this), Translator.translate("JTreeBean.DuplicatesTypesNotAllowed") //NOI18N
                    + "\"" + node.toString() + "\"", Translator.translate("JTreeBean.WarningDuplicateType"), JOptionPane.WARNING_MESSAGE); //NOI18N //NOI18N
            return true;
        }
        ProjType cloneType = DBUtils.cloneTypeAndAddToLibrary(projType, pasteLibrary, mainTextMiningPanel);
        if (cloneType == null) {
            return true;
        }
        DefaultMutableTreeNode newTypeNode = new DefaultMutableTreeNode(cloneType.getTypeName());
        TypeNodeData typeNodeData = new TypeNodeData("true", cloneType.getTypeName(), cloneType);
        newTypeNode.setUserObject(typeNodeData);

        DictTreeDataModel treeModel = (DictTreeDataModel) this.getModel();
        // The new type always goes in at index 0 of the library, which is why the undo entry
        // records index 0.
        treeModel.insertNodeInto(newTypeNode, parentNode, 0);
        this.setSelectionPath(getTreePathFromNode(newTypeNode));
        treeModel.fireNodeChanged(parentNode);

        //build the undo vector and play
        Vector vUndo = new Vector();
        // Undo slots: 0 parent, 1 node, 3 node data, 5 index array; the rest stay null. The undo
        // handler reads this layout, so the slots must not move.
        Object[] undoObject = new Object[7];
        undoObject[0] = parentNode;
        undoObject[1] = newTypeNode;
        undoObject[3] = typeNodeData;
        int index[] = new int[1];
        index[0] = 0;
        undoObject[5] = index;

        vUndo.add("type");
        vUndo.add((Object) undoObject);
        mainTextMiningPanel.getRedoUndo().putUndo(this, "add", vUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
        //clear the redo vectors
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);

        mainTextMiningPanel.getSoundHelper().playPasteSound();
        return false;
    }

    /**
     * Like pasteTypeToLibrary, but the original node and its term vector are reattached instead of
     * cloned; returns true when nothing was pasted.
     */
    private boolean pasteCutTypeToLibrary(DefaultMutableTreeNode node) {
        TypeNodeData nodeData = (TypeNodeData) node.getUserObject();
        ProjType projType = nodeData.getType();
        TreePath libraryPath = this.getSelectionPath();
        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) libraryPath.getLastPathComponent();
        ProjectLibrary pasteLibrary = ((NodeData) parentNode.getUserObject()).getLibrary();
        if (isTypeDuplicate(node.toString(), pasteLibrary)) {
            JOptionPane.showMessageDialog(Utils.getFrame(this), Translator.translate("JTreeBean.DuplicatesTypesNotAllowed") //NOI18N
                    + "\"" + node.toString() + "\"", Translator.translate("JTreeBean.WarningDuplicateType"), JOptionPane.WARNING_MESSAGE); //NOI18N //NOI18N
            return true;
        }

        if (!DBUtils.addTypeToLibrary(projType, pasteLibrary, nodeData.getVector(mainTextMiningPanel), mainTextMiningPanel)) {
            return true;
        }

        DictTreeDataModel treeModel = (DictTreeDataModel) this.getModel();
        treeModel.insertNodeInto(node, parentNode, 0);
        this.setSelectionPath(getTreePathFromNode(node));
        treeModel.fireNodeChanged(parentNode);

        //build the undo vector and play
        Vector vUndo = new Vector();
        Object[] undoObject = new Object[7];
        undoObject[0] = parentNode;
        undoObject[1] = node;
        undoObject[3] = nodeData;
        int index[] = new int[1];
        index[0] = 0;
        undoObject[5] = index;

        vUndo.add("type");
        vUndo.add((Object) undoObject);
        mainTextMiningPanel.getRedoUndo().putUndo(this, "add", vUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
        //clear the redo vectors
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);

        mainTextMiningPanel.getSoundHelper().playPasteSound();
        return false;
    }

    /**
     * Responds to the focus lost event. Gets the component for this table and
     * if has parent a JScrollPane set the scroll pane border to a certain grey.
     */
    private void formFocusLost() {
        //get scroll pane
        Component lastComp = this;
        // Walks up the ancestors until it finds a JScrollPane, or stops at the top of the
        // hierarchy with no border change.
        while (true) {
            Component comp = lastComp.getParent();
            if (comp instanceof JScrollPane) {
                JScrollPane p = (JScrollPane) comp;
                p.setBorder(new LineBorder(UIManager.getColor("TableHeader.background"), 2));
                break;
            }
            if (comp == null) {
                break;
            }
            lastComp = comp;
        }
        //remember last focus component.
        mainTextMiningPanel.setLastFocusComponent(this);
    }

    /**
     * Responds to the focus gained event. Gets the component for this table and
     * if has parent a JScrollPane set the scroll pane border to black color.
     */
    private void formFocusGained() {
        //clear items from other tables
        mainTextMiningPanel.clearSelectionFromTables(null);
        // get scroll pane
        Component lastComp = this;
        // Same ancestor walk as formFocusLost, here setting a black border.
        while (true) {
            Component comp = lastComp.getParent();
            if (comp instanceof JScrollPane) {
                JScrollPane p = (JScrollPane) comp;
                p.setBorder(new LineBorder(new Color(0, 0, 0), 2));
                break;
            }
            if (comp == null) {
                break;
            }
            lastComp = comp;
        }
    }

    /**
     * Perform the delete selected button pressed action.
     */
    private void deleteActionPerformed() {
        deleteTypeNode(null);
    }

    /**
     * Perform the insert type button in the tree pressed action.
     */
    private void insertTypeActionPerformed() {
        addNode();
    }

    /**
     * Splits dropped or pasted text into terms and adds them to the selected type, or to the first
     * type of the selected library.
     */
    public void addDataFlavorText(String sTerms, int iRow) {
        DefaultMutableTreeNode node = null;
        if (this.getSelectionPath() == null) {
            // With no selection, row 1, the first node under the root, is used.
            node = (DefaultMutableTreeNode) getPathForRow(1).getLastPathComponent();
        } else {
            node = (DefaultMutableTreeNode) this.getSelectionPath().getLastPathComponent();
        }
        if (sTerms == null || sTerms.length() <= 0) {
            return;
        }
        // Both the panel delimiter and newline separate terms, and each term is trimmed. With
        // delimiter "," the text "a, b\nc" gives a, b and c; StringTokenizer skips empty tokens.
        StringTokenizer token = new StringTokenizer(sTerms, mainTextMiningPanel.getDelimiter() + "\n");    //NOI18N

        String[] terms = new String[ token.countTokens() ];
        int ii = 0;
        while (token.hasMoreTokens()) {
            terms[ ii++ ] = token.nextToken().trim();
        }
        // A library node was chosen, so terms go to its first child type; this needs the library
        // to have at least one type.
        if (!(node.getUserObject() instanceof TypeNodeData)) {
            node = getLibraryNodeFromPath(this.getSelectionPath());
            node = (DefaultMutableTreeNode) node.getChildAt(0);

        }
        addTermsToType(node, terms);
    }

    /**
     * Perform the new terms button pressed action.
     *
     * @param evt Event which triggered this method call.
     */
    public void newTermsActionPerformed(ActionEvent evt) {
        ArrayList terms = new ArrayList();
        Frame parent = Utils.getFrame(this);
        AddNewTermsDialog addNewTermsDialog = new AddNewTermsDialog(parent, true);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) this.getSelectionPath().getLastPathComponent();
        addNewTermsDialog.setLocation(Utils.getCenterLocation(addNewTermsDialog, this.getToolkit().getScreenSize()));
        addNewTermsDialog.setVisible(true);
        // 0 is the dialog's accept value; any other value drops the input.
        if (addNewTermsDialog.getValue() == 0) {
            String sTerms = addNewTermsDialog.getTerms();
            if (sTerms == null || sTerms.length() < 1) {
                return;
            }
            StringTokenizer token = new StringTokenizer(sTerms, mainTextMiningPanel.getDelimiter() + "\n");    //NOI18N

            String[] terms1 = new String[ token.countTokens() ];
            int ii = 0;
            while (token.hasMoreTokens()) {
                terms1[ ii++ ] = token.nextToken().trim();
            }
            if (!(node.getUserObject() instanceof TypeNodeData)) {
                node = getLibraryNodeFromPath(this.getSelectionPath());
                node = (DefaultMutableTreeNode) node.getChildAt(0);
            }
            addTermsToType(node, terms1);
        }
    }

    /**
     * Check if a duplicate term exist for a list.
     *
     * @param allTerms a list of term objects.
     * @param term The term to check for duplicates.
     * @return True if a duplicateTerm exist.
     */
    private boolean checkDupInArray(ArrayList allTerms, String term) {
        boolean dup = false;
        for (int i = 0; i < allTerms.size(); i++) {
            TermTableRow ttr = (TermTableRow) allTerms.get(i);
            if (ttr.getTerm().getTerm().equalsIgnoreCase(term)) {
                dup = true;
                break;
            }
        }
        return dup;
    }

    /**
     * Adds terms to a type.
     */
    public void addTermsToType(DefaultMutableTreeNode node, String[] terms) {
        ArrayList allTerms = new ArrayList(terms.length);
        ArrayList termDuplicateList = new ArrayList();

        TypeUndo typeUndo = new TypeUndo("removeTerms", null, node, null, null);
        boolean termsAdded = false;
        TypeNodeData nodeData = (TypeNodeData) node.getUserObject();
        ProjType projType = nodeData.getType();
        ProjectLibrary projLibrary = projType.getLibrary();
        // The empty type is looked up only for "jp"; both branches below use emptyType and so
        // depend on this lookup.
        DefaultMutableTreeNode emptyNode = new DefaultMutableTreeNode(""); //Node that stores the empty type for terms in Emotion Types.
        ProjType emptyType = null;
        if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            emptyNode.setUserObject(getEmptyTypeNode(projLibrary));
            TypeNodeData emptyTypeNodeData = getEmptyTypeNode(projLibrary);
            emptyType = emptyTypeNodeData.getType();
        }
        //add the nodes
        for (int ii = terms.length - 1; ii > -1; ii--) {
            String sNextToken = terms[ii];
            sNextToken = JapaneseCharConversion.halfandFullWidthConversion(sNextToken);
            TermTableRow ttr;
            if (!projType.isSense()) {
                ProjTerm term = new ProjTerm(sNextToken, projLibrary, projType, projType.getMatchRestrictionDefault(), false, false, projType.isDoInflected());
                term.setEmotionType(emptyType); //no emotion type: the empty type, as the database loader gives
                ttr = new TermTableRow(mainTextMiningPanel, term, node);
            } else {
                // In a sense type the term belongs to the empty type and the selected type is kept
                // only as its emotion type.
                ProjTerm term = new ProjTerm(sNextToken, projLibrary, emptyType, emptyType.getMatchRestrictionDefault(), false, false, emptyType.isDoInflected());
                term.setEmotionType(projType);  //Set the selected Emotion Type
                term.setType(emptyType); //Set the term.type to "empty"
                ttr = new TermTableRow(mainTextMiningPanel, term, emptyNode);
                ttr.setEmotionTypeNode(node);   //Set the term.emotionType to the selected Emotion
                ttr.setTypeNode(emptyNode);     //Set the term.type to the empty
            }

            // A term that repeats one in the same type, or one earlier in this batch, is rejected.
            // OK skips just that term; any other choice drops the whole batch.
            if (checkDupTermSameType(ttr) || checkDupInArray(allTerms, sNextToken)) {
                Frame parentFrame = Utils.getFrame(this);
                Object[] options = {"OK","CANCEL"}; //NOI18N

                int status = JOptionPane.showOptionDialog(parentFrame, Translator.translate("JTreeBean.DuplicatesNotAllowedInSameType") //NOI18N
                        + "\"" + ttr.getTerm().getTerm() + "\"",     //NOI18N
                Translator.translate("WarningDuplicateTerm"),  //NOI18N
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.WARNING_MESSAGE,
                null,options,options[0]);

                if (status != JOptionPane.OK_OPTION) {
                    return;
                }
                continue;
            }
            allTerms.add(ttr);

        }
        // Second pass: terms that clash with other types are gathered so one dialog can show all
        // of them.
        for (int i = 0; i < allTerms.size(); i++) {
            TermTableRow ttr = (TermTableRow) allTerms.get(i);
            if (isDuplicateTerms(ttr)) {
                ProjTerm dupTerm = ttr.getTerm();
                termDuplicateList.add(dupTerm.getTerm());
            }
        }
        if (termDuplicateList.size() > 0) {
            Frame parent = Utils.getFrame(this);
            DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(parent, true,
                    mainTextMiningPanel.getProject(), (String[]) termDuplicateList.toArray(new String[termDuplicateList.size()]), mainTextMiningPanel);
            //set location
            Point p = Utils.getCenterLocation(theDialog, this.getToolkit().getScreenSize());
            theDialog.setLocation(p);
            //show dialog
            theDialog.setVisible(true);
            if (theDialog.getValue() == JOptionPane.CANCEL_OPTION) {
                return;
            }
        }

        // Commit phase: each term is put in the detail table's hash, recorded for undo and added
        // to its type node.
        for (int i = 0; i < allTerms.size(); i++) {
            TermTableRow ttr = (TermTableRow) allTerms.get(i);
            mainTextMiningPanel.getDictDetailTable().addTermToHashTable(ttr.getTerm(), ttr.getTerm().getType());
            typeUndo.addTerm(ttr);
            addRowOfDataToNode(ttr, ttr.getTypeNode(), -1, false, termDuplicateList);
            termsAdded = true;
        }
        // An undo entry is made only when at least one term was added.
        if (termsAdded) {
            mainTextMiningPanel.getRedoUndo().putUndo(this, "removeTerms", typeUndo);     //NOI18N
            mainTextMiningPanel.setMenuUndoButton(true);
            //clear the redo vectors
            mainTextMiningPanel.getRedoUndo().clearRedoVector();
            mainTextMiningPanel.setMenuRedoButton(false);
            this.updateEventAndToolTips(node, projLibrary);
            updateDetailTable(true); // update and sort the term table
        }
    }

    /**
     * Handle the form mouse released event for see what mouse button was
     * released and handle if right mouse option for popup.
     *
     * @param evt Event to trigger this method.
     */
    private void formMouseReleased(MouseEvent evt) {

        int selRow = getRowForLocation(evt.getX(), evt.getY()); // find row that was selected via right mouse click
        // -1 means the click was outside any row.
        if (selRow == -1) {
            return; // do nothing if right mouse click in JTree but not on an actual node. e.g., blank space below last node
        }
        TreePath selPath = getPathForLocation(evt.getX(), evt.getY());

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
        int iNodeLevel = node.getLevel(); // level of subdirectory where right mouse click was pressed

        // Lower-casing with Locale.ENGLISH keeps the "mac" and "darwin" match from depending on
        // the default locale.
        String osname = System.getProperty("os.name", "generic").toLowerCase(Locale.ENGLISH);

        // if windows, popup may or may not look for right mouse button
        if (evt.isPopupTrigger() || (
                // but in Mac must explicitly look for button 3 == right mouse button
                (osname.indexOf("mac") >= 0 || osname.indexOf("darwin") >= 0) && evt.getButton() == MouseEvent.BUTTON3)) //NOI18N
            {
                doPopUp(iNodeLevel, evt, selRow, node);
            }
    }

    /**
     * Tree depth picks the menu: 0 is the project root, 1 a library, deeper levels are types.
     */
    private void doPopUp(int iNodeLevel, MouseEvent evt, int selRow, DefaultMutableTreeNode node) {
        if (iNodeLevel == 0) // Project Library (i.e., the directory specified for local storage of the dictionary files)
        {
            popupProjectControl(evt);
        } else if (iNodeLevel == 1) // each library
        {
            TreePath topPath = getPathForRow(0);
            DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) topPath.getLastPathComponent();
            int iChildCount = ((DefaultMutableTreeNode) topPath.getLastPathComponent()).getChildCount(); // find number of libraries in Project
            popupLibraryControl(evt, selRow, iChildCount, parentNode.getIndex(node));
        } else if (iNodeLevel > 1) // type nodes
        {
            TreeNode[] treeNodes = node.getPath();
            // Index 1 of the path from the root is always the library that holds the type, at any
            // depth.
            DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) treeNodes[1];
            int iChildCount = parentNode.getChildCount();  // find number of types in library
            popupTypeControl(evt, iChildCount, parentNode.getIndex(node), node);
        }
    }

    private void toggleCheckBox(DefaultMutableTreeNode selNode) {
        boolean bChildrenAction = true;
        boolean showForceTermDialog = true;

        NodeData nodeData = (NodeData) selNode.getUserObject();
        // Unchecking clears the tree selection and the term table. Checking a type also checks its
        // library so the type's terms can be shown.
        if (nodeData.isSelected()) {
            bChildrenAction = false;
            nodeData.setSelected(false);
            clearSelection(); // Deselect current node in the type pane
            DetailTableModel tableModel = (DetailTableModel) mainTextMiningPanel.getDictDetailTable().getModel();
            tableModel.clearTable(); // Deselect terms in the term pane
            showForceTermDialog = false;
        } else {
            bChildrenAction = true;
            nodeData.setSelected(true);
            // If have clicked on a type node, need to set library as selected
            if (nodeData instanceof TypeNodeData) {
                DefaultMutableTreeNode libNode = getLibraryNodeFromTypeNode(selNode);
                NodeData libNodeData = (NodeData) libNode.getUserObject();
                libNodeData.setSelected(true);
            }

        }
        // Set all children to the new checked state
        setCheckBoxForChildren(selNode, bChildrenAction);
        // Redisplay the selected project lib in the substitution, exclude, suffix, and pattern tables
        mainTextMiningPanel.getSubstitutionTable().reloadDataModelFromProjectLibrary();
        mainTextMiningPanel.getExcludeTable().reloadDataModelFromProjectLibrary();
        mainTextMiningPanel.getSuffixTable().reloadDataModelFromProjectLibrary();
        mainTextMiningPanel.getPatternTable().reloadDataModelFromProjectLibrary();
        // update tree selection to the node that was toggled
        TreePath path = TreeUtilities.getPath(selNode);

        // The selection is reset after the other tables are reloaded, so the term view reflects
        // the new checked state.
        setSelectionPath(path);
        // if a new library was selected need to display dialog box prompting for forced terms
        checkForcedTermsForAddLibrary(nodeData.getLibrary(), true, showForceTermDialog);
    }

    /**
     * Handles the mouse pressed for this JTreeBean class.
     *
     * @param evt
     */
    private void formMousePressed(MouseEvent evt) {
        //set up vars.
        int iFirstNode = 24;
        int x = evt.getX();
        int y = evt.getY();
        int selRow = getRowForLocation(x, y);
        TreePath selPath = getPathForLocation(x, y);
        if (evt.getButton() == MouseEvent.BUTTON1 && selRow != -1) {
            // Row 0, the project root, has no check box.
            if (selRow > 0) {
                int iPathCount = selPath.getPathCount();
                // The check box sits 20 pixels further right per path level. With 3 path elements,
                // x from 62 to 74 toggles the box.
                iFirstNode = iPathCount * 20 + 2;
                if (x <= iFirstNode + 12 && x >= iFirstNode) {
                    DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) selPath.getLastPathComponent();
                    // Toggle check box for current node and check/uncheck all its children
                    toggleCheckBox(selNode);
                    return;
                }
            }
        }
        // A right-press selects the row under the mouse so the popup acts on it; pressing on blank
        // space passes -1, which clears the selection.
        if (evt.getButton() == MouseEvent.BUTTON3) {
            //pre-select the node for popup menu
            setSelectionRow(selRow);
        }
    }

    /**
     * Set all children and the current node to selected or not selected for the
     * check box. This is used for when the user clicks the checkbox of a node.
     *
     * @param rootNode The base node for the children to start setting the
     * situation of object.
     * @param bChildrenAction Set to true to set selected else false to deselect.
     */
    public void setCheckBoxForChildren(DefaultMutableTreeNode rootNode, boolean bChildrenAction) {
        // The breadth-first walk includes rootNode itself as well as every level below it.
        Enumeration e = rootNode.breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            NodeData nodeData = (NodeData) node.getUserObject();
            nodeData.setSelected(bChildrenAction);
        }

        updateDetailTable(true); // update term table to reflect changes
        mainTextMiningPanel.getDictDetailTable().resizeAndRepaintTable();
        ((DictTreeDataModel) this.getModel()).fireNodeChanged(rootNode);
    }

    /**
     * When the tree has changed focus on the tree. This check the status of the
     * tree and menu bar.
     */
    private void formValueChanged() {
        mainTextMiningPanel.setMenu(this, -1);
        mainTextMiningPanel.getDictDetailTable().clearSelections();
        updateDetailTable(true); // update Term table view and sort upon select
    }

    /**
     * Get all the term rows and kind objects for the tree.
     *
     * @return A vector of rows object for the data.
     */
    public Vector getTermData() {
        TreePath path = this.getSelectionPath();
        if (path == null) {
            // With no selection, row 1 is used, as in addDataFlavorText.
            path = getPathForRow(1);
        }
        Vector vRows = new Vector();
        DefaultMutableTreeNode startNode = (DefaultMutableTreeNode) path.getLastPathComponent();
        Enumeration e = startNode.breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            // Nodes that are not types, such as the library itself, add no rows.
            if (!(node.getUserObject() instanceof TypeNodeData)) {
                continue;
            }

            TypeNodeData nodeData = (TypeNodeData) node.getUserObject();

            // Only checked types add their rows.
            if (nodeData.isSelected()) {
                Vector theNodeVector = nodeData.getVector(mainTextMiningPanel);
                if (theNodeVector != null) {
                    for (int j1 = 0; j1 < theNodeVector.size(); j1++) {
                        vRows.add((TermTableRow) theNodeVector.elementAt(j1));
                    }
                }
            }
        }
        // A row for the first library is always appended after the term rows, even when no type is
        // checked.
        TermTableRow ttRow = new TermTableRow(mainTextMiningPanel, mainTextMiningPanel.getFirstLibrary());
        vRows.add(ttRow);
        return vRows;
    }

  /**
   * Builds a slash-separated path of node names from the root to the selection, or to row 1 when
   * nothing is selected. For nodes named "Root", "Lib" and "Type" the result is "Root/Lib/Type".
   */
  public String getPath() {
    TreePath path = getSelectionPath();
    if (path == null) {
      // Row 1 is the first row under the root. With nothing selected and no row 1, path stays null
      // and getPath() below throws.
      path = getPathForRow(1);
    }
    StringBuffer thePath = new StringBuffer();
    Object[] o = path.getPath();
    for (int i = 0; i < o.length; i++) {
      if ( (o[o.length - 1]) instanceof DefaultMutableTreeNode) {
        NodeData uod = (NodeData) ( (DefaultMutableTreeNode) o[i]).getUserObject();
        if (uod != null) {
          thePath.append(uod.getName() + "/");
        }
      }
    }
    // Drops the trailing "/" added after the last name. This requires at least one named node on
    // the path, or deleteCharAt(-1) throws.
    thePath.deleteCharAt(thePath.length() - 1);
    return thePath.toString();
  }

  public String getSelectedNodeName(TreePath path) {
    if (path == null) {
      return "";
    }
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.
        getLastPathComponent();
    NodeData uod = (NodeData) node.getUserObject();
    if (uod != null) {
      return uod.getName();
    }
    return "";
  }

  /**
   * A null typeNode refreshes the tooltips of every type node in the whole tree, starting from row
   * 0 (the root). A non-null node refreshes only itself, and only when it holds a TypeNodeData.
   */
  private void updateTypeToolTips(DefaultMutableTreeNode typeNode) {
    if (typeNode == null) {
      TreePath path = getPathForRow(0);
      DefaultMutableTreeNode x = (DefaultMutableTreeNode) path.
          getLastPathComponent();
      Enumeration e = x.breadthFirstEnumeration();
      while (e.hasMoreElements()) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
        NodeData nodeData = (NodeData) node.getUserObject();
        if (node.getUserObject() instanceof TypeNodeData) {
          Vector theNodeVector = ( (TypeNodeData) nodeData).getVector(mainTextMiningPanel);
          if (theNodeVector != null) {
            String s = Utils.getToolTipFromTerm(theNodeVector);
            // A tooltip of length 0 or 1 is ignored, so the node keeps its previous tooltip.
            if (s.length() > 1) {
              nodeData.setToolTip(s);
            }
          }
        }
      }
    }
    else if (typeNode.getUserObject() instanceof TypeNodeData) {
      TypeNodeData nodeData = (TypeNodeData) typeNode.getUserObject();
      Vector theNodeVector = nodeData.getVector(mainTextMiningPanel);
      if (theNodeVector != null) {
        String s = Utils.getToolTipFromTerm(theNodeVector);
        if (s.length() > 1) {
          nodeData.setToolTip(s);
        }
      }
    }
  }

  /**
   * Update the detail table using the current selection in the tree.
   * @param updateSortParams set it to true when the tree is updating because
   *                         of user navigation. When it is set to false the
   *                         table will not be sorted.
   */
  public void updateDetailTable(boolean updateSortParams) {
    // Any cell edit in progress is finished first, so the table rebuild below does not drop it.
    mainTextMiningPanel.getDictDetailTable().finishEdit();
    //get the selection from the tree
    TreePath path = getSelectionPath();
    //if null, use the first row below the root
    if (path == null) {
      path = getPathForRow(1);
    }
    Vector vRows = new Vector();
    StringBuffer thePath = null; //keeps track of the selected node
    //if path is not null, the tree path and columns with values are created
    if (path != null) {
      mainTextMiningPanel.setHighlightString(this.getSelectedNodeName(path));
      thePath = getTitlePath(path);
      vRows = buildDataForTable(path); //get the information for terms in the tree
    }

    // A blank row bound to no type node is always put at index 0, even when the tree has no rows.
    // The table therefore never becomes empty.
    TermTableRow ttRow = new TermTableRow(mainTextMiningPanel, null);
    vRows.add(0, ttRow);
    //now transfer this information to the table model
    JTableBean table = (JTableBean) mainTextMiningPanel.getDictDetailTable();
    DetailTableModel theTableModel = (DetailTableModel)
        mainTextMiningPanel.getDictDetailTable().getModel();
    theTableModel.updateDataVector(vRows);
    table.setComboBoxForTypes();
    // Only the Japanese editor has the substitution table, so its type combo box is refreshed only
    // there.
    if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
      JTableSubstitutionBean subTable = (JTableSubstitutionBean)
          mainTextMiningPanel.getSubstitutionTable();
      subTable.setComboBoxForTypes();
    }
    //this next line should not hang on to references to the entire tree, only a string
    if (thePath != null) {
      TitledBorder border = (TitledBorder) mainTextMiningPanel.
          getDictDetailPanel().getBorder();
      // The panel title shows the path only in editor-only mode. Only the String is handed to the
      // border, not the TreePath.
      if (mainTextMiningPanel.isEditorOnly()) {
        border.setTitle(thePath.toString());
      }
    }
    if (updateSortParams) {
      mainTextMiningPanel.getDictDetailTable().sortCurrentColumn();
    }
    table.resizeAndRepaintTable();
    mainTextMiningPanel.repaint();
  }

  /**
   * Collects rows whose emotion type has the same name as senseType, compared ignoring case. It
   * scans every non-sense type under path and then the library's empty type node. Nodes under path
   * must hold NodeData user objects.
   */
  private Vector buildDataForTableOfSenseType(TreePath path,
                                              ProjType senseType) {
    Vector vRows = new Vector();
    DefaultMutableTreeNode x = (DefaultMutableTreeNode) path.
        getLastPathComponent();
    Enumeration e = x.breadthFirstEnumeration();
    while (e.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
      NodeData nodeData = (NodeData) node.getUserObject();
      if (node.getUserObject() instanceof TypeNodeData) {
        TypeNodeData typeNodeData = (TypeNodeData) nodeData;
        if (!typeNodeData.getType().isSense()) {
          Vector theNodeVector = typeNodeData.getVector(mainTextMiningPanel);
          if (theNodeVector != null) {
            for (int j1 = 0; j1 < theNodeVector.size(); j1++) {
              TermTableRow ttr = (TermTableRow) theNodeVector.elementAt(j1);
              TypeNodeData emotionTypeNodeData = (TypeNodeData)
                  ttr.getEmotionTypeNode().getUserObject();
              if (emotionTypeNodeData.getType().getTypeName().
                  equalsIgnoreCase(senseType.getTypeName())) {
                vRows.add( (TermTableRow) theNodeVector.elementAt(j1));
              }
            }
          }
        }
      }
    }
    ProjectLibrary projLib = senseType.getLibrary();
    // This lookup adds rows not yet filed under any type that still carry this emotion type.
    TypeNodeData typeNodeData = getEmptyTypeNode(projLib);
    Vector theNodeVector = typeNodeData.getVector(mainTextMiningPanel);
    if (theNodeVector != null) {
      for (int j1 = 0; j1 < theNodeVector.size(); j1++) {
        TermTableRow ttr = (TermTableRow) theNodeVector.elementAt(j1);
        TypeNodeData emotionTypeNodeData = (TypeNodeData)
            ttr.getEmotionTypeNode().getUserObject();
        if (emotionTypeNodeData.getType().getTypeName().
            equalsIgnoreCase(senseType.getTypeName())) {
          vRows.add( (TermTableRow) theNodeVector.elementAt(j1));
        }
      }
    }
    return vRows;
  }

  /**
   * Gathers the rows of every selected type node in the subtree under path, in breadth-first
   * order. Unselected nodes are skipped, but their children are still visited.
   */
  private Vector buildDataForTable(TreePath path) {
    Vector vRows = new Vector();
    DefaultMutableTreeNode x = (DefaultMutableTreeNode) path.
        getLastPathComponent();
    Enumeration e = x.breadthFirstEnumeration();
    Vector vLibraries = new Vector();
    while (e.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
      NodeData nodeData = (NodeData) node.getUserObject();
      // A node whose user object is null throws here. Every node in the subtree must hold
      // NodeData.
      if (!nodeData.isSelected()) {
        continue;
      }
      if (node.getUserObject() instanceof TypeNodeData) {
        Vector theNodeVector = ( (TypeNodeData) nodeData).
            getVector(mainTextMiningPanel);
        if (theNodeVector != null) {
          for (int j1 = 0; j1 < theNodeVector.size(); j1++) {
            vRows.add( (TermTableRow) theNodeVector.elementAt(j1));
          }
        }
      }
      else if (node.getUserObject() instanceof LibraryNodeData) {
        vLibraries.add( ( (NodeData) nodeData).getLibrary());
        // Sense counts are recalculated for every selected library reached, before its empty rows
        // are appended.
        calculateSenseCount( ( (NodeData) nodeData).getLibrary());
      }
    }

    // This code adds emtpy terms for the type nodes
    if (vLibraries.size() == 0) {
      //at this point, this should actually be a sense or user emotion type
      if (x.getUserObject() instanceof TypeNodeData) {
        TypeNodeData typeNodeData = (TypeNodeData) x.getUserObject();
        if (typeNodeData.getType().isSense()) {
          TreePath newPath = path.getParentPath();
          vRows = buildDataForTableOfSenseType(newPath,
                                               typeNodeData.getType());
        }
      }
    }
    else { //add the empty rows to the vector
      // Empty rows are appended once per selected library, after all typed rows.
      for (int jj = 0; jj < vLibraries.size(); jj++) {
        ProjectLibrary projLib = (ProjectLibrary) vLibraries.elementAt(jj);
        TypeNodeData typeNodeData = getEmptyTypeNode(projLib);
        if (typeNodeData != null) {
          Vector theNodeVector = typeNodeData.getVector(mainTextMiningPanel);
          if (theNodeVector != null) {
            for (int j1 = 0; j1 < theNodeVector.size(); j1++) {
              vRows.add( (TermTableRow) theNodeVector.elementAt(j1));
            }
          }
        }
      }
    }
    return vRows;
  } //end buildDataForTable

  private StringBuffer getTitlePath(TreePath path) {
    StringBuffer thePath = new StringBuffer();
    Object[] o = path.getPath();
    for (int i = 0; i < o.length; i++) {
      if ( (o[o.length - 1]) instanceof DefaultMutableTreeNode) {
        NodeData uod = (NodeData) ( (DefaultMutableTreeNode) o[i]).getUserObject();
        if (uod != null) {
          thePath.append(uod.getName() + "/");
        }
      }
    }
    thePath.deleteCharAt(thePath.length() - 1);
    return thePath;
  }

  /**
   * Returns the name of the selected node, or of the first row below the
   * root when nothing or the root is selected.
   */
  public String getSelectedNode() {
    TreePath path = getSelectionPath();
    if (path == null) {
      path = getPathForRow(1);
      return path.getLastPathComponent().toString();
    }
    else if (this.getRowForPath(path) == 0) {
      path = getPathForRow(1);
      return path.getLastPathComponent().toString();
    }
    else {
      return path.getLastPathComponent().toString();
    }
  }

  /**
   * Removes the terms held by the undo record and records the opposite operation.
   * @param typeUndo the undo record holding the terms
   * @param undoType either "redo" or "undo" depending on whether the operation was an undo or redo
   */
  public void undoAddTerms(TypeUndo typeUndo, String undoType) {
    Vector v = typeUndo.getTerms();
    deleteTermsFromType(v, false);
    mainTextMiningPanel.getDictDetailTable().deleteRowsFromTermHashTable(v);
    if (undoType.equals("redo")) {
      mainTextMiningPanel.getRedoUndo().putUndo(this, "addTerm", typeUndo);
      mainTextMiningPanel.setMenuUndoButton(true);
    }
    else {
      mainTextMiningPanel.getRedoUndo().putRedo(this, "addTerm", typeUndo);
      mainTextMiningPanel.setMenuRedoButton(true);
    }
    updateDetailTable(true);
  }

  /**
   * Take the undo record and add the terms, update the tree and notify the table data changed
   * @param typeUndo the undo record holding the terms
   * @param undoType either "redo" or "undo" depending on whether the operation was an undo or redo
   */
  public void redoAddTerm(TypeUndo typeUndo, String undoType) {
    // Terms that turn out to be duplicates while being re-added are collected here and reported
    // together in one modal dialog.
    ArrayList termDuplicateList = new ArrayList();

    Vector v = typeUndo.getTerms();
    // The table is used as a set keyed by type node, so each changed type node is refreshed once
    // however many terms it received.
    Hashtable libHashTable = new Hashtable();
    for (int i = 0; i < v.size(); i++) {
      TermTableRow termTableRow = (TermTableRow) v.get(i);
      addRowOfDataToNode(termTableRow, termTableRow.getTypeNode(), -1,
                         false, termDuplicateList);
      libHashTable.put(termTableRow.getTypeNode(), termTableRow.getTypeNode());
      mainTextMiningPanel.getDictDetailTable().addTermToHashTable(termTableRow.
          getTerm(), termTableRow.getTerm().getType());
    }

    if (termDuplicateList.size() > 0) {
      Frame parent = Utils.getFrame(this);
      DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(
          parent, true, mainTextMiningPanel.getProject(),
          (String[]) termDuplicateList.toArray(new String[termDuplicateList.
          size()]), mainTextMiningPanel);
      Point p = Utils.getCenterLocation(theDialog,
                                        this.getToolkit().getScreenSize());
      theDialog.setLocation(p);
      theDialog.setVisible(true);
    }

    Enumeration it = libHashTable.elements();
    while (it.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) it.nextElement();
      TypeNodeData nodeData = (TypeNodeData) node.getUserObject();
      ProjectLibrary library = nodeData.getType().getLibrary();
      updateEventAndToolTips(node, library);
    }

    // The reverse of re-adding is "removeTerms". It goes on the undo stack after a redo and on the
    // redo stack after an undo.
    if (undoType.equals("redo")) {
      mainTextMiningPanel.getRedoUndo().putUndo(this, "removeTerms", typeUndo);
      mainTextMiningPanel.setMenuUndoButton(true);
    }
    else {
      mainTextMiningPanel.getRedoUndo().putRedo(this, "removeTerms", typeUndo);
      mainTextMiningPanel.setMenuRedoButton(true);
    }
    updateDetailTable(true);
  }

  /**
   * Moves the term table rows to a new type node
   * @param termTableRow the array of term table rows to move
   * @param newTypeNode the destination node
   * @return boolean false if a term was rejected as unrecognized, true otherwise
   */
  public boolean moveTerm(TermTableRow[] termTableRow,
                          DefaultMutableTreeNode newTypeNode) {
    boolean duplicateTerms = false;
    ArrayList termList = new ArrayList();
    Vector vUndo = new Vector();
    Vector librariesChanged = new Vector();
    assert (newTypeNode.getUserObject() instanceof TypeNodeData);
    TypeNodeData newTypeNodeData = (TypeNodeData) newTypeNode.getUserObject();
    // Each row is handled on its own. A row already present in the destination type is skipped
    // with a warning, and the other rows still move.
    for (int i = 0; i < termTableRow.length; i++) {
      Object[] undoData = new Object[2];
      assert (termTableRow[i].getTypeNode() instanceof DefaultMutableTreeNode);
      DefaultMutableTreeNode oldTypeNode = termTableRow[i].getTypeNode();
      assert (oldTypeNode.getUserObject() instanceof TypeNodeData);
      TypeNodeData oldTypeNodeData = (TypeNodeData) oldTypeNode.getUserObject();
      ProjectLibrary lib1 = oldTypeNodeData.getType().getLibrary();
      ProjectLibrary lib2 = newTypeNodeData.getType().getLibrary();
      if (checkDupTermSameType(termTableRow[i].getTerm().getTerm(),
                               newTypeNodeData.getType())) {
        Frame parent = Utils.getFrame(this);
        JOptionPane.showMessageDialog(parent,
                                      Translator.translate(
            "JTreeBean.DuplicatesNotAllowedInSameType") + "\"" +
                                      termTableRow[i].elementAt(0) + "\"",
                                      Translator.translate("WarningDuplicateTerm"),
                                      JOptionPane.WARNING_MESSAGE);
      }
      else {
        // In Japanese mode, any destination other than the " " type must recognise the term. A
        // rejected term ends the method at once, returning false. Rows moved before it stay moved,
        // no library events fire, and no undo record is stored.
        if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp") &&
            !newTypeNodeData.getType().getTypeName().equalsIgnoreCase(" ")) {
          Vector<ProjSensoPos> senzoposes = termTableRow[i].getTerm().
              getLibrary().getSensoPos(newTypeNodeData.getType().getTypeName(),
                                       termTableRow[i].getTerm().getTerm(),
                                       termTableRow[i].getTerm().getKana());
          if (senzoposes == null || senzoposes.firstElement() == null) {
            Frame parent = Utils.getFrame(this);
            JOptionPane.showMessageDialog(parent,
                                          Translator.translate(
                "JTreeBean.UnrecognizedAsVerb") + "\"" + termTableRow[i].
                                          elementAt(0) + "\"",
                                          Translator.translate(
                "WarningUnrecognizedAsVerb"), JOptionPane.WARNING_MESSAGE);
            return false;
          }
        }
        // Order: the database changes first, then the row leaves the old vector and is put at
        // index 0 of the new one. Both types then rebuild their data vectors.
        DBUtils.changeTermType(termTableRow[i].getTerm(),
                               newTypeNodeData.getType());
        oldTypeNodeData.getVector(mainTextMiningPanel).
            remove(termTableRow[i]);
        termTableRow[i].setTypeNode(newTypeNode);
        newTypeNodeData.getVector(mainTextMiningPanel).add(0, termTableRow[i]);
        newTypeNodeData.initDataVector();
        oldTypeNodeData.initDataVector();
        if (isDuplicateTerms(termTableRow[i])) {
          duplicateTerms = true; //this does not remove duplicate terms
          // A duplicate of another type is kept but marked forced. All such terms are listed in a
          // single dialog after the loop.
          termTableRow[i].getTerm().setForced(true);
          termList.add(termTableRow[i].getTerm().getTerm());
        }
        // Each undo entry is {row, old type node}. undoMoveTerm reads it in this layout.
        undoData[0] = termTableRow[i];
        undoData[1] = oldTypeNode;
        vUndo.add(undoData);
        mainTextMiningPanel.getDictDetailTable().addTermToHashTable(
            termTableRow[i].getTerm(), termTableRow[i].getTerm().getType());
        // Each library is listed once, so a move within one library fires a single change event.
        if (!librariesChanged.contains(lib1)) {
          librariesChanged.add(lib1);
        }
        if (!librariesChanged.contains(lib2)) {
          librariesChanged.add(lib2);
        }
      }
    }
    if (duplicateTerms) {
      Frame parent = Utils.getFrame(this);
      DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(
          parent, true, mainTextMiningPanel.getProject(),
          (String[]) termList.toArray(new String[termList.size()]),
          mainTextMiningPanel);
      Point p = Utils.getCenterLocation(theDialog,
                                        this.getToolkit().getScreenSize());
      theDialog.setLocation(p);
      theDialog.setVisible(true);
    }
    for (int i = 0; i < librariesChanged.size(); i++) {
      mainTextMiningPanel.fireLibraryChangedEvent(
          new LibraryChangedEvent(this, (ProjectLibrary) librariesChanged.get(i)));
    }
    updateTypeToolTips(null);
    // A new move clears the redo stack. This happens even when every row was skipped and the undo
    // record is empty.
    mainTextMiningPanel.getRedoUndo().putUndo(this, "moveTerm", vUndo);
    mainTextMiningPanel.setMenuUndoButton(true);
    mainTextMiningPanel.getRedoUndo().clearRedoVector();
    mainTextMiningPanel.setMenuRedoButton(false);
    updateDetailTable(true);
    return true;
  }

  /**
   * Moves the term table row parameter to a new type node
   * @param termTableRow the term table row to move
   * @param newTypeNode the destination node
   * @return boolean true if the move was done, false if the term already exists in the destination type
   */
  public boolean moveTerm(TermTableRow termTableRow,
                          DefaultMutableTreeNode newTypeNode) {
    Vector vUndo = new Vector();
    assert (newTypeNode.getUserObject() instanceof TypeNodeData);
    TypeNodeData newTypeNodeData = (TypeNodeData) newTypeNode.getUserObject();
    Object[] undoData = new Object[2];
    assert (termTableRow.getTypeNode() instanceof DefaultMutableTreeNode);
    DefaultMutableTreeNode oldTypeNode = termTableRow.getTypeNode();
    assert (oldTypeNode.getUserObject() instanceof TypeNodeData);
    TypeNodeData oldTypeNodeData = (TypeNodeData) oldTypeNode.getUserObject();
    ProjectLibrary lib1 = oldTypeNodeData.getType().getLibrary();
    ProjectLibrary lib2 = newTypeNodeData.getType().getLibrary();
    if (checkDupTermSameType(termTableRow.getTerm().getTerm(),
                             newTypeNodeData.getType())) {
      Frame parent = Utils.getFrame(this);
      JOptionPane.showMessageDialog(parent,
                                    Translator.translate(
          "JTreeBean.DuplicatesNotAllowedInSameType") + "\"" +
                                    termTableRow.elementAt(0) + "\"",
                                    Translator.translate("WarningDuplicateTerm"),
                                    JOptionPane.WARNING_MESSAGE);
      return false;
    }
    else {
      DBUtils.changeTermType(termTableRow.getTerm(),
                             newTypeNodeData.getType());
      oldTypeNodeData.getVector(mainTextMiningPanel).remove(termTableRow);
      termTableRow.setTypeNode(newTypeNode);
      newTypeNodeData.getVector(mainTextMiningPanel).add(0, termTableRow);
      newTypeNodeData.initDataVector();
      oldTypeNodeData.initDataVector();
      // The duplicate dialog is shown right away for this single term.
      if (isDuplicateTerms(termTableRow)) {
        termTableRow.getTerm().setForced(true); //this does not remove duplicate terms
        Frame parent = Utils.getFrame(this);
        String[] terms = {
            termTableRow.getTerm().getTerm()
        };
        DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(
            parent, true, mainTextMiningPanel.getProject(), terms,
            mainTextMiningPanel);
        Point p = Utils.getCenterLocation(theDialog,
                                          this.getToolkit().getScreenSize());
        theDialog.setLocation(p);
        theDialog.setVisible(true);
      }
      undoData[0] = termTableRow;
      undoData[1] = oldTypeNode;
      vUndo.add(undoData);
    }
    // This hashtable update and the two events run only after a successful move, because the
    // duplicate branch has already returned. When both types are in the same library, that library
    // is notified twice.
    mainTextMiningPanel.getDictDetailTable().addTermToHashTable(termTableRow.
        getTerm(), termTableRow.getTerm().getType());
    mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,
        lib1));
    mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,
        lib2));
    updateTypeToolTips(null);
    mainTextMiningPanel.getRedoUndo().putUndo(this, "moveTerm", vUndo);
    mainTextMiningPanel.setMenuUndoButton(true);
    mainTextMiningPanel.getRedoUndo().clearRedoVector();
    mainTextMiningPanel.setMenuRedoButton(false);
    updateDetailTable(true);
    return true;
  }

  /**
   *  Take the vector of undo and move the terms back to their original location, putting this on the redo stack
   *  @param vUndo the vector of undo
   */
  public void undoMoveTerm(Vector vUndo) {
    Vector vRedo = new Vector();
    TypeNodeData newTypeNodeData = null;
    for (int i = 0; i < vUndo.size(); i++) {
      TermTableRow termTableRow;
      DefaultMutableTreeNode newTypeNode;
      DefaultMutableTreeNode oldTypeNode;
      TypeNodeData oldTypeNodeData;
      Object[] theData = (Object[]) vUndo.get(i);
      termTableRow = (TermTableRow) theData[0];
      newTypeNode = (DefaultMutableTreeNode) theData[1];
      newTypeNodeData = (TypeNodeData) newTypeNode.getUserObject();
      oldTypeNode = termTableRow.getTypeNode(); //this gets the destination on the undo
      assert (oldTypeNode.getUserObject() instanceof TypeNodeData);
      oldTypeNodeData = (TypeNodeData) oldTypeNode.getUserObject();
      // Only the database type and the row's node link are changed here. The type nodes rebuild
      // their data vectors from that state.
      DBUtils.changeTermType(termTableRow.getTerm(),
                             newTypeNodeData.getType());
      // The entry is rewritten in place to {row, node just left}, so it becomes a valid "moveTerm"
      // record for redo. Stored vUndo entries are changed by this.
      theData[1] = oldTypeNode; //reverse the order
      oldTypeNodeData.initDataVector();
      newTypeNodeData.initDataVector();
      termTableRow.setTypeNode(newTypeNode);
      vRedo.add(theData);
    }
    updateTypeToolTips(null);
    mainTextMiningPanel.getRedoUndo().putRedo(this, "moveTerm", vRedo);
    mainTextMiningPanel.setMenuRedoButton(true);
    updateDetailTable(true);
  }

	/**
	 * Replays a batch of term moves. Each entry is {TermTableRow, target type node}. After a term
	 * moves, its slot 1 is swapped to the type it left, and the same array goes onto the undo
	 * stack, so undoing sends every term back.
	 */
	public void redoMoveTerm(Vector vUndo) {
		Vector vRedo = new Vector();
		TypeNodeData newTypeNodeData = null;
		for (int i = 0; i < vUndo.size(); i++) {
			Object[] theData = (Object[]) vUndo.get(i);
			TermTableRow ttr = (TermTableRow) theData[0];
			DefaultMutableTreeNode newTypeNode = (DefaultMutableTreeNode) theData[1];
			newTypeNodeData = (TypeNodeData) newTypeNode.getUserObject();
			DefaultMutableTreeNode oldTypeNode = ttr.getTypeNode();
			// The term's current type node must hold TypeNodeData. The cast on the next line
			// depends on that.
			assert oldTypeNode.getUserObject() instanceof TypeNodeData;
			TypeNodeData oldTypeNodeData = (TypeNodeData) oldTypeNode
					.getUserObject();
			// Move the term to the new type
			DBUtils.changeTermType(ttr.getTerm(), newTypeNodeData.getType());
			// Both types' cached term lists go stale after the move, so they are rebuilt from the
			// database.
			oldTypeNodeData.initDataVector();
			newTypeNodeData.initDataVector();
			ttr.setTypeNode(newTypeNode);
			// Slot 1 must change only after the row's type node is updated. Otherwise undo would
			// target the type the term now sits in.
			theData[1] = oldTypeNode;
			vRedo.add(theData);
		}
		updateTypeToolTips(null);
		mainTextMiningPanel.getRedoUndo().putUndo(this, "moveTerm", vRedo);
		mainTextMiningPanel.setMenuUndoButton(true);
		// A fresh undo entry clears the redo history, the same as any other new edit.
		mainTextMiningPanel.getRedoUndo().clearRedoVector();
		mainTextMiningPanel.setMenuRedoButton(false);
		updateDetailTable(true);
	}

	/**
	 * Adds a new type node to a library after asking for its properties.
	 * 
	 * @return The new node, or null if none was added.
	 */
	public DefaultMutableTreeNode addNode() {
		// Needs a selection under a library. The library node from it supplies the default library
		// and the inherited color, and parentNodeData keeps that library even if the dialog picks
		// another.
		DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
		TreePath path = getSelectionPath();
		DefaultMutableTreeNode parent = getLibraryNodeFromPath(path);
		String theNodeName = mainTextMiningPanel.getResourceBundle().getString(
				"defaultType");
		Frame parentFrame = Utils.getFrame(this);
		TypePropertiesDialog createTypeDialog = new TypePropertiesDialog(
				mainTextMiningPanel, parentFrame, true);
		createTypeDialog.setName(theNodeName);
		createTypeDialog.setDefaultMatch();
		// Set the default library
		LibraryNodeData parentNodeData = (LibraryNodeData) parent
				.getUserObject();
		ProjectLibrary library = parentNodeData.getLibrary();
		createTypeDialog.setLibraryNames(mainTextMiningPanel.getProject()
				.getLibraries(), library);
		Point p = Utils.getCenterLocation(createTypeDialog, getToolkit()
				.getScreenSize());
		createTypeDialog.setLocation(p);
		createTypeDialog.setVisible(true);
		// Only OK commits anything. Cancel or close leaves the project untouched and returns null.
		if (createTypeDialog.getValue() == JOptionPane.OK_OPTION) {
			theNodeName = createTypeDialog.getName().trim();
			library = createTypeDialog.getLibrary();
			// The user may choose a different library in the dialog, so the parent node is looked
			// up again from that choice.
			parent = DBUtils.getLibraryNodeFromProjectLibrary(library,
					mainTextMiningPanel);
			// Type names must be unique within the target library. A duplicate only shows a
			// warning and adds nothing.
			if (isTypeDuplicate(theNodeName, library)) {
				JOptionPane
						.showMessageDialog(
								parentFrame,
								Translator
										.translate("JTreeBean.DuplicatesTypesNotAllowed")
										+ "\"" + theNodeName + "\"", //NOI18N
								Translator
										.translate("JTreeBean.WarningDuplicateType"), //NOI18N
								JOptionPane.WARNING_MESSAGE);
				return null;
			}
			// Create type and add to tree
			Vector types = library.getTypeList();
			Color c = null;
			// The inherited color comes from the library that was selected before the dialog
			// opened, not from the one picked in it.
			if (createTypeDialog.getUseParentColor()) {
				c = parentNodeData.getTypeColor();
			} else {
				c = createTypeDialog.getColor();
			}
			ProjType newType = new ProjType(theNodeName, library,
					createTypeDialog.getInflectedForm(), createTypeDialog
							.getAnnotation(), true, createTypeDialog
							.getDefaultMatch(),
							createTypeDialog.getUseParentColor(),
							c.getRGB());
			types.add(newType);
			library.setModified(true);

			DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(
					theNodeName);
			TypeNodeData nodeData = new TypeNodeData("true", null, newType);
			newNode.setUserObject(nodeData);
			// typeHashTable is keyed by the trimmed, lower-cased name, so lookups must normalise
			// the same way.
			typeHashTable
					.put(theNodeName.toLowerCase().trim(), newNode);
			// New types go in at index 0, so they appear first under their library.
			treeModel.insertNodeInto(newNode, parent, 0);
			DBUtils.updateAllTypes(newType, mainTextMiningPanel.getProject());
			mainTextMiningPanel.getExcludeTable()
					.setToProjExcludeType(theNodeName, newType);
			setSelectionPath(getTreePathFromNode(newNode));
			treeModel.fireNodeChanged(parent);
			Vector vUndo = new Vector();
			// Undo record for "add". Slot 0 is the parent, 1 the node, 3 its data, 5 the child
			// index ({0}). Slots 2, 4 and 6 stay null for a type add.
			Object[] undoObject = new Object[7];
			undoObject[0] = parent;
			undoObject[1] = newNode;
			undoObject[3] = nodeData;
			int[] index = new int[1];
			index[0] = 0;
			undoObject[5] = index;
			// The "type" tag ahead of the record tells the undo handler what kind of node it
			// holds.
			vUndo.add("type");
			vUndo.add(undoObject);
			mainTextMiningPanel.getRedoUndo().putUndo(this, "add", vUndo);
			mainTextMiningPanel.setMenuUndoButton(true);
			mainTextMiningPanel.getRedoUndo().clearRedoVector();
			mainTextMiningPanel.setMenuRedoButton(false);
			mainTextMiningPanel
					.fireLibraryChangedEvent(new LibraryChangedEvent(this,
							library));
			mainTextMiningPanel.getProject().setModified(true);
			return newNode;
		}
		return null;
	}

	/**
	 * Adds a new type node to the tree
	 * 
	 * @param theNodeName
	 *            the Type Name
	 * @param library
	 *            The project library
	 * @return The new type.
	 */
	public ProjType addNode(String theNodeName, ProjectLibrary library) {
		DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
		DefaultMutableTreeNode parent = DBUtils.getLibraryNodeFromProjectLibrary(library, mainTextMiningPanel);
		// Create type and add to tree
		LibraryNodeData parentNodeData = (LibraryNodeData) parent
				.getUserObject();
		Vector types = library.getTypeList();
		Color c = parentNodeData.getTypeColor();
		// Passes false where the dialog version passes the dialog's inflected-form choice.
		// Annotation is empty and the parent color is used.
		ProjType newType = new ProjType(theNodeName, library, false, "", true,
				MainTextMiningPanel.getDefaultGenericMatches()[0], // Default
																	// match
				true, c.getRGB());
		types.add(newType);
		library.setModified(true);
		mainTextMiningPanel.getProject().setModified(true);
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(theNodeName);
		TypeNodeData nodeData = new TypeNodeData("true", null, newType);
		newNode.setUserObject(nodeData);
		typeHashTable.put(theNodeName.toLowerCase().trim(), newNode);
		treeModel.insertNodeInto(newNode, parent, 0);
		mainTextMiningPanel.getExcludeTable()
				.setToProjExcludeType(theNodeName, newType);
		setSelectionPath(getTreePathFromNode(newNode));
		treeModel.fireNodeChanged(parent);
		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(
				this, library));
		return newType;
	}

	/**
	 * Adds a new library node at the top of the tree
	 */
	public void addLibraryNode() {
		// Saved before the tree changes and restored at the end, because inserting at the root
		// moves every row down.
		String[] expandedPathNames = TreeUtilities
				.getExpandedNodePathsNames(this);
		DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
		// Row 0 is the project node. On an empty tree there is no row 0, so the method returns at
		// once.
		TreePath path = getPathForRow(0);
		if (path == null) {
			return;
		}
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) path
				.getLastPathComponent();
		Project project = mainTextMiningPanel.getProject();
		String theNodeName = mainTextMiningPanel.getResourceBundle().getString(
				"newLibrary");
		// The properties dialog edits this in-memory library. It joins the project only after OK
		// and a unique name.
		ProjectLibrary newLibrary = new ProjectLibrary(project, theNodeName,
				System.getProperty("user.name"), 0, new Timestamp(
						(new Date()).getTime()), "", true, false, false, "",
				project.getExportLanguage());
		Frame parentFrame = Utils.getFrame(this);
		LibraryPropertiesDialog createLibraryDialog = new LibraryPropertiesDialog(
				mainTextMiningPanel, parentFrame, true, newLibrary, null,
				0);
		createLibraryDialog.setLocation(Utils.getCenterLocation(
				createLibraryDialog, getToolkit().getScreenSize()));
		createLibraryDialog.setVisible(true);
		if (createLibraryDialog.getValue() == JOptionPane.OK_OPTION) {
			theNodeName = createLibraryDialog.getName().trim();
			// Library names must be unique across the project.
			if (DBUtils.isLibraryDuplicate(theNodeName, mainTextMiningPanel
					.getProject())) {
				JOptionPane
						.showMessageDialog(
								parentFrame,
								Translator.translate("DuplicateLibrarysNotAllowed")
										+ "\"" + theNodeName + "\"", //NOI18N
								Translator
										.translate("WarningDuplicateLibrary"), //NOI18N
								JOptionPane.WARNING_MESSAGE);
				return;
			}
			newLibrary.setLibraryName(theNodeName);
			Vector pattern = new Vector();
			// Each new library starts with three empty pattern entries: dynamic part of speech,
			// pattern matcher, and kind 2.
			pattern.add(new ProjectPatterns("", newLibrary,
					ProjectPatterns.Dynamic_Part_of_Speech));
			pattern.add(new ProjectPatterns("", newLibrary,
					ProjectPatterns.Pattern_Matcher));
			pattern.add(new ProjectPatterns("", newLibrary,
					(short) 2));
			newLibrary.setLibraryPatterns(pattern);
			// Create library and add to tree project
			project.getLibraries().add(0, newLibrary);
			assert parent.getUserObject() instanceof ProjectNodeData;
			DefaultMutableTreeNode newLibraryNode = new DefaultMutableTreeNode(
					theNodeName);
			LibraryNodeData nodeData = new LibraryNodeData("true", Translator
					.translate("library"), newLibrary);
			newLibraryNode.setUserObject(nodeData);
			newLibrary
					.setPublishedStatus(0);
			libNames.add(theNodeName);
			// Create default type for library and add to tree
			if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
				ProjType newType = new ProjType(Translator
						.translate("defaultType"), newLibrary, true, "", true,
						MainTextMiningPanel.getDefaultGenericMatches()[0],// Default
																			// match
						true, mainTextMiningPanel.getDefaultTypeColor());
				newLibrary.getTypeList().add(newType);
				DefaultMutableTreeNode typeNode = new DefaultMutableTreeNode(
						Translator.translate("unknown"));
				TypeNodeData typeNodeData = new TypeNodeData("true", Translator
						.translate("type"), newType);
				typeNode.setUserObject(typeNodeData);
				typeHashTable
						.put(Translator.translate("unknown"), typeNode);
				treeModel.insertNodeInto(typeNode, newLibraryNode, 0);
			} else {
				// For "jp", addEmptyTypeNode fills the type list, and a node is made for each
				// type. Those nodes are not registered in typeHashTable.
				addEmptyTypeNode(newLibrary);
				Vector v = newLibrary.getTypeList();
				for (int jj = 0; jj < v.size(); jj++) {
					ProjType projtype = (ProjType) v.elementAt(jj);
					DefaultMutableTreeNode typeNode = new DefaultMutableTreeNode(
							projtype.getTypeName());
					TypeNodeData typeNodeData = new TypeNodeData("true",
							Translator.translate("type"), projtype);
					typeNode.setUserObject(typeNodeData);
					newLibraryNode.add(typeNode);
				}
			}
			// add newly created library to tree
			treeModel.insertNodeInto(newLibraryNode, parent, 0);
			// put newly created library into table too
			int iC = ((SuffixTableModel) mainTextMiningPanel.getSuffixTable()
					.getModel()).getRowCount();
			SuffixDataClass suffix = new SuffixDataClass(newLibrary, true, iC);
			((SuffixTableModel) mainTextMiningPanel.getSuffixTable().getModel())
					.addRow(suffix);
			mainTextMiningPanel.getSuffixTable().resizeRepaint();
			mainTextMiningPanel
					.fireLibraryChangedEvent(new LibraryChangedEvent(this,
							newLibrary));
			((SuffixTableModel) mainTextMiningPanel.getSuffixTable().getModel())
					.fireTableDataChanged();
			setSelectionPath(getTreePathFromNode(newLibraryNode));
			treeModel.fireNodeChanged(parent);
			project.setModified(true);
			mainTextMiningPanel.getMenuToolBar().populateLibraryComboBox(
					mainTextMiningPanel.getProject().getLibraries());
			mainTextMiningPanel.populateLibraryMenu();
			// Adding a library clears both undo and redo history. Only the library-creation entry
			// recorded next is left.
			mainTextMiningPanel.getRedoUndo().clearRedoVector();
			mainTextMiningPanel.getRedoUndo().clearUndoVector();
			mainTextMiningPanel.setMenuRedoButton(false);
			addLibraryUndo(newLibrary, "newLibrary");
			expandNodes(expandedPathNames);

			return;
		}

	}

	/**
	 * Adds a new library at the top of the project
	 * 
	 * @param theNodeName
	 *            The nodeName to the new library
	 * @return The new created ProjectLibrary object
	 */
	public ProjectLibrary addLibraryNode(String theNodeName) {
		DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
		TreePath path = getPathForRow(0);
		if (path == null) {
			return null;
		}
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) path
				.getLastPathComponent();
		Project project = mainTextMiningPanel.getProject();
		ProjectLibrary newLibrary = new ProjectLibrary(project, theNodeName,
				System.getProperty("user.name"), 0, new Timestamp(
						(new Date()).getTime()), "", true, false, false, "", "");
		// Create library and add to tree project
		project.getLibraries().add(0, newLibrary);
		assert parent.getUserObject() instanceof ProjectNodeData;
		DefaultMutableTreeNode newLibraryNode = new DefaultMutableTreeNode(
				theNodeName);
		LibraryNodeData nodeData = new LibraryNodeData("true", Translator
				.translate("library"), newLibrary);
		newLibraryNode.setUserObject(nodeData);
		newLibrary.setPublishedStatus(0);
		libNames.add(theNodeName);
		int iC = ((SuffixTableModel) mainTextMiningPanel.getSuffixTable()
				.getModel()).getRowCount();
		SuffixDataClass suffix = new SuffixDataClass(newLibrary, true, iC);
		((SuffixTableModel) mainTextMiningPanel.getSuffixTable().getModel())
				.addRow(suffix);
		mainTextMiningPanel.getSuffixTable().resizeRepaint();
		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(
				this, newLibrary));
		((SuffixTableModel) mainTextMiningPanel.getSuffixTable().getModel())
				.fireTableDataChanged();
		setSelectionPath(getTreePathFromNode(newLibraryNode));
		treeModel.fireNodeChanged(parent);
		project.setModified(true);
		mainTextMiningPanel.getMenuToolBar().populateLibraryComboBox(
				mainTextMiningPanel.getProject().getLibraries());
		mainTextMiningPanel.populateLibraryMenu();
		mainTextMiningPanel.getRedoUndo().clearRedoVector();
		mainTextMiningPanel.getRedoUndo().clearUndoVector();
		mainTextMiningPanel.setMenuRedoButton(false);
		addLibraryUndo(newLibrary, "newLibrary");
		return newLibrary;

	}

	/**
	 * Delete Managed Library This library might be of non-Editable ,so should
	 * be called from library management to delete such libraries
	 * 
	 * @param libraryName
	 *            The library name to be deleted
	 */
	public void deleteManagedLibrary(String libraryName) {
		// A null name does nothing.
		if (libraryName != null) {
			TreePath path = getPathForRow(0);
			DefaultMutableTreeNode x = (DefaultMutableTreeNode) path
					.getLastPathComponent();
			// Depth-first walk for the first library whose name matches, ignoring case. On a match
			// it is removed from the project list only, and its tree node stays.
			Enumeration e = x.depthFirstEnumeration();
			while (e.hasMoreElements()) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) e
						.nextElement();
				NodeData nodeData = (NodeData) node.getUserObject();
				if (nodeData instanceof LibraryNodeData) {
					ProjectLibrary projLibrary = ((LibraryNodeData) nodeData)
							.getLibrary();
					if (projLibrary.getLibraryName().equalsIgnoreCase(
							libraryName)) {
						mainTextMiningPanel.getProject().getLibraries().remove(
								projLibrary);
						return;
					}
				}
			}
			// Reached only when no library matched: the tree holds no such library, and x, the
			// project root from row 0, stays.
			if (x.getParent() == null) {
				return;
			}
			DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
			treeModel.removeNodeFromParent(x);
			setSelectionRow(1);
			treeModel.fireNodeChanged(x);
			updateDetailTable(true);
			if (playSound) {
				mainTextMiningPanel.getSoundHelper().playDeleteSound();
			}
		}

	}

	/**
	 * Deletes a library node from the JTree.
	 * 
	 * @param dmtn
	 *            The node to be deleted; null will indicate the selected node
	 * @param libraryName
	 *            The library name to be deleted through library management
	 * @param isLibManagement
	 *            true if the call comes from library management
	 * @param undo
	 *            (1) put the delete into UNDO, (2) put the delete into REDO,
	 *            other values record nothing
	 * @return Whether this node was deleted or not - only library nodes are
	 *         deleted, never the last library, and not when the user chooses
	 *         to keep it
	 */
	public boolean deleteLibraryNode(DefaultMutableTreeNode dmtn,
			String libraryName, boolean isLibManagement, int undo) {
		// Saving the expanded paths to save and restore them later
		String[] expandedPathNames = TreeUtilities
				.getExpandedNodePathsNames(this);
		DefaultMutableTreeNode x;
		if (dmtn != null) {
			x = dmtn;
		} else {
			// With no node given, the selection is used. It must exist and must not be the root.
			TreePath path = getSelectionPath();
			if (path == null) {
				return false;
			}
			TreePath parentPath = path.getParentPath();
			if (parentPath == null) {
				return false;
			}
			x = (DefaultMutableTreeNode) path.getLastPathComponent();
		}
		// Initialize count as zero
		int libUserCount = 0;
		if (x.getUserObject() instanceof LibraryNodeData) {
			LibraryNodeData tempNodeData = (LibraryNodeData) x.getUserObject();
			tempNodeData.getLibrary();
		}

		mainTextMiningPanel.getProject().getLibraries();
		// libUserCount stays 0, so this warning branch is never reached.
		if (libUserCount == 1) {
			Frame parent = Utils.getFrame(this);
			JOptionPane.showMessageDialog(parent, Translator
					.translate("CannotDeleteLastUserLibrary"), Translator
					.translate("WarningDeletingUserLibrary"),
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// Library-management deletes go to deleteManagedLibrary and always report false.
		if (isLibManagement) {
			deleteManagedLibrary(libraryName);
			return false;
		}

		Vector vUndo = new Vector();
		vUndo.add("library");
		DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
		// Only level-1 nodes, the direct children of the project, are libraries. Anything else is
		// refused.
		if (x.getLevel() != 1) {
			// Only library nodes are deleted here
			return false;
		}
		// A project always keeps at least one library.
		if (DBUtils.countLibrarys(mainTextMiningPanel.getProject()) == 1) {
			// Only one library - can't delete this one
			return false;
		}

		Object[] undoData = new Object[7];
		ExcludeTableModel tableModel = (ExcludeTableModel) mainTextMiningPanel
				.getExcludeTable().getModel();
		// Resets the exclude table's undo list. It is saved into slot 6 so that restoring the
		// library can bring back its exclude entries.
		tableModel.initUndoVector();

		DefaultMutableTreeNode node = x;
		NodeData nodeData = (NodeData) node.getUserObject();
		ProjectLibrary projLibrary = ((LibraryNodeData) nodeData).getLibrary();
		int status = projLibrary.getInternalStatus();

		// Internal status 0 asks again only when the library status is not 3. Any other internal
		// status always asks. In both cases "keep" is the default button, and any answer but the
		// first button cancels.
		if (status == 0) {
			int libStatus = DBUtils.getLibraryStatus(projLibrary,
					mainTextMiningPanel);
			if (libStatus != 3) {
				Object[] options = { Translator.translate("removeButton"),
						Translator.translate("keepButton") };
				int n = JOptionPane.showOptionDialog(Utils.getFrame(this),
						Translator
								.translate("deletePublishedProjectLibraryMsg"), //NOI18N
						Translator.translate("deleteLibraryTitle"), //NOI18N
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
						null, options, options[1]);

				if (n != 0) {
					return false;
				}
			}
		} else {
			Object[] options = { Translator.translate("delete"),
					Translator.translate("keepButton") };
			int n = JOptionPane.showOptionDialog(Utils.getFrame(this),
					Translator
							.translate("deleteUnpublishedProjectLibraryMsg"), //NOI18N
					Translator.translate("deleteLibraryTitle"), //NOI18N
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
					null, options, options[1]);
			if (n != 0) {
				return false;
			}
		}
		Project proj = mainTextMiningPanel.getProject();
		// The model changes before the tree does. The undo record below still holds the removed
		// library and node.
		proj.getLibraries().remove(projLibrary);
		removeEmptyTypeNode(projLibrary);
		mainTextMiningPanel.getProject().setModified(true);

		undoData[0] = node.getParent();
		undoData[1] = node;
		undoData[2] = projLibrary;
		undoData[3] = nodeData;
		int[] index = new int[1];
		// The child index must be read before removeNodeFromParent, or the node would no longer be
		// found.
		index[0] = treeModel.getIndexOfChild(node.getParent(), node);
		undoData[5] = index;
		undoData[6] = tableModel.getUndoVector();
		vUndo.add(undoData);

		treeModel.removeNodeFromParent(x);
		typeHashTable.remove(((NodeData) x.getUserObject()).getName()
				.toLowerCase().trim());
		// undo 1 records a user delete and clears redo. undo 2 stores the delete as a redo "add".
		// Other values record nothing.
		if (undo == 1) {
			mainTextMiningPanel.setMenuUndoButton(true);
			mainTextMiningPanel.getRedoUndo().clearRedoVector();
			mainTextMiningPanel.setMenuRedoButton(false);
			mainTextMiningPanel.getRedoUndo().putUndo(this, "delete", vUndo);
		} else if (undo == 2) {
			mainTextMiningPanel.getRedoUndo().putRedo(this, "add", vUndo);
			mainTextMiningPanel.setMenuRedoButton(true);
		}
		mainTextMiningPanel.updateProject(true);
		// Row 1 is selected so that the selection is never the removed node.
		setSelectionRow(1);
		treeModel.fireNodeChanged(x);
		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(
				this, projLibrary));
		updateDetailTable(true);
		if (playSound) {
			mainTextMiningPanel.getSoundHelper().playDeleteSound();
		}
		// Set the expanded paths back
		expandNodes(expandedPathNames);
		return true;
	}

    @Copyright("\r\n\r\nLicensed Materials - Property of Acme Vendor\r\n\r\nAcme Vendor Products: Text Analytics\r\n\r\n(C) Copyright Acme Vendor Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Vendor Inc.\r\n\r\n")
    private class ColumnTermComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            ProjTerm t1 = (ProjTerm) o1;
            ProjTerm t2 = (ProjTerm) o2;

            return t1.getTerm().compareTo(t2.getTerm());

        }

    }

    // disposes a library node and its type nodes, after
    // removing the library from the project's libraries
    public boolean disposeLibraryNode(DefaultMutableTreeNode dmtn) {
        DefaultMutableTreeNode target = null;
        if (dmtn != null) {
            target = dmtn;

        }
        DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
        if (target.getLevel() != 1) {
            return false;

        }
        DefaultMutableTreeNode node = target;

        // Type nodes are disposed before the library itself, so each type's name also leaves
        // typeHashTable. Depth-first visits children before their parent, and the library node's
        // own data is not a TypeNodeData, so it is skipped.
        Enumeration enumeration = target.depthFirstEnumeration();
        while (enumeration.hasMoreElements()) {
            DefaultMutableTreeNode typeNode = (DefaultMutableTreeNode) enumeration.nextElement();
            NodeData nodeData = (NodeData) typeNode.getUserObject();
            if (nodeData instanceof TypeNodeData) {
                disposeTypeNode(typeNode);

            }

        }

        NodeData nodeData = (NodeData) node.getUserObject();
        ProjectLibrary projLibrary = ((LibraryNodeData) nodeData).getLibrary();
        projLibrary.dispose();
        Project proj = mainTextMiningPanel.getProject();
        proj.getLibraries().remove(projLibrary);
        treeModel.removeNodeFromParent(target);

        // The library's own lowercased, trimmed name is removed from typeHashTable as well, since
        // libraries and types share this key space.
        typeHashTable.remove(((NodeData) target.getUserObject()).getName().toLowerCase().trim());
        projLibrary = null;
        target = null;
        return true;
    }

    /**
     * Paths whose text no longer resolves, for example nodes removed by the undo or redo, are
     * skipped without error.
     */
    public void expandNodes(String[] expandedPathNames) {
        for (int i = 0; i < expandedPathNames.length; i++) {
            TreePath expandPath;

            expandPath = TreeUtilities.getTreePathFromText(expandedPathNames[i], mainTextMiningPanel);
            if (expandPath != null) {
                expandPath(TreeUtilities.getTreePathFromText(expandedPathNames[i], mainTextMiningPanel));
            }
        }
    }

    // Checks whether the selected node is a LibraryNode or a
    // TypeNode and deletes it
    public void deleteNode() {
        TreePath path;
        DefaultMutableTreeNode node;

        path = this.getSelectionPath();
        if (path != null) {
            node = (DefaultMutableTreeNode) path.getLastPathComponent();
            if (node.getUserObject() instanceof TypeNodeData) {
                deleteTypeNode(null);
            } else {
                // The undo entry is recorded only when deleteLibraryNode succeeds, from the node's
                // user object, which is still reachable after removal.
                if (deleteLibraryNode(node, null, false, 0)) {
                    addLibraryUndo(((LibraryNodeData) node.getUserObject()).getLibrary(), "deleteLibrary");
                }
            }
            mainTextMiningPanel.getProject().setModified(true);

        }

    }

    // deletes the type from its library and
    // the TreeNode after it is removed from the DataModel
    public void deleteTypeNode(DefaultMutableTreeNode dmtn) {
        Vector vUndo = new Vector();
        vUndo.add("type");
        // deletes a type node
        DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
        DefaultMutableTreeNode target;
        if (dmtn != null) {
            target = dmtn;
        } else {
            // gets the node which is selected in the JTree
            TreePath path = getSelectionPath();
            if (path == null) {
                return;
            }
            TreePath parentPath = path.getParentPath();
            if (parentPath == null) {
                return;
            }
            target = (DefaultMutableTreeNode) path.getLastPathComponent();
        }

        NodeData nodeData = (NodeData) target.getUserObject();

        if (!(nodeData instanceof TypeNodeData)) {
            return;
        }

        ProjectLibrary projLibrary = ((TypeNodeData) nodeData).getType().getLibrary();

        // the last type of a library is not deleted
        if (DBUtils.countTypesInLibrary(((TypeNodeData) nodeData).getType().getLibrary()) == 1) {
            return;
        }

        // Only slots 0, 1, 3, 5 and 6 are filled, and index 5 holds a one-element int array. The
        // same array object is added for every enumerated node, so every entry in vUndo holds the
        // values of the last node visited, the target itself.
        Object[] undoData = new Object[7];

        // to undo exclusion terms, we'll have to copy the Exclude Vector
        ExcludeTableModel tableModel = (ExcludeTableModel) mainTextMiningPanel.getExcludeTable().getModel();
        // The exclude table snapshot is taken before the types are removed, so undo can restore
        // exclusion terms that the removal drops.
        tableModel.initUndoVector();

        Enumeration enumeration = target.depthFirstEnumeration();
        while (enumeration.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();
            nodeData = (NodeData) node.getUserObject();
            if (nodeData instanceof TypeNodeData) {
                DBUtils.removeTypeFromLibrary(((TypeNodeData) nodeData).getType(), mainTextMiningPanel);

            }

            undoData[0] = node.getParent();
            undoData[1] = node;
            undoData[2] = null;
            undoData[3] = nodeData;
            int index[] = new int[1];
            index[0] = treeModel.getIndexOfChild(node.getParent(), node);
            undoData[5] = index;
            undoData[6] = tableModel.getUndoVector();
            vUndo.add(undoData);
        }
        treeModel.removeNodeFromParent(target);

        // we also have to remove the name from the hashTable
        typeHashTable.remove(((NodeData) target.getUserObject()).getName().toLowerCase().trim());

        projLibrary.setModified(true);
        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, projLibrary));
        mainTextMiningPanel.getRedoUndo().putUndo(this, "delete", vUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
        // A new delete starts a fresh branch of history, so any pending redo is dropped.
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);

        setSelectionRow(1);
        ((DictTreeDataModel) getModel()).fireNodeChanged(target);
        updateDetailTable(true);
        if (playSound == true) {
            mainTextMiningPanel.getSoundHelper().playDeleteSound();
        }
    }

    // removes a TypeNode from the tree and disposes its data,
    // without recording an undo
    public void disposeTypeNode(DefaultMutableTreeNode dmtn) {

        DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
        DefaultMutableTreeNode target = null;
        if (dmtn != null) {
            target = dmtn;

        }
        NodeData nodeData = (NodeData) target.getUserObject();

        if (!(nodeData instanceof TypeNodeData)) {
            return;
        }
        ((TypeNodeData) nodeData).getType().getLibrary();

        treeModel.removeNodeFromParent(target);
        typeHashTable.remove(((NodeData) target.getUserObject()).getName().toLowerCase().trim());
        target = null;
        ((TypeNodeData) nodeData).dispose();
    }

    // Changes the color of a TypeNode
    public void changeTypeColor(TypeUndo data, String redoUndo) {
        ProjType projType = data.getProjType();
        int color = projType.getTypeColor();
        boolean useParentColor = projType.isUseParentColor();
        projType.setUseParentColor(data.isUseParentColor());
        projType.setTypeColor(data.getProjTypeColor().getRGB());

        data.setProjTypeColor(new Color(color));
        data.setUseParentColor(useParentColor);

        if (redoUndo.equals("undo")) {

            mainTextMiningPanel.getRedoUndo().putRedo(this, "changeTypeColor", data);
            mainTextMiningPanel.setMenuRedoButton(true);
        } else {
            mainTextMiningPanel.getRedoUndo().putUndo(this, "changeTypeColor", data);
            mainTextMiningPanel.setMenuUndoButton(true);
        }

        DBUtils.updateAllTypes(projType, mainTextMiningPanel.getProject());
        mainTextMiningPanel.repaint();
    }

    // retains the expansion paths after the Undo
    public void undo(RedoUndoData data) {

        // retrieve the rows which have been expanded
        String expandedPathNames[] = TreeUtilities.getExpandedNodePathsNames(this);

        if (data.getType().equals("newLibrary")) {
            removeNewLibrary((LibraryUndo) data.getData(), true);
        } else if (data.getType().equals("deleteLibrary")) {
            redoUndoNewLibrary((LibraryUndo) data.getData(), true);
        } else if (data.getType().equals("addLibrary")) {
            undoAddLibrary((LibraryUndo) data.getData());
        } else if (data.getType().equals("delete")) {
            addUndoDataToTree((Vector) data.getData(), true);
        } else if (data.getType().equals("add")) {
            undoAddNode((Vector) data.getData(), true);
        } else if (data.getType().equals("move")) {
            undoMove((Vector) data.getData());
        } else if (data.getType().equals("moveTerm")) {
            undoMoveTerm((Vector) data.getData());
        } else if (data.getType().equals("removeTerms")) {
            undoAddTerms((TypeUndo) data.getData(), "undo");
        } else if (data.getType().equals("addTerm")) {
            redoAddTerm((TypeUndo) data.getData(), "undo");
        } else if (data.getType().equals("changeTypeColor")) {
            changeTypeColor((TypeUndo) data.getData(), "undo");
        }
        expandNodes(expandedPathNames);
    }

    // retains the expansion paths after the Redo
    public void redo(RedoUndoData data) {
        String expandedPathNames[] = TreeUtilities.getExpandedNodePathsNames(this);

        if (data.getType().equals("deleteLibrary")) {
            redoUndoNewLibrary((LibraryUndo) data.getData(), false);
        } else if (data.getType().equals("addLibrary")) {
            removeNewLibrary((LibraryUndo) data.getData(), false);
        } else if (data.getType().equals("add")) {
            addUndoDataToTree((Vector) data.getData(), false);
        } else if (data.getType().equals("delete")) {

            Vector vData = (Vector) data.getData();

            undoAddNode(vData, false);
        } else if (data.getType().equals("move")) {
            Vector vData = (Vector) data.getData();

            redoMove(vData);
        } else if (data.getType().equals("moveTerm")) {
            // move terms
            Vector vData = (Vector) data.getData();

            redoMoveTerm(vData);
        } else if (data.getType().equals("addTerm")) {
            redoAddTerm((TypeUndo) data.getData(), "redo");
        } else if (data.getType().equals("removeTerms")) {
            undoAddTerms((TypeUndo) data.getData(), "redo");
        } else if (data.getType().equals("changeTypeColor")) {
            changeTypeColor((TypeUndo) data.getData(), "redo");
        }
        expandNodes(expandedPathNames);
    }

    // removes the added nodes again, whether a ProjectLibrary or TypeNodes
    public void undoAddNode(Vector vUndo, boolean bUndo) {
        // Slot 0 tags the vector: "library" means element 1 holds the library node. Any other tag
        // means every element from index 1 onward is a type-node entry.
        if (((String) vUndo.get(0)).equals("library")) {
            Object[] undoData = (Object[]) vUndo.elementAt(1);

            // For libraries, undo and redo bookkeeping is left to deleteLibraryNode with mode 2,
            // so bUndo is ignored.
            deleteLibraryNode((DefaultMutableTreeNode) undoData[1], null, false, 2);
        } else {
            DictTreeDataModel treeModel = (DictTreeDataModel) getModel();

            for (int i = 1; i < vUndo.size(); i++) {
                Object[] undoData = (Object[]) vUndo.elementAt(i);

                DefaultMutableTreeNode target = (DefaultMutableTreeNode) undoData[1];
                DBUtils.removeTypeFromLibrary(((TypeNodeData) target.getUserObject()).getType(), mainTextMiningPanel);

                treeModel.removeNodeFromParent(target);
                typeHashTable.remove(((NodeData) target.getUserObject()).getName().toLowerCase().trim());

            }
            if (bUndo) {
                mainTextMiningPanel.getRedoUndo().putRedo(this, "add", vUndo);
                mainTextMiningPanel.setMenuRedoButton(true);
            } else {
                mainTextMiningPanel.getRedoUndo().putUndo(this, "delete", vUndo);
                mainTextMiningPanel.setMenuUndoButton(true);
                mainTextMiningPanel.getSoundHelper().playDeleteSound();
            }
            setSelectionRow(1);
            updateDetailTable(true);

        }
    }

    public void deleteUndoDataFromTree(Object[][] theData) {

    }

    // undo a move of the TypeNode from one Library to another
    public void undoMove(Vector vUndo) {
        ExcludeTableModel tableModel = (ExcludeTableModel) mainTextMiningPanel.getExcludeTable().getModel();
        tableModel.initUndoVector();

        Object[] theData = (Object[]) vUndo.elementAt(0);
        DefaultMutableTreeNode deleteNode = (DefaultMutableTreeNode) theData[0];
        TreePath moveToPath = (TreePath) theData[1];

        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) moveToPath.getLastPathComponent();

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) theData[2];

        NodeData typeNodeData = (NodeData) node.getUserObject();
        NodeData libNodeData = (NodeData) parent.getUserObject();

        if (typeNodeData instanceof TypeNodeData && libNodeData instanceof LibraryNodeData) {

            ProjType projType = ((TypeNodeData) typeNodeData).getType();
            ProjectLibrary projLibrary = ((LibraryNodeData) libNodeData).getLibrary();
            DBUtils.changeTypeLibrary(projType, projLibrary, mainTextMiningPanel);

            ((TypeNodeData) typeNodeData).initDataVector();

        }

        DictTreeDataModel model = (DictTreeDataModel) getModel();
        model.removeNodeFromParent(deleteNode);
        model.insertNodeInto(node, parent, 0);

        setSelectionPath(getTreePathFromNode(node));

        mainTextMiningPanel.getRedoUndo().putRedo(this, "move", vUndo);
        mainTextMiningPanel.setMenuRedoButton(true);

        // Both the library and the moved type refresh their cached type vectors after the move.
        resetTypeVectorInLibrary(parent);
        resetTypeVectorInLibrary(node);

    }

    // REDO a move of the TypeNode from one Library to another

    public void redoMove(Vector vUndo) {
        Object[] theData = (Object[]) vUndo.elementAt(0);

        DefaultMutableTreeNode deleteNode = (DefaultMutableTreeNode) theData[2];

        TreePath moveToPath = (TreePath) theData[3];

        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) moveToPath.getLastPathComponent();
        if (parent.getUserObject() instanceof TypeNodeData) {

            parent = (DefaultMutableTreeNode) parent.getParent();
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) theData[0];

        NodeData typeNodeData = (NodeData) node.getUserObject();
        NodeData libNodeData = (NodeData) parent.getUserObject();

        if (typeNodeData instanceof TypeNodeData && libNodeData instanceof LibraryNodeData) {

            ProjType projType = ((TypeNodeData) typeNodeData).getType();
            ProjectLibrary projLibrary = ((LibraryNodeData) libNodeData).getLibrary();
            DBUtils.changeTypeLibrary(projType, projLibrary, mainTextMiningPanel);

            ((TypeNodeData) typeNodeData).initDataVector();

        }
        DictTreeDataModel model = (DictTreeDataModel) getModel();
        model.removeNodeFromParent(deleteNode);
        model.insertNodeInto(node, parent, 0);

        setSelectionPath(getTreePathFromNode(node));

        mainTextMiningPanel.getRedoUndo().putUndo(this, "move", vUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
    }

    /**
     * Marks case-insensitive duplicate terms of selected types across the selected libraries, so
     * exactly one copy per group is forced and the others are marked notMe.
     */
    public void checkForcedTermsForAddLibrary(ProjectLibrary addLib, boolean useAddLibrary, boolean showDialog) {
        // set up the terms
        Project fProject = mainTextMiningPanel.getProject();

        Vector libraries = fProject.getSelectedLibraries();
        ProjectLibrary lib;
        Vector duplicates = new Vector();
        if (libraries != null) {
            Vector vTerms = new Vector();
            for (int i = 0; i < libraries.size(); i++) {
                lib = (ProjectLibrary) libraries.get(i);
                if (lib != null) {
                    Vector termList = lib.getTermList();
                    for (int j = 0; j < termList.size(); j++) {
                        ProjTerm term = (ProjTerm) termList.get(j);
                        // only for selected types
                        if (term.getType() != null && term.getType().isSelected()) {
                            vTerms.add(term);
                            // Every selected term starts with notMe cleared, so only terms in a
                            // duplicate run below end up marked.
                            term.setNotMe(false);
                        }
                    }
                }
            }

            if (vTerms.size() > 0) {
                // Only one selected term means nothing can collide, so no forcing and no dialog
                // happen.
                if (vTerms.size() <= 1) {
                    return;
                }
                // Sorting by the exact term string puts equal strings next to each other, so
                // duplicates are found by comparing neighbours. The sort is case-sensitive while
                // the match is case-insensitive, so differently cased forms can end up apart and
                // be treated as separate runs.
                Collections.sort(vTerms, new ColumnTermComparator());
                Vector currentSet = new Vector();
                boolean mainProjectIsForced = false;
                // see if the next one matches

                for (int i = 1; i < vTerms.size(); i++) { // i is also advanced
                    // by the inner while loop
                    // set up the currentSet

                    // do one by one
                    mainProjectIsForced = false;
                    currentSet = new Vector();
                    ProjTerm prevProj = (ProjTerm) vTerms.get(i - 1);
                    ProjTerm curProj = (ProjTerm) vTerms.get(i);

                    if (prevProj.getTerm().equalsIgnoreCase(curProj.getTerm())) {
                        // With useAddLibrary, a pair counts for the dialog only when the term also
                        // exists in addLib. Otherwise every case-insensitive pair counts.
                        if (useAddLibrary) {
                            if (DBUtils.isTermDuplicate(prevProj.getTerm(), addLib)) {
                                duplicates.add(prevProj);
                                duplicates.add(curProj);
                            }
                        } else {
                            duplicates.add(prevProj);
                            duplicates.add(curProj);

                        }

                        currentSet.add(prevProj);
                        currentSet.add(curProj);

                        // This inner loop advances the outer index i as well, so when it stops the
                        // outer loop resumes after the run. Every further match is compared with
                        // curProj, the second term of the run, not with the previous one.
                        while (i != (vTerms.size() - 1)) {
                            ProjTerm nxtProj = (ProjTerm) vTerms.get(i + 1);
                            i++;
                            if (curProj.getTerm().equalsIgnoreCase(nxtProj.getTerm())) {
                                currentSet.add(nxtProj);
                                if (useAddLibrary) {
                                    if (DBUtils.isTermDuplicate(nxtProj.getTerm(), addLib)) {
                                        duplicates.add(nxtProj);
                                    }
                                } else {
                                    duplicates.add(nxtProj);
                                }
                            } else {
                                break;
                            }
                        }

                        // When the term already exists in the added library, that library's copy
                        // wins and the others are marked notMe, even if another copy was forced
                        // before.
                        if (useAddLibrary && isTermInAddLib(currentSet, addLib)) {
                            // isTermInAddLib has already forced the term of the added library
                        } else if (!anyTermForced(currentSet)) {
                            ((ProjTerm) currentSet.get(0)).setForced(true);
                            // The first two terms of the run are cleared before the others are
                            // marked, so only the forced copy keeps notMe false.
                            prevProj.setNotMe(false);
                            curProj.setNotMe(false);
                            ((ProjTerm) currentSet.get(0)).setNotMe(false);
                            for (int k = 1; k < currentSet.size(); k++) {
                                ((ProjTerm) currentSet.get(k)).setNotMe(true);
                            }

                        } // otherwise anyTermForced has already set notMe on the others

                    }

                }

            }

        }
        // The dialog opens only when duplicates were found and showDialog is set. Only libraries
        // the dialog reports as changed fire a change event, and only after OK.
        if (duplicates.size() > 0 && showDialog) {
            EditForcedTermDialog theDialog = new EditForcedTermDialog(Utils.getFrame(this), true, mainTextMiningPanel
                    .getProject(), duplicates, mainTextMiningPanel);
            theDialog.setLocation(Utils.getCenterLocation(theDialog, getToolkit().getScreenSize()));
            theDialog.setVisible(true);
            if (theDialog.getValue() == JOptionPane.OK_OPTION) {
                Vector libs = theDialog.getLibrariesChanged();
                for (int i = 0; i < libs.size(); i++) {
                    mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,
                            (ProjectLibrary) libs.elementAt(i)));
                }
            }
        }
    }

    /**
     * Returns true at the first forced term, after unforcing every other term of the set and
     * marking it notMe. So at most one forced term is left per set.
     */
    private boolean anyTermForced(Vector currentSet) {
        // put the not me
        for (int k = 0; k < currentSet.size(); k++) {
            ProjTerm term = (ProjTerm) currentSet.get(k);
            if (term.isForced()) {
                for (int k1 = 0; k1 < currentSet.size(); k1++) {
                    if (k != k1) {
                        term = (ProjTerm) currentSet.get(k1);
                        term.setNotMe(true);
                        term.setForced(false);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The first term whose library equals addLib becomes the only forced term, and the rest become
     * notMe. Returns false, with nothing changed, when no term belongs to addLib.
     */
    private boolean isTermInAddLib(Vector currentSet, ProjectLibrary addLib) {
        // put the not me
        for (int k = 0; k < currentSet.size(); k++) {
            ProjTerm term = (ProjTerm) currentSet.get(k);
            if (term.getLibrary().equals(addLib)) {
                term.setForced(true);
                term.setNotMe(false);
                for (int k1 = 0; k1 < currentSet.size(); k1++) {
                    if (k != k1) {
                        ((ProjTerm) currentSet.get(k1)).setForced(false);
                        ((ProjTerm) currentSet.get(k1)).setNotMe(true);
                    }
                }
                return true;
            }
        }
        return false;
    }
  
  /**
   * This method adds the nodes held in the undo or redo vector back
   * to the tree and to the libraries they belong to.
   *
   * @param vUndo - Vector that contains the undo or redo data
   * @param bUndo - boolean, true if undo or false if redo
   */

  public void addUndoDataToTree(Vector vUndo, boolean bUndo) {
		boolean duplicateTerms = false;
		ArrayList termList = new ArrayList();
		boolean isLibrary = false;
	    // Check to see if it's a library (it will be the only element in the vector)
	    if (((String)vUndo.get(0)).equals("library")) {
	    	Object[] theData = (Object[]) vUndo.elementAt(1);
	    	// For a library, first check if the library exists, if so indicate that the library could not be added
	    	if (DBUtils.isLibraryDuplicate(((ProjectLibrary)theData[2]).getLibraryName(), mainTextMiningPanel.getProject()))
	    	{
				JOptionPane.showMessageDialog(Utils.getFrame(this),
	                Translator.translate("DuplicateLibrarysNotAllowed") + "\"" + ((ProjectLibrary)theData[2]).getLibraryName() + "\"",
	                Translator.translate("WarningDuplicateLibrary"),
	                JOptionPane.WARNING_MESSAGE);
	    		return;
	    	}
	    	mainTextMiningPanel.getProject().getLibraries().add(0, (ProjectLibrary) theData[2]);
	    	mainTextMiningPanel.updateProject(true);
	    	isLibrary = true;
	    } else {
	      DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
	      DefaultMutableTreeNode x = null;
	      // from 1 because 0 tells if it's a library.
	      for (int i = 1; i < vUndo.size(); i++) {
	        // there shouldn't be a library on here.
	
	        Object[] theData = (Object[]) vUndo.elementAt(i);
	        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) theData[0];
	        LibraryNodeData lnd = (LibraryNodeData) parentNode.getUserObject();
	        ProjectLibrary parentLibrary = lnd.getLibrary();
	        x = (DefaultMutableTreeNode) theData[1];
	        NodeData nodeData = (NodeData) theData[3];
	        
	        x.setUserObject(nodeData);
	        int[] index = (int[]) theData[5];
	        treeModel.insertNodeInto(x, parentNode, index[0]);
	        if (nodeData instanceof TypeNodeData && !isLibrary) {
	          TypeNodeData typeNode = (TypeNodeData) nodeData;
	          ProjType projType = typeNode.getType();
	          projType.setLibrary(parentLibrary);
	          ProjectLibrary projLibrary = projType.getLibrary();
	          projLibrary.getTypeList().add(projType);
	          projLibrary.setModified(true);
	          // Add the term to the library set it's library to be the library it
	          // belongs to and
	          // add it back to the termlist.
	          Vector vTerms = typeNode.getVector(mainTextMiningPanel);
	          if (vTerms != null) {
	            for (int ii = 0; ii < vTerms.size(); ii++) {
	              // Make sure the term's library is the library it now belongs to.
	              TermTableRow thisTTR = (TermTableRow) vTerms.get(ii);
	
	              ProjTerm term = thisTTR.getTerm();
	              term.setLibrary(parentLibrary);
	              projLibrary.getTermList().add(term);
	              if (term.isForced() || term.isNotMe()) {
					  // let's see if the term exists
					  Vector ttrs = DBUtils.getForcedTerms(term, mainTextMiningPanel.getProject());
					  if (ttrs.size() == 1){
						  ProjTerm temp = (ProjTerm) ttrs.elementAt(0);
						  temp.setNotMe(false);
						} else if (ttrs.size() > 1) {
							duplicateTerms = true;
							termList.add(term.getTerm());
						}
	              }
	              projLibrary.setModified(true);
	            }
	          }
	        }
	      }
	      if (duplicateTerms) {
				Frame parent = Utils.getFrame(this);
				
				DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(parent,
																				  true,
																				  mainTextMiningPanel.getProject(),
																				  (String[]) termList.toArray(new String[termList.size()]),
																				  mainTextMiningPanel);
				theDialog.setLocation(Utils.getCenterLocation(theDialog, getToolkit().getScreenSize()));
				theDialog.setVisible(true);
		      }
	      setSelectionPath(getTreePathFromNode(x));
	      treeModel.fireNodeChanged(x);
	    }
	    updateDetailTable(true);
	    if (bUndo) {
	      // For a Redo put it back as a delete
	      mainTextMiningPanel.getRedoUndo().putRedo(this, "delete", vUndo);
	      mainTextMiningPanel.setMenuRedoButton(true);
	    }
	    else {
	      mainTextMiningPanel.getRedoUndo().putUndo(this, "add", vUndo);
	      mainTextMiningPanel.setMenuUndoButton(true);
	    }
	}
  
  /**
   * This method pops the project level menu on the tree
   * 
   * @param evt - the mouse event that popped the menu
   */
  public void popupProjectControl(MouseEvent evt) {
	
	// enable the menu items; import and export stay disabled
	newProject.setEnabled(true);
	saveProject.setEnabled(true);
	saveAsProj.setEnabled(true);
	projLibrary.setEnabled(true);
	projNewLib.setEnabled(true);
	projAddLib.setEnabled(true);
	projLibUpdate.setEnabled(true);
  projImport.setEnabled(false);
  projExport.setEnabled(false);

  if (evt == null) {
	Point p = TreeUtilities.getPopupDisplayLocation(this);
	if (p != null) {
    	dictTreeProjectPopupMenu.show(this, p.x, p.y);			    			
	} else
    	dictTreeProjectPopupMenu.show(this, 0, 0);
  } else
    dictTreeProjectPopupMenu.show(this, evt.getX(), evt.getY());
}
  
  /**
   * This method pops the library level menu on the tree
   * 
   * @param evt - the mouse event that popped the menu
   * @param iSelRow - the row of the tree that is in the popup.
   * @param iNumLibrarys - the total number of libraries in this tree
   * @param index - the index of the current library in regard to the total
   *        number of libraries.
   */
  public void popupLibraryControl(MouseEvent evt, int iSelRow, int iNumLibrarys, int index) {

	libNewLibrary.setEnabled(true);
	libAddLibrary.setEnabled(true);
	updateLibrary.setEnabled(true);
	publishLibrary.setEnabled(true);
	libCopy.setEnabled(true);
	libProperties.setEnabled(true);
	libCut.setEnabled(false);
	libDelete.setEnabled(false);
	libMoveUp.setEnabled(false);
	libMoveDown.setEnabled(false);
	libNewType.setEnabled(true);
	  
	TreePath path = getSelectionPath();
	if (path == null){
		return;
	}

	DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
	LibraryNodeData nodeData = (LibraryNodeData) node.getUserObject();
	if (Utils.getDataFlavor().equals("TreePath")) {
      DefaultMutableTreeNode clipBoardNode = Utils.getDefaultMutableTreeNodeFromTransferable(mainTextMiningPanel);
      if (clipBoardNode == null && cutTreePath != null)
      	clipBoardNode = (DefaultMutableTreeNode) cutTreePath.getLastPathComponent();
      	
      if (clipBoardNode != null && ((DefaultMutableTreeNode) clipBoardNode).getUserObject() instanceof TypeNodeData) {
		  ProjectLibrary pasteProjLibrary = ((NodeData)node.getUserObject()).getLibrary();
		  ProjectLibrary copyProjectLibrary = Utils.getProjectLibraryFromTransferable(mainTextMiningPanel);
		  if (copyProjectLibrary != null
	              && pasteProjLibrary.getLibraryName().equalsIgnoreCase(copyProjectLibrary.getLibraryName())
	              && pasteProjLibrary.getLibraryOwner().equalsIgnoreCase(copyProjectLibrary.getLibraryOwner())) {
	        	    libPaste.setEnabled(false);
	      } else {
	        	    libPaste.setEnabled(true);
	      }
      } else {
        libPaste.setEnabled(false);
      }
    } else {
      libPaste.setEnabled(false);
    }

    if (iNumLibrarys == 1) {
      libMoveUp.setEnabled(false);
      libMoveDown.setEnabled(false);
    }
    else {
      libCut.setEnabled(true);
      libDelete.setEnabled(true);
      // First check for the down
      if (index < iNumLibrarys - 1)
        // We are not at the end so enable
        libMoveDown.setEnabled(true);
      else
        // Disable because this is the last
        libMoveDown.setEnabled(false);
      // Now check for up
      if (index > 0)
        // Enable this baby
        libMoveUp.setEnabled(true);
      else
        // The first in the list so don't move me up the list.
        libMoveUp.setEnabled(false);
    }

    if (evt == null) {
		Point p = TreeUtilities.getPopupDisplayLocation(this);
		if (p != null) {
	    	dictTreeLibraryPopupMenu.show(this, p.x, p.y);			    			
		} else
	    	dictTreeLibraryPopupMenu.show(this, 0, 0);
    } else
      dictTreeLibraryPopupMenu.show(this, evt.getX(), evt.getY());
  }
  
	/**
	 * This method pops the type level menu on the tree
	 * 
	 * @param evt - the mouse event that popped the menu
	 * @param totalTypes - the total number of types in the library we
	 *        right-clicked on.
	 * @param index - the index of the type in the library.
	 * @param node - the type node the menu is shown for.
	 */
  public void popupTypeControl(MouseEvent evt, int totalTypes, int index,
                               DefaultMutableTreeNode node) {

    cut.setEnabled(false);
    copy.setEnabled(true);
    delete.setEnabled(false);
    typePaste.setEnabled(false);
    newType.setEnabled(true);
    newTerms.setEnabled(true);
	typeMoveUp.setEnabled(false);
	typeMoveDown.setEnabled(false);
	DefaultMutableTreeNode typeLibNode = getLibraryNodeFromTypeNode(node);
	
    if (Utils.getDataFlavor().equals("TreePath")) {
      typePaste.setEnabled(false);
    }

    if (totalTypes == 1) {
      delete.setEnabled(false);
      cut.setEnabled(false);
    }
    else {
      delete.setEnabled(true);
      cut.setEnabled(true);
      // First check for the down
      if (index < totalTypes - 1)
        // We are not at the end so enable
        typeMoveDown.setEnabled(true);
      else
        // Disable because this is the last
        typeMoveDown.setEnabled(false);
      // Now check for up
      if (index > 0)
        // Enable this baby
        typeMoveUp.setEnabled(true);
      else
        // The first in the list so don't move me up the list.
        typeMoveUp.setEnabled(false);
    }

    if (evt == null) {
		Point p = TreeUtilities.getPopupDisplayLocation(this);
		if (p != null) {
	    	dictTreeTypePopupMenu.show(this, p.x, p.y);			    			
		} else
	    	dictTreeTypePopupMenu.show(this, 0, 0);
    } else
      dictTreeTypePopupMenu.show(this, evt.getX(), evt.getY());
  }

	/**
	 * This method adds the vector of data to the undo vector
	 * for use by the RedoUndo class and clears the redo vector.
	 * 
	 * @param theData - The data that is to be added to the undo vector
	 * @param type - the type of undo this is "add" or "delete"
	 */
  public void addToUndo(Vector theData, String type) {

    TypeUndo typeUndo = new TypeUndo(type, null, null, null, null);
    typeUndo.addTermVector(theData);
    mainTextMiningPanel.getRedoUndo().putUndo(this, type, typeUndo);
    mainTextMiningPanel.setMenuUndoButton(true);
    mainTextMiningPanel.getRedoUndo().clearRedoVector();
    mainTextMiningPanel.setMenuRedoButton(false);
    updateDetailTable(true);
  }

  /**
   * This method takes the TermTableRows and it finds them in the
   * library and type and then removes that term from it.
   * 
   * @param theData - the vector of term table rows that may belong
   *        to different libraries and types.
   * @param update - true if the detail table is to be updated
   *        after the deletion.
   */
  public void deleteTermsFromType(Vector theData, boolean update) {

    Hashtable nodeHashTable = new Hashtable();
    for (int i = 0, ii = 0; i < theData.size(); i++) {
      TermTableRow ttr = (TermTableRow) theData.get(i);
      ProjTerm term = ttr.getTerm();
      boolean isTermForced = term.isForced();
      ProjectLibrary library = term.getLibrary();
      ProjType projType = term.getType();

      ii = 0;
      while (true) {
        ii = library.getTermList().indexOf(term, ii);
        ProjTerm temp = (ProjTerm) library.getTermList().elementAt(ii);
        if (temp.getType().equals(projType)) {
          library.getTermList().removeElementAt(ii);
          library.setModified(true);
          break;
        }
        ii++;
      }
      DefaultMutableTreeNode node = ttr.getTypeNode();
      nodeHashTable.put(node, node);
      assert (node.getUserObject()) instanceof TypeNodeData;
      TypeNodeData nodeData = (TypeNodeData) node.getUserObject();
      nodeData.deleteTermTableRow(ttr, mainTextMiningPanel);
      if (isTermForced)
    	  handleForcedTerm(ttr);
    }
    Enumeration it = nodeHashTable.elements();
    while (it.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) it.nextElement();
      updateTypeToolTips(node);
      ((DictTreeDataModel) getModel()).fireNodeChanged(node);
    }
    if (update)
    	updateDetailTable(true);
  }
  
	/**
	 * This method takes the term that may have been removed and it finds all of the
	 * other references to that term as a forced term.  If it finds that only one term
	 * exists then it takes that term and set the not me flag to false.  If there are 
	 * more than one forced term then it pops an error message to tell the user.
	 */
	public void handleForcedTerm(TermTableRow ttr) {
		Vector ttrs = DBUtils.getForcedTerms(ttr.getTerm(), mainTextMiningPanel.getProject());
		if (ttrs.size() == 1){
			ProjTerm temp = (ProjTerm) ttrs.elementAt(0);
			temp.setNotMe(false);
		} else if (ttrs.size() > 1) {
			//set the term to be a duplicate so if a reference is removed we know it
			//is still a duplicate
			((ProjTerm)ttrs.elementAt(0)).setForced(true);
			String[] terms = new String[1];
			terms[0] = ttr.getTerm().getTerm();
			Frame parent = Utils.getFrame(this);
			
			DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(parent,
				                                                              true,
																			  mainTextMiningPanel.getProject(),
																			  terms,
																			  mainTextMiningPanel);
			Point p = Utils.getCenterLocation(theDialog, getToolkit().getScreenSize());
			theDialog.setLocation(p);
			theDialog.setVisible(true);
		}
	}
	
	/**
	 * This method adds all of the data to the appropriate node.
	 * 
	 * @param theData - rows whose first column holds the term table row.
	 */
	public void addDataToNode(Object[][] theData) {
      ArrayList termDuplicateList = new ArrayList();
      for (int i = 0; i < theData.length; i++) {
        TermTableRow ttr = (TermTableRow) theData[i][0];
        addRowOfDataToNode(ttr, ttr.getTypeNode(), i, true, termDuplicateList);
      }
      if (termDuplicateList.size() > 0) {
          Frame parent = Utils.getFrame(this);
          DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(parent,
              true, mainTextMiningPanel.getProject(), (String[]) termDuplicateList.toArray(
                      new String[termDuplicateList.size()]), mainTextMiningPanel);
          Point p = Utils.getCenterLocation(theDialog, getToolkit().getScreenSize());
          theDialog.setLocation(p);
          theDialog.setVisible(true);
        }
      updateDetailTable(true);
    }
	
	/**
	 * This method takes the passed in DefaultMutableTreeNode and 
	 * returns the string that represents the path without the
	 * first two levels of the tree.
	 * 
	 * @param node the node of the type of which you want the path
	 * 
	 * @return String representing the path to the node.
	 */
  public String getPathsForNode(DefaultMutableTreeNode node) {
    Object[] nodes = node.getPath();
    StringBuffer thePath = new StringBuffer();

    for (int i = 2; i < nodes.length; i++) {
      String theKey = ((NodeData) ((DefaultMutableTreeNode) nodes[i]).getUserObject()).getName();
      thePath.append(theKey + "/");
    }
    if (thePath.length() <= 0)
      return "";
    thePath.deleteCharAt(thePath.length() - 1);

    return thePath.toString();
  }

	/**
	 * This method takes the passed in path and returns a vector
	 * of strings representing the path to each node under it,
	 * starting at the given tree level.
	 * 
	 * @param path the TreePath that we return types from
	 * @param onlyCheckedNodes not used
	 * @param iStartLevel the first tree level included in each path
	 * @return Vector of Strings representing the types.
	 */
	  public Vector getPathsForType(TreePath path, boolean onlyCheckedNodes,
	      int iStartLevel) {
	    Vector hashKeys = new Vector();
	
	    NodeData uod = null;
	
	    DefaultMutableTreeNode node = null;
	
	    StringBuffer thePath = null;
	    DefaultMutableTreeNode x = (DefaultMutableTreeNode) path.getLastPathComponent();
	
	    Enumeration e = x.breadthFirstEnumeration();
	    while (e.hasMoreElements()) {
	      node = (DefaultMutableTreeNode) e.nextElement();
	      
	      Object[] nodes = node.getPath();
	      
	      thePath = new StringBuffer("");
	
	      for (int i = iStartLevel; i < nodes.length; i++) {
	        uod = (NodeData) ((DefaultMutableTreeNode) nodes[i]).getUserObject();
	        thePath.append(uod.getName() + "/");
	        
	      }
	      if (thePath.length() <= 0) {
	    	  continue;
	      }
	      thePath.deleteCharAt(thePath.length() - 1);
	      hashKeys.add(thePath.toString());
          
	    }
	    return hashKeys;
	  }
  
  /**
   * This method gathers the different types starting at
   * the passed in treepath and going depth first and 
   * adds them to the vTypes Vector
   * 
   * @param path - TreePath to search under
   * 
   * @return Vector - the vector of types.
   */
	  public Vector putNodesIntoVector(TreePath path, boolean onlyCheckedNodes, int iStartLevel) {
		Vector vTypes = new Vector();
	
	    DefaultMutableTreeNode x = (DefaultMutableTreeNode) path.getLastPathComponent();
	    Enumeration e = x.depthFirstEnumeration();
	    while (e.hasMoreElements()) {
	      DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
	      if (node.getUserObject() instanceof TypeNodeData) {
	          vTypes.add(node);
	       }
	    }
	    return vTypes;
	  }

	  
	/**
	 * This method takes a row of term data and puts it in the data 
	 * vector in the appropriate node.
	 * 
	 * @param theData - the TermTableRow that represents the term
	 * @param node - the node in the tree we are adding this data
	 * @param iRow - the row of the data
	 * @param fireChangedEvent - true to refresh the node and fire a library changed event
	 * @param termList - collects the names of duplicate terms
	 */
  public void addRowOfDataToNode(TermTableRow theData,
                                 DefaultMutableTreeNode node, int iRow,
                                 boolean fireChangedEvent,
                                 ArrayList termList) {
    assert (node.getUserObject()) instanceof TypeNodeData;
    TypeNodeData nodeData = (TypeNodeData) node.getUserObject();
    ProjTerm term = theData.getTerm();
    term.setInflected(term.getType().isDoInflected());
    ProjectLibrary library = nodeData.getType().getLibrary();
    Vector v = nodeData.getVector(mainTextMiningPanel);
    library.getTermList().add(0, term);

    library.setModified(true);
    term.setLibrary(library);
    if (v == null) {
      // Initialize the vector for this node.
      v = new Vector();
      v.add(0, theData);
      nodeData.setVector(v);
    }
    else {
      v.add(0, theData);
      nodeData.setVector(v);
    }
    // If the new term is a duplicate, flag it as "forced".
    if (isDuplicateTerms(theData)) {
		theData.getTerm().setForced(true);
		termList.add(term.getTerm());
    }
	
    if (fireChangedEvent)
    	updateEventAndToolTips(node, library);
  }

  /**
	 * This method updates the tree and the tooltips when terms are added
	 * 
	 * @param node the node to be refreshed
	 * @param library the library the event changed
	 */
  public void updateEventAndToolTips(DefaultMutableTreeNode node, ProjectLibrary library) {

    updateTypeToolTips(node);
    mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, library));
	((DictTreeDataModel) getModel()).fireNodeChanged(node);
  }

  /**
   * This method takes the library name and the type name and
   * returns the node in the tree that they are in.
   * 
   * @param libName the library name
   * @param typeName the type name
   * 
   * @return the node in the tree that they represent
   */
  public DefaultMutableTreeNode getNodeFromLibAndType(String libName, String typeName) {
    TreePath path = getPathForRow(0);
    DefaultMutableTreeNode x = (DefaultMutableTreeNode) path.getLastPathComponent();
    Enumeration e = x.depthFirstEnumeration();
    DefaultMutableTreeNode node;
    while (e.hasMoreElements()) {
      node = (DefaultMutableTreeNode) e.nextElement();
      NodeData nodeData = (NodeData) node.getUserObject();
      if (nodeData instanceof TypeNodeData) {
        TypeNodeData typeNodeData = (TypeNodeData) node.getUserObject();
        ProjType projType = typeNodeData.getType();
        if (projType.getLibrary().getLibraryName().equalsIgnoreCase(libName) &&
            projType.getTypeName().equalsIgnoreCase(typeName)) {
          return node;
        }
      }
    }
    return null;
  }

  /**
   * This method returns the node that is a type node.  This is
   * the current node or the first type node after it
   * 
   * @return DefaultMutableTreeNode
   */
  public DefaultMutableTreeNode getTypeTreeNode() {
    TreePath path = getSelectionPath();
    // We don't have a selection so use the first row
    if (path == null) {
      path = getPathForRow(0);
    }

    DefaultMutableTreeNode tn = (DefaultMutableTreeNode) path.getLastPathComponent();
    int iLevel = tn.getLevel();
    //  Selecting the Project node which is at level zero
    if (iLevel == 0) {
      //	      Get the first library path and explode it
      TreePath libraryPath = getPathForRow(1);
      if (libraryPath == null)
        return null;
      DefaultMutableTreeNode libraryNode = (DefaultMutableTreeNode) libraryPath.getLastPathComponent();
      DefaultMutableTreeNode newNode = libraryNode.getNextNode();
      if (newNode == null)
        return null;
      while (newNode.getLevel() < 2) {
        newNode = newNode.getNextNode();
      }
      return newNode;
    }
    else if (iLevel == 1) {
      // Selecting the Library node - get the first type node,
      // which is always at level 2
      DefaultMutableTreeNode newNode = tn.getNextNode();
      while (newNode != null && newNode.getLevel() < 2) {
        newNode = newNode.getNextNode();
      }
      return newNode;
    }
    else {
      return tn;
    }
  }

  /**
   * This method takes a node and returns the TreePath for that
   * node based on it's lineage.
   * 
   * @param node
   * 
   * @return TreePath
   */
	public TreePath getTreePathFromNode(TreeNode node) {
		List list = new ArrayList();
		// Add all nodes to list
		while (node != null) {
			list.add(node);
			node = node.getParent();
		}
		Collections.reverse(list);
		// Convert array of nodes to TreePath
		return new TreePath(list.toArray());
	}
	
	/**
	 * This method returns the local library of the project, or the
	 * first project library if there is no local library
	 * 
	 * @return ProjectLibrary the local or first library
	 */
	public ProjectLibrary getProjectLibrary(){
      ProjectLibrary library = DBUtils.getProjectLibraryByName("Local Library", mainTextMiningPanel.getProject()); 
      if (library != null) {
    	  return library; 
      } else {
    	  return DBUtils.getFirstProjectLibrary(mainTextMiningPanel);
      }
	}
    /** the typeCursor is the cursor used to indicate insertions are going to be made relative to this object */
    private Cursor typeCursor = null;

    public DefaultMutableTreeNode getLibraryNodeFromPath(TreePath givenPath) {
        TreePath path;
        if (givenPath == null) {
            path = getSelectionPath();
        } else {
            path = givenPath;
        }
        if (path == null) {
            // This can happen on the first click
            path = getPathForRow(0);
        }
        DefaultMutableTreeNode library;
        // The tree has a fixed depth: level 0 is the project root, level 1 a library, and deeper
        // levels are types. The library is always element 1 of any deeper node's path. Row 1 is
        // taken to be the first library.
        DefaultMutableTreeNode tn = (DefaultMutableTreeNode) path.getLastPathComponent();
        int iLevel = tn.getLevel();
        if (iLevel == 0) {
            // No selection; return current library
            TreePath libraryPath = getPathForRow(1);
            library = (DefaultMutableTreeNode) libraryPath.getLastPathComponent();
        } else if (iLevel == 1) {
            // The library node itself is selected
            library = tn;
        } else {
            TreeNode[] treeNodes = tn.getPath();
            library = (DefaultMutableTreeNode) treeNodes[1];
        }

        return (library);
    }

    /**
     * The node must be at level 2 or deeper, since element 1 of its path is returned as its
     * library.
     */
    public DefaultMutableTreeNode getLibraryNodeFromTypeNode(
            DefaultMutableTreeNode typeNode) {
        TreeNode[] nodes = typeNode.getPath();
        return (DefaultMutableTreeNode) nodes[1];
    }

    public ProjectLibrary getProjectLibraryFromPath(TreePath givenPath) {
        TreePath path;
        if (givenPath == null) {
            path = getSelectionPath();
        } else {
            path = givenPath;
        }
        if (path == null) {
            // This can happen on the first click
            path = getPathForRow(0);
        }
        DefaultMutableTreeNode library;
        DefaultMutableTreeNode tn = (DefaultMutableTreeNode) path.getLastPathComponent();
        int iLevel = tn.getLevel();
        if (iLevel == 0) {
            // No selection; return current library
            TreePath libraryPath = getPathForRow(1);
            library = (DefaultMutableTreeNode) libraryPath.getLastPathComponent();
        } else if (iLevel == 1) {
            // The library node itself is selected
            library = tn;
        } else {
            TreeNode[] treeNodes = tn.getPath();
            library = (DefaultMutableTreeNode) treeNodes[1];
        }

        // The user object of a level-1 node is expected to be LibraryNodeData.
        return ((LibraryNodeData) library.getUserObject()).getLibrary();
    }

    public ProjectLibrary getProjectLibraryFromNode(DefaultMutableTreeNode tn) {

        DefaultMutableTreeNode library;
        int iLevel = tn.getLevel();
        if (iLevel == 0) {
            // No selection; return current library
            TreePath libraryPath = getPathForRow(1);
            library = (DefaultMutableTreeNode) libraryPath.getLastPathComponent();
        } else if (iLevel == 1) {
            // The node is the library node itself
            library = tn;
        } else {
            TreeNode[] treeNodes = tn.getPath();
            library = (DefaultMutableTreeNode) treeNodes[1];
        }

        return ((LibraryNodeData) library.getUserObject()).getLibrary();
    }

    public ProjType getProjectTypeFromNode(DefaultMutableTreeNode tn) {
        assert tn.getUserObject() instanceof TypeNodeData;
        return ((TypeNodeData) tn.getUserObject()).getType();
    }

    public String[] getLibPathNames(TreePath givenPath) {
        String[] libPath = new String[2];
        TreePath path;
        if (givenPath == null) {
            path = getSelectionPath();
        } else {
            path = givenPath;
        }
        if (path == null) {
            // This can happen on the first click
            path = getPathForRow(0);
        }
        DefaultMutableTreeNode tn = (DefaultMutableTreeNode) path.getLastPathComponent();
        TreeNode[] treeNodes;
        int iLevel = tn.getLevel();
        if (iLevel == 0) {
            // No selection; return current library
            TreePath libraryPath = getPathForRow(1);
            DefaultMutableTreeNode library = (DefaultMutableTreeNode) libraryPath.getLastPathComponent();
            // With only the root selected, the first library and its first node below it stand in
            // for the selection. The type path is then built from that node.
            tn = library.getNextNode();
            treeNodes = tn.getPath();
            libPath[1] = ((NodeData) library.getUserObject()).getName();
        } else if (iLevel == 1) {
            // The library node itself is selected; use its first child
            DefaultMutableTreeNode newNode = tn.getNextNode();
            libPath[1] = ((NodeData) tn.getUserObject()).getName();
            tn = newNode;
            treeNodes = tn.getPath();
        } else {
            treeNodes = tn.getPath();
            libPath[1] = ((NodeData) ((DefaultMutableTreeNode) treeNodes[1]).getUserObject()).getName();
        }
        // Names from index 2 onward are joined with '/'. Index 0 is the project root and index 1
        // the library, which goes into libPath[1]. For example, root/LibA/Colors/Red gives
        // libPath[0] = "Colors/Red" and libPath[1] = "LibA". The last character removed is the
        // trailing '/'.
        StringBuffer sbTemp = new StringBuffer("");
        for (int j = 2; j < treeNodes.length; j++) {
            sbTemp.append(((NodeData) ((DefaultMutableTreeNode) treeNodes[j]).getUserObject()).getName() + '/');
        }
        sbTemp.deleteCharAt(sbTemp.length() - 1);

        libPath[0] = sbTemp.toString();

        return (libPath);
    }

    public String getSelectedLibNames(TreePath givenPath) {
        String libPath = "";
        TreePath path;
        if (givenPath == null) {
            path = getSelectionPath();
        } else {
            path = givenPath;
        }
        if (path == null) {
            // This can happen on the first click
            path = getPathForRow(0);
        }
        DefaultMutableTreeNode tn = (DefaultMutableTreeNode) path.getLastPathComponent();
        int iLevel = tn.getLevel();
        if (iLevel == 0) {
            // No selection; return current library
            TreePath libraryPath = getPathForRow(1);
            DefaultMutableTreeNode library = (DefaultMutableTreeNode) libraryPath.getLastPathComponent();
            tn = library.getNextNode();
            libPath = ((NodeData) library.getUserObject()).getName();
        } else if (iLevel == 1) {
            // The library node itself is selected
            libPath = ((NodeData) tn.getUserObject()).getName();
        } else {
            TreeNode[] treeNodes = tn.getPath();
            libPath = ((NodeData) ((DefaultMutableTreeNode) treeNodes[1]).getUserObject()).getName();
        }
        return (libPath);
    }
    public void setText() {
        newProject.setText(Translator.translate("newProject"));
        saveProject.setText(Translator.translate("saveProject"));
        saveAsProj.setText(Translator.translate("saveAs"));
        projLibrary.setText(Translator.translate("library"));
        projImport.setText(Translator.translate("import"));
        projExport.setText(Translator.translate("export"));
        projProperties.setText(Translator.translate("properties"));

        libNewLibrary.setText(Translator.translate("newDot"));
        libAddLibrary.setText(Translator.translate("addDot"));
        updateLibrary.setText(Translator.translate("updateDot"));
        publishLibrary.setText(Translator.translate("publishDot"));
        // The update item is enabled every time the texts are set.
        updateLibrary.setEnabled(true);
        libNewType.setText(Translator.translate("newType"));
        libCut.setText(Translator.translate("l2"));
        libCopy.setText(Translator.translate("l3"));
        libPaste.setText(Translator.translate("l4"));
        libDelete.setText(Translator.translate("l23"));
        libMoveUp.setText(Translator.translate("moveUp"));
        libMoveDown.setText(Translator.translate("moveDown"));
        libProperties.setText(Translator.translate("libraryProperties"));

        newType.setText(Translator.translate("newType"));
        newTerms.setText(Translator.translate("newTerms"));
        cut.setText(Translator.translate("l2"));
        copy.setText(Translator.translate("l3"));
        typePaste.setText(Translator.translate("l4"));
        typeMoveUp.setText(Translator.translate("moveUp"));
        typeMoveDown.setText(Translator.translate("moveDown"));
        typeAddToExclude.setText(Translator.translate("addToExclude"));
        delete.setText(Translator.translate("l23"));
        typeProperties.setText(Translator.translate("typeProperties"));
    }

    /** the search margin for find operations */
    private int margin = 12;

    /**
     * Scrolls the tree by one row while a drag is under way. When the pointer
     * is within 'margin' pixels of the top, the row above is scrolled into
     * view; otherwise the row below is.
     *
     * @param p - the current mouse pointer position inside the JTree area
     *          in which a dnd drag gesture is underway
     */
    @Override
    public void autoscroll(Point p) {
        // Row indices are clamped to the tree's bounds, so the pointer hitting the first or last
        // row never scrolls past it. For example, with 10 rows and the pointer on row 9 near the
        // bottom, the result stays 9. Near the top on row 0 it stays 0, and on row 4 it becomes 3.
        // getRowForLocation returns -1 over empty space, and the top branch maps that to 0.
        int realrow = getRowForLocation(p.x, p.y);

        Rectangle outer = getBounds();
        // p.y is in tree coordinates. When the tree is scrolled, outer.y is negative, so p.y +
        // outer.y is the pointer's offset from the top of the visible area. That offset, not p.y,
        // is compared to margin.
        realrow = (p.y + outer.y <= margin ?
                (realrow < 1 ? 0 : realrow - 1) :
                (realrow < getRowCount() - 1 ? realrow + 1 : realrow));
        scrollRowToVisible(realrow);
    }

    /**
     * Defines the autoscrolling insets around the visible part of the JTree,
     * computed from the tree's bounds, its parent's bounds and the 'margin' field.
     *
     * @return Insets - the area that triggers autoscrolling
     */
    @Override
    public Insets getAutoscrollInsets() {
        Rectangle outer = getBounds();
        Rectangle inner = getParent().getBounds();
        // The inner rectangle is the parent's bounds, normally the viewport, and the outer one is
        // the whole tree. Each inset is the hidden part of the tree on that side plus margin, so
        // the trigger band sits at the edge of what is visible. For example, with outer.y = -100,
        // inner.y = 0 and margin 12, the top inset is 112.
        return new Insets(inner.y - outer.y + margin, inner.x - outer.x + margin,
                outer.height - inner.height - inner.y + outer.y + margin,
                outer.width - inner.width - inner.x + outer.x + margin);
    }

    public void setDragAndCursor() {
        Toolkit tk = getToolkit();
        URL iconURL = TheIcons.getResource("images/cursors/dragtype.gif");
        Image iconCursor = tk.getImage(iconURL);
        // The hotspot (1,1) places the drag point at the top-left of the cursor image.
        Point hotSpot = new Point(1, 1);
        typeCursor = tk.createCustomCursor(iconCursor, hotSpot, "nick");
        // Type nodes are dragged with the custom cursor, and the tree also accepts drops. Each
        // call creates a new drag source and drop target, so this should be called once per tree.
        new TreeDragSource(this, 2, typeCursor, mainTextMiningPanel);
        new TreeDropTarget(this, mainTextMiningPanel);
    }

    public boolean isTarget(String theText) {
        // Look up the lower-case, trimmed text

        return (typeHashTable.containsKey(theText.toLowerCase().trim()));
    }

    public boolean checkForStrikeThru(TreePath path) {
        if (path == null) {
            return (false); // we might have zero selected
        }
        Object[] parentNodes = path.getPath();
        if (parentNodes.length >= 2) {
            // The loop starts at index 2, skipping the root and library, so only type names on the
            // path are checked against the exclude table. Any excluded ancestor type marks the
            // whole path as struck through.
            for (int i = 2; i < parentNodes.length; i++) {
                if (mainTextMiningPanel.getExcludeTable().isTarget(((NodeData) ((DefaultMutableTreeNode) parentNodes[i]).getUserObject()).getName()))
                    // checking the type nodes on the path
                    return (true);
            }
        }

        return (false);
    }

    public void setSelectedTypeColor(Color c)  {
        // Get the selected node
        TreePath path = getSelectionPath();
        if (path == null)
            return;
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        NodeData nodeData = (NodeData) node.getUserObject();
        //Save current value first:
        if (nodeData instanceof TypeNodeData){
            ProjType projType = ((TypeNodeData) nodeData).getType();
            TypeUndo typeUndo = new TypeUndo("changeTypeColor", projType,new Color(projType.getTypeColor()), projType.isUseParentColor());
            mainTextMiningPanel.getRedoUndo().putUndo(this, "changeTypeColor", typeUndo);
            mainTextMiningPanel.setMenuUndoButton(true);
            nodeData.setTypeColor(c);
        }
        mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(8, c, this, nodeData.getName()));
        nodeData.setUseParentColor(false);
        if (nodeData instanceof TypeNodeData) {
            DBUtils.updateAllTypes(((TypeNodeData) nodeData).getType(), mainTextMiningPanel.getProject());
        }

        //Also, set child color:
        Enumeration e = node.breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode x = (DefaultMutableTreeNode) e.nextElement();
            nodeData = (NodeData) x.getUserObject();
            nodeData.setUseParentColor(false);
            nodeData.setTypeColor(c);
            mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(8, c, this, nodeData.getName()));
        }
    }

    public void setCellIcons() {
        // Intentionally empty
    }

    public void setThisCellEditor() {
        setCellRenderer(new DictTreeCellRenderer(mainTextMiningPanel));
        setCellEditor(new DictTreeCellEditor());
        setEditable(true);
    }

    public void addDataToDictionaryTree(DictTreeDataModel treeModel, TermHashtable managerTermHashTable,
                                        HashMap managerTypeHashtable, Vector managerLibraryNames,
                                        boolean changedLibraries, boolean isNewProject) {

        if (isNewProject)
            mainTextMiningPanel.getDictDetailTable().setSortParm(); // reset
        mainTextMiningPanel.getDictDetailTable().setTermHashTable(managerTermHashTable);
        // The manager's map and vector are kept by reference rather than merged, so later lookups
        // see the manager's current contents.
        typeHashTable = managerTypeHashtable;
        libNames = managerLibraryNames;

        if(changedLibraries){ // new libraries - need to update combo box and menu
            mainTextMiningPanel.getMenuToolBar().populateLibraryComboBox(mainTextMiningPanel.getProject().getLibraries());
            mainTextMiningPanel.populateLibraryMenu();
        }

        // The model must be installed before row 1 is selected, because row 1, the first library,
        // exists only in the new model. The renderer and editor are set again for the new model.
        setModel(treeModel);
        setThisCellEditor();
        setSelectionRow(1);
        findAndSetNotMeTerms();
        updateTypeToolTips(null); // refresh type tooltips
    }

    public Vector getLibraryNames() {
		return libNames;
	}

    // for Find
    private int iFindRowForTypes = 0;
   /**
    * Find and select types in the tree.
    * @param findText - the text to search for
    * @param newFind - whether this is a new search
    * @param downFind - true for Find Next, false for Find Previous
    * @param matchCase - case-sensitive match of string
    * @param matchAnyString - check for substring within the search text
    * @return  - true if found, false if not found
    */
	 public boolean findAndSelectTextForTypes(String findText, boolean newFind,
															boolean downFind, boolean matchCase, boolean matchAnyString) {
		TreePath path = null;
		if(newFind)
			path = getPathForRow(0);
		else
			{ path = getPathForRow(iFindRowForTypes);
			  if(path == null)
			  	path = getPathForRow(0); }
    GetNextNodeJtree nn = new GetNextNodeJtree(path);
    DefaultMutableTreeNode node = null;
    String sName;
    while (true) {
        if(downFind)
        	node = nn.getNextNode();
        else
        	node = nn.getPreviousNode();
        if(node == null){
        				// After a miss the position resets to the root, and the next search starts
        				// over from the top.
        				iFindRowForTypes = 0; // start over next time (either direction valid)
                return (false);
				}
        NodeData nodeData = (NodeData) node.getUserObject(); 
      	sName = nodeData.getName();
        if (Utils.matchStrings(findText, sName, matchAnyString, matchCase)){
            break;
        }
    }

    TreeNode[] nodes = node.getPath();
    TreePath findPath = new TreePath(nodes);

    setSelectionPath(findPath);
    // The search resumes one row after the found type, so repeating the search does not find the
    // same type again.
    iFindRowForTypes = getRowForPath(findPath)+1;
    return(true); // found it
	}
	 
	    private int iFindRowForTerms = 0; // where we're at in the tree
    /**
     * Kept between calls so "find next" continues from the last hit instead of restarting.
     */
    private int iFindVectorRowForTerms = 0; // keep for find next
	    private boolean wasDownFind = true; // keep track of which direction we were going
   /**
    * Find and select terms in the tree.
    * @param findText - the text to search for
    * @param newFind - whether this is a new search
    * @param downFind - true for Find Next, false for Find Previous
    * @param matchCase - case-sensitive match of string
    * @param matchAnyString - check for substring within the search text
    * @return  - true if found, false if not found
    */
	 public boolean findAndSelectTextForTerms(String findText, boolean newFind,
														boolean downFind, boolean matchCase, boolean matchAnyString) {

		TreePath path = null;
		if(newFind){
			iFindRowForTerms = 0; // reset
			iFindVectorRowForTerms = 0; // reset
			path = getPathForRow(iFindRowForTerms);
			 }
		else  path = getPathForRow(iFindRowForTerms);

		// After a match the vector index is already one step past it. Reversing direction must
		// move two steps to land on the neighbour on the other side. For example, a downward match
		// at 5 leaves 6; switching to upward makes it 4.
		if(downFind && !wasDownFind)
			iFindVectorRowForTerms +=2;
		else if(wasDownFind && !downFind)
			iFindVectorRowForTerms -=2;
		wasDownFind = downFind;

    GetNextNodeJtree nn = new GetNextNodeJtree(path);
    DefaultMutableTreeNode node = null, lastNode = null;
    Vector v;
    String wholeWord;
    while (true) {
    	if(downFind)
    		node = nn.getNextNode();
    	else
    		node = nn.getPreviousNode();
        if(node == null){ 
    		iFindRowForTerms = 0; // start over next time
    		iFindVectorRowForTerms = 0; // reset
          return(false); // if we got here, we couldn't find it.
        }
        assert node instanceof DefaultMutableTreeNode;
        if (node.getUserObject() instanceof TypeNodeData){
            // it's a type. Get its term vector, if any.
            TypeNodeData nodeData = (TypeNodeData) node.getUserObject();
            v = null;
            if(nodeData.getType().isSense())
                v = nodeData.getJpSentimentTermOnlyRows();
            else
                v = nodeData.getVector(mainTextMiningPanel);
            if (v != null) {
                // A negative index here means the upward search should begin at the last row of
                // this type's vector.
                if (iFindVectorRowForTerms < 0){
                    // This can happen when we change directions mid-search on the first row of a type
                    assert !downFind;
                    iFindVectorRowForTerms = v.size()-1; // set to last row
                }
                // The index runs up or down depending on direction and stops at either end of the
                // type's term vector. It starts from iFindVectorRowForTerms, so a Find Next or
                // Previous resumes inside the same type after the last match.
                for (int i = iFindVectorRowForTerms; (downFind) ? (i < v.size()) : (i >= 0); i += downFind ? 1 : -1) { // walk the vector
                    wholeWord = (String) ((TermTableRow) v.elementAt(i)).elementAt(0);

                    if (Utils.matchStrings(findText, wholeWord, matchAnyString, matchCase)) {
                      // Set up normal tree selection
                        	TreeNode[] nodes = node.getPath();

                        	TreePath findPath = new TreePath(nodes);
                        	expandPath(findPath);
                        	setSelectionPath(findPath);
                        	// The row of the type node, not of the term, is kept. The next call
                        	// therefore starts walking the tree from this type, and the vector
                        	// index picks up where it stopped.
                        	iFindRowForTerms = getRowForPath(findPath);
                        	// The stored index points one step past the match in the current
                        	// direction. A later search in the same direction therefore skips the
                        	// term just found.
                        	iFindVectorRowForTerms = downFind ? i+1 : i-1;
                          
                            // A matching term is also selected in the detail table so it scrolls
                            // into view. iRow is negative when the text is not found, and then the
                            // table is left alone.
                            DetailTableModel dataModel = (DetailTableModel) mainTextMiningPanel.getDictDetailTable().getModel();
                            int iRow = dataModel.getRowFromText(wholeWord);
                            if (iRow >= 0) // should find it either way, but check anyway
                                mainTextMiningPanel.getDictDetailTable().changeSelection(iRow, 0, false, false); //scroll it to view    
                            
                            return(true); // now returning
                        }
                    }           
                    // No term matched in this type, so the index is set for the next type. Down
                    // starts at 0. Up uses -1, which the branch above turns into that type's last
                    // row.
                    iFindVectorRowForTerms = downFind ? 0 : -1; // the loop must be done - reset for next time
                }
            }
        } // end while walking nodes...
	    }

	    /** Set the library & Types counters in the library panel
	     * 
	     * @return int[] array containing output
	     *         #   0 Total library count
	     *         #   1 Selected library count
	     *         #   2 types count
	     *         #   3 selected types count
	     *         #   4 total terms count in all types
	     *         #   5 terms count in selected types
	     *         #   6 Forced terms count   
	     */
	    public int[] getLibTypesTermsCount()
	    {
	        int[] iCounts = new int[7];
	        TreePath path = getPathForRow(0);
	        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) path.getLastPathComponent();
	        int iNodeLevel = treeNode.getLevel();
	        Enumeration e = treeNode.breadthFirstEnumeration();        
	
	        while (e.hasMoreElements()) {            
	            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
	            NodeData nodeData = (NodeData) node.getUserObject();
	            iNodeLevel = node.getLevel();
	            if (iNodeLevel == 0) // Project node (root node)
	            {
	            	continue; // do nothing
	            }
	            else if (iNodeLevel == 1) // it's a library
	            {
	            	iCounts[0]++; // inc library count
	            	if(nodeData.isSelected())
	            	{
                    iCounts[1]++; // inc selected library count
                    // A selected library also counts the terms of its empty type node, both in the
                    // total and in the selected terms count. Unselected libraries add no terms
                    // here.
                    TypeNodeData tnd = getEmptyTypeNode(nodeData.getLibrary()); // the library's empty type node
                        if(tnd != null && tnd.getVector(mainTextMiningPanel) != null)
                        {
                            iCounts[4] += tnd.getVector(mainTextMiningPanel).size(); // add to total terms count
                            iCounts[5] += tnd.getVector(mainTextMiningPanel).size(); // add to selected terms count
                        }
                    }
                    // Library nodes are counted only in slots 0 and 1. Their children are visited
                    // later by the breadth-first walk.
                    continue; // skip right to next term/type
                } 
                else  // deeper levels are types
                {                	
                    assert nodeData instanceof TypeNodeData;
                    // Every type at any depth counts toward slot 2. Its terms always go into the
                    // total, slot 4, and into slot 5 only when the type is selected.
                    iCounts[2]++;
                    if(nodeData.isSelected())
                    {
                        iCounts[3]++; // selected types count                        
                        if (((TypeNodeData)nodeData).getVector(mainTextMiningPanel) != null)
                        {
                            iCounts[4] += ((TypeNodeData)nodeData).getVector(mainTextMiningPanel).size(); // add to total terms count
                        }                
                        if (((TypeNodeData)nodeData).getVector(mainTextMiningPanel) != null)
                        {
                            iCounts[5] += ((TypeNodeData)nodeData).getVector(mainTextMiningPanel).size(); // add to selected terms count
                        }   
					}
                    else // type is not selected, so only add to total terms count
                    {                    	
                        if (((TypeNodeData)nodeData).getVector(mainTextMiningPanel) != null)
                        {
                            iCounts[4] += ((TypeNodeData)nodeData).getVector(mainTextMiningPanel).size(); // add to total terms count                           
                        }
                    }
                } // else it's a type                
            } // while
            
            // Slot 6 comes from a separate count of forced terms, not from the tree walk.
            iCounts[6] = getForcedTermCount();
              
            
            return (iCounts);
	    } 

	    /*
		 * This is a recursive routine that checks a potential type name to see if it matches
		 * this type's name or the name of any of its descendants.
		 */
		private boolean checkDuplicateChildren(ProjType projType, String type) {
			// Matching ignores case, so "Color" and "color" count as duplicates. The search
			// descends through all nested child types.
			if (projType.getTypeName().equalsIgnoreCase(type))
				return true;
			// no match, now check children
			Vector typeList = projType.getChildren();
			for (int i = 0; i < typeList.size(); i++) {
				ProjType projType2 = (ProjType) typeList.elementAt(i);
				if (checkDuplicateChildren(projType2, type))
					return true;
			}
			return false;
		}

		/**
		 * This returns true if the name matches any type in the library at any depth, using a
		 * case-insensitive comparison.
		 */
		public boolean isTypeDuplicate(String type, ProjectLibrary library) {
			Vector typeList = library.getTypeList(); // typelist from the library itself
			for (int i = 0; i < typeList.size(); i++) {
				ProjType projType = (ProjType) typeList.elementAt(i);
				if (checkDuplicateChildren(projType, type))
					return true;
			}
			return false;
		}

    /**
     * function checkDupTermSameType(TermTableRow ttr) - check for duplicate
     * terms of the same type
     *
     * @param ttr
     *            The term table row
     * @return true if dup in libraries
     */
    public boolean checkDupTermSameType(final TermTableRow ttr) {
        ProjType projType = ttr.getTerm().getType();
        ProjTerm projTerm = ttr.getTerm();
        ProjectLibrary projLib = ttr.getTerm().getType().getLibrary();
        // The assert runs only when assertions are enabled. Otherwise the null check below returns
        // false, meaning "no duplicate".
        assert projLib != null : "projLib is NULL in checkDupTermSameType()!";
        if (projLib == null) {
            return false;
        }
        Vector terms = projLib.getTermList();
        for (int j = 0; j < terms.size(); j++) {
            ProjTerm nextProjTerm = (ProjTerm) terms.elementAt(j);
            // The match ignores case, so "Apple" and "apple" count as the same term. A row whose
            // term is already in the library list matches itself and returns true.
            if (nextProjTerm.getTerm().equalsIgnoreCase(projTerm.getTerm())
                && nextProjTerm.getType().equals(projType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * function checkDupTermSameType - check for duplicate terms of the same type
     *
     * @param value
     *            The actual term string
     * @param ttr
     *            The term table row
     * @return true if dup exists in the libraries
     */
    public boolean checkDupTermSameType(final String value,
                                        final TermTableRow ttr) {
        ProjType projType = ttr.getTerm().getType();
        ProjectLibrary projLib = ttr.getTerm().getType().getLibrary();
        assert projLib != null : "projLib is NULL in checkDupTermSameType()!";
        if (projLib == null) {
            return false;
        }
        Vector terms = projLib.getTermList();
        for (int j = 0; j < terms.size(); j++) {
            ProjTerm nextProjTerm = (ProjTerm) terms.elementAt(j);
            // The same test as above, but with a caller-supplied text in place of the row's
            // current term, for example a term being renamed.
            if (nextProjTerm.getTerm().equalsIgnoreCase(value)
                && nextProjTerm.getType().equals(projType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * function checkDupTermSameType - check for duplicate terms of the same type
     *
     * @param value
     *            The actual new term string
     * @param projType
     *            The type of the term a duplicate is to be searched for
     * @return true if dup exists in the libraries
     */
    public boolean checkDupTermSameType(final String value,
                                        final ProjType projType) {
        ProjectLibrary projLib = projType.getLibrary();
        if (projLib == null) {
            return false;
        }
        Vector terms = projLib.getTermList();
        for (int j = 0; j < terms.size(); j++) {
            ProjTerm nextProjTerm = (ProjTerm) terms.elementAt(j);
            // The type comparison uses equals on ProjType, so the caller's type object must
            // compare equal to the stored term types.
            if (nextProjTerm.getTerm().equalsIgnoreCase(value)
                && nextProjTerm.getType().equals(projType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * function checkDupTermSameLib2(TermTableRow ttr, ProjectLibrary newProjLib)
     * - check for duplicate terms of the same library
     *
     * @param ttr
     *            The term table row
     * @param newProjLib
     *            The library which might contain the dup
     * @return dup
     */
    public boolean checkDupTermSameLib2(final TermTableRow ttr,
                                        final ProjectLibrary newProjLib) {
        ProjectLibrary projLib = null;
        ProjTerm projTerm = ttr.getTerm();
        // An explicit target library takes priority. The term's own library is used only when
        // newProjLib is null.
        if (newProjLib != null) {
            projLib = newProjLib;
        } else {
            projLib = projTerm.getLibrary();
        }
        if (projLib == null) {
            return false;
        }
        Vector terms = projLib.getTermList();
        for (int j = 0; j < terms.size(); j++) {
            ProjTerm nextProjTerm = (ProjTerm) terms.elementAt(j);
            // Only the text is compared, ignoring case, so a term of any type in the library
            // counts as a duplicate.
            if (nextProjTerm.getTerm().equalsIgnoreCase(projTerm.getTerm())) {
                return true;
            }
        }
        return false;
    }

    /**
     * function checkDupTermSameLib2 - check for duplicate terms of the same
     * library
     *
     * @param sValue
     *            The actual term text to be seached for
     * @param projLib
     *            The actual libray to search in
     * @return dup
     */
    public boolean checkDupTermSameLib2(final String sValue,
                                        final ProjectLibrary projLib) {
        // projLib must be non-null here; unlike the other overloads, there is no guard.
        Vector terms = projLib.getTermList();
        for (int j = 0; j < terms.size(); j++) {
            ProjTerm nextProjTerm = (ProjTerm) terms.elementAt(j);
            if (nextProjTerm.getTerm().equalsIgnoreCase(sValue)) {
                return true;
            }
        }
        return false;
    }

    /** function getForcedTermCount - get forced term count for project */
    public int getForcedTermCount() {
        // Each forced term is counted once per occurrence, so the same text forced in two
        // libraries adds 2.
        int iForced = 0;
        // count the forced terms of each library in the project
        Project project = mainTextMiningPanel.getProject();
        Vector projectLibraries = project.getLibraries();
        for (int i = 0; i < projectLibraries.size(); i++) {
            ProjectLibrary projLib = (ProjectLibrary) projectLibraries
                .elementAt(i);
            Vector terms = projLib.getTermList();
            for (int j = 0; j < terms.size(); j++) {
                ProjTerm projTerm = (ProjTerm) terms.elementAt(j);
                if (projTerm.isForced()) {
                    iForced++;
                }
            }
        }
        return iForced;
    }

    /**
     * isDuplicateTerms(TermTableRow ttr) - check for duplicate terms
     *
     * @param ttr
     *            TermTableRow types contain the term
     * @return true if a duplicate for the actual term is found in the dictionary
     */
    public boolean isDuplicateTerms(final TermTableRow ttr) {
        ProjTerm projSearchTerm = ttr.getTerm();
        ProjType projType = projSearchTerm.getType();
        projSearchTerm.getLibrary();
        String searchTerm = projSearchTerm.getTerm();
        Project project = mainTextMiningPanel.getProject();
        Vector projectLibraries = project.getLibraries();
        for (int i = 0; i < projectLibraries.size(); i++) {
            ProjectLibrary pl = (ProjectLibrary) projectLibraries.elementAt(i);
            Vector terms = pl.getTermList();
            for (int j = 0; j < terms.size(); j++) {
                ProjTerm projTerm = (ProjTerm) terms.elementAt(j);
                // Only terms of other, non-null types are considered, and the first match with a
                // selected type ends the search. Matches with unselected types are ignored.
                if (projTerm.getType() != null
                    && !projTerm.getType().equals(projType)
                    && projTerm.getTerm().equalsIgnoreCase(searchTerm)) {
                    // DUPLICATE FOUND
                    // Only if it is a selected type:
                    if (projTerm.getType().isSelected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void findAndSetNotMeTerms() {
        // Get instance of fProject
        Project fProject = mainTextMiningPanel.getProject();
        fProject.findAndSetNotMeTerms();
    }

    public void setTermTableRow(final TermTableRow[] t) {
        termTableRowForDrag = t;
    }

    public TermTableRow[] getTermTableRow() {
        return termTableRowForDrag;
    }

    public void setPathForDrag(final TreePath path) {
        pathForDrag = path;
    }

    public TreePath getPathForDrag() {
        return pathForDrag;
    }

    public boolean isDragging() {
        return isDragging;
    }

    public void setIsDragging(final boolean b) {
        isDragging = b;
    }

    public void setDropType(final int i) {
        dropType = i;
    }

    public int getDropType() {
        return dropType;
    }

    public void setTransferType(final int i) {
        transferType = i;
    }

    public int getTransferType() {
        return transferType;
    }

    public RedoUndo getRedoUndo() {
        return mainTextMiningPanel.getRedoUndo();
    }

    /*
     * (non-Javadoc)
     * @see com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider#getHelpInfo(java.awt.Point)
     */
    public String getHelpInfo(final Point p) {
        return HelpUtils.getHelpString("textmining/tmwb/tmwb_library_type_create.htm");
    }

    /** Undo for addLibrary */
    public void addLibraryUndo(final ProjectLibrary library, final String type) {
        // get undo for undo/redo
        LibraryUndo jTreeUndo = new LibraryUndo(null, library);
        // The undo entry records only the library; the previous node is null because redo rebuilds
        // the node from the library.
        mainTextMiningPanel.getRedoUndo().putUndo(this, type, jTreeUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
    }

    public void removeNewLibrary(final LibraryUndo jTreeUndoTemp,
                                 final boolean undo) {
        DefaultMutableTreeNode node = DBUtils.getLibraryNodeFromProjectLibrary(
            jTreeUndoTemp.getPreviousProjLib(), mainTextMiningPanel);
        // Undo and redo entries are pushed only if the delete succeeded, so a failed delete leaves
        // both stacks as they were.
        if (deleteLibraryNode(node, null, false, 0)) {
            if (undo) {
                mainTextMiningPanel
                    .getRedoUndo()
                    .putRedo(this, "deleteLibrary", jTreeUndoTemp);
                        mainTextMiningPanel.setMenuRedoButton(true);
            } else {
                mainTextMiningPanel
                    .getRedoUndo()
                    .putUndo(this, "deleteLibrary", jTreeUndoTemp);
                        mainTextMiningPanel.setMenuUndoButton(true);
            }
        }

    }

    public void redoUndoNewLibrary(final LibraryUndo jTreeUndoTemp,
                                   final boolean undo) {
        // A library with the same name blocks the re-add. Nothing is pushed onto either stack, so
        // this step drops out of the undo history.
        if (DBUtils.isLibraryDuplicate(jTreeUndoTemp.getPreviousProjLib()
                .getLibraryName(), mainTextMiningPanel.getProject())) {
            JOptionPane.showMessageDialog(Utils.getFrame(this), Translator
                .translate("DuplicateLibrarysNotAllowed")
                + "\""
                + jTreeUndoTemp.getPreviousProjLib() + "\"", Translator
                .translate("WarningDuplicateLibrary"),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        } else {
            // The library is put at the front of the project list, then the project is refreshed
            // before its forced terms are checked against the updated project.
            mainTextMiningPanel.getProject().getLibraries().add(0,
                                                                jTreeUndoTemp
                                                                    .getPreviousProjLib());
            mainTextMiningPanel.updateProject(true);

            /* check the forced terms of the library that was added back */
            checkForcedTermsForAddLibrary(jTreeUndoTemp.getPreviousProjLib(),
                                          true, true);

            if (undo) {
                // The type string given here is what the stack hands back to undo or redo later,
                // so it selects which handler runs. Undo and redo record different strings.
                mainTextMiningPanel.getRedoUndo().putRedo(this, "addLibrary",
                                                          jTreeUndoTemp);
                        mainTextMiningPanel.setMenuRedoButton(true);
            } else { // redo
                mainTextMiningPanel
                    .getRedoUndo()
                    .putUndo(this, "newLibrary", jTreeUndoTemp);
                        mainTextMiningPanel.setMenuUndoButton(true);
            }
        }
    }

    private void undoAddLibrary(final LibraryUndo jTreeUndoTemp) {
        //get the node for the library
        DefaultMutableTreeNode node = DBUtils.getLibraryNodeFromProjectLibrary(
            jTreeUndoTemp.getPreviousProjLib(), mainTextMiningPanel);
        // do it
        deleteLibraryNode(node, null, false, 0);

        // set up for redo
        mainTextMiningPanel.getRedoUndo().putRedo(this, "deleteLibrary",
                                                  jTreeUndoTemp);
        mainTextMiningPanel.setMenuRedoButton(true);
    }

    /**
     * This is the main handler for the method call for undo events.
     *
     * @param evt
     *            Encapsulates information describing the undo event.
     */
    public void undoRedoEventOccurred(final UndoRedoEvent evt) {
        // Every listener receives every undo or redo event. Only events recorded with this tree as
        // their component are handled here.
        if (evt.getUndoRedoData().getComponent().equals(this)) {
            //is this an undo or a redo?
            if (evt.isUndo()) {
                undo(evt.getUndoRedoData());
            } else {
                redo(evt.getUndoRedoData());
            }
        }
    }

    /**
     * Icons, text and drag/cursor setup run in this order each time the table is set up.
     */
    public void setUpTable() {
        setCellIcons();
        setText();
        setDragAndCursor();
    }

    /**
     * Creates the maps holding the empty type nodes and sense counts per library.
     */
    public void initEmptyTypeNodes() {
        // Calling this again discards all cached empty type nodes and sense counts for every
        // library.
        emptyTypeNodes = new HashMap();
        senseCounts = new HashMap();
    }

    public void addEmptyTypeNode(final ProjectLibrary projLib) {
        // The entry is keyed by library name, so two libraries with the same name share one empty
        // type node and one sense count map.
        TypeNodeData emptyTypeNodeData = new TypeNodeData("true", "empty",
                projLib.getEmptyType());
        emptyTypeNodes.put(projLib.getLibraryName(), emptyTypeNodeData);
        HashMap senseCountsLibrary = new HashMap();
        senseCounts.put(projLib.getLibraryName(), senseCountsLibrary);
        calculateSenseCount(projLib);
    }

    public TypeNodeData getEmptyTypeNode(final ProjectLibrary projLib) {
        TypeNodeData emptyTypeNodeData = (TypeNodeData) emptyTypeNodes
            .get(projLib.getLibraryName());
        if (emptyTypeNodeData == null) {
            addEmptyTypeNode(projLib);
            // The recursion ends after one level, because addEmptyTypeNode stores an entry under
            // the same library name that this lookup uses.
            return getEmptyTypeNode(projLib); // Now it will exist.
        }
        return emptyTypeNodeData;
    }

    /* Be careful when calling this method. The removed entries must not be
     * used by any component anymore. */
    public void removeEmptyTypeNode(final ProjectLibrary projLib) {
        // Both maps are cleared for the library name, so the next getEmptyTypeNode call recreates
        // them.
        emptyTypeNodes.remove(projLib.getLibraryName());
        senseCounts.remove(projLib.getLibraryName());
    }

    public DefaultMutableTreeNode getTypeNode(final ProjectLibrary projLib,
                                              final ProjType type) {
        DefaultMutableTreeNode typeNode = TreeUtilities.getTypeNode(projLib
            .getLibraryName(), type.getTypeName(), mainTextMiningPanel);
        if (typeNode == null) {
            // This node is never inserted into the tree. It only carries the library's shared
            // empty type data, so callers get a non-null node even when no type node matches.
            typeNode = new DefaultMutableTreeNode(" ");
            typeNode.setUserObject(getEmptyTypeNode(projLib));
        }
        return typeNode;
    }

    public int getSenseCount(final ProjectLibrary projLib,
                             final String senseTypeName) {
        HashMap senseCountsLibrary = (HashMap) senseCounts.get(projLib
            .getLibraryName());
        // An empty map means the counts have not been built yet, so they are computed on demand
        // and the map is read again under the library name.
        if (senseCountsLibrary.size() == 0) {
            calculateSenseCount(projLib);
            senseCountsLibrary = (HashMap) senseCounts.get(projLib
                .getLibraryName());
        }
        // The sense type name must be a key that calculateSenseCount stored, which happens only
        // for types in the library's type list with isSense() true.
        return ((Integer) senseCountsLibrary.get(senseTypeName)).intValue();
    }


    public void calculateSenseCount(final ProjectLibrary projLib) {
        HashMap senseCountsLibrary = (HashMap) senseCounts.get(projLib);
        if (senseCountsLibrary == null) {
            senseCountsLibrary = new HashMap();
        }
        // Every sense type starts at zero, so each increment below finds an Integer to add to.
        // Sharing one boxed zero across keys is fine because Integer is immutable.
        Integer senseCount = 0;
        // sense types
        Vector typeList = projLib.getTypeList();
        // nothing to count without types
        if (typeList == null) {
            // Returning here leaves senseCounts unchanged for this library.
            return;
        }
        for (int tl = 0; tl < typeList.size(); tl++) {
            ProjType type = (ProjType) typeList.elementAt(tl);
            if (type.isSense()) {
                senseCountsLibrary.put(type.getTypeName(), senseCount);
            }
        }
        // count the library's terms per sense emotion type
        Vector allLibraryTerms = projLib.getTermList();
        Enumeration e = allLibraryTerms.elements();
        while (e.hasMoreElements()) {
            ProjTerm term = (ProjTerm) e.nextElement();
            if (term.getEmotionType() != null
                && term.getEmotionType().isSense()) {
                String emotionTypeName = term.getEmotionType().getTypeName();
                // The term's emotion type name is expected to be one of the sense types seeded
                // above. For example, two terms with emotion type "joy" make that entry go from 0
                // to 2.
                senseCount = (Integer) senseCountsLibrary.get(emotionTypeName);
                senseCount = senseCount.intValue() + 1;
                senseCountsLibrary.put(emotionTypeName, senseCount);
            }
        }
        // This replaces any earlier map stored under the library name, so a recount always starts
        // from the fresh zeros.
        senseCounts.put(projLib.getLibraryName(), senseCountsLibrary);
    }

    public void setNewTypeMenusVisible(final boolean bVisible) {
        // Each menu item is checked for null because items that were never built are skipped.
        if (newType != null) {
            newType.setVisible(bVisible);
        }
        if (libNewType != null) {
            libNewType.setVisible(bVisible);
        }
        if (delete != null) {
            delete.setVisible(bVisible);
        }
        if (cut != null) {
            cut.setVisible(bVisible);
        }
        if (copy != null) {
            copy.setVisible(bVisible);
        }
        if (typePaste != null) {
            typePaste.setVisible(bVisible);
        }
    }
    /**
     * a hash map containing a collection of stand-in typenodes used as placeholders
     * for the empty type table model when an empty term table model is created
     */
    private HashMap emptyTypeNodes;
    /**
     * a hash map containing the sense counts of each library, keyed by library name
     */
    private HashMap senseCounts;
    /**
     * Counters for the current search position and the number of hits, shared with find
     * operations.
     */
    public int iSearch = 0;
    public int iSearchTotal = 0;

    // Drag and Drop
    private TermTableRow[] termTableRowForDrag;
    private TreePath pathForDrag = null;
    // to prevent display of type node data when editing term.
    private boolean isDragging = false;
    private int dropType = 2;
    // transferType - which type of transfer
    private int transferType = 0;
    /**
     * Transfer kinds for drag and drop. A new kind needs a value distinct from 1 to 5.
     */
    public static final int TRANSFER_TEXT = 1;
    public static final int TRANSFER_TERM = 2;
    public static final int TRANSFER_PATTERN = 3;
    public static final int TRANSFER_SUBSTITUTION = 4;
    public static final int TRANSFER_TYPE = 5;

    /*
     * the following 2 String[] arrays hold the reserved type names
     * and reserved words.
     */
    protected final static String[] RESERVED_TYPES = {"Person", "Location", "Organization", "Product"};
    protected final static String[] RESERVED_WORDS = {"Name"};

    /** return the reserved type list. */
    public static String[] getReservedTypes() {
        // The array itself is returned, so a change made by a caller affects every later caller.
        return RESERVED_TYPES;
    }

    /** return the reserved word list. */
    public static String[] getReservedWords() {
        return RESERVED_WORDS;
    }

    /**
     * Holds one library step for undo and redo. The previous fields are fixed by the constructor;
     * the new fields stay null unless their setters are called.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    class LibraryUndo {
        DefaultMutableTreeNode previousNode;
        ProjectLibrary previousProjLib;
        DefaultMutableTreeNode newNode;
        ProjectLibrary newProjLib;

        public LibraryUndo(final DefaultMutableTreeNode node,
                           final ProjectLibrary projLib) {
            previousNode = node;
            previousProjLib = projLib;
        }

        public void setNewNode(final DefaultMutableTreeNode node) {
            newNode = node;
        }

        public void setNewProjLib(final ProjectLibrary projLib) {
            newProjLib = projLib;
        }

        public DefaultMutableTreeNode getNewNode() {
            return newNode;
        }

        public ProjectLibrary getNewProjLib() {
            return newProjLib;
        }

        public DefaultMutableTreeNode getPreviousNode() {
            return previousNode;
        }

        public ProjectLibrary getPreviousProjLib() {
            return previousProjLib;
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    class TypeUndo {

        private DefaultMutableTreeNode parentNode;
        private DefaultMutableTreeNode newNode;
        private NodeData nodeData;
        private String type;
        private int[] index;

        /**
         * Starts empty, so getTerms never returns null unless addTermVector is passed null.
         */
        private java.util.Vector terms = new java.util.Vector();

        private ProjType projType;
        private Color color;
        private boolean useParentColor;

        /**
         * The node form, with parent node, new node, node data and an index path. The array is
         * stored as given, so later changes by the caller show through getIndex.
         */
        public TypeUndo(String type, DefaultMutableTreeNode parentNode, DefaultMutableTreeNode newNode, NodeData nodeData, int[] index) {

            this.parentNode = parentNode;
            this.newNode = newNode;
            this.nodeData = nodeData;
            this.type = type;
            this.index = index;
        }

        /**
         * The type form, with a project type, its color and whether the parent color is used. The
         * node getters return null for records built this way.
         */
        public TypeUndo(String type, ProjType projType, Color color, boolean useParentColor) {

            this.projType = projType;
            this.type = type;
            this.color = color;
            this.useParentColor = useParentColor;
        }

        public ProjType getProjType() {
            return projType;
        }

        public Color getProjTypeColor() {
            return color;
        }

        public void setProjTypeColor(Color color) {
            this.color = color;
        }

        public boolean isUseParentColor() {
            return useParentColor;
        }

        public void setUseParentColor(boolean useParentColor) {
            this.useParentColor = useParentColor;
        }

        public DefaultMutableTreeNode getNewNode() {
            return newNode;
        }

        public DefaultMutableTreeNode getParentNode() {
            return parentNode;
        }

        public String getType() {
            return type;
        }

        public int[] getIndex() {
            return index;
        }

        public void addTerm(TermTableRow ttr) {
            terms.add(ttr);
        }

        public Vector getTerms() {
            return terms;
        }

        /**
         * Replaces the whole list rather than appending to it; terms added earlier through addTerm
         * are dropped, and the vector passed in is the one stored.
         */
        public void addTermVector(java.util.Vector v) {
            terms = v;
        }
    }

}
