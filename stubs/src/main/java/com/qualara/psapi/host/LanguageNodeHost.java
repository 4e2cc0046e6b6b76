// The host program's part for the language node (002_actions), which the host cannot be had for:
// it loads the node class by name, as the host does from its extension's description, gives it its
// property values and input fields and asks it for the ASL of an ASL execution.
package com.qualara.psapi.host;

import com.qualara.ae.aslhelpers.AslFunction;
import com.qualara.ae.aslhelpers.AslProgram;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.core.Session;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.AslCompiler;
import com.qualara.psapi.extensions.common.AslContext;
import com.qualara.psapi.extensions.common.Diagnostic;
import com.qualara.psapi.extensions.common.ExtensionNode;
import com.qualara.psapi.extensions.common.NodeContext;
import com.qualara.psapi.extensions.common.spi2.AslGenerator;
import com.qualara.psapi.extensions.common.spi2.ExecutionHandler;
import com.qualara.psapi.extensions.common.spi2.NodeDelegate;
import com.qualara.psapi.transform.Processor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the language node as the host runs a node of a stream in an ASL execution. Arguments:
 * fields=<input field>,<input field>... and the node's properties as name=value, e.g.
 * fields=Id,Text text=Text language_field_name=Language unidentified_language_value=Custom unidentified_language_custom=fr
 */
public class LanguageNodeHost {

	/** The node delegate class named by the language node's extension. */
	public static final String NODE_DELEGATE = "com.qualara.tmwb.languagenode.actions.LanguageNodeProcessDelegate";

	/** What one ASL execution of the node gave. */
	public static class Result {
		/** The ASL program after the node added its functions; null when the node gave no function. */
		public final String asl;
		/** The messages the node reported. */
		public final List<Diagnostic> diagnostics;

		Result(String asl, List<Diagnostic> diagnostics) {
			this.asl = asl;
			this.diagnostics = diagnostics;
		}
	}

	/** The node in the stream: its property values as the user set them. */
	private static class Node implements Processor {
		private final Map<String, Object> properties;

		Node(Map<String, Object> properties) {
			this.properties = properties;
		}

		public Object getPropertyValue(String propertyName) throws InvalidPropertyException {
			if (!properties.containsKey(propertyName)) {
				throw new InvalidPropertyException(propertyName);
			}
			return properties.get(propertyName);
		}
	}

	/**
	 * Creates the node delegate, gives it the node and one input with the fields given, and runs its
	 * ASL generator on a program whose input function reads those records.
	 */
	public static Result runAsl(Map<String, Object> properties, List<String> inputFields) throws Exception {
		final List<Diagnostic> diagnostics = new ArrayList<Diagnostic>();
		final Session session = new Session() {
		};
		final ExtensionNode extensionNode = () -> (key, resourceSession) -> null;
		NodeContext nodeContext = new NodeContext() {
			public void report(Diagnostic diagnostic) {
				diagnostics.add(diagnostic);
			}

			public ExtensionNode getExtensionNode() {
				return extensionNode;
			}

			public Session getSession() {
				return session;
			}
		};

		final AslProgram program = new AslProgram();
		final AslFunction input = program.createAslFunctionInput("records");
		final Node node = new Node(properties);
		final DataModel inputModel = new DataModel(inputFields);
		AslContext aslContext = new AslContext() {
			public ExtensionObject getExtensionObject() {
				return node;
			}

			public List<DataModel> getInputDataModels() {
				return Collections.singletonList(inputModel);
			}

			public List<AslFunction> getAslInputFunctions() {
				return Collections.singletonList(input);
			}

			public AslCompiler getAslCompiler() {
				return () -> program;
			}
		};

		NodeDelegate delegate = (NodeDelegate) Class.forName(NODE_DELEGATE).getDeclaredConstructor().newInstance();
		delegate.initNodeDelegate(nodeContext);
		try {
			ExecutionHandler handler = delegate.getExecutionHandler(nodeContext, aslContext);
			AslGenerator generator = (AslGenerator) handler;
			AslFunction output = generator.generateASL(aslContext);
			if (generator.hasPostASLActions(aslContext)) {
				generator.runPostASLActions(aslContext, output != null);
			}
			return new Result(output == null ? null : program.toASLText(), diagnostics);
		} finally {
			delegate.disposeNodeDelegate(nodeContext);
		}
	}

	public static void main(String[] args) throws Exception {
		Map<String, Object> properties = new LinkedHashMap<String, Object>();
		List<String> fields = new ArrayList<String>();
		for (String arg : args) {
			int equals = arg.indexOf('=');
			if (equals < 0) {
				System.err.println("Usage: LanguageNodeHost fields=<field>,<field>... <property>=<value>...");
				System.exit(2);
			}
			if (arg.startsWith("fields=")) {
				fields.addAll(Arrays.asList(arg.substring(equals + 1).split(",")));
			} else {
				properties.put(arg.substring(0, equals), arg.substring(equals + 1));
			}
		}
		Result result = runAsl(properties, fields);
		for (Diagnostic diagnostic : result.diagnostics) {
			System.err.println(diagnostic);
		}
		if (result.asl == null) {
			System.err.println("The node gave no ASL");
			System.exit(1);
		}
		System.out.println();
		System.out.println("ASL of the stream:");
		System.out.print(result.asl);
	}
}
