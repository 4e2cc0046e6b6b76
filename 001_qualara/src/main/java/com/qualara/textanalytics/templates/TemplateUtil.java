/*
 * Converts template projects between betwixt XML, JSON and in-memory Project objects. Betwixt
 * import and export configure their introspectors the same way (primitives as elements,
 * collections wrapped, mappings from Project.getBetwixtMappingStream), so exported XML can be read
 * back. Failed imports return null from doBetwixtImportProject and doJsonImportProject, and an
 * empty string from the conversion helpers built on them. loadTemplate picks the format by trying
 * JSON first.
 */
package com.qualara.textanalytics.templates;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONObject;
import com.qualara.tmwb.dictionary.db_api.Project;

import java.beans.IntrospectionException;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.betwixt.io.BeanWriter;
import org.apache.commons.betwixt.strategy.PropertySuppressionStrategy;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TemplateUtil {

	private static Logger logger = LogManager.getLogger(TemplateUtil.class.getName());
	
	/**
	 * Any failure, whether a parse error or a root that is not a Project, is logged at debug level
	 * and gives null.
	 */
	public static Project doBetwixtImportProject(String xml) {
		try
		{
			BufferedReader xmlReader = new BufferedReader(new StringReader(xml));

			BeanReader beanReader = new BeanReader();
			// Do not resolve external entities from the template
			beanReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			beanReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Uses the same two settings and the same mapping source that doBetwixtExportProject
			// uses for writing.
			beanReader.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
			beanReader.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);
			beanReader.registerMultiMapping(new InputSource(Project.getBetwixtMappingStream()));
			Project p = (Project)beanReader.parse(xmlReader);
			beanReader.clear();
			beanReader = null;
			
			xmlReader.close();
			xmlReader = null;					
			return p;
		}
		catch(Exception e)
		{
			logger.debug("", e);
		}
		return null;
	}

	/**
	 * Returns the empty string, not a JSON object, when the betwixt text does not parse, so
	 * callers must check the returned type.
	 */
	public static Object getJsonObjectFromBetwixtTemplate(String betwixt) {
		Object jsonObject = "";
		Project project = doBetwixtImportProject(betwixt);
		if ( project != null ) {
			jsonObject = project.toJSONObject();
		}
		return jsonObject;
	}
	
	/**
	 * Gives an empty string on parse failure; TemplateConverter checks for that to skip a file.
	 */
	public static String getJsonFromBetwixtTemplate(String betwixt) {
		String json = "";
		Project project = doBetwixtImportProject(betwixt);
		if ( project != null ) {
			json = project.toJSON();
		}
		return json;
	}

	public static String doBetwixtExportProject(Project project )
	{		
	    ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();  		
		try 
		{
			if(project != null)
			{
				// The reader is created only so that its introspector, with the mapping
				// registered, can be handed to the writer.
				BeanReader beanReader = new BeanReader();
				beanReader.registerMultiMapping(new InputSource(Project.getBetwixtMappingStream()));
			
				BeanWriter beanWriter;
				
				beanWriter = new BeanWriter(byteArrayOutputStream,"UTF-8");
				
				beanWriter.setXMLIntrospector(beanReader.getXMLIntrospector());
				
				beanWriter.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
				beanWriter.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);
				//Ignore the ProjTerm synonym properties
				beanWriter.getXMLIntrospector().getConfiguration().setPropertySuppressionStrategy(new PropertySuppressionStrategy() {
				    public boolean suppressProperty(Class classContainingTheProperty, Class propertyType, String propertyName) {
				    	// Matches by simple class name, so any class named ProjTerm in any package
				    	// is affected.
				    	if(classContainingTheProperty.getSimpleName().compareTo("ProjTerm") == 0 && 
				    			(propertyName.compareTo("synoInfo") == 0 || propertyName.compareTo("synoSource") == 0 || propertyName.compareTo("synoTarget") == 0))
				    		return true;
				    	return false;
				    }
				});

				// Write the project 					
				beanWriter.write(project);
				beanWriter.close();
				// Flushes the introspector registry and resets both id mapping strategies after
				// the write.
				beanWriter.getXMLIntrospector().getRegistry().flush();
				beanWriter.getBindingConfiguration().getIdMappingStrategy().reset();
				beanReader.getBindingConfiguration().getIdMappingStrategy().reset();
			}
		}
		catch(FileNotFoundException fne)
		{ 
			logger.debug("", fne);
		}
		catch(IOException ioe)
		{
			logger.debug("", ioe);
		} 
		catch (IntrospectionException e) 
		{
			logger.debug("", e);
		} 
		catch (SAXException e) 
		{
			logger.debug("", e);
		} 
		
		// Runs even after a caught exception, so the result can be partial XML; a null project
		// gives an empty string.
		try 
		{
			String result = byteArrayOutputStream.toString("UTF-8");
			return result;
		} 
		catch (UnsupportedEncodingException e) 
		{
			logger.debug("", e);
		}
		
		return null;
	}
	
	public static String doJsonExportProject(Project project) {
		return project.toJSON();
	}

	/**
	 * Returns null when JSON.parse throws IOException; loadTemplate, getBetwixtFromJsonTemplate
	 * and SpssmlTemplateHelper rely on that null.
	 */
	public static Project doJsonImportProject(String json) {
		try {
			JSONObject object = (JSONObject)JSON.parse(json);
			Project project = new Project(object);
			return project;
		} catch (IOException e) {
			logger.debug("Not a JSON format project", e);
		}
		return null;
	}
	
	public static String getBetwixtFromJsonTemplate(String json) {
		String betwixt = "";
		Project project = doJsonImportProject(json);
		if ( project != null ) {
			betwixt = doBetwixtExportProject(project);
		}
		return betwixt;
	}

	/**
	 * Reads the whole file, tries JSON and then falls back to betwixt; any exception, including an
	 * unreadable file, is logged at debug level and gives null.
	 */
	public static Project loadTemplate(File file) {
		Project project = null;
		try {
			FileInputStream fis = new FileInputStream(file);
			byte[] data = new byte[(int)file.length()];
			fis.read(data);
			fis.close();
			// JSON is probed first as UTF-8; betwixt is then decoded explicitly as
			// UTF-8.
			String json = new String(data,"UTF-8");
			project = doJsonImportProject(json);
			if ( project == null  ) {
				String betwixt = new String(data,"UTF-8");
				project = doBetwixtImportProject(betwixt);
			}
		} catch (Exception e) {
			logger.debug("", e);
		}
		return project;
	}
}
