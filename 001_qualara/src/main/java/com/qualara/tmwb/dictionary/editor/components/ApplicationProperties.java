package com.qualara.tmwb.dictionary.editor.components;

/**
 * An application the resources can be exported to: its name, the folder it is installed in and
 * the folder of its extractor resources, relative to the install folder.
 */
public class ApplicationProperties
{
    private final String app;

    private final String installFolder;

    /**
     * Holds a relative path; combine it with installFolder before use.
     */
    private final String extractorDir;

    /**
     * Immutable: all three values are fixed here, and there are no setters.
     */
    public ApplicationProperties(String app, String installFolder, String extractorDir)
    {
        this.app = app;
        this.installFolder = installFolder;
        this.extractorDir = extractorDir;
    }

    public String getApp()
    {
        return app;
    }

    public String getInstallFolder()
    {
        return installFolder;
    }

    public String getExtractorDir()
    {
        return extractorDir;
    }
}
