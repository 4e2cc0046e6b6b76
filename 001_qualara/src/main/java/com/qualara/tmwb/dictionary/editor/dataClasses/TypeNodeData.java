/*
 * Wraps a ProjType as a dictionary tree payload. Besides forwarding name, annotation, selection,
 * colour and inflection settings to that type, it caches the term table rows that belong to it.
 * getVector builds the rows lazily from the owning library's term list, splitting them into rows
 * whose own type matches and, for sense types, rows that match only through their emotion type.
 * addTermTableRow and deleteTermTableRow build the cache first if needed. initDataVector drops the
 * cache so the next getVector rebuilds it, and dispose empties and releases everything.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;

import java.awt.Color;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
public class TypeNodeData extends NodeData implements Serializable
{
    private ProjType fType;
    // Holds a vector of the term table rows associated with this type.
    private Vector fRows;
    
    /**
     * Rows for terms linked to this type only through their emotion type; filled only when the
     * type is a sense type, and rebuilt together with fRows.
     */
    private Vector<TermTableRow> JpSentimentTermOnlyRows;

    public TypeNodeData() {}
    
    public TypeNodeData(String sCheckBox,String sToolTip,ProjType type)
    {
        super(sToolTip);
        fType = type;
        fRows = null;
        JpSentimentTermOnlyRows = null;
    }

    public void dispose()
    {
        fType = null;
        // clear() empties the same Vector objects that getVector handed out, so any caller still
        // holding one sees it emptied too.
        if (fRows != null) 
        	fRows.clear();
        fRows = null;
        if (JpSentimentTermOnlyRows != null) 
        	JpSentimentTermOnlyRows.clear();
        JpSentimentTermOnlyRows = null;
    }

    public String getName()
    {
        return fType.getTypeName();
    }
    
    public String toString()
    {
        return fType.getTypeName();
    }

    public void setName(String name)
    {
        fType.changeTypeName(name);
    }

    public String getAnnotation()
    {
        return fType.getAnnotation();
    }

    public void setAnnotation(String annotation)
    {
        fType.changeAnnotation(annotation);
    }

    public boolean isSelected()
    {
        return fType.isSelected();
    }

    public void setSelected(boolean yesno)
    {
        fType.changeSelected(yesno);
    }

    public ProjType getType()
    {
        return fType;
    }

    public void addTermTableRow(TermTableRow row, MainTextMiningPanel mainTextMiningPanel)
    {
        // Builds the cache from the library first if it was never built, so the row joins the full
        // list. The duplicate check is an assert, so it is skipped unless the JVM runs with
        // assertions enabled.
        if(fRows == null)
            fRows = getVector(mainTextMiningPanel);
        assert(!fRows.contains(row));
        fRows.add(row);
    }

    public void deleteTermTableRow(TermTableRow row, MainTextMiningPanel mainTextMiningPanel)
    {
    	if(fRows == null)
            fRows = getVector(mainTextMiningPanel);
    	assert(fRows.contains(row));
    	fRows.remove(row);
    }

    public void initDataVector()
    {
        //	make vectors null so when request for vector comes, regenerate everything
    	fRows = null;
    	JpSentimentTermOnlyRows = null;
    }
    
    public Vector getVector(MainTextMiningPanel mainTextMiningPanel)
    {
        // A non-null cache is returned as is, even if it was set by setVector or left empty by an
        // earlier call that found no terms.
        if(fRows != null)
        	return fRows;
        fRows = new Vector();
        // Both lists are reset together so the sentiment-only rows always come from the same build
        // as fRows.
        if (JpSentimentTermOnlyRows != null) JpSentimentTermOnlyRows.clear();
        else JpSentimentTermOnlyRows = new Vector<TermTableRow>();
        Vector allLibraryTerms = fType.getLibrary().getTermList();		
        // the library has no term list
        if (allLibraryTerms == null) {
        	// fRows is already assigned, so later calls return this empty vector until
        	// initDataVector resets it.
        	return fRows;
        }
        // Get the UI node for this type

        DefaultMutableTreeNode fTypeNode = TreeUtilities.getTypeNode(fType.getLibrary().getLibraryName(),fType.getTypeName(),mainTextMiningPanel);
        // No tree node found: use a placeholder node holding the library's empty type
        if (fTypeNode == null) {
            TypeNodeData emptyTypeNodeData = mainTextMiningPanel.getDictTree().getEmptyTypeNode(fType.getLibrary()); 
            fTypeNode = new DefaultMutableTreeNode(" ");
            fTypeNode.setUserObject(emptyTypeNodeData);
        }
        Enumeration e = allLibraryTerms.elements();
        while(e.hasMoreElements())
        {
            ProjTerm term = (ProjTerm)(e.nextElement());
            // Names are compared ignoring case: a term of type "person" lands in the rows of type
            // "Person", while a term of type "Place" does not.
            if(term.getType() != null && term.getType().getTypeName().equalsIgnoreCase(fType.getTypeName()))
            {             
            	TermTableRow row = new TermTableRow(mainTextMiningPanel,term,fTypeNode);
                fRows.add(row);
            }
            else if(term.getType() != null && fType.isSense() && term.getEmotionType().getTypeName().equalsIgnoreCase(fType.getTypeName()))
            {             
            	TermTableRow row = new TermTableRow(mainTextMiningPanel,term,fTypeNode);
                JpSentimentTermOnlyRows.add(row);
            }            
        }
        return fRows;
    }
    
    /**
     * Replaces only fRows and leaves the sentiment-only rows untouched; a non-null value stops
     * getVector from rebuilding.
     */
    public void setVector(Vector rows)
    {
    	this.fRows = rows;
    }
    
    public Vector<TermTableRow> getJpSentimentTermOnlyRows() 
    {
    	return JpSentimentTermOnlyRows;
    }

    public Color getTypeColor()
    {
        return new Color(fType.getTypeColor());
    }

    public void setTypeColor(Color c)
    {
    	// Stores the colour as a packed ARGB int. getTypeColor rebuilds it with new Color(int),
    	// which drops alpha, so Color(255,0,0,128) is stored as 0x80FF0000 and read back as opaque
    	// red.
    	fType.changeTypeColor(c.getRGB());
    }

    public void setUseParentColor(boolean b)
    {
        fType.changeUseParentColor(b);
    }

    public boolean useParentColor()
    {
        return fType.isUseParentColor();
    }

    public ProjectLibrary getLibrary()
    {
        return fType.getLibrary();
    }
    
    public void setMatchRestrictionDefault(String k) {
        this.fType.setMatchRestrictionDefault(k);
    }
    
    public void setIsDoInflected(boolean b){
    	this.fType.setDoInflected(b);
    }
    
    public boolean getIsDoInflected(){
    	return this.fType.isDoInflected();
    }
}
