package com.qualara.tmwb.db2jpnttdata;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Contract for compiling a project's linguistic resources and reporting progress. The compile is
 * started rather than awaited, so results arrive through the registered listeners. isCompileNeeded
 * is a flag kept by callers; compile() never changes it.
 */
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

public interface JpCompileManager extends CancelableProcess {
	
	/**
	 * Compiles the given project. 
	 * @param project the project to compile. 
	 * @throws IOException 
	 * @throws JpCompileException 
	 */
	public void compile(Project project) throws JpCompileException, IOException, SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException; 

	/**
	 * Registers an interface for notification of compile state information.
	 * 
	 * @param listener	the listener to register.
	 */
	public void addListener(JpCompileListener listener);
	
	/**
	 * Removes a listener from the compile state listener list.
	 * 
	 * @param listener	the listener to remove.
	 */
	public void removeListener(JpCompileListener listener);
	
	/**
	 * Registers an interface for notification of compile progress.
	 * 
	 * @param listener	the listener to register.
	 */
	public void addProgressListener(JpCompileProgressListener listener);
	
	/**
	 * Removes a listener from the compile progress listener list.
	 * 
	 * @param listener	the listener to remove.
	 */
	public void removeProgressListener(JpCompileProgressListener listener);
	
	/**
	 * Returns an indication of whether the linguistic resources need to be recompiled.
	 * 
	 * @return <code>true</code> if dictionaries need to be compiled, <code>false</code> otherwise.
	 */
	public boolean isCompileNeeded();

	/**
	 * Marks the linguistic resources as being dirty or clean.
	 * 
	 * @param choice	<code>true</code> if dictionaries need to be compiled, <code>false</code> otherwise.
	 */
	public void setCompileNeeded(boolean choice);
}
