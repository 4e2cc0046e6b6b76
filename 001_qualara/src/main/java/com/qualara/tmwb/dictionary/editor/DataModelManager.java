/*
 * Exposes a loaded dictionary project and the editor models built from it: the term tree, the
 * exclude, pattern, substitution and suffix tables, library names, and the type and term lookups.
 * In InMemoryDataModelManager these models stay null until createDataModels runs.
 */
package com.qualara.tmwb.dictionary.editor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.gui.components.TermHashtable;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.PatternTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SubstitutionTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SuffixTableModel;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;

import java.util.HashMap;
import java.util.Vector;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public interface DataModelManager {

	/**
	 * In InMemoryDataModelManager this clears the lookup tables and nulls every model, so the
	 * getters return null afterwards.
	 */
	public void dispose();

	public Project getProject();
	/**
	 * The in-memory implementation only swaps the project reference and rebuilds no model.
	 */
	public void setProject(Project project);
	public DictTreeDataModel getTermTreeDataModel();
	public ExcludeTableModel getExcludeTableModel();
	public PatternTableModel getPatternTableModel();
	public SubstitutionTableModel getSubstitutionTableModel();
	public SuffixTableModel getSuffixTableModel();
	@SuppressWarnings("rawtypes")
	public Vector getLibraryNames();
	@SuppressWarnings("rawtypes")
	public HashMap getTypeHashtable();
	public TermHashtable getTermHashtable();

}
