/*
 * Static helpers that edit and query an in-memory project dictionary. A project holds libraries,
 * and each library holds lists of types, terms, synonyms, excludes and patterns. Most lookups walk
 * those lists in library order and compare names case-insensitively. The editing methods move,
 * clone or remove types and their terms while keeping each object's own library link in step with
 * the lists that hold it. When a term's text also appears in another library, the term is marked
 * forced and the names are shown together in one duplicate-term dialog. Other methods wrap the
 * rows of selected libraries into numbered table data objects, and a few reach the database
 * through the panel's repository or connection manager, logging or reporting SQLException instead
 * of rethrowing it.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.PatternDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DuplicateTermAlertDialog;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.SystemColor;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DBUtils {
	public static final int tempCount = 0;
	
	/**
	 * Moves a type and all of its terms from its current library to the given one. It returns true
	 * at once when the libraries are equal. It shows a warning and returns false when the move
	 * would empty the old library, or when the target's type map already holds the type's name.
	 */
	public static boolean changeTypeLibrary(ProjType type, ProjectLibrary library, MainTextMiningPanel mainTextMiningPanel) {
		ProjectLibrary oldLibrary = type.getLibrary();
		if ( oldLibrary.equals(library))
			return true;
		// countTypesInLibrary is the size of the type list, so a library whose list holds exactly
		// one type blocks the move.
		if ( countTypesInLibrary(oldLibrary) == 1 ) {
			JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator.translate("CannotMoveLastType"), Translator.translate("WarningMovingType"), JOptionPane.WARNING_MESSAGE);
			return false;
		}

		ProjType destType = (ProjType) library.getTypeMap().get(type.getTypeName());
		if(destType != null){
			//throw a message for duplicates
			JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), "Duplicates not allowed  \""+type.getTypeName()+"\"", "Warning Duplicate Type", JOptionPane.WARNING_MESSAGE);		
			return false;
		}

		Vector terms = oldLibrary.getTermList();
		Vector toRemove = new Vector();
		// A type missing from the old library's top-level type list is treated as a subtype: it is
		// unhooked from its parent's children instead of being taken out of the list and map.
		int typeIndex = oldLibrary.getTypeList().indexOf(type);
		if ( typeIndex < 0 ) {
			// Moving a subtype
			ProjType parentType = type.getParent();
			// Assertions only run when they are enabled, so the null check below is what actually
			// stops the move when there is no parent.
			assert( parentType != null );
			if ( parentType == null )
				return false;
			type.setParent(null);
			parentType.getChildren().remove(type);
		} else {
			oldLibrary.getTypeList().remove(typeIndex);
			oldLibrary.getTypeMap().remove(type.getTypeName());
		}
		// The type is relinked before the term scan, and the scan still matches because
		// term.getType() holds the same type object.
		type.changeLibrary(library);
		library.getTypeList().add(type);
		assert( type.getLibrary().equals(library));
		
		// terms is the old library's live list, so matching terms are only collected here and
		// removed in a second pass. Removing inside this index loop would skip elements: with [a,
		// b] both of this type, removing a at i=0 shifts b to index 0, and i=1 then ends the loop.
		for ( int i=0; i<terms.size(); i++ ) {
			ProjTerm term = (ProjTerm) terms.get(i);
			if ( term.getType().equals(type)) {
				toRemove.add(term);
				// indexOf guards against putting the same term object into the target list twice.
				boolean notInAlready = (library.getTermList().indexOf(term)<0);
				if ( notInAlready  ) {
					library.getTermList().add(term);
				}
				term.changeLibrary(library);
				assert( term.getLibrary().equals(library));
			}
		}
		
		// Removal is by object, so each term is taken out of the old list regardless of where
		// earlier removals shifted it.
		for ( int i=0; i<toRemove.size(); i++ ) {
			ProjTerm term = (ProjTerm) toRemove.get(i);
			oldLibrary.getTermList().remove(term);
		}
		return true;
	}
	
	/**
	 * Adds a type, and the terms of that type taken from table rows, to a library; the vector
	 * holds TermTableRow objects, not ProjTerm. The type is linked to the library before any check
	 * runs. A first pass rejects the whole operation on the first term that already exists in the
	 * target library. A second pass adds the terms and flags those that also occur in other
	 * libraries.
	 */
	public static boolean addTypeToLibrary(ProjType type, ProjectLibrary library, Vector terms, MainTextMiningPanel mainTextMiningPanel) {
		type.changeLibrary(library);
		boolean duplicateTerms = false;
		ArrayList termList = new ArrayList();
		assert( type.getLibrary().equals(library));
		/* check for duplicate terms first */
		for ( int i=0; i<terms.size(); i++ ) {
			ProjTerm term = ((TermTableRow) terms.get(i)).getTerm();
			// isTermDuplicate compares term text case-insensitively against every term in the
			// target library, whatever its type.
			if ( term.getType().equals(type) && isTermDuplicate(term.getTerm(), library)) {
				//throw a message for duplicates
				JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), "Term already exists in Library  \""+term.getTerm()+"\"", "Warning Duplicate Term", JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}
		for ( int i=0; i<terms.size(); i++ ) {
			ProjTerm term = ((TermTableRow) terms.get(i)).getTerm();
			if ( term.getType().equals(type)) {
				boolean notInAlready = (library.getTermList().indexOf(term)<0);
				if ( notInAlready  ) {
					library.getTermList().add(term);
				}
				term.changeLibrary(library);
				assert( term.getLibrary().equals(library));
				MainTextMiningPanel mtmp = mainTextMiningPanel;
				// isTermInAnotherLibrary skips the target library itself. For example, adding
				// "apple" to library A while library B also has "apple" marks this term forced and
				// queues "apple" for the dialog.
				if ( isTermInAnotherLibrary(term.getTerm(), library, mainTextMiningPanel.getProject())) {
					duplicateTerms = true;
					term.changeForced(true);
					termList.add(term.getTerm());
				}
			}
		}
		// A single dialog lists every collected name and is centred using the screen size from the
		// parent frame's toolkit.
		if ( duplicateTerms ) {
			Frame parent = Utils.getFrame(mainTextMiningPanel);
			DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(parent, true, mainTextMiningPanel.getProject(), 
					(String [])termList.toArray(new String[termList.size()]),mainTextMiningPanel);
			Point p = Utils.getCenterLocation(theDialog, parent.getToolkit().getScreenSize());
			theDialog.setLocation(p);
			theDialog.setVisible(true);
		}	
		// The type goes on the type list only after all of its terms are handled. Its type map is
		// not touched here.
		library.getTypeList().add(type);
		return true;
	}
	
	/**
	 * Builds a copy of the type in the target library, carrying over the name, inflection,
	 * annotation, selection, default match restriction and colour settings. Each term of the
	 * original type in its old library is copied as a new term tied to the copied type and the
	 * target library. The original type and its terms stay where they were, and the copy is
	 * returned.
	 */
	public static ProjType cloneTypeAndAddToLibrary(ProjType type, ProjectLibrary library, MainTextMiningPanel mainTextMiningPanel) {
		ProjectLibrary oldLibrary = type.getLibrary();
		ProjType cloneType = new ProjType(
				type.getTypeName(), library, type.isDoInflected(), type.getAnnotation(), 
				type.isSelected(),
				type.getMatchRestrictionDefault(), 
				type.isUseParentColor(), type.getTypeColor());
		boolean duplicateTerms = false;
		ArrayList termList = new ArrayList();
		Vector terms = oldLibrary.getTermList();
		for ( int i=0; i<terms.size(); i++ ) {
			ProjTerm term = (ProjTerm) terms.get(i);
			if ( term.getType().equals(type)) {
				ProjTerm cloneTerm = new ProjTerm(
							term.getTerm(), library, cloneType, term.getMatchType(), term.isForced(),
							term.isNegated(), term.isInflected());
				boolean notInAlready = (library.getTermList().indexOf(term)<0);
				if ( notInAlready  ) {
					library.getTermList().add(cloneTerm);
				}
				// The same forced-flag rule as in addTypeToLibrary, applied to the copied term.
				if ( isTermInAnotherLibrary(cloneTerm.getTerm(), library, mainTextMiningPanel.getProject())) {
					duplicateTerms = true;
					cloneTerm.changeForced(true);
					termList.add(cloneTerm.getTerm());
				}
			}
		}
		if ( duplicateTerms ) {
			Frame parent = Utils.getFrame(mainTextMiningPanel);
			DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(parent, true, mainTextMiningPanel.getProject(), 
					(String [])termList.toArray(new String[termList.size()]),mainTextMiningPanel);
			Point p = Utils.getCenterLocation(theDialog, parent.getToolkit().getScreenSize());
			theDialog.setLocation(p);
			theDialog.setVisible(true);
		}	
		library.getTypeList().add(cloneType);
		return cloneType;
	}

	/**
	 * Reassigns a term to another type and, when that type lives in another library, moves the
	 * term between the two term lists. Equal types return true with nothing changed.
	 */
	public static boolean changeTermType(ProjTerm term, ProjType type) {
		if (term.getType().equals(type)) 
			return true;
		
		ProjectLibrary oldLibrary = term.getLibrary();
		ProjectLibrary newLibrary = type.getLibrary();

		// The type change happens before the library check, so it has already taken effect when
		// the method returns false because the term is missing from its old list.
		term.changeType(type);
		if ( !oldLibrary.equals(newLibrary)) {
			// Move library
			int index = oldLibrary.getTermList().indexOf(term);
			assert(index >= 0);
			if (index < 0)
				return false;
			oldLibrary.getTermList().remove(index);
			term.changeLibrary(newLibrary);
			// The moved term is inserted at index 0, so it heads the new library's term list.
			newLibrary.getTermList().add(0, term);
		}
		return true;
	}
	
	/**
	 * Removes a type from its library's type list, though not from the type map or a parent's
	 * children. It then drops exclude-table rows for a type of the same name, removes the type's
	 * terms, and sorts out forced duplicates of those terms. It returns false only when the type
	 * is not in the list.
	 */
	public static boolean removeTypeFromLibrary(ProjType type, MainTextMiningPanel mainTextMiningPanel) {
		ProjectLibrary library = type.getLibrary();
		boolean duplicateTerms = false;
		ArrayList termList = new ArrayList();

		int typeIndex = library.getTypeList().indexOf(type);
		if ( typeIndex < 0 ) {
			assert( false );
			return false;
		}
		library.getTypeList().remove(typeIndex);
		
		/* remove type from any Type Exclusions */
		ExcludeTableModel tableModel = (ExcludeTableModel)mainTextMiningPanel.getExcludeTable().getModel();
		int excludeRowCount = tableModel.getRowCount(); 
		String typeName = type.getTypeName();
		// Rows are visited from last to first so that removeRow never shifts a row still waiting
		// to be checked. With matches at rows 1 and 2, row 2 goes first and row 1 keeps its index.
		for ( int i=excludeRowCount-1; i>-1; i-- ) {
			ExcludeDataClass excludeDataClass = tableModel.getRow(i);
			ProjExclude exclude = excludeDataClass.getExclude();
			if ( exclude instanceof ProjExcludeType ) {
				ProjExcludeType excludeType = (ProjExcludeType) exclude;
				if ( excludeType.getType().getTypeName().equalsIgnoreCase(typeName)) {
					// Each removed row is also handed to the model's undo via addUndo, so the
					// exclusion can be restored.
					tableModel.removeRow(excludeDataClass);
					tableModel.addUndo(excludeDataClass);
				}
			}
		}
				
		Vector terms = library.getTermList();
		Vector toRemove = new Vector();
		for ( int i=0; i<terms.size(); i++ ) {
			ProjTerm term = (ProjTerm) terms.get(i);
			if ( term.getType().equals(type)) {
				toRemove.add(term);
			}			
		}
		for ( int i=0; i<toRemove.size(); i++ ) {
			ProjTerm term = (ProjTerm) toRemove.get(i);
			library.getTermList().remove(term);
			// The term is already out of its list, so getForcedTerms returns only the remaining
			// copies in the project. With one copy left, setNotMe(false) is called on that copy.
			// With two or more, the name goes to the dialog; with none, nothing more happens.
			if ( term.isForced() ) {
				Vector ttrs = getForcedTerms(term, mainTextMiningPanel.getProject());
				if ( ttrs.size() == 1 ) {
					//duplicate only in one place, turn off forced
					((ProjTerm)ttrs.elementAt(0)).setNotMe(false);
				} 
				else if ( ttrs.size() > 1 ) {
					duplicateTerms = true;
					termList.add(term.getTerm());
				} 
			} 
		}
		if ( duplicateTerms ) {
			Frame parent = Utils.getFrame(mainTextMiningPanel);
			DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(parent, true, mainTextMiningPanel.getProject(), 
					(String [])termList.toArray(new String[termList.size()]),mainTextMiningPanel);
			Point p = Utils.getCenterLocation(theDialog, mainTextMiningPanel.getToolkit().getScreenSize());
			theDialog.setLocation(p);
			theDialog.setVisible(true);
		}
		
		return true;
	}
	
	/**
	 * Returns the first type, in library then list order, whose name matches case-insensitively,
	 * or null. Only top-level type lists are searched.
	 */
	public static ProjType isType(String sType, MainTextMiningPanel mainTextMiningPanel) {
		Project project = mainTextMiningPanel.getProject();
		Vector libs = project.getLibraries();
		for ( int j = 0; j < libs.size(); j++ ) {
			Vector v = ((ProjectLibrary) libs.get(j)).getTypeList();
			for ( int jj = 0; jj < v.size(); jj++ ) {
				if (((ProjType) v.get(jj)).getTypeName().equalsIgnoreCase(sType)) 
					return ((ProjType) v.get(jj));
			}
		}
		return null;		
	}
	
	/**
	 * Collects type names across all libraries in order. Vector.contains uses String.equals, so
	 * "Person" and "person" are both kept.
	 */
	public static Vector getTypes(Project project) {
		Vector types = new Vector();
		Vector libs = project.getLibraries();
		for ( int j = 0; j < libs.size(); j++ ) {
			Vector v = ((ProjectLibrary) libs.get(j)).getTypeList();
			for ( int jj = 0; jj < v.size(); jj++ ) {
				if (!types.contains(((ProjType) v.elementAt(jj)).getTypeName()))
					types.add(((ProjType) v.elementAt(jj)).getTypeName());
			}
		}
		return types;
	}
	/**
	 * Takes names from getProjTypes without copying, which also renumbers every type's rank.
	 * Duplicate names are not removed here, unlike in the other overload.
	 */
	public static Vector getTypes(Project project, boolean tlaJapaneseAlgorithmsSense) {
		Vector types = new Vector();
		Vector v = getProjTypes(project, false);
		for ( int jj = 0; jj < v.size(); jj++ ) {
			ProjType projtype = ((ProjType) v.elementAt(jj));
			if( tlaJapaneseAlgorithmsSense ) {
				types.add(projtype.getTypeName());
			} else {
				// sense-only types are left out unless Japanese algorithms are in use
				if( !projtype.isSense() ) {
					types.add(projtype.getTypeName());
				}
			}
		}
		return types;
	}
	
	/**
	 * Numbers every type with a rank from 0 upward in library then list order, even when copies
	 * are returned. With bcopy true, the rank is set on the original before the copy constructor
	 * runs.
	 */
	public static Vector getProjTypes(Project project, boolean bcopy) {
		Vector types = new Vector();
		Vector libs = project.getLibraries();
		int rank = 0;
		for ( int j = 0; j < libs.size(); j++ ) {
			Vector v = ((ProjectLibrary) libs.get(j)).getTypeList();
			for ( int jj = 0; jj < v.size(); jj++ ) {
				((ProjType) v.elementAt(jj)).setRank(rank++);
				if(!bcopy)
					types.add(((ProjType) v.elementAt(jj)));
				else{
					ProjType newtype = new ProjType(((ProjType) v.elementAt(jj)));
					types.add(newtype);
				}
			}
		}
		return types;
	}

	/**
	 * Target names of every synonym in every library; the result is empty when the project or its
	 * library list is null.
	 */
	public static Vector getSynonyms(Project project) {
		Vector synonym = new Vector();
		if ( (project != null) ) {
			Vector libs = project.getLibraries();
			if ( (libs != null)) {
				for ( int j = 0; j < libs.size(); j++ ) {
					Vector v = ((ProjectLibrary) libs.get(j)).getSynonymList();
					for ( int jj = 0; jj < v.size(); jj++ ) {
						synonym.add(((ProjSynonym)v.elementAt(jj)).getTargetName());
					}
				}
			}
		}
		return synonym;
	}
	/**
	 * Searches only the library equal to the given one and matches the target name
	 * case-sensitively. It returns the first match or null.
	 */
	public static ProjSynonym getProjSynonym(String name, ProjectLibrary library, MainTextMiningPanel mainTextMiningPanel){
		Project project = mainTextMiningPanel.getProject();
		if ( (project != null) ) {
			Vector libs = project.getLibraries();
			if ( (libs != null)) {
				for ( int j = 0; j < libs.size(); j++ ) {
					if(((ProjectLibrary) libs.get(j)).equals(library)){
						Vector v = ((ProjectLibrary) libs.get(j)).getSynonymList();
						for ( int jj = 0; jj < v.size(); jj++ ) {
							if(((ProjSynonym)v.elementAt(jj)).getTargetName().equals(name)){
								return ((ProjSynonym)v.elementAt(jj));
							}
						}
					}
				}
			}
		}
		return null;
	}
		
	/**
	 * With a library given, only that library is used, and only if it is selected. With null,
	 * every selected library is used in order. Numbering starts at 1 and runs on across libraries:
	 * two synonyms in the first selected library get 1 and 2, and the next library's first synonym
	 * gets 3.
	 */
	public static Vector getSelectedSynonyms(ProjectLibrary library, Project project){
		int sTableIndex = 1;
		Vector vSynonym = new Vector();

		Vector libs = project.getLibraries();
		if(library!=null){
			if(library.isSelected())
				{
				Vector synonymList = library.getSynonymList();
				sTableIndex = getSynonymListFromLibrary(synonymList, sTableIndex, vSynonym);
			}
		} else {
			for (int j = 0; j < libs.size(); j++) {
				if (((ProjectLibrary) libs.get(j)).isSelected()){
					Vector synonymList = ((ProjectLibrary) libs.get(j)).getSynonymList();
					sTableIndex = getSynonymListFromLibrary(synonymList, sTableIndex, vSynonym);
				}
			}
		}
		return vSynonym;
	}
	/**
	 * Wraps each synonym in a SynonymDataClass with the next index and the constant 2. It returns
	 * the next unused index so the caller can keep numbering.
	 */
	private static int getSynonymListFromLibrary(Vector synonymList,
			int sTableIndex, Vector vSynonym) {
		for (int si = 0; si < synonymList.size(); si++) {
			ProjSynonym synonym = (ProjSynonym) synonymList.get(si);
			StringBuffer synonymsStr = new StringBuffer();
			for ( int ssi = 0; ssi < synonym.getSynonyms().length; ssi++ ) {
				String synonymName = synonym.getSynonyms()[ssi];
				synonymsStr.append(synonymName);
				if ( ssi < synonym.getSynonyms().length-1 ) {
					synonymsStr.append(", ");
				}
			}
			SynonymDataClass sdc = new SynonymDataClass(synonym, sTableIndex++, 2);
			vSynonym.add(sdc);
		} 
		return sTableIndex;
	}
	
	/**
	 * Checks one library. Type excludes compare the type name; every other entry is cast to
	 * ProjExcludeTerm and compares its term text. Both comparisons ignore case.
	 */
	public static boolean isExcludeDuplicate(String sType, ProjectLibrary library) {
		Vector v = library.getExcludeList();
		for (int jj = 0; jj < v.size(); jj++) {
			ProjExclude projExclude = (ProjExclude)v.get(jj);
			if ( projExclude instanceof ProjExcludeType ) {
				if (((ProjExcludeType)projExclude).getType().getTypeName().equalsIgnoreCase(sType)) 
					return true;
			} 
			else if (((ProjExcludeTerm)projExclude).getTerm().equalsIgnoreCase(sType)) 
			{
				return true;
			}
		}
		return false;
	}
	
	/* this returns true if a matching exclude is selected
	 */
	public static boolean isExcludeSelected(String sType, Project project) {
		// Uses the same matching as isExcludeDuplicate, but across all libraries, and a match
		// counts only if it is selected. An unselected match does not stop the search, so a later
		// selected one can still return true.
		Vector libs = project.getLibraries();
		for ( int j = 0; j < libs.size(); j++ ) {
			Vector v = ((ProjectLibrary) libs.get(j)).getExcludeList();
			for (int jj = 0; jj < v.size(); jj++) {
				ProjExclude projExclude = (ProjExclude)v.get(jj);
				if ( projExclude instanceof ProjExcludeType ) {
					if (((ProjExcludeType)projExclude).getType().getTypeName().equalsIgnoreCase(sType)) 
						if ( projExclude.isSelected() )
							return true;
				} 
				else if (((ProjExcludeTerm)projExclude).getTerm().equalsIgnoreCase(sType)) 
				{
					if ( projExclude.isSelected() )
						return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Library names are compared case-insensitively across the whole project.
	 */
	public static boolean isLibraryDuplicate(String sLib, Project project) {
		Vector libs = project.getLibraries();
		for ( int j = 0; j < libs.size(); j++ ) {
			if (((ProjectLibrary) libs.elementAt(j)).getLibraryName().equalsIgnoreCase(sLib))
				return true;
		}
		return false;
	}
	/**
	 * Returns the first library whose name matches case-insensitively, or null.
	 */
	public static ProjectLibrary getProjectLibraryByName(String sLib, Project project) {
		Vector libs = project.getLibraries();
		for ( int j = 0; j < libs.size(); j++ ) {
			if (((ProjectLibrary) libs.elementAt(j)).getLibraryName().equalsIgnoreCase(sLib))
				return (ProjectLibrary) libs.elementAt(j);
		}
		return null;
	}
	
	/**
	 * Pattern names are compared case-insensitively across every library of the project.
	 */
	public static boolean isPatternDuplicate(String sPattern, Project project) {
		Vector libs = project.getLibraries();
		for ( int j = 0; j < libs.size(); j++ ) {
			Vector v = ((ProjectLibrary) libs.get(j)).getPatternList();
			for ( int jj = 0; jj < v.size(); jj++ ) {
				if (((ProjPattern) v.get(jj)).getPatternName().equalsIgnoreCase(sPattern)) 
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Both the given name and each target name pass through stripRegularExpression before the
	 * case-insensitive compare, so names that differ only in what that helper strips count as
	 * duplicates. Only this library is checked.
	 */
	public static boolean isSynonymDuplicate(String sSynonym, ProjectLibrary library) {
		String sSynonymStripped = MultilineCellPainter.stripRegularExpression(sSynonym);
		Vector v = library.getSynonymList();
		for ( int jj = 0; jj < v.size(); jj++ ) {
			if ((MultilineCellPainter.stripRegularExpression(((ProjSynonym) v.get(jj)).getTargetName()).equalsIgnoreCase(sSynonymStripped)))
				return true;
		}
		return false;
	}
	
	/**
	 * Unlike isSynonymDuplicate, nothing is stripped here; the first case-insensitive match in any
	 * library is returned.
	 */
	public static ProjSynonym getSynonymFromString(String sSynonym, Project project) {
		Vector libs = project.getLibraries();
		for ( int j = 0; j < libs.size(); j++ ) {
			Vector v = ((ProjectLibrary) libs.get(j)).getSynonymList();
			for ( int jj = 0; jj < v.size(); jj++ ) {
				if ((((ProjSynonym) v.get(jj)).getTargetName().equalsIgnoreCase(sSynonym)))
					return ((ProjSynonym) v.get(jj));
			}
		}
		return null;
	}
	
	/**
	 * The parameter named sType is compared against term text, not type names.
	 */
	public static boolean isTermDuplicate(String sType, ProjectLibrary library) {
		Vector v = library.getTermList();
		for (int jj = 0; jj < v.size(); jj++) {
			if (((ProjTerm) v.get(jj)).getTerm().equalsIgnoreCase(sType)) 
				return true;
		}
		return false;
	}
	
	/**
	 * The library searched is the type's library, not the term's.
	 */
	public static boolean isTermInLibrary(ProjTerm term, ProjType type) {
		ProjectLibrary library = type.getLibrary();
		Vector v = library.getTermList();
		for (int jj = 0; jj < v.size(); jj++) {
			if (((ProjTerm) v.get(jj)).getTerm().equalsIgnoreCase(term.getTerm())) 
				return true;
		}
		return false;
	}
	
	/* handle exception */
	public static void handleSQLException(SQLException e, String msg) {
		JOptionPane.showMessageDialog(
				null, 
				msg + "\n" + Translator.translate("detailedErrorMessage") + e.getLocalizedMessage(),
				Translator.translate("Error"),
				JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * Builds libraryName_projectName and, while that clashes case-insensitively with a public
	 * library, appends 1, 2 and so on. Example: "Core" in project "P" with "core_p" and "Core_P1"
	 * already taken first tries "Core_P1", then returns "Core_P2".
	 */
	public static String generateUniqueLibraryName(String projectName, String libraryName, LibraryInfo[] publicLibraries) {
		String result = libraryName + "_" + projectName;
		boolean isUnique = true;
		for ( int i=0; i<publicLibraries.length; i++ ) {
			if ( publicLibraries[i].getLibraryName().equalsIgnoreCase(result)) {
				isUnique = false;
				break;
			}
		}
		if ( isUnique ) {
			return result;
		} else {
			String uniqueName = result;
			int addInt = 0;
			while ( !isUnique ) {
				addInt++;
				isUnique = true;
				uniqueName = result + Integer.toString(addInt);
				for ( int i=0; i<publicLibraries.length; i++ ) {
					if ( publicLibraries[i].getLibraryName().equalsIgnoreCase(uniqueName)) {
						isUnique = false;
						break;
					}
				}				
			}
			return uniqueName;
		}
	}
	
	public static int countTypesInLibrary(ProjectLibrary library) {
		return library.getTypeList().size();
	}

	public static int countLibrarys(Project project) {
		return project.getLibraries().size();
	}
	
	/* check other libraries for the term */
	public static boolean isTermInAnotherLibrary(String sTerm, ProjectLibrary library, Project project) {
		Vector projectLibraries = project.getLibraries();
		for ( int i=0; i<projectLibraries.size(); i++ ) {
			ProjectLibrary projLib = (ProjectLibrary) projectLibraries.elementAt(i);
			if ( !projLib.equals(library) ) {
				Vector terms = projLib.getTermList();
				for ( int j=0; j<terms.size(); j++ ) {
					ProjTerm projTerm = (ProjTerm)terms.elementAt(j);
					if ( projTerm.getTerm().equalsIgnoreCase(sTerm) ) {
						return true;
					}
				}	
			}
		}
		return false;
	}
	
	/**
	 * Collects every term in every library whose text matches case-insensitively. The forced flag
	 * is not checked, and the search term itself is included if it is still in a list.
	 */
	public static Vector getForcedTerms(ProjTerm projSearchTerm, Project project) {
		Vector ttrs = new Vector();
		String searchTerm = projSearchTerm.getTerm();
		Vector projectLibraries = project.getLibraries();
		for ( int i=0; i<projectLibraries.size(); i++ ) {
			ProjectLibrary projLib = (ProjectLibrary) projectLibraries.elementAt(i);
			Vector terms = projLib.getTermList();
			for ( int j=0; j<terms.size(); j++ ) {
				ProjTerm projTerm = (ProjTerm)terms.elementAt(j);
				if ( projTerm.getTerm().equalsIgnoreCase(searchTerm) ) {
					ttrs.add(projTerm);
				}
			}	
		}
		return ttrs;
	}
	
	/**
	 * The node's user object must be a NodeData, or the cast throws.
	 */
	public static ProjectLibrary getProjectLibraryFromNode(DefaultMutableTreeNode node) {
		return ((NodeData)node.getUserObject()).getLibrary();
	}
	
	public static ProjectLibrary getFirstProjectLibrary(MainTextMiningPanel mainTextminingPanel) {
		// Uses row 1, the first row below the tree's root row. JTree.getPathForRow returns null
		// for a row that is not showing, so the tree needs at least two visible rows.
		TreePath path = mainTextminingPanel.getDictTree().getPathForRow(1);
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
		return getProjectLibraryFromNode(node);
	}
	
	/**
	 * Walks breadth-first from the row-0 node and compares only level-1 nodes, by NodeData name
	 * against the library name, ignoring case. It returns null when none matches.
	 */
	public static DefaultMutableTreeNode getLibraryNodeFromProjectLibrary(ProjectLibrary projLibrary, MainTextMiningPanel mainTextminingPanel) {
		TreePath path = mainTextminingPanel.getDictTree().getPathForRow(0);
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
		Enumeration e = node.breadthFirstEnumeration();
	    while ( e.hasMoreElements() ) {
	    	DefaultMutableTreeNode nextNode = (DefaultMutableTreeNode)e.nextElement();
	    	if ( nextNode.getLevel() == 1 ) {
	    		NodeData nodeData = (NodeData) nextNode.getUserObject();
	    		if ( nodeData.getName().equalsIgnoreCase(projLibrary.getLibraryName())) {
	    			return nextNode;
	    		}
	    	}
	    }
	    return null;
	}
	
	/**
	 * The first type with a matching name decides. Types that use the parent colour return the
	 * project default, and an unknown name returns SystemColor.textText.
	 */
	public static Color getTypeColor(String sType, Project project) {
		Vector<ProjectLibrary> libs = project.getLibraries();
		for ( int j = 0; j < libs.size(); j++ ) {
			Vector<ProjType> v = libs.get(j).getTypeList();
			for ( int jj = 0; jj < v.size(); jj++ ) {
				ProjType type = v.get(jj);
				if (type.getTypeName().equalsIgnoreCase(sType)) 
					if ( type.isUseParentColor() ) {
						return new Color(project.getDefaultTypeColor());						
				  } else {
						return new Color(type.getTypeColor());
				  }
			}
		}
		return SystemColor.textText;		
	}
	/**
	 * The loop never breaks, so the last matching type in library order decides the value. With no
	 * match the result is 0.
	 */
	public static int getTypeColorInt(String sType, Project project) {
		int color = 0;
		Vector<ProjectLibrary> libs = project.getLibraries();
		for ( int j = 0; j < libs.size(); j++ ) {
			Vector<ProjType> v = libs.get(j).getTypeList();
			for ( int jj = 0; jj < v.size(); jj++ ) {
				ProjType type = v.get(jj);
				if (type.getTypeName().equalsIgnoreCase(sType)) 
					if ( type.isUseParentColor() ) {
						color = project.getDefaultTypeColor();						
				  } else {
						color = type.getTypeColor();
				  }
			}
		}
		return color;		
	}
	
	/**
	 * Searches one library's type list; the first case-insensitive match or null.
	 */
	public static ProjType getProjTypeByNameLib(String sType, ProjectLibrary library) {
		Vector v = library.getTypeList();
		for ( int jj = 0; jj < v.size(); jj++ ) {
			if (((ProjType) v.get(jj)).getTypeName().equalsIgnoreCase(sType)) 
				return (ProjType) v.get(jj);
		}
		return null;
	}
	
	/**
	 * Tolerates a null project or library list; returns the first case-insensitive match in any
	 * library, or null.
	 */
	public static ProjType getProjTypeAnyLib(String sType, Project project) {
		if ((project != null) ) {
			Vector libs = project.getLibraries();
			if ( (libs != null)) {
				for ( int j = 0; j < libs.size(); j++ ) {
					ProjectLibrary library = (ProjectLibrary) libs.elementAt(j);
					Vector v = library.getTypeList();
					for ( int jj = 0; jj < v.size(); jj++ ) {
						if (((ProjType) v.get(jj)).getTypeName().equalsIgnoreCase(sType)) 
							return (ProjType) v.get(jj);
					}
				}
			}
		}
		return null;
	}
	
	/*
	 * Update the type object properties to match a known type from
	 * the project if available.
	 */
	public static void updateTypeToKnownType(String typeName, ProjType type, Project project) {
		// Copies the default match restriction, inflection flag, colour and parent-colour flag
		// from the first matching project type. The name and library stay as they are, and nothing
		// changes when no type matches.
		ProjType knownType = getProjTypeAnyLib(typeName, project);
		if (knownType != null) {
			String mR = knownType.getMatchRestrictionDefault();
			type.setMatchRestrictionDefault(mR);

			boolean bInflected = knownType.isDoInflected();
			type.setDoInflected(bInflected);
			
			int typeColor = knownType.getTypeColor();
			type.changeTypeColor(typeColor);
			
			boolean useParent = knownType.isUseParentColor();
			type.changeUseParentColor(useParent);
		}

	}

	
	/**
	 * Copies the same four properties from knownType to every other type of the same name,
	 * ignoring case, in every library. The identity check skips knownType itself.
	 */
	public static ProjType updateAllTypes(ProjType knownType, Project project) {
		if ((project != null) ) {
			Vector libs = project.getLibraries();
			if ( (libs != null)) {
				for ( int j = 0; j < libs.size(); j++ ) {
					ProjectLibrary library = (ProjectLibrary) libs.elementAt(j);
					Vector v = library.getTypeList();
					for ( int jj = 0; jj < v.size(); jj++ ) {
						ProjType newType = (ProjType) v.get(jj);
						if(newType != knownType && newType.getTypeName().equalsIgnoreCase(knownType.getTypeName())){
							String mR = knownType.getMatchRestrictionDefault();
							newType.setMatchRestrictionDefault(mR);
							
							boolean bInflected = knownType.isDoInflected();
							newType.setDoInflected(bInflected);
							
							int typeColor = knownType.getTypeColor();
							newType.changeTypeColor(typeColor);							
							
							boolean useParent = knownType.isUseParentColor();
							newType.changeUseParentColor(useParent);
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the repository's status for the library. On SQLException it shows an error dialog,
	 * with XXX in the translated message replaced by the library name, and returns 0.
	 */
	public static int getLibraryStatus(ProjectLibrary library, MainTextMiningPanel mainTextMiningPanel) {
		int status = 0;
		try {
			status = mainTextMiningPanel.getDictionaryRepository().getLibraryStatus(library);
		} catch (SQLException e) {
			String msg = Translator.translate("errorGettingStatusForLibraryXXX");
			DBUtils.handleSQLException(e, msg.replaceAll("XXX", library.getLibraryName()));
		}
		return status;
	}
	
	/**
	 * Returns null when the repository throws; the exception is only logged at debug level.
	 */
	public static LibraryInfo[] getVirginShippedLibraryInfoList(MainTextMiningPanel mainTextMiningPanel) {
		LibraryInfo[] infoList = null;
		try {
			infoList = mainTextMiningPanel.getDictionaryRepository().getVirginShippedLibraryInfoList();
		} catch (SQLException e) {
			LogManager.getLogger(DBUtils.class.getName()).debug( "", e);
		}
		return infoList;
	}
	/**
	 * Returns null when the repository throws; the exception is only logged at debug level.
	 */
	public static LibraryInfo[] getAllPublishedLibrariesByOwner(String owner, MainTextMiningPanel mainTextMiningPanel) {
		LibraryInfo[] infoList = null;
		try {
			infoList = mainTextMiningPanel.getDictionaryRepository().getAllPublishedLibrariesByOwner(owner);
		} catch (SQLException e) {
			LogManager.getLogger(DBUtils.class.getName()).debug( "", e);
		}
		return infoList;
	}
	
	/**
	 * Sets library_version_datetime on the row matched by project, owner, library name and
	 * template flag. The running index i must follow the placeholder order in the SQL. Failures
	 * are only logged, so the caller cannot tell whether the update happened.
	 */
	public static void updateLibraryDateTime(Timestamp dateTime, String projectName, String projectOwner, String libraryName, boolean isTemplate, MainTextMiningPanel mainTextMiningPanel ) {
		try {
			PreparedStatement stmt = null;	
			
			ConnectionManager connectionManager = mainTextMiningPanel.getConnectionManager();
			Connection sqlConnection = connectionManager.getDBConnection();
			try {

				String sql = "UPDATE proj_project_libraries SET library_version_datetime = ?" + 
				" WHERE project_name = ? and owner = ? and library_name = ? and is_template = ?";

				stmt = sqlConnection.prepareStatement(sql);

				int i = 1;
				stmt.setTimestamp(i++, dateTime);
				stmt.setString(i++, projectName);
				stmt.setString(i++, projectOwner);
				stmt.setString(i++, libraryName);
				stmt.setBoolean(i++, isTemplate);
				
				stmt.executeUpdate();
			}
			finally {
				// The statement and then the connection are closed whether or not the update
				// succeeded.
				if ( stmt != null ) {
					stmt.close();
				}
				if ( sqlConnection != null ) {
					sqlConnection.close();
				}
			}
		} 
		catch(SQLException e) {
			LogManager.getLogger(DBUtils.class.getName()).debug( "", e);
		}
	}
	public static LibraryInfo[] getAllShippedLibrariesByOwner(String owner, MainTextMiningPanel mainTextMiningPanel) {
		LibraryInfo[] infoList = null;
		try {
			infoList = mainTextMiningPanel.getDictionaryRepository().getAllPublishedLibrariesByOwner(owner);
		} catch (SQLException e) {
			LogManager.getLogger(DBUtils.class.getName()).debug( "", e);
		}
		return infoList;
	}
	
	/**
	 * Reads the version column of the first row of schema_version. An empty table makes getString
	 * throw SQLException, which ends up as a null return.
	 */
	public static String getSchemaVersion(MainTextMiningPanel mainTextMiningPanel) {
		
		String version = null;
		Statement stmt = null;
		ResultSet result = null;
		
		try {
			ConnectionManager connectionManager = mainTextMiningPanel.getConnectionManager();
			Connection sqlConnection = connectionManager.getDBConnection();
			try {
				stmt = sqlConnection.createStatement();
				result = stmt.executeQuery("select version from schema_version ");
				result.next();
				version = result.getString("version");
			}
			finally {
				if ( stmt != null ) {
					stmt.close();
				}
				if ( result != null ) {
					result.close();
				}
				if ( sqlConnection != null ) {
					sqlConnection.close();
				}
			}
			return version;
		} 
		catch(SQLException e) {
			LogManager.getLogger(DBUtils.class.getName()).debug( "", e);
			return null;
		}
	}
	
	/**
	 * Looks for the stored lmmapping_db.properties text, first as a row for this project and owner
	 * with default_type 2. If there is none, it uses the row with default_type 0, an empty project
	 * name and owner 'virgin'. Any SQLException, including no row in either query, is logged and
	 * gives null.
	 */
	public static String getLmmappingFromDB(MainTextMiningPanel mainTextMiningPanel) {
		String mappingList = null;
		String propFileName = "lmmapping_db.properties";
		PreparedStatement stmt = null;
		ResultSet result = null;
		boolean found = false;
		Project project = mainTextMiningPanel.getProject();
		
		try {
			ConnectionManager connectionManager = mainTextMiningPanel.getConnectionManager();
			Connection sqlConnection = connectionManager.getDBConnection();
			try {
				// first try to obtain definition stored in project builder files:
				stmt = sqlConnection.prepareStatement("select file_name, default_type, project_name, owner, file_data from proj_builder_files "
						+ "where file_name = ? and default_type = 2 and project_name = ? and owner = ?");
				stmt.setString(1, propFileName);
				stmt.setString(2, project.getProjectName());
				stmt.setString(3, project.getOwner());
				result = stmt.executeQuery();
				found = result.next(); 
				
				if ( ! found ) {
					// if nothing stored for this project, then we use the virgin definition:
					stmt.close();
					stmt = sqlConnection.prepareStatement("select file_name, default_type, project_name, owner, file_data from proj_builder_files "
					+ "where file_name = ? and default_type = 0 and project_name = '' and owner = 'virgin'");
					stmt.setString(1, propFileName);
					result = stmt.executeQuery();
					result.next();
				}
				mappingList = result.getString("file_data");
			}
			finally {
				if ( stmt != null ) {
					stmt.close();
				}
				if ( result != null ) {
					result.close();
				}
				if ( sqlConnection != null ) {
					sqlConnection.close();
				}
			}
			
		} 
		catch(SQLException e) {
			LogManager.getLogger(DBUtils.class.getName()).debug( "", e);
		}
		return mappingList;
	}

	/**
	 * Counts the libraries whose isSpecialShipped flag is set.
	 */
	public static int countShippedLibraries(Project project) {
		int count = 0;
		Vector libs = project.getLibraries();
		for ( int j = 0; j < libs.size(); j++ ) {
			if( ((ProjectLibrary) libs.elementAt(j)).isSpecialShipped() )
			{
				count++;
			}
		}
		return count;
	}
	/**
	 * Counts the libraries whose isSpecialShippedForSTAfS flag is set.
	 */
	public static int countShippedLibrariesForSTAfS(Project project) {
		int count = 0;
		Vector libs = project.getLibraries();
		for ( int j = 0; j < libs.size(); j++ ) {
			if( ((ProjectLibrary) libs.elementAt(j)).isSpecialShippedForSTAfS() )
			{
				count++;
			}
		}
		return count;
	}
		
	/**
	 * Uses the same selection rules and running numbering from 1 as getSelectedSynonyms, but wraps
	 * excludes.
	 */
	public static Vector getSelectedExcludes(ProjectLibrary library, Project project){
		int eTableIndex = 1;
		Vector vExcludedList = new Vector();

		Vector libs = project.getLibraries();
		if(library!=null){
			if(library.isSelected())
				{
				Vector excludedList = library.getExcludeList();
				eTableIndex = getExcludeListFromLibrary(excludedList, eTableIndex, vExcludedList);
			}
		} else {
			for ( int j = 0; j < libs.size(); j++ ) {
				if ( ((ProjectLibrary) libs.get(j)).isSelected() ) {
					Vector excludedList = ((ProjectLibrary) libs.get(j)).getExcludeList();
					eTableIndex = getExcludeListFromLibrary(excludedList, eTableIndex, vExcludedList);
				}
			}
		}
		return vExcludedList;
	}

	/**
	 * Wraps each exclude with the next index and returns the next unused index for the caller.
	 */
	private static int getExcludeListFromLibrary(Vector excludedList,
			int eTableIndex, Vector vExcludedList) {
		for ( int ei = 0; ei < excludedList.size(); ei++ ) {
			ProjExclude excluded = (ProjExclude) excludedList.get(ei);
			ExcludeDataClass excludeData = new ExcludeDataClass(excluded, eTableIndex++);
			vExcludedList.add(excludeData);
		}
		return eTableIndex;
	}

	/**
	 * Always gathers patterns from every selected library, since there is no single-library
	 * option. Numbering starts at 1 and continues across libraries.
	 */
	public static Vector getSelectedPatterns(Project project){
		int pTableIndex = 1;
		Vector vPatternList = new Vector();
		Vector libs = project.getLibraries();
		
		for ( int j = 0; j < libs.size(); j++ ){			
			if ( ((ProjectLibrary) libs.get(j)).isSelected() ) {
				Vector patterns = ((ProjectLibrary) libs.get(j)).getPatternList();
				for ( int pi = 0; pi < patterns.size(); pi++ ) {
					ProjPattern pattern = (ProjPattern) patterns.get(pi);
					PatternDataClass bc = new PatternDataClass(pattern, pTableIndex++);
					vPatternList.add(bc);
				}					
			}
		}
		return vPatternList;
	}
	
	/**
	 * Makes one SuffixDataClass per selected library, not per suffix, with ids counted from 0 and
	 * the flag set to true.
	 */
	public static Vector getSelectedSuffix(ProjectLibrary library, Project project){
		int id = 0;
		Vector vSuffixList = new Vector();
		Vector libs = project.getLibraries();
		if(library!=null){
			if(library.isSelected())
			{
				vSuffixList.add(new SuffixDataClass(library, true, id++ ));
			}
		} else {
			for (int j = 0; j < libs.size(); j++) {
				if (((ProjectLibrary) libs.get(j)).isSelected())
					vSuffixList.add( new SuffixDataClass(((ProjectLibrary) libs.get(j)), true, id++ ));
			}
		}
		return vSuffixList;
	}
	
	/**
	 * Matches term text case-insensitively and the type by equals, within one library.
	 */
	public static ProjTerm getTerm(String sTerm, ProjType type, ProjectLibrary library) {
		Vector v = library.getTermList();
		for (int jj = 0; jj < v.size(); jj++) {
			ProjTerm term = (ProjTerm) v.get(jj);
			if ( term.getTerm().equalsIgnoreCase(sTerm) && term.getType().equals(type))
				return term;
		}
		return null;
	}
	
	/**
	 * Returns every term in the project whose text matches, ignoring case, or null instead of an
	 * empty array when there is none.
	 */
	public static ProjTerm[] getAllTermByName(String sTerm, Project project) {
		Vector foundTerms = new Vector();
		Vector libraries = project.getLibraries();
		for (int i=0; i<libraries.size(); i++ ) {
			ProjectLibrary library = (ProjectLibrary)libraries.get(i);
			Vector terms = library.getTermList();
			for (int jj = 0; jj < terms.size(); jj++) {
				ProjTerm term = (ProjTerm) terms.get(jj);
				if ( term.getTerm().equalsIgnoreCase(sTerm))
					foundTerms.add(term);
			}
		}
		if ( foundTerms.size() > 0 ) {
			ProjTerm[] projTerms = new ProjTerm[foundTerms.size()];
			for (int i=0;i<foundTerms.size(); i++ ) {
				projTerms[i] = (ProjTerm)foundTerms.get(i);
			}
			return projTerms;
		}
		
		
		return null;
	}
	
	/**
	 * Returns the first forced term with matching text in library order, or null.
	 */
	public static ProjTerm getAllTermByNameReturnForcedTerm(String sTerm, Project project) {
		Vector libraries = project.getLibraries();
		for (int i=0; i<libraries.size(); i++ ) {
			ProjectLibrary library = (ProjectLibrary)libraries.get(i);
			Vector terms = library.getTermList();
			for (int jj = 0; jj < terms.size(); jj++) {
				ProjTerm term = (ProjTerm) terms.get(jj);
				if ( term.getTerm().equalsIgnoreCase(sTerm) && term.isForced())
					return term;
			}
		}
		return null;
	}
	
	/**
	 * Resolves the name through isType, so the first case-insensitive match decides. It returns
	 * false both for an unknown name and for a type that is not visible.
	 */
	public static boolean isVisibleTypeName ( String typeName, MainTextMiningPanel mainTextMiningPanel ) {
		ProjType type = isType(typeName, mainTextMiningPanel);

		if (  type != null ) {
			if ( type.isVisible() ) {
				return true;
			}
		}
		return false;
	}
	
}
