/*
 * Exposes one native lookup, getEnv, whose body lives in the native library that the static block
 * loads.
 */
package com.qualara.tmwb.dictionary.editor.util.environment;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n" + 
           "\r\n" + 
           "Examplesoft Products: Text Analytics\r\n" + 
           "\r\n(C) Copyright Examplesoft Corp. " +
           "2003, 2011" + 
           "\r\n\r\n" + 
           "US Government Users Restricted Rights - " + 
           "Use, duplication or disclosure restricted by GSA ADP\r\nSchedule " +
           "Contract with Examplesoft Corp.\r\n\r\n")
public class NativeEnvironment {
    
    /**
     * Runs on class initialization, before getEnv can be called; if the library cannot be found,
     * loadLibrary throws UnsatisfiedLinkError and the class fails to initialize.
     */
    static
    {
        System.loadLibrary("NativeEnvironment");
    }
    
    public static native String getEnv(String variableName);
}
