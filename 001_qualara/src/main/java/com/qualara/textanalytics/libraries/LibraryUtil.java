/*
 * Converts a project library between Betwixt XML text, JSON text and the ProjectLibrary object,
 * and loads one from a file. Each import returns null on failure after a debug log. The chaining
 * helpers run an import, then convert the result, and give an empty string when the import yields
 * null. Both XML methods register the mapping from Project.getBetwixtMappingStream and apply the
 * same two introspector options, so their element layouts agree.
 */
package com.qualara.textanalytics.libraries;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONObject;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.beans.IntrospectionException;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.HashSet;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.betwixt.io.BeanWriter;
import org.apache.commons.betwixt.strategy.PropertySuppressionStrategy;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class LibraryUtil {

	private static Logger logger = LogManager.getLogger(LibraryUtil.class.getName());

	public static ProjectLibrary doBetwixtImportLibrary(String xml) {
		try {
			BufferedReader xmlReader = new BufferedReader(new StringReader(xml));
			BeanReader beanReader = new BeanReader();
			// These features stop the parser from resolving external general or parameter entities
			// and from loading an external DTD, so only the given string is read.
			beanReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			beanReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			beanReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			beanReader.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
			beanReader.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);
			beanReader.registerMultiMapping(new InputSource(Project.getBetwixtMappingStream()));
			// The cast throws if the root maps to another type; that, like any parse error,
			// reaches the catch below.
			ProjectLibrary projectLibrary = (ProjectLibrary) beanReader.parse(xmlReader);
			beanReader.clear();
			beanReader = null;
			xmlReader.close();
			xmlReader = null;

			return projectLibrary;
		} catch (Exception e) {
			logger.debug("", e);
			return null;
		}
	}
	
	public static Object getJsonObjectFromBetwixtLibrary(String betwixt) {
		// Starts as an empty String, so XML that fails to import yields "" rather than null; the
		// Object return type covers both.
		Object jsonObject = "";
		ProjectLibrary projectLibrary = doBetwixtImportLibrary(betwixt);
		if (projectLibrary != null) {
			jsonObject = projectLibrary.toJSONObject();
		}
		return jsonObject;
	}
	
	public static String getJsonFromBetwixtLibrary(String betwixt) {
		String json = "";
		ProjectLibrary projectLibrary = doBetwixtImportLibrary(betwixt);
		if (projectLibrary != null) {
			json = projectLibrary.toJSON();
		}
		return json;
	}

	public static String doBetwixtExportLibrary(ProjectLibrary projectLibrary) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			if (projectLibrary != null) {
				// This reader exists only to supply an introspector with the mapping registered;
				// the writer adopts it so both use one mapping.
				BeanReader beanReader = new BeanReader();
				beanReader.registerMultiMapping(new InputSource(Project.getBetwixtMappingStream()));
				BeanWriter beanWriter = new BeanWriter(byteArrayOutputStream, "UTF-8");
				beanWriter.setXMLIntrospector(beanReader.getXMLIntrospector());
				beanWriter.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
				beanWriter.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);
				// Add this to limit the scope of attributes to be exported	
				beanWriter.getXMLIntrospector().getConfiguration().setPropertySuppressionStrategy(new PropertySuppressionStrategy(){
					@SuppressWarnings({ "rawtypes", "unchecked" })
					public boolean suppressProperty(Class classContainingTheProperty, Class propertyType, String propertyName){
						// Drops only synoInfo, synoSource and synoTarget on a class whose simple
						// name is ProjTerm; every other property is written.
						if((classContainingTheProperty.getSimpleName().compareTo("ProjTerm") == 0) && ((propertyName.compareTo("synoInfo") == 0) ||
								(propertyName.compareTo("synoSource") == 0) || (propertyName.compareTo("synoTarget") == 0))){
							return true;
						}
						else{
							return false;}
					}});
				beanWriter.write(projectLibrary);
				beanWriter.close();
				beanWriter.getXMLIntrospector().getRegistry().flush();
				beanWriter.getBindingConfiguration().getIdMappingStrategy().reset();
				beanReader.getBindingConfiguration().getIdMappingStrategy().reset();
			}
		} catch (FileNotFoundException e) {
			logger.debug("", e);
		} catch (IOException e) {
			logger.debug("", e);
		} catch (IntrospectionException e) {
			logger.debug("", e);
		} catch (SAXException e) {
			logger.debug("", e);
		}
		try {
			String result = byteArrayOutputStream.toString("UTF-8");
			return result;
		} catch (UnsupportedEncodingException e) {
			logger.debug("", e);
		}
		return null;
	}

	public static String doJsonExportLibrary(ProjectLibrary projectLibrary) {
		// A null library throws NullPointerException here, unlike the XML export.
		return projectLibrary.toJSON();

	}

	public static ProjectLibrary doJsonImportLibrary(String json) {

		try {
			// JSON.parse throws IOException for text that is not JSON; the null that follows lets
			// loadLibrary fall back to XML.
			JSONObject object = (JSONObject) JSON.parse(json);
			ProjectLibrary projectLibrary = new ProjectLibrary(null, object, new HashSet());
			return projectLibrary;
		} catch (IOException e) {
			logger.debug("Not a JSON format project", e);
		}
		return null;
	}
	
	public static String getBetwixtFromJsonLibrary(String json){
		String betwixt = "";
		ProjectLibrary projectLibrary = doJsonImportLibrary(json);
		if (projectLibrary != null){
			betwixt = doBetwixtExportLibrary(projectLibrary);
		}
		return betwixt;
	}

	public static ProjectLibrary loadLibrary(File file) {
		ProjectLibrary projectLibrary = null;
		try {
			FileInputStream fis = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			fis.read(data);
			fis.close();
			// Decodes the bytes as UTF-8 for the JSON attempt, as the XML fallback below does.
			String json = new String(data, "UTF-8");
			// JSON is tried first, and the same bytes go to the XML import only on null; any
			// exception, such as a missing file, leaves the result null.
			projectLibrary = doJsonImportLibrary(json);
			if (projectLibrary == null) {
				String betwixt = new String(data, "UTF-8");
				projectLibrary = doBetwixtImportLibrary(betwixt);
			}
		} catch (Exception e) {
			logger.debug("", e);
		}
		return projectLibrary;
	}
}
