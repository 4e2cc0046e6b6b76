/*
 * Carries one message string from a simulation to its launcher. START opens the progress display.
 * STOP, FAILED and CANCELED close it. Any other string is treated as a line of status text.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

/**
 * TLASimulationProgressEvent is the class that is used to describe TLA simulation progress state.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLASimulationProgressEvent extends EventObject {

	public final static String START = "Start simulation";
	
	public final static String STOP = "Stop simulation";
	
	public final static String FAILED = "Failed";
	
	public final static String CANCELED = "Canceled";

	private String message = null;

    public TLASimulationProgressEvent(Object source, String message) {
        super(source);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
