package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.JapaneseCharConversion;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * One table row bound to one term; the Japanese layout shows reading, type and emotion type
 * columns, while the others show match, inflection, type node and library.
 */
@Copyright("\r\n\r\n" + "Licensed Materials - Property of IBM\r\n\r\n" + 
	    "IBM SPSS Products: Text Analytics\r\n\r\n" + 
	    "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" + 
	    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
	    "Schedule Contract with IBM Corp.\r\n\r\n")
public class TermTableRow implements Serializable {
	transient MainTextMiningPanel mainTextMiningPanel;
	
	/**
	 * Constructor, used to bind the term to the row
	 */
	public TermTableRow(MainTextMiningPanel mainTextMiningPanel, ProjTerm term, DefaultMutableTreeNode typeNode) {
		fTerm = term;
		this.mainTextMiningPanel = mainTextMiningPanel;
		assert(typeNode != null);
		assert(typeNode.getUserObject() instanceof TypeNodeData);
		
		// In Japanese mode a term gets two nodes, one for the type column and one for the emotion
		// column.
		if(mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")){
			TypeNodeData typeNodeData= (TypeNodeData) typeNode.getUserObject();
			if(typeNodeData != null){
				// A sense type goes to the emotion column and the type column gets a placeholder
				// node holding the library's empty type.
				if (typeNodeData.getType().isSense()){ 
					fEmotionTypeNode = 	typeNode;
					DefaultMutableTreeNode emptyTreeNode = new DefaultMutableTreeNode(" ");	
					// a sense type goes to the emotion column; the type column gets the empty type node
					emptyTreeNode.setUserObject(mainTextMiningPanel.getDictTree().getEmptyTypeNode(term.getLibrary()));
					typeNodeData = mainTextMiningPanel.getDictTree().getEmptyTypeNode(term.getLibrary());
					fTypeNode = emptyTreeNode;
				} else{
					// the emotion column shows the term's emotion type
					fTypeNode = typeNode;
					// For an ordinary type the emotion column node is built from the term's
					// emotion type, so that value must not be null here.
					typeNodeData = new TypeNodeData("true","empty",fTerm.getEmotionType());
					fEmotionTypeNode = new DefaultMutableTreeNode(fTerm.getEmotionType().getTypeName());	
					fEmotionTypeNode.setUserObject(typeNodeData);
				}
			}
		}
		else{
			fTypeNode = typeNode;
			}
	}

	  /**
     * Constructor, used to create an empty term in the given library
     */
    public TermTableRow(MainTextMiningPanel mainTextMiningPanel, ProjectLibrary library) {
    	this.mainTextMiningPanel = mainTextMiningPanel;
        // An empty term text makes column 2 show nothing until the term is typed in; the match
        // defaults to the first generic match.
        fTerm = new ProjTerm("", library, null, MainTextMiningPanel.getDefaultGenericMatches()[0], false, false, false);
    }
    
	/**
	 * Get the element at the specified index
	 * 
	 * This is used by the table model to determine what is in a particular cell in the table.
	 * 
	 * @param index the index of the element
	 * @return Object the element
	 */
	public Object elementAt(int index) {
		// The language is read on each call, so it must not change while rows exist, or the column
		// meanings swap.
		if(!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")){
		assert(0 <= index && index < fColumnCount);
		assert(fTerm != null);

		if (index == 0) {
			return fTerm.getTerm();
		} else if(index == 1) {
			return new Boolean(fTerm.isForced());
		} else if(index == 2) {
			if(fTerm.getTerm().length() == 0) {
				return null;
			}
			return getMatchType();
		} else if (index == 3) {
			return new Boolean(fTerm.isInflected());
		} else if(index == 4) {
			return fTypeNode;
		} else if(index == 5) {
			return fTerm.getLibrary();
		}
		
		return null;
		}
		else{
			assert(0 <= index && index < fColumnCount);
			assert(fTerm != null);

			// need to figure out what index it represents
			if (index == 0) {
				return fTerm.getTerm();
			} else if(index == 1) {
				return new Boolean(fTerm.isForced());
			} else if(index == 2) {
				return fTerm.getKana();
			}else if(index == 3) {
				// Japanese columns return display strings rather than nodes or libraries; the
				// setter accepts either form back.
				if(fTypeNode != null) {
					return fTypeNode.toString();
				}
				return null;
			}else if(index == 4) {
				if(fEmotionTypeNode != null) 
					return fEmotionTypeNode.toString();
				return null;
			}else if(index == 5) {
				if(fTerm.getLibrary()!=null)
					return fTerm.getLibrary().getLibraryName();	
				return null;
			}
	
			return null;
		}
		
	}

	/**
	 * Get the term of this row
	 */
	public ProjTerm getTerm() {
		return fTerm;
	}
	
	private String getMatchType() {

		if(fTerm == null) {
			return MainTextMiningPanel.getDefaultMatches()[0];
		}
		return Translator.translate(fTerm.getMatchType());
	}

	/**
	 * Set the element at the specified index
	 * 
	 * This is used by the table model to set the element at a particular cell in the table.
	 * 
	 * @param element the new element
	 * @param index the index of the element
	 */
	public void setElementAt(Object element, int index) {
		if(!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")){
		assert(0 <= index && index < fColumnCount);
		assert(fTerm != null);
		
		// need to figure out what index it represents
		if (index == 0) {
			assert element instanceof String;
			fTerm.changeTerm((String)element);
		} else if(index == 1) {
			assert element instanceof Boolean;
			fTerm.changeForced((Boolean)element);
		} else if(index == 2) {
			fTerm.changeMatchType((String)element);
		} else if(index == 3) {
			fTerm.changeInflected((Boolean)element);
		} else if(index == 4) {
			if(element instanceof DefaultMutableTreeNode) {
				assert(((DefaultMutableTreeNode)element).getUserObject() instanceof TypeNodeData);
				TypeNodeData tnd = (TypeNodeData)((DefaultMutableTreeNode)element).getUserObject();
				ProjType newType = tnd.getType();
				fTerm.changeType(newType);
				
				setTypeNode((DefaultMutableTreeNode)element);
			}
		} else if(index == 5) {
			if(element instanceof ProjectLibrary) {
				fTerm.changeLibrary((ProjectLibrary)element);
			}
		}
		}
		else{
			assert(0 <= index && index < fColumnCount);
			assert(fTerm != null);

			// need to figure out what index it represents
			if (index == 0) {
				assert element instanceof String;
				fTerm.changeTerm((String)element);
				// The reading is filled from the term only while it is still empty, so a reading
				// entered by hand is kept when the term is edited.
				if(fTerm.getKana().equals(""))
				{
					String value = JapaneseCharConversion.halfandFullWidthConversion((String)element);
					fTerm.changeKana(value);
				}
			} else if(index == 1) {
				assert element instanceof Boolean;
				fTerm.changeForced((Boolean)element);
			}else if(index == 2){
				assert element instanceof String;
				String value = JapaneseCharConversion.halfandFullWidthConversion((String)element);
				fTerm.changeKana(value);	
			}  
			else if(index == 3) {
				if(element instanceof DefaultMutableTreeNode) {
				assert(((DefaultMutableTreeNode)element).getUserObject() instanceof TypeNodeData);
				TypeNodeData tnd = (TypeNodeData)((DefaultMutableTreeNode)element).getUserObject();
				ProjType newType = tnd.getType();
				fTerm.changeType(newType);			
				setTypeNode((DefaultMutableTreeNode)element);
				
				}else if(element instanceof String) {
					// Looking up a type name gives a placeholder node holding the empty type when
					// no type matches; it returns null only when the term has no library.
					DefaultMutableTreeNode typeNode = getTypeNodeFromName((String)element);
					TypeNodeData tnd = (TypeNodeData)typeNode.getUserObject();
					ProjType newType = tnd.getType();
					fTerm.changeType(newType);
					setTypeNode(typeNode);
				}
			}else if(index == 4) {
				if(element instanceof DefaultMutableTreeNode) {
					assert(((DefaultMutableTreeNode)element).getUserObject() instanceof TypeNodeData);
					TypeNodeData tnd = (TypeNodeData)((DefaultMutableTreeNode)element).getUserObject();
					ProjType newType = tnd.getType();
					fTerm.changeEmotionType(newType);
					setEmotionTypeNode((DefaultMutableTreeNode)element);
					
				}else if(element instanceof String) {
					DefaultMutableTreeNode typeNode = getTypeNodeFromName((String)element);
					TypeNodeData tnd = (TypeNodeData)typeNode.getUserObject();
					ProjType newType = tnd.getType();
					fTerm.changeEmotionType(newType);
					setEmotionTypeNode(typeNode);
				}
			}else if(index == 5) {
				if(element instanceof ProjectLibrary) {
					fTerm.changeLibrary((ProjectLibrary)element);
				}else if(element instanceof String) {
					// An unknown library name is ignored so that the term keeps its current
					// library.
					ProjectLibrary lib = getLibraryFromName((String)element);
					if (lib!=null)
						fTerm.changeLibrary(lib);
				}
			}
	}
	

	}
	
	/**
	 * Get the type tree node
	 */
	public DefaultMutableTreeNode getTypeNode() {
		return fTypeNode;
	}
	
	/**
	 * Set the type tree node
	 */
	public void setTypeNode(DefaultMutableTreeNode typeNode) {
		assert(typeNode.getUserObject() instanceof TypeNodeData);
		fTypeNode = typeNode;
	}
	
	/**
	 * Get the emotion type tree node
	 */
	public DefaultMutableTreeNode getEmotionTypeNode() {
		return fEmotionTypeNode;
	}
	
	/**
	 * Set the emotion type tree node
	 */
	public void setEmotionTypeNode(DefaultMutableTreeNode typeNode) {
		assert(typeNode.getUserObject() instanceof TypeNodeData);
		fEmotionTypeNode = typeNode;
	}
		
	/**
	 * Names compare ignoring case, and the first type in library order wins.
	 */
	public DefaultMutableTreeNode getTypeNodeFromName(String name) {
		ProjectLibrary projLib = fTerm.getLibrary();
		if(projLib == null){
			return null;
		}
		Vector v = projLib.getTypeList();
		for(int i = 0; i < v.size(); i++) {
			ProjType type = (ProjType)v.elementAt(i);

			if(type.getTypeName().equalsIgnoreCase(name)) {
				    DefaultMutableTreeNode typeNode = mainTextMiningPanel.getDictTree().getTypeNode(fTerm.getLibrary(), type);
				    return typeNode;
			}
		}
		
		DefaultMutableTreeNode emptyTreeNode = new DefaultMutableTreeNode(name);
		emptyTreeNode.setUserObject(mainTextMiningPanel.getDictTree().getEmptyTypeNode(fTerm.getLibrary()));
		return  emptyTreeNode;
		
	}
	
	public ProjectLibrary getLibraryFromName(String name) {
		// Searches every project library ignoring case; returns null when none matches.
		Vector v = mainTextMiningPanel.getProject().getLibraries();
		for(int i = 0; i < v.size(); i++) {
				ProjectLibrary lib = (ProjectLibrary)v.elementAt(i);
				if (lib.getLibraryName().equalsIgnoreCase(name))
					return lib;
		}
		return null;
	}
	
	/**
	 * The six columns of the layout, indices 0 to 5.
	 */
	private final int fColumnCount = 6;
	private ProjTerm fTerm;
	private DefaultMutableTreeNode fTypeNode;
	private DefaultMutableTreeNode fEmotionTypeNode;
	// no need to save matchType; it's saved in fTerm!
}
