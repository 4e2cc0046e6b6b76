package com.qualara.textanalytics.taps;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The SAX event handler for importing categories from an SPSSML file.
 * 
 *
 */
public class CategoryImportSPSSMLHandler extends DefaultHandler {

	private static final Logger log = LogManager
			.getLogger(CategoryImportSPSSMLHandler.class.getName());

	/**
	 * Thrown when the SAX parser rejects the document; the cause is not kept.
	 */
	public class SPSSMLFormatException extends Exception {

	}

	public class CategoryAPIException extends Exception {

		public CategoryAPIException() {
			super();
		}

		public CategoryAPIException(String message) {
			super(message);
		}

		public CategoryAPIException(Throwable cause) {
			super(cause);
		}

		public CategoryAPIException(String message, Throwable cause) {
			super(message, cause);
		}

	}

	// //////////////////////////////////////////////////////////////////
	// CONSTANTS
	// //////////////////////////////////////////////////////////////////

	private static enum ElementName {
		/**
		 * Element names recognised by the handler; any other name makes valueOf throw, which is
		 * logged and otherwise ignored.
		 */
		category, def, defGroup, descriptors, doc, lexGroup, parameters, param, spssml, textModel, textService, tm,
		tv,
		type,
		types,
		val,
		view,
		yd,
		td, sd
	}

	private static enum Role {
		TAXONOMY, TLA, TYPE_TERM, XT_FOLLOW_TERMS, XT_LEAD_TERMS, ABBREVIATION, COMPLETE_DOCS, IMPORTANT_DOCS, SYNO_RULE_TERMS, SYNO_RULE_FOLLOW_TERMS, EXCLUDED_EXTRACT_TERM, NONE
	}

	// ////////////////////////////////////////////////////////////////
	// MEMBERS
	// ////////////////////////////////////////////////////////////////

	private Category currentCategory = null;

	/** The characters accumulated since the last element event. */
	private String characters = "";

	/** The set of document ids marked as "complete doc". */
	private Set<String> docsFlaggedAsComplete = new HashSet<String>();

	/** The set of document ids marked as "important doc". */
	private Set<String> docsFlaggedAsImportant = new HashSet<String>();

	/**
	 * The set of all document ids for the current relevant
	 * <code>lexGroup</code>.
	 */
	private Set<String> currentDocIds = new HashSet<String>();

	/**
	 * Set by lexGroup elements but not read by the shown callbacks.
	 */
	private Role currentRole = Role.NONE;

	/**
	 * Category UIDs already seen, reset for each document.
	 */
	private Set<String> catUIDsAlreadySeen = new HashSet<String>();

	// ////////////////////////////////////////////////////////////////
	// CONSTRUCTORS, INITIALIZATION
	// ////////////////////////////////////////////////////////////////

	/**
	 * Creates a new <code>CategoryImportSPSSMLHandler</code> instance.
	 */
	public CategoryImportSPSSMLHandler() throws CategoryAPIException {
	}

	/**
	 * Imports the categories from the provided SPSSML stream.
	 * 
	 * @param spssmlStream
	 *            the stream of the SPSSML document to import.
	 * @throws CategoryAPIException
	 *             if the import fails.
	 */
	public void loadFromSpssml(InputStream spssmlStream) throws CategoryAPIException, SPSSMLFormatException {
		try {
			// The stream is always decoded as UTF-8, whatever the XML declaration says.
			BufferedReader reader = new BufferedReader(new InputStreamReader(spssmlStream, "UTF-8"));
			loadFromSpssml(reader);
		} catch (UnsupportedEncodingException e) {
			log.debug("loadFromSpssml: " + e.getMessage());
			e.printStackTrace();
		}
	}

	private void makeRoot() {
		currentCategory = new Category(Category.ROOT_CATEGORY_NAME);

	}

	/**
	 * Imports the categories from the provided SPSSML string.
	 * 
	 * @param spssmlString
	 *            the SPSSML document to import.
	 * @throws CategoryAPIException
	 *             if the import fails.
	 */
	public void loadFromSpssml(String spssmlString) throws CategoryAPIException, SPSSMLFormatException {
		BufferedReader reader = new BufferedReader(new StringReader(spssmlString));
		loadFromSpssml(reader);
	}

	/**
	 * Imports the categories from the provided SPSSML reader.
	 * 
	 * This is the base method.
	 * 
	 * @param reader
	 *            reader for the SPSSML document to import.
	 * @throws CategoryAPIException
	 *             if the import fails.
	 */
	public void loadFromSpssml(BufferedReader reader) throws CategoryAPIException, SPSSMLFormatException {
		// Make root
		makeRoot();

		try {
			// Names a fixed JDK-internal factory class loaded from the system class loader rather
			// than whatever implementation the classpath provides.
			SAXParserFactory spf = SAXParserFactory.newInstance("com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl", ClassLoader.getSystemClassLoader());
			SAXParser saxParser = spf.newSAXParser();
			// Empty strings forbid fetching external DTDs and schemas.
			saxParser.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, ""); //$NON-NLS-1$
			saxParser.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, ""); //$NON-NLS-1$
			XMLReader xmlReader = saxParser.getXMLReader();
			xmlReader.setContentHandler(this);
			xmlReader.parse(new InputSource(reader));
		} catch (ParserConfigurationException parserErr) {
			// Parser with specified options can't be built.
			throw new CategoryAPIException(parserErr);
		} catch (SAXException saxerr) {
			// The SAX error's message and cause are dropped, so callers cannot tell where the
			// document was malformed.
			throw new SPSSMLFormatException();
		} catch (IOException e) {
			throw new CategoryAPIException(e);
		} catch (Exception e) {
			throw new CategoryAPIException(e);
		} finally {
			// The reader is closed after every parse, including ones passed in by the caller; a
			// close failure replaces any exception already thrown.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					// In any case : abort
					throw new CategoryAPIException(e);
				}
			}
		}
	}

	// ////////////////////////////////////////////////////////////////
	// CALLBACKS
	// ////////////////////////////////////////////////////////////////

	@Override
	public void startDocument() throws SAXException {
		// Cleared per document but not read by the shown callbacks.
		catUIDsAlreadySeen = new HashSet<String>();
	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Text is accumulated across callbacks because SAX may split one text node into several
		// calls; it is reset only by descriptors elements.
		characters += new String(ch, start, length);
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// Choose the name to use
		String name = localName.isEmpty()
				// localName is empty if namespace is not active at parser creation
				? qName
				: localName;
		// Dispatch
		try {
			// Element names are case-sensitive enum constant names.
			ElementName elementName = ElementName.valueOf(name);
			switch (elementName) {
			case category:
				handleCategory(atts);
				break;
			case descriptors:
				handleDescriptors(atts);
				break;
			case doc:
				handleDoc(atts);
				break;
			case lexGroup:
				handleLexGroup(atts);
				break;
			default:
				break;
			}
		}

		catch (IllegalArgumentException e) {
			log.error(e);
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// Choose the name to use
		String name = localName.isEmpty()
				// localName is empty if namespace is not active at parser creation
				? qName
				: localName;
		// Dispatch
		ElementName elementName = null;
		try {
			elementName = ElementName.valueOf(name);
		} catch (IllegalArgumentException e) {
			log.error(e);
			return;
		}
		switch (elementName) {
		case category:
			handleCategory_END();
			break;
		case descriptors:
			handleDescriptors_END();
			break;
		case lexGroup:
			handleLexGroup_END();
			break;
		default:
			break;
		}
	}

	// ////////////////////////////////////////////////////////////////
	// PRIVATE METHODS
	// ////////////////////////////////////////////////////////////////

	/**
	 * Handle a lexGroup element (this contains, among other things, a text or
	 * resource that is a taxonomy).
	 * 
	 * @param atts
	 *            the attributes of the <code>lexGroup</code> element.
	 */
	private void handleLexGroup(Attributes atts) {

		currentDocIds.clear();

		// A lexGroup without role or with an unknown role value makes valueOf throw
		// IllegalArgumentException, which startElement logs and skips.
		int iRole = atts.getIndex("", "role");
		String roleName = atts.getValue(iRole);

		int iLang = atts.getIndex("", "lang");
		String lang = atts.getValue(iLang);

		// Roles other than these three leave the previous currentRole in place.
		if (Role.valueOf(roleName) == Role.TAXONOMY) {
			currentRole = Role.TAXONOMY;
			handleTaxonomy(atts);
		} else if (Role.valueOf(roleName) == Role.COMPLETE_DOCS) {
			currentRole = Role.COMPLETE_DOCS;

		} else if (Role.valueOf(roleName) == Role.IMPORTANT_DOCS) {
			currentRole = Role.IMPORTANT_DOCS;
		}
	}

	/**
	 * Handles a doc element.
	 * 
	 * @param atts
	 *            the attributes of the element.
	 */
	private void handleDoc(Attributes atts) {
		// Without an id attribute getValue(-1) returns null, which is added to the set.
		int iDocId = atts.getIndex("", "id");
		String docId = atts.getValue(iDocId);

		currentDocIds.add(docId);
	}

	/**
	 * Handles a root taxonomy element
	 * 
	 * @param atts
	 *            the attributes of the element
	 */
	private void handleTaxonomy(Attributes atts) {
		// The paging values are read but not stored.
		int ipageNum = atts.getIndex("", "pageNum");
		String pageNum = atts.getValue(ipageNum);

		int iperPage = atts.getIndex("", "perPage");
		String perPage = atts.getValue(iperPage);

		int ilastPage = atts.getIndex("", "lastPage");
		String lastPage = atts.getValue(ilastPage);

		// TODO : save this info ?
	}

	/**
	 * Handles a category element. Creates the corresponding category and adds
	 * it to the current category.
	 * 
	 * POSITIONS THE ITEM MARKER ON THE CREATED CATEGORY.
	 * 
	 * @param atts
	 *            the attributes of the element.
	 */
	private void handleCategory(Attributes atts) {
		// NAME
		String name = "";
		int iName = atts.getIndex("", "name");
		if (iName > -1) {
			name = atts.getValue(iName);
		}

		// CODE
		String code = "";
		int iCode = atts.getIndex("", "code");
		if (iCode > -1) {
			code = atts.getValue(iCode);
		}

		String annotation = "";
		int iAnnotation = atts.getIndex("", "annotation");
		if (iAnnotation > -1) {
			annotation = atts.getValue(iAnnotation);
		}

		String label = "";
		int iLabel = atts.getIndex("", "label");
		if (iLabel > -1) {
			label = atts.getValue(iLabel);
		}

		// Add to tree
		Category parent = currentCategory;
		// The new category becomes current, so nested category elements become its children until
		// the matching end element.
		currentCategory = new Category(name);

		// The first category attaches to the root made by makeRoot.
		parent.addSubcat(currentCategory);

		// Empty attributes are not set, so the fields stay null and are omitted from JSON.
		if (!annotation.isEmpty()) {
			currentCategory.setAnnotation(annotation);
		}

		if (!code.isEmpty()) {
			currentCategory.setCode(code);
		}

		if (!label.isEmpty()) {
			currentCategory.setLabel(label);
		}

	}

	private void handleCategory_END() {
		// Relies on every category end matching a start; an extra end element would make
		// currentCategory null.
		currentCategory = currentCategory.getParent();
	}

	/**
	 * Handles a descriptors element. Adds the separated descriptors of its
	 * <code>descs</code> attribute to the current category.
	 * 
	 * @param atts
	 *            the attributes of the element.
	 */
	private void handleDescriptors(Attributes atts) {
		characters = "";

		String descs = "";
		int iDescs = atts.getIndex("", "descs");
		if (iDescs > -1) {
			descs = atts.getValue(iDescs);
		}

		// Add to tree
		if (!descs.isEmpty()) {
			// Descriptors go to the current category, so a descriptors element outside any
			// category adds them to the root.
			List<String> descriptors = splitWithEscape(descs, Category.SPSSML_DESCRIPTOR_SEPARATOR_CHAR);
			for (String descriptor : descriptors) {
				currentCategory.addDesc(descriptor);
			}
		}

	}

	private void handleDescriptors_END() {
		characters = "";
	}

	private void handleLexGroup_END() {
	}

	/**
	 * Split a String using a separator character. The separator can be
	 * escaped..
	 * 
	 * @param stringWithSeparators
	 *            the string to split.
	 * @param separator
	 *            the separator character.
	 * 
	 * @return a List, never <code>null</code> with all the segments found in
	 *         the input string.
	 */
	private static List<String> splitWithEscape(String stringWithSeparators, char separator) {
		// Splits on the separator unless preceded by the escape char: "a\,b,c" gives ["a,b", "c"];
		// "a,,b" gives ["a", "", "b"] and a trailing separator gives an empty last item.
		List<String> result = new ArrayList<String>();
		if (stringWithSeparators != null && !stringWithSeparators.isEmpty()) {
			char lastChar = '\0';
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < stringWithSeparators.length(); i++) {
				char c = stringWithSeparators.charAt(i);
				if (c == separator) {
					if (lastChar == Category.ESCAPE_CHAR) {
						// Ignore previous char and add separator
						sb.deleteCharAt(sb.length() - 1);
						sb.append(c);
					} else {
						result.add(sb.toString());
						sb = new StringBuilder();
					}
				} else {
					sb.append(c);
				}
				// Tracks the raw previous character, so in "a\\,b" the second backslash still
				// escapes the comma.
				lastChar = c;
			}
			result.add(sb.toString());
			return result;
		} else {
			return result;
		}
	}

	/**
	 * @return the taxonomy loaded during the parsing of the XML file.
	 */
	public Category getTaxonomy() {
		// Correct only after a complete parse, when end elements have walked back to the root.
		return currentCategory;
	}

}
