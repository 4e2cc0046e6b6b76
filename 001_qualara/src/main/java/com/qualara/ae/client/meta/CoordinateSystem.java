package com.qualara.ae.client.meta;

/**
 * This class represents a Coordinate System and/or a Projection, a Wellknown Id or
 * both. It also provides access to the textual definition of the object.
 *
 */
public interface CoordinateSystem {

    /**
     * The well known identifier. Note that this may not be present and therefore zero.
     * @return the id that is used as the primary key
     */
    int getWellKnownId();
    
    /**
     * The definition of the object as a text string.
     * @return the wkt string
     */
    String getWellKnownText();

    /**
     * The name of the object, if the object was created by name. If the coordinate system
     * was not imported by name then this value shall be null.
     * @return the name
     */
    String getName();
    
    /**
     * Indicates whether the coordinate system represents a projection.
     * @return true if this object is a projection, false otherwise.
     */
    boolean isProjection();
    
    /**
     * The meta data that is not already exposed by the other methods of this class. It 
     * may be null, a string containing xml, or a string containing fields separated by ';'.
     * <ul>
     *   <li>If the object contains a unit then the String will resemble ParamMetric(unitName).
     *   <li>If the object is a projection then the String will be in XML format.
     *   <li>If the object has no units and is not a projection then the String will resemble ParamUnspec.
     * </ul>
     * @deprecated
     * @return null or string containing the units
     */
    @Deprecated
    String getMetaData();
    
    /**
     * The unit that is associated with the coordinate
     * @return the unit interface
     */
    CoordinateSystemUnit getUnit();
    
    /**
     * Unit of a coordinate system, returned by getUnit.
     */
    public interface CoordinateSystemUnit {
        
        /**
         * The display name of the units
         * @return the display
         */
        String getDisplay();
        
        /**
         * The internal representation of the unit
         * @return the units value
         */
        Double getValue();
    }
    
}
