// Stand-in for the analytic server's ASL helper library (ae.aslhelpers): one derived field
// "name = expression" of a derive function, made by AslProgram.createAslFieldDerive.
package com.qualara.ae.aslhelpers;

/**
 * A field that a derive function adds to its records.
 */
public class AslFieldDerive implements AslFragment {
	private final String fieldName;
	private final AslExpression expression;

	AslFieldDerive(String fieldName, AslExpression expression) {
		this.fieldName = fieldName;
		this.expression = expression;
	}

	public String toASLText() {
		return AslProgram.name(fieldName) + " = " + expression.toASLText();
	}
}
