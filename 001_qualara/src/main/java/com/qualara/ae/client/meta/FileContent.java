package com.qualara.ae.client.meta;

import java.io.InputStream;

/**
 * The content of a file - typically from an {@link Execution#result() result}.
 */
public interface FileContent {

    /**
     * An input stream to read the content from.
     * @return An input stream to read the content from.
     */
    InputStream getInputStream();

    /**
     * The mime type of the file content.
     * @return The mime type of the file content.
     */
    String getMimeType();

    /**
     * The size of the file content given by the number of bytes in the {@link #getInputStream() inputstream}.
     * @return The size of the file content given by the number of bytes in the {@link #getInputStream() inputstream}.
     */
    long getSize();
    
    /**
     * The total size of file given by the number of bytes.
     * @return The total size of file given by the number of bytes.
     */
    long getTotalSize();
}
