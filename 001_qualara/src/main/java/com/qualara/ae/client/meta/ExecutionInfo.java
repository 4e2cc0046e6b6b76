package com.qualara.ae.client.meta;

import java.util.Locale;

/**
 * Captures information about the execution.
 */
public abstract class ExecutionInfo {

    /**
     * The program to execute.
     * @return The program to execute.
     */
    public abstract String getProgram();

    /**
     * The optional (defaulting to "public") project to execute the program in.
     * @return The optional (defaulting to "public") project to execute the program in.
     */
    public String getProject() {
        // Subclasses override this to run outside the "public" project.
        return "public";
    }

    /**
     * The optional description.
     * @return The optional description.
     */
    public abstract String getDescription();

    /**
     * The optional locale that the program must be executed in, for example, for display strings.
     * @return The optional locale that the program must be executed in, for example, for display strings.
     */
    public abstract Locale getLocale();
    
    /**
     * Specifies whether the execution is asynchronous.
     * 
     * @return Asynchronous execution: <code>true</code> (default). Synchronous execution: <code>false</code>.
     */
    public boolean isAsynchronous() {
    	// By default execution is asynchronous; subclasses override this for synchronous runs.
    	return true;
    }

    /**
     * Specifies whether execution failures culminate in coredumps.
     * 
     * @return Core dump for execution failures: <code>true</code>. No coredump: <code>false</code> (default).
     */
    public boolean coreDump() {
    	return false;
    }
    
    /**
     * Returns id for session to continue execution from
     * 
     * @return id for session to continue execution from
     */
    public String getResumeExecutionId() {
    	// Null means a fresh execution rather than a resumed one.
    	return null;
    }
    
	/**
	 * Specifies whether to include location information along with error details, if available
	 * 
     * @return True to include error location. Otherwise, false
	 */
	public boolean isIncludeLineInfo() {
		return false;
	}
}
