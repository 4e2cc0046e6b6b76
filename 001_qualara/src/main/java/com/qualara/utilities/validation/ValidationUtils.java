package com.qualara.utilities.validation;

public class ValidationUtils
{

    /**
     * Checks, if obj isn't null. If obj is null, ValidationException is thrown.
     *
     * @param obj - checked object
     * @param msg - message in ValidationException
     */
    public static void notNull(Object obj, String msg)
    {
        if(obj == null)
        {
            throw new ValidationException(msg);
        }
    }

    /**
     * Checks, if any parameter is null. If any object is null returns true
     * 
     * @param objects - checked objects
     * @return - true if any object is null
     */
    public static boolean areAnyNull(Object... objects) {
    	// Returns false for an empty argument list; a null array itself throws
    	// NullPointerException.
    	for(Object o : objects) {
    		if(o == null) {
    			return true;
    		}
    	}
    	return false;
    }

    /**
     * Checks, if "x" lies in [start, end] (inclusive). If x is out of range
     * then ValidationException is thrown;
     *
     * @param x - checked value
     * @param start - lower bound
     * @param end - upper bound
     * @param msg - message in ValidationException
     */
    public static void inRange(int x, int start, int end, String msg)
    {
        // Both bounds are inclusive; if start is greater than end, every x is rejected.
        if(x<start || x>end)
            throw new ValidationException(msg);
    }
    
    /**
     * Checks, if double value is correct  
     *
     * @param d - checked value
     * @return  - d, or null if d is not correct like +/- Infinity, NaN
     */
    public static Double checkDoubleValue(Double d) {
        // Throws NullPointerException when d is null, as the value is unboxed without a check.
        if (d.isInfinite() || d.isNaN()) {
            return null;
        } else {
            return d;
        }
    } 
    
    /**
     * Checks, if double value is correct
     * 
     * @param d - checked value
     * @return  - d, or null if d is not correct like +/- Infinity, NaN
     */    
    public static Double checkDoubleValue(double d) {
        if (Double.isInfinite(d) || Double.isNaN(d)) {
            return null;
        } else {
            return d;
        }
    }    

    
    /**
     * Checks on NaN  
     *
     * @param d - checked value
     * @return  - null if d is NaN or d in other cases
     */
    public static Double checkIsNaNValue(double d) {
        if (Double.isNaN(d)) {
            return null;
        } else {
            return d;
        }
    }
    
    /**
     * Checks on NaN
     * 
     * @param d - checked value
     * @return  - null if d is NaN or d in other cases
     */    
    public static Double checkIsNaNValue(Double d) {
        // Throws NullPointerException when d is null; unlike checkDoubleValue, infinities are
        // returned as they are.
        if (d.isNaN()) {
            return null;
        } else {
            return d;
        }
    }
    
}
