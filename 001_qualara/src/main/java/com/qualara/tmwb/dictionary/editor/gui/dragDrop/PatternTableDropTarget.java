package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTablePatternBean;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;

import java.awt.Color;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;

/**
 * DropTargetListener object for table of patterns
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class PatternTableDropTarget implements DropTargetListener 
{ 

  /**
   * DropTarget object
   */
  DropTarget target;
  
  /**
   * DnD Table
   */
  JTablePatternBean targetTable;
  
  /**
   * Background color of DnD Table
   */
  Color backGroundColor;
  
  private MainTextMiningPanel mainTextMiningPanel;
  
  /**
   * Constructs a PatternTableDropTarget
   * @param table the table to be associated with this PatternTableDropTarget
   * @param mainTextMiningPanel the MainTextMiningPanel instance this table is associated with
   */  
    public PatternTableDropTarget(JTablePatternBean table, MainTextMiningPanel mainTextMiningPanel) 
    {        
      this.mainTextMiningPanel=mainTextMiningPanel;
      targetTable = table;
      backGroundColor=table.getSelectionBackground();
      target = new DropTarget(targetTable, this);
    }

    /**
     * Called while a drag operation is ongoing, when the mouse pointer enters the operable part of the drop site for the DropTarget registered with this listener.
     * @param dtde the DropTargetDragEvent
     */
    public void dragEnter(DropTargetDragEvent dtde)  
    {
    }
  
    /**
     * Called when a drag operation is ongoing, while the mouse pointer is still over the operable part of the drop site for the DropTarget registered with this listener.
     * @param dtde the DropTargetDragEvent
     */
    public void dragOver(DropTargetDragEvent dtde) 
    {
        // get the row you are hovering over
        int iRowCount=this.targetTable.getRowCount();
        int iRow=targetTable.rowAtPoint(dtde.getLocation());
        int iCol=targetTable.columnAtPoint(dtde.getLocation());
       
        
        // Drops are offered only on column 3 and never on the last row; with 5 rows, row 4 is
        // refused. A point outside any row gives -1, which still passes this test.
        if(iCol==3&&iRow!=(iRowCount-1))
        {
            //set dragging flag to true so selection is not cleared when mouse exits
            this.targetTable.setIsDragging(true);
            
            //change the selection
            this.targetTable.changeSelection(iRow,iCol,false, false);
            // Accepting with the event's own action leaves copy or move up to the drag source.
            dtde.acceptDrag(dtde.getDropAction());
        }
        else    //reject any other column
        {
            // Clearing the selection and the dragging flag on rejection keeps a stale highlight
            // from staying on a cell the pointer has left.
            this.targetTable.clearSelection();
            this.targetTable.setIsDragging(false);
            dtde.rejectDrag();
        }    
    }
  
    /**
     * Called while a drag operation is ongoing, when the mouse pointer has exited the operable part of the drop site for the DropTarget registered with this listener.
     * @param dte the DropTargetEvent
     */
    public void dragExit(DropTargetEvent dte) 
    {
        // clear the selection
        this.targetTable.clearSelection();
        // The dragging flag is cleared with the selection, so later mouse exits clear the
        // selection as usual again.
        this.targetTable.setIsDragging(false);
    }
    
    /**
     * Called if the user has modified the current drop gesture.
     * @param dtde the DropTargetDragEvent
     */
    public void dropActionChanged(DropTargetDragEvent dtde) 
    {
    }

    /**
     * Called when the drag operation has terminated with a drop on the operable part of the drop site for the DropTarget registered with this listener.
     * @param dtde the DropTargetDropEvent
     */
    public void drop(DropTargetDropEvent dtde)  
    {
        // get rid of the flag
        this.targetTable.setIsDragging(false);
        // The hover selection is cleared before the drop is handled, so the drop never acts on a
        // highlighted cell.
        this.targetTable.clearSelection();
        
        Point pt = dtde.getLocation(); 
        dtde.getDropTargetContext();
        
        //get the row associated with this drop,valid for drop target tree
        int iRow=targetTable.rowAtPoint(pt);
        int iCol=targetTable.columnAtPoint(pt);
               
        //reject drop if column does not equal 3
        if(iCol!=3)
        {
            // This check matches dragOver, but it does not test the last row, so a drop there
            // still goes ahead.
            dtde.rejectDrop();
            return;
        }
        try 
        {
          // This value is computed but never read below.
          int iRowCount=targetTable.getRowCount()-1;

          if(iCol==3)
          {
             Transferable tr = dtde.getTransferable();
             DataFlavor flavors[] = tr.getTransferDataFlavors();
             
             for (int i = 0; i < flavors.length; i++) 
             {
                flavors[i].getRepresentationClass();
                
                String s = null;
                // Flavors are matched by their human-presentable name, so a source must use
                // exactly "TreePath", "Exclude", "term" or "Synonym". Every flavor offered is
                // walked, so a source offering two known flavors adds its data twice.
                if (flavors[i].getHumanPresentableName().equals("TreePath"))
                {
                    TreePath p = (TreePath)tr.getTransferData(flavors[i]);
                    
                    //get the object at this location
                    DefaultMutableTreeNode node=(DefaultMutableTreeNode)p.getLastPathComponent();
                    // The cast assumes every tree node holds a NodeData user object; any other
                    // object throws, and the catch below rejects the drop.
                    NodeData nodeData=(NodeData)node.getUserObject();
                    
                    //Only accept drop if part of types root node
                    if(!(nodeData instanceof TypeNodeData))
                    {   
                        dtde.rejectDrop();
                        return;
                    }
                
                   
                    String [] name=new String[1];
                    name[0]=nodeData.getName();
                    
                    // A single type name is wrapped in a one-element array so every branch calls
                    // the same add method.
                    targetTable.AddProjPatternTypeComponent(name,iRow,"drag");
                    
                }
                else if (flavors[i].getHumanPresentableName().equals("Exclude"))
                {
                    //extract the exclude data class
                    ExcludeDataClass [] dataClass=(ExcludeDataClass[])tr.getTransferData(flavors[i]);
                                        
                    String [] name=new String[dataClass.length];
                    
                    for(int j=0;j<dataClass.length;j++)
                    {
                        // Each exclude entry is either a type, giving its type name, or a term;
                        // any other kind fails the cast and rejects the whole drop.
                        if(dataClass[j].getExclude() instanceof ProjExcludeType)
                            name[j]=((ProjExcludeType)dataClass[j].getExclude()).getType().getTypeName();
                        else
                            name[j]=((ProjExcludeTerm)dataClass[j].getExclude()).getTerm();
                        
                    }
                    
                    //add drop data
                    targetTable.AddProjPatternTypeComponent(name,iRow,"drag");
                    
                }
                else if (flavors[i].getHumanPresentableName().equals("term"))
                { 
                    // get the current contents of the table model
                    TermTableRow[] theData=mainTextMiningPanel.getDictTree().getTermTableRow();
                    // The term branch ignores the dropped data and reads the rows from the
                    // dictionary tree, so it adds that tree's current term rows.
                    String[] name = new String[theData.length];
                    
                          for (int j = 0; j < theData.length; j++)
                            name[j] = theData[j].getTerm().getTerm();

                    //add drop data
                    targetTable.AddProjPatternTypeComponent(name,iRow,"drag");
                }
                else if (flavors[i].getHumanPresentableName().equals("Synonym"))
                {
                    //extract the synonym data class
                    SynonymDataClass [] dataClass=(SynonymDataClass[])tr.getTransferData(flavors[i]);
                                        
                    String [] name=new String[dataClass.length];
                    
                    for(int j=0;j<dataClass.length;j++)
                    {
                        name[j]=dataClass[j].getSynonym().getTargetName();
                        
                    }
                    
                    //add drop data
                    targetTable.AddProjPatternTypeComponent(name,iRow,"drag");
                    
                }
                else
                {
                    // An unknown flavor rejects the whole drop, even after earlier flavors in the
                    // list have already added rows.
                    dtde.rejectDrop();
                    return;
                }    
             }
            
            //reset background in this drag and drop implementation
            targetTable.getFocus(iRow);
          }
          else
          {
             dtde.rejectDrop();
          }        
        }
        catch (Exception e) 
        {
          // Any failure while reading or adding is logged at debug level only, and the drop is
          // rejected.
          LogManager.getLogger(getClass().getName()).debug("", e);
          dtde.rejectDrop();
        }
    }
}
