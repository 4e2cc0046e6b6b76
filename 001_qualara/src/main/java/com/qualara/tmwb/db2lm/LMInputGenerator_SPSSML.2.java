package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class LMInputGenerator_SPSSML {

	private static final Color coreTypesColor = new Color(0x6666);
	private static final Color surveyPositiveColor = new Color(0x9900FF);
	private static final Color surveyPositiveQualifierColor = new Color(0x9900FF);
	private static final Color surveyNegativeColor = new Color(0xFF0033);
	private static final Color surveyNegativeQualifierColor = new Color(0xFF0033);
	private static final Color surveyUncertainColor = new Color(0xFF3399);
	private static final Color surveyUncertainQualifierColor = new Color(0xFF3399);
	private static final Color surveyContextualQualifierColor = new Color(0xCC6633);
	private static final Color surveyBudgetColor = new Color(0x009900);

	/**
	 * Imports the LM input files found in the given folder into the core and survey libraries
	 * of the project, creating the libraries and their types when they do not exist yet.
	 */
	public void importAllLMFiles(Project project, File lmFolder, MainTextMiningPanel mainTextMiningPanel) throws IOException {
		ProjectLibrary coreLibrary = null;
		ProjectLibrary surveyLibrary = null;
		// Each library is matched by its trimmed, lower-cased name against the translated name, so
		// a match depends on the current translation. The first match wins and later duplicates
		// are ignored. Because of the else-if, one library can fill only one of the two roles.
		Vector libraries = project.getLibraries();
		for (int i = 0; i < libraries.size(); i++) {
			ProjectLibrary library = (ProjectLibrary)libraries.get(i);
			if (coreLibrary == null && library.getLibraryName().trim().toLowerCase().equals(Translator.translate("coreLibrary").trim().toLowerCase())) {
				coreLibrary = library;
			} else if (surveyLibrary == null && library.getLibraryName().trim().toLowerCase().equals(Translator.translate("surveyLibrary").trim().toLowerCase())) {
				surveyLibrary = library;
			}
		}
		if (coreLibrary == null) {
			// The core library is always created with "English", while the survey library below
			// takes the project's export language. The project is flagged as modified only when a
			// library is created here.
			coreLibrary = new ProjectLibrary(project, Translator.translate("coreLibrary"), System.getProperty("user.name"), 0, new Timestamp(new Date().getTime()), "", true, true, true, "(SPSS Install)", "English");
			project.getLibraries().add(coreLibrary);
			project.setModified(true);
		}
		ProjType locationType = null;
		ProjType personType = null;
		ProjType productType = null;
		ProjType organizationType = null;
		// Types are matched the same way as libraries: by trimmed, lower-cased translated name,
		// first match only. A type that is absent stays null until addTypeToLibrary below.
		Vector types = coreLibrary.getTypeList();
		for (int i = 0; i < types.size(); i++) {
			ProjType type = (ProjType)types.get(i);
			if (locationType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("locationType").trim().toLowerCase())) {
				locationType = type;
			} else if (productType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("productType").trim().toLowerCase())) {
				productType = type;
			} else if (personType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("personType").trim().toLowerCase())) {
				personType = type;
			} else if (organizationType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("organizationType").trim().toLowerCase())) {
				organizationType = type;
			}
		}
		
		// The returned type is used directly after this call, so addTypeToLibrary must hand back a
		// non-null type whether or not one was found above. The colour is set on every run, so it
		// replaces any colour an existing type already had.
		locationType = addTypeToLibrary(locationType, Translator.translate("locationType"), coreLibrary, mainTextMiningPanel);
		locationType.changeTypeColor(coreTypesColor.getRGB());
		// Parent colour use is turned off right after the type's own colour is set.
		locationType.changeUseParentColor(false);
		
		String[] locationFiles = {"location.add", "location.kw"};
		// A missing file and a file that fails with IOException are handled the same way, through
		// handleNoLMFile. The loop then goes on with the next file, so one bad file does not stop
		// the import.
		for (int i = 0; i < locationFiles.length; i++) {
			String filename = locationFiles[i];
			File file = new File(lmFolder, filename);
			if (file.exists()) {
				try {
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), locationType);
				} catch (IOException e) {
					handleNoLMFile(lmFolder, filename);
				}
			} else {
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		personType = addTypeToLibrary(personType, Translator.translate("personType"), coreLibrary, mainTextMiningPanel);
		personType.changeTypeColor(coreTypesColor.getRGB());
		personType.changeUseParentColor(false);
		
		String[] personFiles = {"name.add", "name.kw"};
		for (int i = 0; i < personFiles.length; i++) {
			String filename = personFiles[i];
			File file = new File(lmFolder, filename);
			if (file.exists()) {
				try {
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), personType);
				} catch (IOException e) {
					handleNoLMFile(lmFolder, filename);
				}
			} else {
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		productType = addTypeToLibrary(productType, Translator.translate("productType"), coreLibrary, mainTextMiningPanel);
		productType.changeTypeColor(coreTypesColor.getRGB());
		productType.changeUseParentColor(false);
		
		String[] productFiles = {"product.add", "product.kw"};
		for (int i = 0; i < productFiles.length; i++) {
			String filename = productFiles[i];
			File file = new File(lmFolder, filename);
			if (file.exists()) {
				try {
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), productType);
				} catch (IOException e) {
					handleNoLMFile(lmFolder, filename);
				}
			} else {
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		organizationType = addTypeToLibrary(organizationType, Translator.translate("organizationType"), coreLibrary, mainTextMiningPanel);
		organizationType.changeTypeColor(coreTypesColor.getRGB());
		organizationType.changeUseParentColor(false);
		
		String[] organizationFiles = {"organization.add", "organization.kw"};
		for (int i = 0; i < organizationFiles.length; i++) {
			String filename = organizationFiles[i];
			File file = new File(lmFolder, filename);
			if (file.exists()) {
				try {
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), organizationType);
				} catch (IOException e) {
					handleNoLMFile(lmFolder, filename);
				}
			} else {
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		// Prefer the ".original" variant of a file, falling back to the plain one
		String filename = "dico.original.sup";
		File file = new File(lmFolder, filename);
		if (!file.exists()) {
			filename = "dico.sup";
			file = new File(lmFolder, filename);
		}
		if (file.exists()) {
			try {
				importDicoSup(file.getAbsolutePath(), coreLibrary, mainTextMiningPanel);
			} catch (IOException e) {
				handleNoLMFile(lmFolder, filename);
			}
		} else {
			handleNoLMFile(lmFolder, filename);
		}
		
		filename = "globalcat.original.txt";
		file = new File(lmFolder, filename);
		if (!file.exists()) {
			filename = "globalcat.txt";
			file = new File(lmFolder, filename);
		}
		if (file.exists()) {
			try {
				// The second argument is always null here. The whole project is passed, not a
				// single library.
				importGlobalcat(mainTextMiningPanel, null, lmFolder, file.getAbsolutePath(), project);
			} catch (IOException e) {
				handleNoLMFile(lmFolder, filename);
			}
		} else {
			handleNoLMFile(lmFolder, filename);
		}
		
		filename = "subs.original.kw";
		file = new File(lmFolder, filename);
		if (!file.exists()) {
			filename = "subs.kw";
			file = new File(lmFolder, filename);
		}
		if (file.exists()) {
			try {
				importSubsKW(mainTextMiningPanel, file.getAbsolutePath(), coreLibrary);
			} catch (IOException e) {
				handleNoLMFile(lmFolder, filename);
			}
		} else {
			handleNoLMFile(lmFolder, filename);
		}
		
		// The survey library is looked up before the core imports but created only here. If it is
		// missing, it is created with the project's export language.
		if (surveyLibrary == null) {
			surveyLibrary = new ProjectLibrary(project, Translator.translate("surveyLibrary"), System.getProperty("user.name"), 0, new Timestamp(new Date().getTime()), "", true, true, true, "(SPSS Install)", project.getExportLanguage());
			project.getLibraries().add(surveyLibrary);
			project.setModified(true);
		}

		// The eight survey types are resolved against the survey library only. A type of the same
		// name in the core library does not count.
		ProjType budgetType = null;
		ProjType positiveType = null;
		ProjType negativeType = null;
		ProjType uncertainType = null;
		ProjType negativeQualifierType = null; 
		ProjType positiveQualifierType = null;
		ProjType uncertainQualifierType = null;
		ProjType contextualQualifierType = null;
		Vector surveyTypes = surveyLibrary.getTypeList();
		for (int i = 0; i < surveyTypes.size(); i++) {
			ProjType type = (ProjType)surveyTypes.get(i);
			if (positiveType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("positive").trim().toLowerCase())) {
				positiveType = type;
			} else if (budgetType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("budget").trim().toLowerCase())) {
				budgetType = type;
			} else if (negativeType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("negative").trim().toLowerCase())) {
				negativeType = type;
			} else if (uncertainType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("uncertain").trim().toLowerCase())) {
				uncertainType = type;
			} else if (negativeQualifierType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("negativeQualifier").trim().toLowerCase())) {
				negativeQualifierType = type;
			} else if (positiveQualifierType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("positiveQualifier").trim().toLowerCase())) {
				positiveQualifierType = type;
			} else if (uncertainQualifierType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("uncertainQualifier").trim().toLowerCase())) {
				uncertainQualifierType = type;
			} else if (contextualQualifierType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("contextualQualifier").trim().toLowerCase())) {
				contextualQualifierType = type;
			}
		}
		
		budgetType = addTypeToLibrary(budgetType, Translator.translate("budget"), surveyLibrary, mainTextMiningPanel);
		budgetType.changeTypeColor(surveyBudgetColor.getRGB());
		budgetType.changeUseParentColor(false);
		
		// As with the core types, each dictionary gets the two files in this order, and a failure
		// in one file does not stop the next.
		String[] budgetFiles = {"Budget_dictionary.add", "Budget_dictionary.kw"};
		for (int i = 0; i < budgetFiles.length; i++) {
			filename = budgetFiles[i];
			file = new File(lmFolder, filename);
			if (file.exists()) {
				try {
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), budgetType);
				} catch (IOException e) {
					handleNoLMFile(lmFolder, filename);
				}
			} else {
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		positiveType = addTypeToLibrary(positiveType, Translator.translate("positive"), surveyLibrary, mainTextMiningPanel);
		// Positive and positive qualifier share one colour value, as do the negative pair and the
		// uncertain pair. Changing one constant without its partner makes the pair differ.
		positiveType.changeTypeColor(surveyPositiveColor.getRGB());
		positiveType.changeUseParentColor(false);
		
		String[] positiveFiles = {"Positive_dictionary.add", "Positive_dictionary.kw"};
		for (int i = 0; i < positiveFiles.length; i++) {
			filename = positiveFiles[i];
			file = new File(lmFolder, filename);
			if (file.exists()) {
				try {
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), positiveType);
				} catch (IOException e) {
					handleNoLMFile(lmFolder, filename);
				}
			} else {
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		negativeType = addTypeToLibrary(negativeType, Translator.translate("negative"), surveyLibrary, mainTextMiningPanel);
		negativeType.changeTypeColor(surveyNegativeColor.getRGB());
		negativeType.changeUseParentColor(false);
		
		String[] negativeFiles = {"Negative_dictionary.add", "Negative_dictionary.kw"};
		for (int i = 0; i < negativeFiles.length; i++) {
			filename = negativeFiles[i];
			file = new File(lmFolder, filename);
			if (file.exists()) {
				try {
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), negativeType);
				} catch (IOException e) {
					handleNoLMFile(lmFolder, filename);
				}
			} else {
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		negativeQualifierType = addTypeToLibrary(negativeQualifierType, Translator.translate("negativeQualifier"), surveyLibrary, mainTextMiningPanel);
		negativeQualifierType.changeTypeColor(surveyNegativeQualifierColor.getRGB());
		negativeQualifierType.changeUseParentColor(false);
		
		// The qualifier and uncertain types each take only a ".add" file. No ".kw" file is tried
		// for them.
		filename = "NegativeQualifier_dictionary.add";
		file = new File(lmFolder, filename);
		if (file.exists()) {
			try {
				importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), negativeQualifierType);
			} catch (IOException e) {
				handleNoLMFile(lmFolder, filename);
			}
		} else {
			handleNoLMFile(lmFolder, filename);
		}
				
		positiveQualifierType = addTypeToLibrary(positiveQualifierType, Translator.translate("positiveQualifier"), surveyLibrary, mainTextMiningPanel);
		positiveQualifierType.changeTypeColor(surveyPositiveQualifierColor.getRGB());
		positiveQualifierType.changeUseParentColor(false);
		
		filename = "PositiveQualifier_dictionary.add";
		file = new File(lmFolder, filename);
		if (file.exists()) {
			try {
				importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), positiveQualifierType);
			} catch (IOException e) {
				handleNoLMFile(lmFolder, filename);
			}
		} else {
			handleNoLMFile(lmFolder, filename);
		}
		
		uncertainType = addTypeToLibrary(uncertainType, Translator.translate("uncertain"), surveyLibrary, mainTextMiningPanel);
		uncertainType.changeTypeColor(surveyUncertainColor.getRGB());
		uncertainType.changeUseParentColor(false);
		
		filename = "Uncertain_dictionary.add";
		file = new File(lmFolder, filename);
		if (file.exists()) {
			try {
				importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), uncertainType);
			} catch (IOException e) {
				handleNoLMFile(lmFolder, filename);
			}
		} else {
			handleNoLMFile(lmFolder, filename);
		}
		
		uncertainQualifierType = addTypeToLibrary(uncertainQualifierType, Translator.translate("uncertainQualifier"), surveyLibrary, mainTextMiningPanel);
		uncertainQualifierType.changeTypeColor(surveyUncertainQualifierColor.getRGB());
		uncertainQualifierType.changeUseParentColor(false);
		
		filename = "UncertainQualifier_dictionary.add";
		file = new File(lmFolder, filename);
		if (file.exists()) {
			try {
				importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), uncertainQualifierType);
			} catch (IOException e) {
				handleNoLMFile(lmFolder, filename);
			}
		} else {
			handleNoLMFile(lmFolder, filename);
		}
		
		contextualQualifierType = addTypeToLibrary(contextualQualifierType, Translator.translate("contextualQualifier"), surveyLibrary, mainTextMiningPanel);
		contextualQualifierType.changeTypeColor(surveyContextualQualifierColor.getRGB());
		contextualQualifierType.changeUseParentColor(false);
		
		filename = "ContextualQualifier_dictionary.add";
		file = new File(lmFolder, filename);
		if (file.exists()) {
			try {
				importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), contextualQualifierType);
			} catch (IOException e) {
				handleNoLMFile(lmFolder, filename);
			}
		} else {
			handleNoLMFile(lmFolder, filename);
		}
		
		// Synonym files are imported last, after every type in both libraries has been created or
		// found. Unlike the dictionary imports, an IOException here is not caught. It leaves the
		// method, skips all remaining synonym files, and keeps the libraries and types already
		// added.
		String[] coreLibrarySysnonymFiles = {"location_synonym.add", "organization_synonym.add", "product_synonym.add", "synonym.add", "variant_synonym.add"};
		for (int i = 0; i < coreLibrarySysnonymFiles.length; i++) {
			filename = coreLibrarySysnonymFiles[i];
			file = new File(lmFolder, filename);
			if (file.exists()) {
				importLMSynonymsFile(mainTextMiningPanel, file.getAbsolutePath(), coreLibrary, project);
			} else {
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		// Survey synonyms go into the survey library. Each file is checked for existence on its
		// own, so any subset may be present.
		String[] surveyLibrarySysnonymFiles = {"budget_synonym.add", "likeDislike_synonym.add", "opinion_synonym.add"};
		for (int i = 0; i < surveyLibrarySysnonymFiles.length; i++) {
			filename = surveyLibrarySysnonymFiles[i];
			file = new File(lmFolder, filename);
			if (file.exists()) {
				importLMSynonymsFile(mainTextMiningPanel, file.getAbsolutePath(), surveyLibrary, project);
			} else {
				handleNoLMFile(lmFolder, filename);
			}
		}
	}
}
