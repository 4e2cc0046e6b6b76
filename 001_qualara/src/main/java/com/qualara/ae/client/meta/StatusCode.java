package com.qualara.ae.client.meta;

/**
 * Describes an error through a code, an optional sub code and messages.
 */
public interface StatusCode {

    /**
     * Error Code
     * @return A string code for the error
     */
    String getCode();

    /**
     * Error Sub code
     * @return A string sub code if available or null
     */
    String getSubCode();

    /**
     * Error Message
     * @return The default error message
     */
    String getMessage();

    /**
     * get the more detailed error message
     * @return the more detailed error message. 
     */
    String explain();
    
}
