package com.qualara.textanalytics.templates;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.FileWriter;
import java.util.Vector;

/**
 * Command-line tool that rewrites betwixt XML templates (.lrt) as JSON, keeping the same file
 * name in the output directory, or as "X.json.lrt" next to the input without one.
 */
public class TemplateConverter {

	private void toJSON(String dirName, String jsonDirName) {
		Vector<String> errorFiles = new Vector<String>();
		
		System.out.println("Convert from: " + dirName + " directory to: " + jsonDirName + " directory");
		File dir = new File(dirName);
		// listFiles returns null for a missing or unreadable directory, and the loop then throws
		// NullPointerException.
		File[] allFiles = dir.listFiles();
		if ( jsonDirName != null && !jsonDirName.isEmpty() ) {
			File jsonDir = new File(jsonDirName);
			if ( !jsonDir.exists() ) {
				jsonDir.mkdirs();
			}
		}
		for (int i = 0; i < allFiles.length; i++) {
			try {
				File file = allFiles[i];
				if (!file.exists())
					continue;
				if (file.isDirectory()) {
					// Subdirectories are flattened: all output lands in the one output directory.
					toJSON(file.getAbsolutePath(), jsonDirName);
				}
				else {
					String fileName = file.getName();
					if ( fileName.endsWith(".lrt") ) {
						System.out.println("Convert: " + fileName);
						// With no output directory, output goes next to the input file as
						// "X.json.lrt", as Project.main writes it; in an output directory it keeps
						// the same name. This applies to this file only; subdirectories keep their own.
						String outDirName = jsonDirName;
						String jsonName = fileName;
						if ( outDirName == null || outDirName.isEmpty() ) {
							outDirName = dirName;
							jsonName = fileName.substring(0, fileName.length() - ".lrt".length()) + ".json.lrt";
						}
						String jsonFileName = outDirName + File.separator + jsonName;
						FileInputStream fis = new FileInputStream(file);
						byte[] data = new byte[(int)file.length()];
						fis.read(data);
						fis.close();
						String betwixt = new String(data, "UTF-8");
						String json = TemplateUtil.getJsonFromBetwixtTemplate(betwixt);
						// Output is written as UTF-8, matching the input. A template that fails
						// to parse is skipped and no file is written for it.
						if ( json == null || json.isEmpty() ) {
							errorFiles.add(fileName);
							continue;
						}
						BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(jsonFileName), "UTF-8"));
						writer.write(json);
						writer.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void showHelp() {
		String usage = "";
		usage += "Usage: TemplateConverter -inputdir <inputdir> -outputdir <outputdir>\n";
		usage += "\t               (to convert TA templates into JSON )\n";
		System.out.println(usage);
	}

	public static void main(String[] args) {
		String inputdir = "";
		String outputdir = "";
		
		// Arguments come in flag/value pairs; a trailing flag with no value throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < args.length; i += 2) {
			if (args[i].equalsIgnoreCase("-help")) {
				showHelp();
				return;
			} else if ( args[i].equalsIgnoreCase("-inputdir") ) {
				inputdir = args[i+1];
			}else if ( args[i].equalsIgnoreCase("-outputdir") ) {
				outputdir = args[i+1];
			}else {
				showHelp();
				return;
			}
		}

		try {
			TemplateConverter converter = new TemplateConverter();
			converter.toJSON(inputdir, outputdir);
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(-1);
		}
	}
}
