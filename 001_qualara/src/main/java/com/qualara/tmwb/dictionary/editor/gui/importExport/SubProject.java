/*
 * A serializable value object bundling a data Vector with a project name, library name and type.
 * It has only getters and setters, with no validation. Vectors and strings are kept as the
 * references passed in.
 */
package com.qualara.tmwb.dictionary.editor.gui.importExport;

import com.qualara.copyright.Copyright;

import java.io.Serializable;
import java.util.Vector;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")

public class SubProject implements Serializable {

    private Vector data;
    private String projectName;
    private String libraryName;
    private String type;

    /**
     * Creates new sub project
     * @param data        file data
     * @param projectName project name
     * @param libraryName library name
     * @param type        type
     */
    public SubProject (Vector data, String projectName, String libraryName, String type){
        // The Vector is stored by reference, so later changes made through the caller's reference
        // show up in this object and in what getData returns.
        this.data = data;
        this.projectName = projectName;
        this.libraryName = libraryName;
        this.type = type;
    }

    public String getType(){
        return type;
    }

    public void setType(String type){
        this.type = type;
    }

    /**
     * Returns the stored Vector itself rather than a copy, so callers can modify this object's
     * contents through it.
     */
    public Vector getData(){
        return data;
    }
    public void setData(Vector data){
        this.data = data;
    }
    public String getProjectName(){
        return projectName;
    }
    public void setProjectName(String projectName){
        this.projectName = projectName;
    }
    public String getLibraryName(){
        return libraryName;
    }
    public void setLibraryName(String libraryName){
        this.libraryName = libraryName;
    }
}
