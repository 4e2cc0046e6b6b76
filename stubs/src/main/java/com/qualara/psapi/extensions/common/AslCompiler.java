// Stand-in for the host program's extension API (psapi): the compiler of the ASL program a stream
// execution builds.
package com.qualara.psapi.extensions.common;

import com.qualara.ae.aslhelpers.AslProgram;

public interface AslCompiler {

	/** The program the nodes add their functions to. */
	public AslProgram getASLProgram();
}
