package com.qualara.tmwb.dictionary.editor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;

import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * DataModelManager that loads the editor model from a Database.
 * The Database properties must be configured in the {@link ConnectionManager} passed in the constructor.
 *
 */
@SuppressWarnings("unchecked")
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class DBDataModelManager extends InMemoryDataModelManager {
	
	/**
	 * Constructor.
	 * 
	 * @param bundle the resources bundle.
	 * @param projectName the project name to load.
	 * @param projectOwner the owner of the project to load.
	 * @param template the load profile.
	 * @param connectionManager the DB connection parameter handler.
	 * @param mainTextMiningPanel the owning panel.
	 * @throws SQLException
	 * @throws NoProjectFoundException 
	 * @throws MatchTypeALLException
	 */
	public DBDataModelManager(ResourceBundle bundle,
			                  String projectName,
			                  String projectOwner, 
			                  boolean template,
			                  ConnectionManager connectionManager,
			                  MainTextMiningPanel mainTextMiningPanel) throws SQLException, NoProjectFoundException, MatchTypeALLException {
		super(bundle);
		DictionaryRepository	dr = new DictionaryRepository(connectionManager);
		Project p = dr.getProject(projectName, projectOwner, template, Editor.getProjectManager(mainTextMiningPanel));
		// A missing project fails construction rather than leaving a manager with no models.
		if (p == null) {
			throw new NoProjectFoundException(projectName);
		}
		
		createDataModels(p, null, mainTextMiningPanel);
	}

}
