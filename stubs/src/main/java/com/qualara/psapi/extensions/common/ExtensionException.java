// Stand-in for the host program's extension API (psapi): the failure of an extension call.
package com.qualara.psapi.extensions.common;

public class ExtensionException extends Exception {
	private static final long serialVersionUID = 1L;
}
