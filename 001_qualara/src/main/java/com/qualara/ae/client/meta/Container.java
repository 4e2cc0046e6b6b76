package com.qualara.ae.client.meta;

/**
 * A container model instance represents a Container entry that is available on
 * the server for the consumer
 *
 */
public interface Container {

    /**
     * The Container ID
     * @return the ID
     */
    String getName();
    
    /**
     * The type of object that the Container represents
     * @return the type
     */
    String getType();
    
    /**
     * The usage of the Container's contents
     * @return the usage
     */
    String getUsage();
}
