/*
 * Holds a project name and a template's name, owner and annotation as four independent string
 * properties with plain getters and setters.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: "
		+"Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government"
		+" Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
		+"ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")	
public class TemplateDataClass {
	public String getTemplateName() {
		return templateName;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	public String getTemplateOwner() {
		return templateOwner;
	}
	public void setTemplateOwner(String templateOwner) {
		this.templateOwner = templateOwner;
	}
	public String getTemplateAnnotation() {
		return templateAnnotation;
	}
	public void setTemplateAnnotation(String templateAnnotation) {
		this.templateAnnotation = templateAnnotation;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	/**
	 * No constructor is declared, so all four fields start as null and each getter returns null
	 * until its matching setter runs.
	 */
	private String projectName;
	private String templateName;
	private String templateOwner;
	private String templateAnnotation;

}
