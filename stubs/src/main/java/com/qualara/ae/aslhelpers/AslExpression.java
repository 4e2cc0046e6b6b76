// Stand-in for the analytic server's ASL helper library (ae.aslhelpers): an expression of an ASL
// program (field reference, literal or function call), made by AslProgram.
package com.qualara.ae.aslhelpers;

/**
 * An ASL expression; written inside the functions that use it.
 */
public class AslExpression implements AslFragment {
	private final String text;

	AslExpression(String text) {
		this.text = text;
	}

	public String toASLText() {
		return text;
	}
}
