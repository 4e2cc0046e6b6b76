/*
 * Turns a template project, given as a Project or as JSON or betwixt text, into SPSSML text.
 * Japanese libraries first get their type lists initialised; then the project language picks the
 * Japanese or the general generator, both of which append to one buffer. Generator failures are
 * logged, not thrown, so callers receive whatever text was produced, possibly an empty string.
 */
package com.qualara.textanalytics.templates;

import com.qualara.textanalytics.spssml.SPSSMLGenerator;
import com.qualara.textanalytics.spssml.exceptions.BadPropertiesFileException;
import com.qualara.textanalytics.spssml.exceptions.GenerateTypeCodeException;
import com.qualara.textanalytics.spssml.exceptions.MatchTypeALLException;
import com.qualara.textanalytics.spssml.exceptions.NoProjectFoundException;
import com.qualara.textanalytics.spssml.exceptions.NoPropertiesFileException;
import com.qualara.textanalytics.spssml.exceptions.UnexpectedMatchingType;
import com.qualara.tmwb.db2jpnttdata.JpSPSSMLGenerator;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SpssmlTemplateHelper {
	private static Logger logger = LogManager.getLogger(SpssmlTemplateHelper.class.getName());
	
	public static String getSpssmlFromProject(Project project) {
		StringBuffer spssml = new StringBuffer("");
		// Init library japanese typelist
		Vector<ProjectLibrary> libraries = project.getLibraries();
		// Runs before either generator is built, for each library whose language is "japanese" in
		// any letter case.
		for ( ProjectLibrary library : libraries) {
			if ( library.getLanguage().equalsIgnoreCase("japanese") ) {
				library.initJapaneseTypeList();
			}
		}
		boolean bDebugOn = false;
		try {
			// Only a project language of "jp", in any letter case, selects JpSPSSMLGenerator;
			// every other value uses SPSSMLGenerator.
			if ( project.getLanguage().equalsIgnoreCase("jp") ) {
				JpSPSSMLGenerator generator = new JpSPSSMLGenerator(project);
				generator.generateSPSSMLFromMemory(spssml, null, bDebugOn, false);
			}
			else {
				SPSSMLGenerator generator = new SPSSMLGenerator(project);
				generator.generateLMFilesFromMemory(spssml, null, false, bDebugOn, null, null);
			}
        }catch (BadPropertiesFileException e1) {
            logger.info(e1.getMessage());
        }catch (IOException e1) {
            logger.info(e1.getMessage());
        }catch (SQLException e1) {
            logger.info(e1.getMessage());
        }catch (NoProjectFoundException e1) {
            logger.info(e1.getMessage());
        }catch (NoPropertiesFileException e1) {
        }catch (GenerateTypeCodeException e1) {
            logger.info(e1.getMessage());
        }catch (UnexpectedMatchingType e1) {
            logger.info(e1.getMessage());
        }catch (MatchTypeALLException e1) {
            logger.info(e1.getMessage());
        }catch (com.qualara.tmwb.exceptions.NoProjectFoundException | com.qualara.tmwb.exceptions.GenerateTypeCodeException
        		| com.qualara.tmwb.exceptions.UnexpectedMatchingType | com.qualara.tmwb.exceptions.MatchTypeALLException e1) {
            logger.info(e1.getMessage());
        }
		// After a caught exception the buffer keeps whatever was appended before the failure;
		// NoPropertiesFileException is the one case that is not logged.
		return spssml.toString();
	}
	
	public static String getSpssmlFromJsonTemplate(String json) {
		Project project = TemplateUtil.doJsonImportProject(json);
		// An empty string, not null, signals that the text was not a JSON project.
		if ( project == null ) {
			return "";
		}
		return getSpssmlFromProject(project);
	}
	
	public static String getSpssmlFromBetwixtTemplate(String betwixt) {
		String spssml = "";
		Project project = TemplateUtil.doBetwixtImportProject(betwixt);
		// Likewise, a betwixt template that does not parse gives an empty string.
		if ( project != null ) {
			spssml = getSpssmlFromProject(project);
		}
		return spssml;
	}
	
}
