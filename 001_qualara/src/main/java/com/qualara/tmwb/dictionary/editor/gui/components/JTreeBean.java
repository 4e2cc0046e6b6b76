package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.util.Translator;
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

}
