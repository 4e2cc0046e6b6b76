// Stand-in for the analytic server's ASL helper library (ae.aslhelpers), which the host program
// supplies: builds an ASL program from its parts and writes it as ASL text. Only the members used.
package com.qualara.ae.aslhelpers;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An ASL program: the functions made through it, in the order they were made, each written as
 * "fN = body;". Field names are written as they are when they are plain names, else in back
 * quotes; literals in double quotes.
 */
public class AslProgram {
	private final Set<AslFragment> fragments = new LinkedHashSet<AslFragment>();

	public AslProgram() {
	}

	/** The input function that reads the records of the named source, e.g. f1 = input("records"). */
	public AslFunction createAslFunctionInput(String sourceName) {
		return add("input(" + literal(sourceName) + ")");
	}

	public AslExpression createAslExpressionFieldReference(String fieldName) {
		return new AslExpression(name(fieldName));
	}

	public AslExpression createAslExpressionLiteral(String value) {
		return new AslExpression(literal(value));
	}

	/** A call of the named ASL function with the arguments given. */
	public AslExpression createAslExpression(String functionName, AslExpression[] arguments) {
		StringBuilder text = new StringBuilder(functionName).append('(');
		for (int index = 0; index < arguments.length; index++) {
			if (index > 0) {
				text.append(", ");
			}
			text.append(arguments[index].toASLText());
		}
		return new AslExpression(text.append(')').toString());
	}

	public AslFieldDerive createAslFieldDerive(String fieldName, AslExpression expression) {
		return new AslFieldDerive(fieldName, expression);
	}

	/** The records of input with the derived field added, e.g. f2 = derive(f1, Language = ...). */
	public AslFunction createAslFunctionDeriveFields(AslFieldDerive derive, AslFunction input) {
		return add("derive(" + input.getName() + ", " + derive.toASLText() + ")");
	}

	/** The functions of the program, in the order they were made. */
	public Set<AslFragment> getFragments() {
		return Collections.unmodifiableSet(fragments);
	}

	/** The whole program as ASL text. */
	public String toASLText() {
		StringBuilder text = new StringBuilder();
		for (AslFragment fragment : fragments) {
			text.append(fragment.toASLText());
		}
		return text.toString();
	}

	private AslFunction add(String body) {
		AslFunction function = new AslFunction("f" + (fragments.size() + 1), body);
		fragments.add(function);
		return function;
	}

	static String name(String fieldName) {
		if (fieldName.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			return fieldName;
		}
		return "`" + fieldName.replace("`", "``") + "`";
	}

	private static String literal(String value) {
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
