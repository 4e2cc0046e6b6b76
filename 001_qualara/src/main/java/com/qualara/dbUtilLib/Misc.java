/*
 * Holds only a private error-message constant about log file creation, with no methods.
 */
package com.qualara.dbUtilLib;

import com.qualara.dbUtilLib.copyright.Copyright;

@Copyright("")
public class Misc{

	// Errors
	private static final String ERR_LOGGER                   = "Can't create logFile: ";

}
