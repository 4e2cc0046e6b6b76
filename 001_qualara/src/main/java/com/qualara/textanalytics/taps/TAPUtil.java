/*
 * Loads a .tap file in one of two forms: a JSON document, or a zip whose entries hold metadata
 * XML, the template as betwixt XML, and one model per category set. loadTAP reads the whole file
 * into memory and tries JSON first; when that parse fails, it reads the same bytes as a zip. The
 * zip reader goes by entry order, not entry names, and needs the metadata to have filled the
 * category set names before it reads the model entries.
 */
package com.qualara.textanalytics.taps;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONObject;
import com.qualara.textanalytics.templates.TemplateUtil;

import java.beans.IntrospectionException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TAPUtil {
	private static Logger logger = LogManager.getLogger(TAPUtil.class.getName());

	/**
	 * Sizes the array by available() and fills it with one read call; returns null when the file
	 * cannot be opened, logging only at debug level.
	 */
	public static byte[] loadTAPFile(File file)
	{
		FileInputStream fis = null;
		byte[] inMemoryZip = null;
		
		try
		{
			fis = new FileInputStream(file);
			int size = fis.available();
			inMemoryZip = new byte[size];
			fis.read(inMemoryZip);
			fis.close();
			fis = null;
		}
		catch (FileNotFoundException e) 
		{
			logger.debug("loadTAPFile", e);
		}
		catch ( IOException e )
		{
			logger.debug("loadTAPFile", e);
		}
		
		return inMemoryZip;
	}

	/**
	 * Returns null when JSON.parse throws IOException, and loadTAP takes that null as the signal
	 * to try the zip form.
	 */
	public static TAPInfo doJsonImportTAP(String json) {
		try {
			JSONObject object = (JSONObject)JSON.parse(json);
			TAPInfo tapInfo = new TAPInfo(object);
			logger.info("Load json format file");
			return tapInfo;
		} catch (IOException e) {
			logger.debug("Not a JSON format  TAP", e);
		}
		return null;
	}
	
	/**
	 * Reads entries strictly by position. For example, metadata listing two codeFrameDesc elements
	 * makes entries three and four the models for the first and second names.
	 */
	public static TAPInfo doZipImportTAP(byte[] bytes) throws IOException, IntrospectionException, SAXException {
		TAPInfo tapInfo = new TAPInfo();
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		ZipInputStream zis = new ZipInputStream(bais); 
		
		List<ZipEntry> zipEntries = new ArrayList<ZipEntry>();
		ZipEntry ze = null;
		
		ze = zis.getNextEntry();
		String zeName = ze.getName();
		String metaDataXML = zipToStringUTF8(zis);
		zis.closeEntry();

		// Must run before the loop below, which takes its count and its names from the metadata.
		parseMetaDataXmlFile(metaDataXML, tapInfo);
		
		ze = zis.getNextEntry();
		zeName = ze.getName();		
		String builderXml = zipToStringUTF8(zis);
		tapInfo.setTemplate(TemplateUtil.doBetwixtImportProject(builderXml));
		zis.closeEntry();
		
		int nbSets = tapInfo.getCategorySetNames().size();
		for ( int i=0; i<nbSets; i++ ) {
			ze = zis.getNextEntry();
			zeName = ze.getName();
			String setName = tapInfo.getCategorySetNames().get(i);
			String modelXML = zipToStringUTF8(zis);
			tapInfo.addCategorySetModel(setName, modelXML);
			zis.closeEntry();
		}

		zis.close();			
		logger.info("Load zip/betwixt format file");
		return tapInfo;
	}
	
	public static TAPInfo loadTAP(File file) throws IOException, IntrospectionException, SAXException	{
		TAPInfo tapInfo = null;
		byte[] bytes = loadTAPFile(file);
		if ( bytes == null ) {
			return null;
		}
		// Decoded as UTF-8, only for the JSON probe; the zip path uses
		// the raw bytes.
		String json = new String(bytes, "UTF-8");
		tapInfo = doJsonImportTAP(json);
		if ( tapInfo == null  ) {
			tapInfo = doZipImportTAP(bytes);
			// Only the zip form takes its name from the file name; the JSON form keeps the name
			// stored in the document.
			tapInfo.setName(file.getName());
		}
		if ( tapInfo != null ) {
			logger.info("Load TAP: " + tapInfo.toString());
		}
		return tapInfo;
	}
	
	/**
	 * Drains only the current entry, because ZipInputStream.read returns -1 at the end of each
	 * entry. An entry with no bytes gives null, not an empty string.
	 */
	private static String zipToStringUTF8(ZipInputStream zis) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf    = new byte[4096];
		int  len;
		boolean haveSomeData = false;
		while ( ( len = zis.read(buf) ) > 0 )
		{
			haveSomeData = true;
			baos.write(buf, 0, len);
		}
		baos.close();
		
		if ( !haveSomeData )
			return null;
		
		try
		{
			String s = new String(baos.toByteArray(), "UTF-8");  
			return s;
		}
		catch ( Exception e )
		{
		}
		return null;
	}

	private static void parseMetaDataXmlFile(String xmlString, TAPInfo tapInfo)
	{                       
		DocumentBuilderFactory dbf =
			DocumentBuilderFactory.newInstance();
		Document dom;
		// Any parse or configuration error is dropped silently and tapInfo is left unchanged, so
		// the zip import then sees no category set names.
		try {
			dbf.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			dbf.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
		
			DocumentBuilder db = dbf.newDocumentBuilder();

			StringReader sr = new StringReader(xmlString);
			InputSource is = new InputSource(sr);

			//parse using builder to get DOM representation of the XML file
			dom = db.parse(is);

			parseMetaDataDocument(dom, tapInfo);
		} catch (ParserConfigurationException pce) {
		}catch (SAXException se) {
		}catch (IOException ioe) {
		}
	}

	/**
	 * Maps the root attributes template, globalDesc and languageDesc to templateName, label and
	 * language; DOM getAttribute gives an empty string for a missing attribute.
	 */
	private static void parseMetaDataDocument(Document dom, TAPInfo tapInfo)
	{                       
		Element docEle;
		docEle = dom.getDocumentElement();
		tapInfo.setTemplateName(docEle.getAttribute("template"));		
		
		String globalDescString = docEle.getAttribute("globalDesc");
		tapInfo.setLabel(globalDescString);
		
		String languageDescString = docEle.getAttribute("languageDesc");	
		tapInfo.setLanguage(languageDescString);	

		// getElementsByTagName returns all descendants in document order, and that order decides
		// which zip entry each name is paired with.
		NodeList nl = docEle.getElementsByTagName("codeFrameDesc");
		if(nl != null && nl.getLength() > 0)
		{
			for(int i = 0 ; i < nl.getLength();i++)
			{
				Element el = (Element)nl.item(i);
				String desc = el.getAttribute("desc");
				tapInfo.addCategorySetName(desc);
			}
		}
	}

}
