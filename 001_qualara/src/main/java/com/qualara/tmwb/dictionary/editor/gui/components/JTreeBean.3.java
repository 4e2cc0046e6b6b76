package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.AddNewTermsDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DuplicateTermAlertDialog;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableTreeNode;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.tableModels.DetailTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.util.JapaneseCharConversion;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.Autoscroll;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class JTreeBean extends JTree implements Autoscroll, HelpInfoProvider, UndoRedoListener, Serializable {
    private MainTextMiningPanel mainTextMiningPanel;
    private TreePath cutTreePath = null; // Remembered for cut/copy/paste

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
        // The empty type is looked up only for "jp"; the sense branch below uses emptyType and so
        // depends on this lookup.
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
            // Checked only when assertions are enabled; without them a non-type node fails at the
            // cast below.
            assert (node.getUserObject() instanceof TypeNodeData);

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

}
