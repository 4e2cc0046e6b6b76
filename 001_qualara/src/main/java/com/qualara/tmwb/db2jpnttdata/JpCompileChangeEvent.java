package com.qualara.tmwb.db2jpnttdata;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

@Copyright("\r\n" +
"\r\n" + 
"Licensed Materials - Property of Example Corp.\r\n" + 
"\r\n" + 
"Example Products: Text Analytics\r\n" + 
"\r\n" +
"(C) Copyright Example Corp. 2003, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Example Corp.\r\n" +
"\r\n" )
public class JpCompileChangeEvent extends EventObject {
	
	/**
	 * Creates a new instance of this class.
	 * 
	 * @param source	
	 * 		the process that changed state.
	 * @param type
	 * 		the type of change.
	 */
	public JpCompileChangeEvent(Object source, int type) {
		// The source is whatever object fires the event. Events fired from JpCompileManagerImp's
		// execution callbacks carry that callback object, not the manager.
		super(source);
		fType = type;
		// A null exception means the change was not caused by an error.
		fException = null;
	}
	
	/**
	 * Creates a new instance of this class.
	 * 
	 * @param source	
	 * 		the process that changed state.
	 * @param type
	 * 		the type of change.
	 * @param exception	the exception that caused a change event.
	 */
	public JpCompileChangeEvent(Object source, int type, Exception exception) {
		super(source);
		fType = type;
		fException = exception;
	}
	

	
	
	/**
	 * Codes 0 to 6 are kept distinct because listeners switch on them.
	 * JpCompileManagerImp.compileEventNotification maps only 0 to 4, so adding a code means
	 * extending that switch too.
	 */
	public static final int COMPILE_STARTED =  			0;	//The Compile process has started. 
	public static final int COMPILE_CANCEL_PENDING =	1;	//The Compile process has started cancelling. 
	
	public static final int COMPILE_CANCEL_COMPLETED =	2;	//The cancel Compile  process has ended. 
	
	public static final int COMPILE_COMPLETED =    		3;	//The Compile  process has ended. 
	
	/**
	 * Fired without an exception attached; the error text travels separately as a progress
	 * message.
	 */
	public static final int COMPILE_FAILED  =			4; //The compile process failed (error received by onError method of compile listener)
	 
	public static final int COMPILE_ONEDIC_COMPLETED =  5; //The one NttData process has ended. 
	
	//indicate an error with the source input file generator
	public static final int COMPILE_INPUTGENERATOR_ERROR_OCCURED	= 6;

	
	/**
	 * Returns an integer value that identifies this event type.
	 * 
	 * <p>
	 * Return values for event types are:
	 * <pre>
	 *   {@link #COMPILE_STARTED}		^           <BR>
	 *   {@link #COMPILE_CANCEL_PENDING}	^     	<BR>	
	 *   {@link #COMPILE_CANCEL_COMPLETED}	^    	<BR>    
	 *   {@link #COMPILE_COMPLETED}			^		<BR>		
	 *   {@link #COMPILE_FAILED}			^    	<BR>			
	 *  </pre>
	 * </p>
	 * 
	 * @return	the type of this event.
	 */
	public int getEventType()
	{
		return fType;
	}
	
	/**
	 * Null unless the three-argument constructor was given an exception.
	 */
	public Exception getException() {		return fException;	}
	
	
	private final int fType;			//type of compile change event
	
	/**
	 * Not final and package-visible, so classes in this package can replace the exception after
	 * construction.
	 */
	Exception fException = null;		//exception that caused the event, if any
}
