package com.qualara.ae.client.meta;

/**
 * Captures information about a folder.
 */
public interface FolderContent {

    /**
     * The name of the folder.
     * @return The name of the folder.
     */
    String getName();

    /**
     * The type of the folder.
     * @return The type of the folder.
     */
    ResourceType getResourceType();

    /**
     * The mime type of the folder.
     * @return The mime type of the folder.
     */
    String getMimeType();

    /**
     * The size of the folder.
     * @return The size of the folder.
     */
    long getSize();

    /**
     * The last modification time of the folder.
     * @return The last modification time of the folder.
     */
    long getLastModified();
}
