package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;

import java.awt.Color;
import java.awt.dnd.Autoscroll;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class JTreeBean extends JTree implements Autoscroll, com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider, UndoRedoListener, java.io.Serializable {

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

    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    private class MyFocusListener implements FocusListener {

        /**
         * Runs the selection handler after the focus handler, so that gaining focus refreshes
         * things as if the selection had changed, even when it has not.
         */
        public void focusGained(FocusEvent e) {
            formFocusGained();
            formValueChanged();
        }

        public void focusLost(FocusEvent e) {
            formFocusLost();
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    private class MyMouseListener extends MouseAdapter {

        public void mousePressed(MouseEvent evt) {
            formMousePressed(evt);
        }

        public void mouseReleased(MouseEvent evt) {
            formMouseReleased(evt);
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    private class MyTreeSelectionListener implements TreeSelectionListener {

        public void valueChanged(TreeSelectionEvent evt) {
            formValueChanged();
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    private class MyKeyAdapter extends KeyAdapter {

        /**
         * Forwards key presses, not key-typed events, to formKeyTyped, so the handler also fires
         * for keys that produce no character.
         */
        public void keyPressed(KeyEvent evt) {
            formKeyTyped(evt);
        }
    }
}
