package com.qualara.ae.client.meta;

import java.io.InputStream;

/**
 * The contents of a Container
 *
 */
public interface ContainerContent {

    /**
     * Stream containing the contents
     * @return the stream
     */
    InputStream getInputStream();
    
    /**
     * The mime type of the Container content
     * @return the mime type
     */
    String getMimeType();
    
    /**
     * The size of the Container content.
     * @return the size
     */
    long getSize();
}
