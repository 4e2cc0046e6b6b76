// Stand-in for the analytic server's ASL helper library (ae.aslhelpers): a named function of an ASL
// program, a record stream made from the functions it reads, made by AslProgram.
package com.qualara.ae.aslhelpers;

/**
 * An ASL function: one statement "name = body;" of the program.
 */
public class AslFunction implements AslFragment {
	private final String name;
	private final String body;

	AslFunction(String name, String body) {
		this.name = name;
		this.body = body;
	}

	/** The name other functions use to read this one. */
	public String getName() {
		return name;
	}

	public String toASLText() {
		return name + " = " + body + ";\n";
	}
}
