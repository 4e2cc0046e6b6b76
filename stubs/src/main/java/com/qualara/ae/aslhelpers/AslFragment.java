// Stand-in for the analytic server's ASL helper library (ae.aslhelpers), which the host program
// supplies: a piece of an ASL program that can be written as ASL text.
package com.qualara.ae.aslhelpers;

/**
 * A part of an ASL program.
 */
public interface AslFragment {

	/** The ASL text of this part. */
	public String toASLText();
}
