/*
 * Looks up the project manager that belongs to a text mining panel, and copes with a missing
 * panel.
 */
package com.qualara.tmwb.dictionary.editor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.managers.ProjectManager;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2015\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class Editor {

	 /**
	  * Returns null for a null panel; DBDataModelManager passes the result straight to
	  * DictionaryRepository.getProject.
	  */
	 public static ProjectManager getProjectManager(MainTextMiningPanel mainTextMiningPanel) {
	     return mainTextMiningPanel == null ? null : mainTextMiningPanel.getProjectManager();
	 }
}
