package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp Acme Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LMInputGenerator
{
	/**
	 * These colors are applied to the types below on every import. Types in the same library share
	 * colors; the core types all use coreTypesColor.
	 */
	private static final Color coreTypesColor = new Color(0x6666);
	private static final Color surveyPositiveColor = new Color(0x9900ff);
	private static final Color surveyPositiveQualifierColor = new Color(0x9900ff);
	private static final Color surveyNegativeColor = new Color(0xff0033);
	private static final Color surveyNegativeQualifierColor = new Color(0xff0033);
	private static final Color surveyUncertainColor = new Color(0xff3399);
	private static final Color surveyUncertainQualifierColor = new Color(0xff3399);
	private static final Color surveyContextualQualifierColor = new Color(0xcc6633);
	private static final Color surveyBudgetColor = new Color(0x009900);

	/**
	 * Imports LM dictionaries into the given project.
	 */
	public void importAllLMFiles(Project project, File lmFolder, MainTextMiningPanel mainTextMiningPanel) throws IOException
	{
		/////////////////////////////////////////////////////////
		// First, add the core library and its core types:
		/////////////////////////////////////////////////////////
		ProjectLibrary coreLibrary = null;
		ProjectLibrary surveyLibrary = null;
		Vector libraries = project.getLibraries();
		for (int i=0; i<libraries.size(); i++)
		{
			ProjectLibrary library = (ProjectLibrary)libraries.get(i);
			// Library names are matched after trimming and lowercasing both sides against the
			// translated name. This lets an existing library be reused whatever its case or
			// spacing. If names repeat, the first match in list order is kept because of the null
			// check.
			if ((coreLibrary == null) && library.getLibraryName().trim().toLowerCase().equals(Translator.translate("coreLibrary").trim().toLowerCase()))
			{
				coreLibrary = library;
			}
			else
			if (!ApplicationConfig.getInstance().isSTAfS() && (surveyLibrary == null) && library.getLibraryName().trim().toLowerCase().equals(Translator.translate("surveyLibrary").trim().toLowerCase()))
			{
				surveyLibrary = library;
			}
		}
		// The core library is created only when no existing library matched. The project is marked
		// modified only in that case, because reusing a library changes nothing at this point.
		if (coreLibrary == null)
		{
			// The new library is owned by the current OS user (the "user.name" property) and
			// stamped with the current time.
			coreLibrary = new ProjectLibrary(project, Translator.translate("coreLibrary"), System.getProperty("user.name"), 0, new Timestamp((new Date()).getTime()), "", true, true, true, "(Acme Install)", "");
			project.getLibraries().add(coreLibrary);
			project.setModified(true);
		}
		
		ProjType locationType = null;
		ProjType personType = null;
		ProjType productType = null;
		ProjType organizationType = null;
		Vector types = coreLibrary.getTypeList();
		for (int i=0; i<types.size(); i++)
		{
			ProjType type = (ProjType)types.get(i);
			// Types are matched the same way as libraries: trimmed, case-insensitive, and only the
			// first match per name. The else-if chain assigns each type to at most one slot.
			if ((locationType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("locationType").trim().toLowerCase()))
			{
				locationType = type;
			}
			else
			if ((productType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("productType").trim().toLowerCase()))
			{
				productType = type;
			}
			else
			if ((personType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("personType").trim().toLowerCase()))
			{
				personType = type;
			}
			else
			if ((organizationType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("organizationType").trim().toLowerCase()))
			{
				organizationType = type;
			}
		}

		/////////////////////////////////////////////////////////
		// Add location type and import all LM files for it:
		/////////////////////////////////////////////////////////
		locationType = addTypeToLibrary(locationType, Translator.translate("locationType"), coreLibrary, mainTextMiningPanel);
		// The color is set on every run, including for a type that already existed. Turning off
		// the parent color makes the explicit color the one that takes effect.
		locationType.changeTypeColor(coreTypesColor.getRGB());
		locationType.changeUseParentColor(false);
		// Both the ".add" and ".kw" files are tried for each type, in that order. Each one is
		// handled on its own, so a missing or unreadable ".add" file does not stop the ".kw"
		// import.
		String [] locationFiles = { "location.add", "location.kw" };
		for (int i=0; i<locationFiles.length; i++)
		{
			String filename = locationFiles[i];
			File file = new File(lmFolder, filename);
			// A file that does not exist and a file that fails with an IOException during import
			// both go to the same handleNoLMFile call.
			if (file.exists())
			{
				try
				{
					// The bare file name is passed along with the absolute path, so the importer
					// can tell the ".add" form from the ".kw" form.
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), locationType, locationFiles[i]);
				}
				catch (IOException ioe)
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
		}

		/////////////////////////////////////////////////////////
		// Add person type and import all LM files for it:
		/////////////////////////////////////////////////////////
		personType = addTypeToLibrary(personType, Translator.translate("personType"), coreLibrary, mainTextMiningPanel);
		personType.changeTypeColor(coreTypesColor.getRGB());
		personType.changeUseParentColor(false);
		String [] personFiles = { "name.add", "name.kw" };
		for (int i=0; i<personFiles.length; i++)
		{
			String filename = personFiles[i];
			File file = new File(lmFolder, filename);
			if (file.exists())
			{
				try
				{
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), personType, personFiles[i]);
				}
				catch (IOException ioe)
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
		}
		/////////////////////////////////////////////////////////
		// Add product type and import all LM files for it:
		/////////////////////////////////////////////////////////
		productType = addTypeToLibrary(productType, Translator.translate("productType"), coreLibrary, mainTextMiningPanel);
		productType.changeTypeColor(coreTypesColor.getRGB());
		productType.changeUseParentColor(false);
		String [] productFiles = { "product.add", "product.kw" };
		for (int i=0; i<productFiles.length; i++)
		{
			String filename = productFiles[i];
			File file = new File(lmFolder, filename);
			if (file.exists())
			{
				try
				{
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), productType, productFiles[i]);
				}
				catch (IOException ioe)
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
		}
		/////////////////////////////////////////////////////////
		// Add organization type and import all LM files for it:
		/////////////////////////////////////////////////////////
		organizationType = addTypeToLibrary(organizationType, Translator.translate("organizationType"), coreLibrary, mainTextMiningPanel);
		organizationType.changeTypeColor(coreTypesColor.getRGB());
		organizationType.changeUseParentColor(false);
		String [] organizationFiles = { "organization.add", "organization.kw" };
		for (int i=0; i<organizationFiles.length; i++)
		{
			String filename = organizationFiles[i];
			File file = new File(lmFolder, filename);
			if (file.exists())
			{
				try
				{
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), organizationType, organizationFiles[i]);
				}
				catch (IOException ioe)
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
		}
		/////////////////////////////////////////////////////////
		// Import the dico.sup file:
		/////////////////////////////////////////////////////////
		String filename = "dico.original.sup";
		File file = new File(lmFolder, filename);
		// The ".original" copy takes priority. The plain "dico.sup" is used only when
		// "dico.original.sup" is absent, and it is the name of the file actually looked up that
		// goes to handleNoLMFile.
		if (!file.exists())
		{
			filename = "dico.sup";
			file = new File(lmFolder, filename);
		}
		if (file.exists())
		{
			try
			{
				// dico.sup is imported into the core library as a whole, not into one type.
				importDicoSup(file.getAbsolutePath(), coreLibrary, mainTextMiningPanel);
			}
			catch (IOException ioe)
			{
				handleNoLMFile(lmFolder, filename);
			}
		}
		else
		{
			handleNoLMFile(lmFolder, filename);
		}
		/////////////////////////////////////////////////////////
		// Locate the globalcat.txt file (it is not imported):
		/////////////////////////////////////////////////////////
		filename = "globalcat.original.txt";
		file = new File(lmFolder, filename);
		// The same rule applies here: prefer "globalcat.original.txt" and fall back to
		// "globalcat.txt". The file is only located, never read.
		if (!file.exists())
		{
			filename = "globalcat.txt";
			file = new File(lmFolder, filename);
		}

		/////////////////////////////////////////////////////////
		// Import the subs.kw file:
		/////////////////////////////////////////////////////////
		filename = "subs.original.kw";
		file = new File(lmFolder, filename);
		// The ".original" copy is preferred here too, so "subs.kw" is used only when
		// "subs.original.kw" does not exist.
		if (!file.exists())
		{
			filename = "subs.kw";
			file = new File(lmFolder, filename);
		}
		if (file.exists())
		{
			try
			{
				// subs.kw is imported into the core library, after all four core types have been
				// created and filled.
				importSubsKW(mainTextMiningPanel, file.getAbsolutePath(), coreLibrary);
			}
			catch (IOException ioe)
			{
				handleNoLMFile(lmFolder, filename);
			}
		}
		else
		{
			handleNoLMFile(lmFolder, filename);
		}

		// This block uses the same check as the survey library search, so the survey library and
		// its eight types are only created and filled when isSTAfS() is false.
		if (!ApplicationConfig.getInstance().isSTAfS())
		{
			/////////////////////////////////////////////////////////
			// Add the survey library and its 8 core types (dictionaries):
			/////////////////////////////////////////////////////////
			if (surveyLibrary == null)
			{
				surveyLibrary = new ProjectLibrary(project, Translator.translate("surveyLibrary"), System.getProperty("user.name"), 0, new Timestamp((new Date()).getTime()), "", true, true, true, "(Acme Install)", "");
				project.getLibraries().add(surveyLibrary);
				project.setModified(true);
			}
			
			ProjType budgetType = null;
			ProjType positiveType = null;
			ProjType negativeType = null;
			ProjType uncertainType = null;
			ProjType negativeQualifierType = null;
			ProjType positiveQualifierType = null;
			ProjType uncertainQualifierType = null;
			ProjType contextualQualifierType = null;

			Vector surveyTypes = surveyLibrary.getTypeList();
			for (int i=0; i<surveyTypes.size(); i++)
			{
				ProjType type = (ProjType)surveyTypes.get(i);
				// The same trimmed, case-insensitive, first-match lookup is used for the eight
				// survey types.
				if ((positiveType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("positive").trim().toLowerCase()))
				{
					positiveType = type;
				}
				else
				if ((budgetType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("budget").trim().toLowerCase()))
				{
					budgetType = type;
				}
				else
				if ((negativeType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("negative").trim().toLowerCase()))
				{
					negativeType = type;
				}
				else
				if ((uncertainType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("uncertain").trim().toLowerCase()))
				{
					uncertainType = type;
				}
				else
				if ((negativeQualifierType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("negativeQualifier").trim().toLowerCase()))
				{
					negativeQualifierType = type;
				}
				else
				if ((positiveQualifierType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("positiveQualifier").trim().toLowerCase()))
				{
					positiveQualifierType = type;
				}
				else
				if ((uncertainQualifierType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("uncertainQualifier").trim().toLowerCase()))
				{
					uncertainQualifierType = type;
				}
				else
				if ((contextualQualifierType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("contextualQualifier").trim().toLowerCase()))
				{
					contextualQualifierType = type;
				}
			}
			
			budgetType = addTypeToLibrary(budgetType, Translator.translate("budget"), surveyLibrary, mainTextMiningPanel);
			budgetType.changeTypeColor(surveyBudgetColor.getRGB());
			budgetType.changeUseParentColor(false);
			// Budget, positive and negative each try an ".add" and a ".kw" file. The four
			// qualifier and uncertain types further down try only a single ".add" file.
			String [] budgetFiles = { "Budget_dictionary.add", "Budget_dictionary.kw" };
			for (int i=0; i<budgetFiles.length; i++)
			{
				// filename and file are reused from the outer scope, so after this block they hold
				// the last survey file that was tried.
				filename = budgetFiles[i];
				file = new File(lmFolder, filename);
				if (file.exists())
				{
					try
					{
						importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), budgetType, budgetFiles[i]);
					}
					catch (IOException ioe)
					{
						handleNoLMFile(lmFolder, filename);
					}
				}
				else
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			
			positiveType = addTypeToLibrary(positiveType, Translator.translate("positive"), surveyLibrary, mainTextMiningPanel);
			positiveType.changeTypeColor(surveyPositiveColor.getRGB());
			positiveType.changeUseParentColor(false);
			String [] positiveFiles = { "Positive_dictionary.add", "Positive_dictionary.kw" };
			for (int i=0; i<positiveFiles.length; i++)
			{
				filename = positiveFiles[i];
				file = new File(lmFolder, filename);
				if (file.exists())
				{
					try
					{
						importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), positiveType, positiveFiles[i]);
					}
					catch (IOException ioe)
					{
						handleNoLMFile(lmFolder, filename);
					}
				}
				else
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			
			negativeType = addTypeToLibrary(negativeType, Translator.translate("negative"), surveyLibrary, mainTextMiningPanel);
			negativeType.changeTypeColor(surveyNegativeColor.getRGB());
			negativeType.changeUseParentColor(false);
			String [] negativeFiles = { "Negative_dictionary.add", "Negative_dictionary.kw" };
			for (int i=0; i<negativeFiles.length; i++)
			{
				filename = negativeFiles[i];
				file = new File(lmFolder, filename);
				if (file.exists())
				{
					try
					{
						importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), negativeType, negativeFiles[i]);
					}
					catch (IOException ioe)
					{
						handleNoLMFile(lmFolder, filename);
					}
				}
				else
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			
			// Qualifier types use the same color as their base sentiment type, set through
			// separate constants.
			negativeQualifierType = addTypeToLibrary(negativeQualifierType, Translator.translate("negativeQualifier"), surveyLibrary, mainTextMiningPanel);
			negativeQualifierType.changeTypeColor(surveyNegativeQualifierColor.getRGB());
			negativeQualifierType.changeUseParentColor(false);
			filename = "NegativeQualifier_dictionary.add";
			file = new File(lmFolder, filename);
			if (file.exists())
			{
				try
				{
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), negativeQualifierType, filename);
				}
				catch (IOException ioe)
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
			
			positiveQualifierType = addTypeToLibrary(positiveQualifierType, Translator.translate("positiveQualifier"), surveyLibrary, mainTextMiningPanel);
			positiveQualifierType.changeTypeColor(surveyPositiveQualifierColor.getRGB());
			positiveQualifierType.changeUseParentColor(false);
			filename = "PositiveQualifier_dictionary.add";
			file = new File(lmFolder, filename);
			if (file.exists())
			{
				try
				{
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), positiveQualifierType, filename);
				}
				catch (IOException ioe)
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
			
			uncertainType = addTypeToLibrary(uncertainType, Translator.translate("uncertain"), surveyLibrary, mainTextMiningPanel);
			uncertainType.changeTypeColor(surveyUncertainColor.getRGB());
			uncertainType.changeUseParentColor(false);
			filename = "Uncertain_dictionary.add";
			file = new File(lmFolder, filename);
			if (file.exists())
			{
				try
				{
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), uncertainType, filename);
				}
				catch (IOException ioe)
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
			
			uncertainQualifierType = addTypeToLibrary(uncertainQualifierType, Translator.translate("uncertainQualifier"), surveyLibrary, mainTextMiningPanel);
			uncertainQualifierType.changeTypeColor(surveyUncertainQualifierColor.getRGB());
			uncertainQualifierType.changeUseParentColor(false);
			filename = "UncertainQualifier_dictionary.add";
			file = new File(lmFolder, filename);
			if (file.exists())
			{
				try
				{
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), uncertainQualifierType, filename);
				}
				catch (IOException ioe)
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
			
			contextualQualifierType = addTypeToLibrary(contextualQualifierType, Translator.translate("contextualQualifier"), surveyLibrary, mainTextMiningPanel);
			contextualQualifierType.changeTypeColor(surveyContextualQualifierColor.getRGB());
			contextualQualifierType.changeUseParentColor(false);
			filename = "ContextualQualifier_dictionary.add";
			file = new File(lmFolder, filename);
			if (file.exists())
			{
				try
				{
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), contextualQualifierType, filename);
				}
				catch (IOException ioe)
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		/////////////////////////////////////////////////////////
		// Import the user custom (includes ordinary) stemmers/synonym files:
		/////////////////////////////////////////////////////////
		String [] coreLibrarySysnonymFiles =
		{
			"location_synonym.add",
			"organization_synonym.add",
			"product_synonym.add",
			"synonym.add",
			"variant_synonym.add",
		};
		for (int i=0; i<coreLibrarySysnonymFiles.length; i++)
		{
			filename = coreLibrarySysnonymFiles[i];
			file = new File(lmFolder, filename);
			if (file.exists())
			{
				// This call sits outside any try block, so an IOException from a synonym file
				// escapes importAllLMFiles and skips every synonym file after it. Only a file that
				// does not exist goes to handleNoLMFile.
				importLMSynonymsFile(mainTextMiningPanel, file.getAbsolutePath(), coreLibrary, project);
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		// These files are passed surveyLibrary, which is non-null only when the survey block above
		// has run.
		String [] surveyLibrarySysnonymFiles =
		{
			"budget_synonym.add",
			"likeDislike_synonym.add",
			"opinion_synonym.add",
		};
		// This loop does not check isSTAfS() itself.
		for (int i=0; i<surveyLibrarySysnonymFiles.length; i++)
		{
			filename = surveyLibrarySysnonymFiles[i];
			file = new File(lmFolder, filename);
			if (file.exists())
			{
				importLMSynonymsFile(mainTextMiningPanel, file.getAbsolutePath(), surveyLibrary, project);
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
		}
	}
}
