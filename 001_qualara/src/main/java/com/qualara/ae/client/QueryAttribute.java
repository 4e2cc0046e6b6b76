package com.qualara.ae.client;

import java.util.Properties;

/**
 * Query flags whose string values are used as property keys.
 */
public enum QueryAttribute {
    /** Flag for obtaining record stream in compressed format. */
    COMPRESS("compress"),

    /** Flag for getting records in raw form. */
    RAW_RECORDS("rawRecords"),

    /** Flag for obtaining annotated records. */
    ANNOTATED_RECORDS("annotatedRecords");

    private String value;

    private QueryAttribute(String value){
        this.value = value;
    }

    /**
     * Returns null when properties is null or when the key is absent.
     */
    public Object from(Properties properties){
        return properties == null ? null : properties.get(value);
    }

    /**
     * A null map or null value is ignored, so this never stores a null and never removes an
     * existing entry.
     */
    public void put(Properties properties, Object attributeValue){
        if (properties == null || attributeValue == null)
            return;

        properties.put(value, attributeValue);
    }

    /**
     * Gives the property key instead of the constant name, for example COMPRESS gives "compress".
     */
    @Override
    public String toString(){
        return value;
    }
}
