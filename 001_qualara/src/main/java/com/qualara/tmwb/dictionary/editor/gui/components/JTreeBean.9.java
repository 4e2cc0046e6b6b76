package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.RedoUndo;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.dnd.Autoscroll;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class JTreeBean
    extends JTree
    implements Autoscroll, HelpInfoProvider, UndoRedoListener, Serializable {
    private JMenuItem newType;
    private JMenuItem cut;
    private JMenuItem copy;
    private JMenuItem typePaste;
    private JMenuItem delete;
    private JMenuItem libNewType;

    /**
     * Our custom FocusListener
     *
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    private class MyFocusListener
        implements FocusListener {
        /** Invoked when a component has focus. */
        public void focusGained(final FocusEvent e) {
            // Regaining focus also reruns the selection handling, so dependent state follows
            // whatever node is selected when the tree becomes active again.
            formFocusGained();
            formValueChanged();
        }

        /** Invoked when a component loses focus. */
        public void focusLost(final FocusEvent e) {
            formFocusLost();
        }
    }

    /**
     * Our custom mouse listener, specifically to listen for popup triggers
     *
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    private class MyMouseListener
        extends MouseAdapter {
        /** Handle mouse pressed events */
        public void mousePressed(final MouseEvent evt) {
            formMousePressed(evt);
        }

        /** Handle mouse released events */
        public void mouseReleased(final MouseEvent evt) {
            formMouseReleased(evt);
        }
    }

    /**
     * Our custom TreeSelectionListener
     *
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    private class MyTreeSelectionListener
        implements TreeSelectionListener {
        /**
         * Method valueChanged
         *
         * @param evt
         */
        public void valueChanged(final TreeSelectionEvent evt) {
            formValueChanged();
        }
    }

    /**
     * Inner class MyKeyAdapter
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    private class MyKeyAdapter
        extends KeyAdapter {
        public void keyPressed(final KeyEvent evt) {
            // Keys are handled when pressed, not when typed, so keys that produce no character
            // also reach formKeyTyped.
            formKeyTyped(evt);
        }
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

    /////////////////////////////////////// MEMBERS
    // //////////////////////////////////////
    private MyFocusListener focusListener = null;
    private MyMouseListener mouseListener = null;
    private MyTreeSelectionListener treeSelectionListener = null;
    private MyKeyAdapter keyAdapter = null;
    /**
     * a hash map containing a collection of stand-in typenodes used as placeholders
     * for the empty type table model when an empty term table model is created
     */
    private HashMap emptyTypeNodes;
    /**
     * a hash map containing the sense counts of each library, keyed by library name
     */
    private HashMap senseCounts;

    /** the search margin for find operations */
    private int margin = 12;
    /** both terms and non terms (types) are cached here for now */
    public HashMap theHashTable = new HashMap();
    public HashMap typeHashTable = new HashMap();
    /** the typeCursor is the cursor used to indicate insertions are going to be made relative to this object */
    private Cursor typeCursor = null;
    /**
     * Counters for the current search position and the number of hits, shared with find
     * operations.
     */
    public int iSearch = 0;
    public int iSearchTotal = 0;
    public Object[] savedUndoData;
    private MainTextMiningPanel mainTextMiningPanel;
    private Vector libNames;

    // for Find
    private int iFindRowForTypes = 0;
    private int iFindRowForTerms = 0;
    /**
     * Kept between calls so "find next" continues from the last hit instead of restarting.
     */
    private int iFindVectorRowForTerms = 0; // keep for find next
    private boolean wasDownFind = true;

    // Drag and Drop
    private TermTableRow[] termTableRowForDrag;
    private TreePath pathForDrag = null;
    // to prevent display of type node data when editing term.
    private boolean isDragging = false;
    private TreePath cutTreePath = null;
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
    private ConnectionManager dbConnectionManager;
    private boolean playSound = true;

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
     * A instance of comparator for sorting arrays of terms
     *
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    private class ColumnTermComparator
        implements Comparator {
        public int compare(final Object o1, final Object o2) {
            ProjTerm t1 = (ProjTerm) o1;
            ProjTerm t2 = (ProjTerm) o2;
            // This ordering is case-sensitive, unlike the duplicate checks, so "apple" and "Apple"
            // sort apart yet count as duplicates. A null term text throws.
            return t1.getTerm().compareTo(t2.getTerm());
        }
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

}
