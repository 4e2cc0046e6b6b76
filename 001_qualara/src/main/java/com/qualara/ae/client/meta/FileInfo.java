package com.qualara.ae.client.meta;

import java.util.Properties;

/**
 * Captures information about a file.
 */
public class FileInfo {

    /**
     * These are plain values taken from the constructor; attributes may be null.
     */
    private String mimType;
    private long fileSize;
    private long modifiedDate;
    private Properties attributes;
    
    /**
     * Captures information about a file.
     * @param mimType the mime type of the file
     * @param fileSize the size of the file
     * @param modifiedDate the last modification time of the file
     * @param attrs the file attributes, if any
     */
    public FileInfo(String mimType, long fileSize, long modifiedDate, Properties attrs) {
        this.mimType = mimType;
        this.fileSize = fileSize;
        this.modifiedDate = modifiedDate;
        this.attributes = attrs;
    }

    /**
     * The mime type.
     * @return The mime type.
     */
    public String getMimeType() {
        return mimType;
    }

    /**
     * The file size.
     * @return The file size.
     */
    public long getSize() {
        return fileSize;
    }

    /**
     * The last modification time.
     * @return The last modification time.
     */
    public long getModifiedDate() {
        return modifiedDate;
    }

    /**
     * The file attributes, if any.
     * @return The file attributes, if any.
     */
    public Properties getAttributes() {
        return attributes;
    }
}
