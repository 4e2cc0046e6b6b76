package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;

/**
 * One builder resource file as listed in the database: its file name, its file type and the name
 * shown for it in the editor.
 */
@Copyright
public class EditFilesStructure
{
    /**
     * All three fields start null until their setters are called, and no setter checks its value.
     */
    private String fileName;
    private String fileType;
    private String displayName;

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public String getFileType()
    {
        return fileType;
    }

    public void setFileType(String fileType)
    {
        this.fileType = fileType;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * The display name is independent of fileName; setting one leaves the other unchanged.
     */
    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }
}
