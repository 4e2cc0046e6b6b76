/*
 * Value holder for a project's name, owner, annotation and modification time. The constructor sets
 * all four, and the class offers getters but no setters. Nothing is validated, so any field may be
 * null. The Timestamp is returned as the same object that was stored.
 */
package com.qualara.tmwb.dictionary.editor.components.persist;

import com.qualara.copyright.Copyright;

import java.sql.Timestamp;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ProjectInfo
{
    private String name;
    private String owner;
    private String annotation;
    private Timestamp modified;

    public ProjectInfo(String name, String owner, String ann, Timestamp modified)
    {
        this.name = name;
        this.owner = owner;
        annotation = ann;
        this.modified = modified;
    }

    public String getName()
    {
        return name;
    }
    public String getOwner()
    {
        return owner;
    }
    public String getAnnotation()
    {
        return annotation;
    }
    public Timestamp getModified()
    {
        return modified;
    }
}
