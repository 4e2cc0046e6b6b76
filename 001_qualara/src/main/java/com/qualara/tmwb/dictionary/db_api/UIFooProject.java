/*
 * Holds one Project reference through a setter and getter; it starts as null.
 */
package com.qualara.tmwb.dictionary.db_api;

public class UIFooProject 
{
    private Project tmwbProject;

    public void setTmwbProject(Project p)
    {
        tmwbProject=p;
    }

    public Project getTmwbProject()
    {
        return tmwbProject;
    }
}
