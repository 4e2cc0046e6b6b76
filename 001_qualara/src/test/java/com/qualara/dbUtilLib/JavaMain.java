package com.qualara.dbUtilLib;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs a main class of the tools in a JVM of its own, as its README start does, without a screen:
 * the tools read their folder from the environment (ALLUSERSPROFILE) and show their errors in a dialog.
 */
final class JavaMain {
	final int exitCode;
	final String out;
	final String err;

	private JavaMain(int exitCode, String out, String err) {
		this.exitCode = exitCode;
		this.out = out;
		this.err = err;
	}

	/**
	 * properties are JVM options and go before -cp; the child uses this JVM's java binary and
	 * class path.
	 */
	static JavaMain run(Map<String, String> env, List<String> properties, Class<?> mainClass) throws Exception {
		List<String> command = new ArrayList<>();
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		// Headless mode keeps the tools' error dialog from needing a screen.
		command.add("-Djava.awt.headless=true");
		command.addAll(properties);
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add(mainClass.getName());
		ProcessBuilder builder = new ProcessBuilder(command);
		// env is added on top of the inherited environment, replacing only the keys it names.
		builder.environment().putAll(env);
		File outFile = File.createTempFile("out", ".txt");
		File errFile = File.createTempFile("err", ".txt");
		// Output goes to files rather than pipes, so a large output cannot stall the child.
		builder.redirectOutput(outFile).redirectError(errFile);
		Process process = builder.start();
		// A child still running after 60 seconds is killed.
		if (!process.waitFor(60, TimeUnit.SECONDS)) {
			process.destroyForcibly();
		}
		JavaMain result = new JavaMain(process.exitValue(),
				new String(java.nio.file.Files.readAllBytes(outFile.toPath()), StandardCharsets.UTF_8),
				new String(java.nio.file.Files.readAllBytes(errFile.toPath()), StandardCharsets.UTF_8));
		outFile.delete();
		errFile.delete();
		return result;
	}
}
