package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjExclude;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjPattern;
import com.qualara.tmwb.dictionary.db_api.ProjPatternComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternExpressionComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternGapComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternTypeComponent;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;

/*
 * Writes the input files for the language-model build.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class LMInputGenerator
{
	private byte crlf = 10;

	// base file name to TypeInfo
	private HashMap termTypes = new HashMap();

	// vector of TypeInfo objects
	private Vector vTermTypes = new Vector();

	// lower-case type name to TypeInfo
	private HashMap fTypenameToInfo = null;

	private int patternId = 1;

	Project project = null;

	private String language = "en";

	// Appends the pattern variables and patterns to ptnmatcher.ini
	@SuppressWarnings("unchecked")
	private void generatePatternsFile(MainTextMiningPanel mainTextMiningPanel, ProjectLibrary libraries[],
			File lmFolder) throws IOException
	{
		// The file is opened in append mode, so the sections are added after whatever
		// ptnmatcher.ini already holds.
		PrintWriter ptnmatcherFile = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(lmFolder,
				"ptnmatcher.ini"), true), mainTextMiningPanel.getOutputFileEncoding()));

		Properties ptnmatcherProps = new Properties();
		String home = ApplicationConfig.getInstance().getApplicationHome();
		String fileSeparator = System.getProperty("file.separator");
		String patternSettingsFileName = home + fileSeparator + "conf" + fileSeparator
				+ "patternsettings.properties";
		FileInputStream propFile = new FileInputStream(patternSettingsFileName);
		ptnmatcherProps.load(propFile);
		propFile.close();

		String propFileSep = ",";
		ptnmatcherProps.getProperty("outputmode");
		ptnmatcherProps.getProperty("outputfile");

		Set patternTypenames = new HashSet();

		for (int i = 0; i < libraries.length; i++)
		{
			ProjectLibrary library = libraries[i];
			if (library.isSelected())
			{
				Vector patternList = library.getPatternList();
				for (int pi = 0; pi < patternList.size(); pi++)
				{
					ProjPattern pattern = (ProjPattern) patternList.get(pi);
					ProjPatternComponent[] components = pattern.getPatternComponents();
					for (int pci = 0; pci < components.length; pci++)
					{
						ProjPatternComponent comp = components[pci];
						if (components[pci] instanceof ProjPatternExpressionComponent)
						{
							String expr = ((ProjPatternExpressionComponent) components[pci]).getExpression();
							// Outer parentheses are stripped so that "(A|B)" splits into the type
							// names "A" and "B"; an empty expression fails on charAt(0).
							if (expr.charAt(0) == '(')
								expr = expr.substring(1);
							if (expr.charAt(expr.length() - 1) == ')')
								expr = expr.substring(0, expr.length() - 1);
							String items[] = expr.split("\\|");
							for (int ii = 0; ii < items.length; ii++)
							{
								// Alternatives that are not known type names are treated as
								// literal words and get no variable.
								TypeInfo info = (TypeInfo) fTypenameToInfo.get(items[ii].toLowerCase());
								if (info != null)
								{
									patternTypenames.add(info);
								}
							}
						} else if (components[pci] instanceof ProjPatternTypeComponent)
						{
							String typename = ((ProjPatternTypeComponent) components[pci]).getTypename();
							TypeInfo info = (TypeInfo) fTypenameToInfo.get(typename.toLowerCase());
							if (info != null)
							{
								patternTypenames.add(info);
							}
						} else if (components[pci] instanceof ProjPatternGapComponent)
						{
						}
					}
				}
			}
		}
		// Each type used in any selected pattern gets one variable, numbered from 1; its value is
		// the type code written as a single character, and the set order is not defined.
		Iterator it = patternTypenames.iterator();
		int varid = 1;
		while (it.hasNext())
		{
			TypeInfo typeInfo = (TypeInfo) it.next();
			ptnmatcherFile.print((char) crlf);
			ptnmatcherFile.print("[variable(" + varid + ")]" + (char) crlf);
			ptnmatcherFile.print("name = " + typeInfo.name + (char) crlf);
			ptnmatcherFile.print("[variable(" + varid + ")]" + "/input[1]" + (char) crlf);
			ptnmatcherFile.print("type = tag" + (char) crlf);
			ptnmatcherFile.print("value = " + (char) typeInfo.code + (char) crlf);
			varid++;
		}

		for (int i = 0; i < libraries.length; i++)
		{
			ProjectLibrary library = libraries[i];

			if (library.isSelected())
			{

				Vector patternList = library.getPatternList();
				for (int pi = 0; pi < patternList.size(); pi++)
				{
					ProjPattern pattern = (ProjPattern) patternList.get(pi);

					ptnmatcherFile.print((char) crlf);
					ptnmatcherFile.print((char) crlf);
					ptnmatcherFile.print("[pattern(");
					// patternId is a field, so pattern numbers continue across calls on the same
					// generator instead of restarting at 1.
					ptnmatcherFile.print(patternId++);
					ptnmatcherFile.print(")]" + (char) crlf);
					ptnmatcherFile.print("name = ");
					ptnmatcherFile.print(pattern.getPatternName() + (char) crlf);

					StringBuffer valueStr = new StringBuffer();

					ProjPatternComponent[] components = pattern.getPatternComponents();
					for (int pci = 0; pci < components.length; pci++)
					{
						if (pci > 0)
							valueStr.append(" ");
						ProjPatternComponent comp = components[pci];
						if (components[pci] instanceof ProjPatternExpressionComponent)
						{
							valueStr.append(((ProjPatternExpressionComponent) components[pci]).getExpression());
						}
						else if (components[pci] instanceof ProjPatternTypeComponent)
						{
							String typename = ((ProjPatternTypeComponent) components[pci]).getTypename();
							// Known type names become "$Name" variable references; unknown names
							// are written as plain words.
							if (fTypenameToInfo.containsKey(typename.toLowerCase()))
								typename = "$" + typename;
							valueStr.append(typename);
						} else if (components[pci] instanceof ProjPatternGapComponent)
						{
							String gap = ((ProjPatternGapComponent) components[pci]).getGap();
							// Gaps always carry a leading '@'; an empty gap string fails on
							// charAt(0).
							if (gap.charAt(0) != '@')
								gap = "@" + gap;
							valueStr.append(gap);
						}
					}
					ptnmatcherFile.print("value = (");
					ptnmatcherFile.print(valueStr.toString());
					ptnmatcherFile.print(")" + (char) crlf);

					ptnmatcherFile.print("output = ");
					ptnmatcherFile.print(pattern.getOutputPattern() + (char) crlf);

				} // end iteration through patterns

			}
		} // end iteration through libraries

		ptnmatcherFile.flush();
		ptnmatcherFile.close();
	}

	private void generateExcludesFile(ProjectLibrary libraries[], StringBuffer xmlsb) throws IOException
	{
		// Only selected ProjExcludeTerm entries of selected libraries are written; other exclude
		// kinds are skipped.
		xmlsb.append("<!-- excluded terms i.e. stopwords. See dico.sup -->\n");
		xmlsb.append("<lexGroup role=\"EXCLUDED_EXTRACT_TERM\" lang=\"" + language + "\" elem=\"tm\">\n");

		for (int i = 0; i < libraries.length; i++)
		{
			ProjectLibrary library = libraries[i];

			// only bother with a selected library
			if (library.isSelected())
			{
				Vector excludedList = library.getExcludeList();

				for (int ei = 0; ei < excludedList.size(); ei++)
				{
					ProjExclude excluded = (ProjExclude) excludedList.get(ei);

					// only use selected excluded terms
					if (excluded.isSelected())
					{
						// for this run we are only interested in exclude terms
						if (excluded instanceof ProjExcludeTerm)
						{
							String termName = ((ProjExcludeTerm) excluded).getTerm().trim().toLowerCase();

							// Exclude terms are trimmed and lower-cased before escaping, so
							// entries that differ only in case or spacing come out identical.
							xmlsb.append("<tm f=\"" + encodeXML(termName) + "\"/>\n");
						}
					}

				}
			}
		}
		xmlsb.append("</lexGroup>\n");
	}

	private void generateTypesFiles(ProjectLibrary[] libraries, StringBuffer typemapFileSB,
			StringBuffer xmlsbTerms, StringBuffer mTopicUserTypes, StringBuffer userPosesFromCompund)
			throws IOException, UnexpectedMatchingType, GenerateTypeCodeException
	{
		String[] coreFilenames = new String[] { "location", "person", "organization", "product" };

		Set<String> coreTypeNames = new HashSet<String>(Arrays.asList(new String[] { "Location", "Person",
				"Organization", "Product", "Unknown" }));

		// For each type, maps the .kw and .add file paths to a HashSet
		// containing all the terms that belong in those files. The HashMap is
		// used below to write the terms.
		Map filenameToTerms = new HashMap();

		for (int i = 0; i < libraries.length; i++)
		{
			ProjectLibrary library = libraries[i];

			// Visit all types and get attributes
			Vector rootTypes = library.getTypeList();

			Stack stack = new Stack();
			// Pushing in reverse makes the first root pop first; children are pushed in order, so
			// siblings are visited last-to-first.
			for (int ti = rootTypes.size() - 1; ti > -1; ti--)
			{ // roots first, so reverse here
				stack.push(rootTypes.get(ti));
			}

			while (!stack.empty())
			{
				ProjType type = (ProjType) stack.pop(); // next type to process

				// now push its children back on the stack
				for (int ci = 0; ci < type.getChildren().size(); ci++)
				{
					stack.push(type.getChildren().get(ci));
				}

				// Types are keyed by lower-case name across all libraries, so a later type with
				// the same name reuses the first TypeInfo and its files; only unknown or non-core
				// types may change its match type and inflection.
				TypeInfo typeInfo = (TypeInfo) fTypenameToInfo.get(type.getTypeName().toLowerCase());
				if (typeInfo != null) // already processed
				{
					if (!termTypes.containsKey(typeInfo.baseFileName))
					{
						termTypes.put(typeInfo.baseFileName, typeInfo);
						vTermTypes.add(typeInfo);
					}
					typeInfo.isInTmb = true;
					// The core library's settings for a type other than "unknown" are kept as they
					// are when a duplicate name turns up.
					if (typeInfo.name.equalsIgnoreCase("unknown")
							|| !type.getLibrary().getLibraryName().equalsIgnoreCase("Core Library"))
					{
						String matchTypeStr = getMatchType(type);
						typeInfo.otherMatchingType = matchTypeStr;
						typeInfo.doInflected = type.isDoInflected();
					}
					LogManager.getLogger(LMInputGenerator.class.getName()).debug(
							"Type name already processed:" + type.getTypeName() + ". Existing type info: "
								+ typeInfo.name + ", attempting to overwrite with: " + type.getTypeName());
				}
				else
				{
					// A new type gets its base file name, match type and an xml id from
					// getNextTypeID; typecode stays 0 and is not passed on.
					String baseFilename = generateCompletePath(type);
					String matchTypeStr = getMatchType(type);
					int typecode = 0;

					// Create the .kw and .add filenames for this type
					String kwFile = baseFilename + ".kw";
					if (!filenameToTerms.containsKey(kwFile))
					{
						filenameToTerms.put(kwFile, new HashSet());
					}
					String addFile = baseFilename + ".add";
					if (!filenameToTerms.containsKey(addFile))
					{
						filenameToTerms.put(addFile, new HashSet());
					}

					// TypeInfo holds the attributes written to the typemap
					typeInfo = new TypeInfo(type.getTypeName(), baseFilename, addFile, kwFile, type
							.isDoInflected(), matchTypeStr, false, true, type.getTypeColor(), ""
							+ getNextTypeID());
					typeInfo.isInTmb = true;
					String typename = type.getTypeName().toLowerCase();
					fTypenameToInfo.put(typename, typeInfo);

					termTypes.put(typeInfo.baseFileName, typeInfo);
					vTermTypes.add(typeInfo);
				}

				// Terms belong here implicitly
				if (!filenameToTerms.containsKey(typeInfo.kwFile))
				{
					filenameToTerms.put(typeInfo.kwFile, new HashSet());
				}
				if (!filenameToTerms.containsKey(typeInfo.addFile))
				{
					filenameToTerms.put(typeInfo.addFile, new HashSet());
				}
			}

			// Retrieve all terms
			Vector terms = library.getTermList();
			for (int tmi = 0; tmi < terms.size(); tmi++)
			{
				ProjTerm term = (ProjTerm) terms.get(tmi);

				// only consider this term if its associated type is selected or
				// it does not have an associated type
				if (term.getType() == null || term.getType().isSelected())
				{
					// Collect the term under the .add file of its type
					TypeInfo typeInfo = null;
					if (term.getType() != null)
					{
						typeInfo = (TypeInfo) fTypenameToInfo.get(term.getType().getTypeName().toLowerCase());
					}

					if (typeInfo != null)
					{
						// The .add set exists for every type seen in the walk; a term whose type
						// name was never registered gets a null typeInfo and is skipped.
						Set termsList = (Set) filenameToTerms.get(typeInfo.addFile);
						termsList.add(term);
					}
				}
			}
		}

		// The Japanese branch writes only the type map from the first library's root types; it
		// never fills xmlsbTerms, mTopicUserTypes or userPosesFromCompund, and it fails when
		// libraries is empty.
		if (!language.equalsIgnoreCase("jp"))
		{
			HashMap<String, String> mapTypeNameToId = new HashMap<String, String>();

			// Names of all types whose term files were processed; used to
			// find core types missing from the terms
			ArrayList typesProcessed = new ArrayList();

			Set entries = filenameToTerms.entrySet();
			Iterator it = entries.iterator();
			Set<String> addedTypeNames = new HashSet<String>();

			while (it.hasNext())
			{
				Map.Entry entry = (Map.Entry) it.next();
				String termsFile = (String) entry.getKey();
				Set termsList = (Set) entry.getValue();

				// extract the base ID: strip off known extensions
				String fn = termsFile;
				String dotFileType = "";
				int index = fn.lastIndexOf('.');
				if (index != -1)
				{
					dotFileType = fn.substring((index + 1), fn.length()); // get file type
					fn = fn.substring(0, index);
				}
				// Every key in filenameToTerms is a base file name plus ".kw" or ".add", so
				// stripping the last extension gives the termTypes key; a base name with no
				// TypeInfo entry would fail on the next line.
				TypeInfo typeInfo = (TypeInfo) termTypes.get(fn);

				// Every term file is recorded, .kw as well as .add, so a core type counts as
				// processed even when only its .kw file exists.
				typesProcessed.add(typeInfo.name.trim().toLowerCase());

				// Write the terms of each .add file as a lexGroup
				if (dotFileType.equalsIgnoreCase("add"))
				{
					// Only .add files produce a lexGroup; the .kw sets are never filled here and
					// produce no output.
					addedTypeNames.add(typeInfo.baseFileName);

					xmlsbTerms.append("<!-- from " + typeInfo.name + " -->\n");
					xmlsbTerms.append("<lexGroup type=\"y" + typeInfo.xmlTypeID
							+ "\" role=\"TYPE_TERM\" lang=\"" + language + "\" elem=\"tm\">\n");

					Iterator iterator = termsList.iterator();
					while (iterator.hasNext())
					{
						ProjTerm projTerm = (ProjTerm) iterator.next();

						// Terms flagged isNotMe are left out of every output buffer.
						if (!projTerm.isNotMe())
						{
							boolean poses = false;
							// Both spellings of the no-compounds match type are accepted, and
							// matching terms are also listed with poses="s", independent of the
							// type-term entry written below.
							if (projTerm.getMatchType().equalsIgnoreCase("Entire(noCompounds)")
									|| projTerm.getMatchType().equalsIgnoreCase("Entire (no compounds)"))
							{
								if (projTerm.isInflected())
								{
									userPosesFromCompund.append("<tm f=\"" + encodeXML(projTerm.getTerm())
											+ "\" poses=\"s\" inf=\"" + (projTerm.isInflected() ? 1 : 0) + "\"/>\n");
								} 
								else
								{
									userPosesFromCompund.append("<tm f=\"" + encodeXML(projTerm.getTerm())
											+ "\" poses=\"s\"/>\n");
								}
							}

							// The lexGroup carries the type's own inflection and match type, so
							// only the attributes a term differs in are written: none, kwa only,
							// inf only, or both.
							if (typeInfo.doInflected == projTerm.isInflected()
									&& typeInfo.otherMatchingType.equalsIgnoreCase(projTerm.getMatchType()))
							{
								xmlsbTerms.append("<tm f=\"" + encodeXML(projTerm.getTerm()) + "\"/>\n");
							} 
							else if (typeInfo.doInflected == projTerm.isInflected()
									&& !typeInfo.otherMatchingType.equalsIgnoreCase(projTerm.getMatchType()))
							{
								xmlsbTerms.append("<tm f=\"" + encodeXML(projTerm.getTerm()) + "\" kwa=\""
										+ getMatch(projTerm.getMatchType()) + "\"/>\n");
							} 
							else if (typeInfo.doInflected != projTerm.isInflected()
									&& typeInfo.otherMatchingType.equalsIgnoreCase(projTerm.getMatchType()))
							{
								xmlsbTerms.append("<tm f=\"" + encodeXML(projTerm.getTerm()) + "\" inf=\""
										+ (projTerm.isInflected() ? 1 : 0) + "\"/>\n");
							} 
							else
							{
								xmlsbTerms.append("<tm f=\"" + encodeXML(projTerm.getTerm()) + "\" kwa=\""
										+ getMatch(projTerm.getMatchType()) + "\" inf=\""
										+ (projTerm.isInflected() ? 1 : 0) + "\"/>\n");
							}
						}
					}
					xmlsbTerms.append("</lexGroup>\n");
				}
			}

			// Write empty groups for core types that had no term files
			boolean found = false;
			// A core type with a TypeInfo but no term file still gets an empty lexGroup so its id
			// is defined in the terms XML.
			for (int k = 0; k < coreFilenames.length; k++)
			{
				String coreName = coreFilenames[k];
				found = false;

				for (int i = 0; i < typesProcessed.size(); i++)
				{
					if (coreName.equalsIgnoreCase((String) typesProcessed.get(i)))
					{
						found = true;
						break;
					}
				}

				if (!found && (fTypenameToInfo.get(coreName.toLowerCase())) != null)
				{
					xmlsbTerms.append("<lexGroup type=\""
							+ "y"
							+ (((TypeInfo) fTypenameToInfo.get(coreName.toLowerCase())).xmlTypeID)
							+ "\" role=\"TYPE_TERM\" lang=\"" + language + "\" elem=\"tm\">\n");
					xmlsbTerms.append("</lexGroup>\n");
				}
			}

			// write out the typemap file
			typemapFileSB.append("<!-- user defined types come first (type order is significant) -->\n");

			typemapFileSB.append("<types userDefined=\"1\" role=\"TM\">\n");
			// The user-defined block follows the order from orderTypesToUI, which the comment
			// above marks as significant.
			Vector typeList = orderTypesToUI(vTermTypes);
			for (int i = 0; i < typeList.size(); i++)
			{
				TypeInfo ti = (TypeInfo) typeList.get(i);
				String flexion = "0";

				// Unknown is held back here so it is written only in the core block below.
				if (ti.addToTermTypeConfig && ti.isInTmb && !ti.name.equalsIgnoreCase("Unknown"))
				{
					StringBuffer sb = new StringBuffer();
					sb.append((char) ti.code);
					sb.append("\t");
					sb.append(ti.name);
					sb.append("\t");
					sb.append(ti.baseFileName);
					sb.append("\t");
					sb.append(ti.otherMatchingType);
					sb.append("\t");
					sb.append("1");
					sb.append("\t");
					sb.append(flexion);

					int typeColor = -1;
					// A color of -1 means none was set on the type, so the color is looked up by
					// name in the project.
					if (ti.typeColor == -1)
					{
						typeColor = DBUtils.getTypeColorInt(ti.name, project);
					} else
					{
						typeColor = ti.typeColor;
					}

					char[] tabtype = new char[1];
					tabtype[0] = (char) ti.code;
					new String(tabtype);

					String eName = encodeXML(ti.name);
					typemapFileSB.append("<type id=\"y" + ti.xmlTypeID + "\" name=\"" + eName + "\" color=\""
							+ typeColor + "\" kwa=\"" + getMatch((ti.otherMatchingType.toUpperCase()))
							+ "\" inf=\"" + (ti.doInflected ? "1" : "0") + "\"/>\n");

					mapTypeNameToId.put(ti.name.toLowerCase().trim(), ti.xmlTypeID);
					// Each written type also joins the topic list as "|$name", unless
					// notOpinionsType rejects it.
					if (notOpinionsType(ti.name))
						mTopicUserTypes.append("|$" + eName);
				} 
				else
				{
					String typeName = ti.name;
					// A non-core type that had an .add file is still given an id mapping even
					// though it is not written to this block, so later lookups by name find it.
					if (!coreTypeNames.contains(typeName) && addedTypeNames.contains(typeName))
						mapTypeNameToId.put(ti.name.toLowerCase().trim(), ti.xmlTypeID);

					LogManager.getLogger(this.getClass().getName()).debug(
							"Typecode " + ((char) ti.code) + " NOT written to TermTypingConf.txt");
				}
			}
			typemapFileSB.append("</types>\n");

			addNonLingTypes(typemapFileSB, mapTypeNameToId);

			// Core types not already written above
			typemapFileSB.append("<!-- Core types -->\n");
			typemapFileSB.append("<types userDefined=\"0\">\n");

			String[] coreTypes = { "Organization", "Location", "Person", "Product", "Unknown" };
			for (int ii = 0; ii < coreTypes.length; ii++)
			{
				String coreType = coreTypes[ii];
				// Core types already written as user-defined are not repeated; the id falls back
				// to the type name itself when no TypeInfo exists, e.g. id "yPerson".
				if (!mapTypeNameToId.containsKey(coreType.toLowerCase().trim()))
				{
					String xmlTypeID = coreType;
					TypeInfo typeInfo = (TypeInfo) fTypenameToInfo.get(coreType.toLowerCase());
					if (typeInfo != null)
					{
						xmlTypeID = typeInfo.xmlTypeID;
						int typeColor = DBUtils.getTypeColorInt(coreType, project);
						typemapFileSB.append("<type id=\"y" + xmlTypeID + "\" color=\"" + typeColor
								+ "\" kwa=\"" + getMatch((typeInfo.otherMatchingType.toUpperCase()))
								+ "\" inf=\"" + (typeInfo.doInflected ? "1" : "0") + "\" name=\""
								+ coreType + "\"/>\n");
					}
					else
						typemapFileSB.append("<type id=\"y" + xmlTypeID + "\" name=\"" + coreType + "\"/>\n");
					mapTypeNameToId.put(coreType.toLowerCase().trim(), xmlTypeID);
				}
			}

			typemapFileSB.append("</types>\n");

		} else
		// Japanese type map format
		{
			ProjectLibrary library = libraries[0];
			Vector typeList = library.getTypeList();

			// write out the typemap file
			typemapFileSB.append("<!-- user defined types come first (type order is significant) -->\n");
			typemapFileSB.append("<types userDefined=\"1\" role=\"TM\">\n");

			for (int i = 0; i < typeList.size(); i++)
			{
				ProjType type = (ProjType) typeList.elementAt(i);
				typemapFileSB.append("<type id=\"y" + type.getTypeId() + "\" color=\""
						+ type.getTypeColor() + "\" name=\"" + encodeXML(type.getTypeName()) + "\" poses=\""
						+ type.getTypeJapanesePoses() + "\"/>\n");
			}
			typemapFileSB.append("</types>\n");
		}

	}
}
