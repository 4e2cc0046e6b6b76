/*
 * Reads an XML description of Japanese types and part-of-speech data as a SAX handler and loads it
 * into a ProjectLibrary. Each "type" element builds a ProjType and registers it in the library.
 * Nested "term" and "kana" elements walk that type's suffix converter tree: each start moves the
 * cursor down through addSuffix, and each end moves it back up through getParent. "sensopos"
 * elements register position entries by id, and the "convitem" elements after them add simplified
 * or detailed conversions to the latest entry. The "conversion" element before those items chooses
 * which of the two tables they fill.
 */
package com.qualara.textanalytics.spssml.jp;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.utils.ProjSensoPos;
import com.qualara.tmwb.dictionary.db_api.utils.SuffixToSensoPosConverter;

import java.awt.Color;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

@Copyright("\r\n" + 
        "\r\n" + 
        "Licensed Materials - Property of Acme\r\n" + 
        "\r\n" + 
        "Acme Products: Text Analytics\r\n" + 
        "\r\n" + 
        "(C) Copyright Acme Corp. 2003, 2011\r\n" + 
        "\r\n" + 
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
        "Schedule Contract with Acme Corp.\r\n" + 
        "\r\n" + 
        "")
public class JpTypeXmlReader extends DefaultHandler {
    /**
     * Receives every type, name-to-type mapping and sensopos entry that the parse produces.
     */
    ProjectLibrary m_library;
    ProjSensoPos m_sensopos;
    /**
     * Name from the latest "conversion" element; only "SIMPLIFIED_POS" and "DETAILED_POS" lead
     * convitem entries anywhere.
     */
    String conversion_val;
    /**
     * Role of the enclosing "types" element, "term" until one says otherwise; it is never reset,
     * so it carries over to later types elements that have no role attribute.
     */
    String type_role;
    ProjType m_type;
    /**
     * Cursor into the current type's suffix converter tree, set from the type on its first term or
     * kana and moved up and down as those elements open and close.
     */
    SuffixToSensoPosConverter m_converter;
    /**
     * Keyed by the raw id string including its leading character, for example "T12", not by the
     * parsed integer.
     */
    HashMap<String, String> m_typeid2typeName;
	
    public JpTypeXmlReader(ProjectLibrary library){
        conversion_val= null;
        type_role= "term";
        m_library = library;
        m_converter = null;
        m_typeid2typeName = new HashMap<String, String>();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			SAXParser saxParser = factory.newSAXParser();
			saxParser.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			saxParser.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
		} catch (Throwable e) {
		}
    }
	
	
    @Override
    public void startDocument() throws SAXException
    {}
    @Override
    public void endDocument() throws SAXException
    {}

    @Override
    public void startElement(String namespaceURI, String sName,
	    String qName, Attributes attrs) throws SAXException {

	// Elements with any other name fall through every branch and are ignored.
	if (qName.equals("types")){
	    if (attrs != null) {
		for(int i = 0; i < attrs.getLength(); i++) {
		    String aName = attrs.getQName(i);
		    if (aName.equals("role"))
			type_role = new String(attrs.getValue(i));
		}
	    }
	} else if (qName.equals("type")) {
	    String sid = null;
	    m_type = new ProjType();
	    m_type.setLibrary(m_library);
	    m_type.setSelected(true);
	    // Cleared so that the first term or kana under this type starts again from this type's own
	    // converter.
	    m_converter  = null;
	    if (attrs != null) {
		for(int i = 0; i < attrs.getLength(); i++) {
		    String aName = attrs.getQName(i);
		    if (aName.equals("id")) {
			sid = attrs.getValue(i);
			
			// starts with T . thus sub first character
			m_type.setTypeId(Integer.valueOf(sid.substring(1)));
		    }else if (aName.equals("color")){
			String scolor = attrs.getValue(i);
			// The value is a decimal integer: "16711680" gives new Color(16711680), and because
			// that constructor forces alpha to 255, getRGB returns 0xFFFF0000, which is -65536.
			Integer icolor = Integer.valueOf(scolor);
			int j = icolor.intValue();
			m_type.setTypeColor(new Color(j).getRGB());
			
		    }else if (aName.equals("name")) {
			m_type.setTypeName(attrs.getValue(i));
		    }else if (aName.equals("poses")) {
			m_type.setTypeJapanesePoses(attrs.getValue(i));
		    }else if (aName.equals("sensibility")) {
			m_type.setSensibility(attrs.getValue(i));
		    }else if (aName.equals("estimation")) {
			m_type.setEstimation(attrs.getValue(i));
		    }else if (aName.equals("annotation")) {
			m_type.setAnnotation(attrs.getValue(i));
		    }
		}
	    }
	    // The role comes from the enclosing "types" element, so every type under an "emotion"
	    // group is marked as sense.
	    if (type_role.equals("emotion")){
		m_type.setSense(true);
		
	    }
            m_library.addTypeList(m_type);
            
            // When the element has no id attribute, sid stays null and the name is stored under a
            // null key.
            m_typeid2typeName.put(sid, m_type.getTypeName());
            m_library.addTypeMap(m_type.getTypeName(),m_type);
	} else if (qName.equals("term") || qName.equals("kana")) {
	    // 1 marks a term suffix and 2 a kana suffix when passed to addSuffix.
	    int type = 1;
	    if (qName.equals("kana")) type = 2;
	    // A "type" element must have been read first, since m_type supplies the converter root.
	    if (m_converter == null) {
		m_converter = m_type.getConverter();
	    }
	    if(attrs != null) {
		String strailing = "";
		Vector<Integer> senzopos = null;
		        
		for(int i = 0; i < attrs.getLength(); i++) {
		    String aName = attrs.getQName(i);
		    if(aName.equals("senzopos")){
			// "3;7" gives the positions [3, 7]; every segment must parse as an integer. Without a
			// senzopos attribute the list stays null and the trailing string stays "".
			String[] stab = attrs.getValue(i).split(";");
			if (stab.length > 0) {
			    senzopos = new Vector<Integer>();
			}
			for (String aStab : stab) {
			    Integer pos = Integer.valueOf(aStab);
			    senzopos.add(pos);
			}
		    }else if (aName.equals("trailing")) {
			strailing = attrs.getValue(i);
		    }
		}	    
		// addSuffix returns the node to descend into, which becomes the cursor for nested term or
		// kana elements until endElement moves it back to the parent.
		m_converter = m_converter.addSuffix(type, strailing, senzopos);
	    }
	} else if (qName.equals("sensopos")) {
             if (attrs != null) {
                int id = 0;
                String name = "";
                String stypeid = null;
                for(int i = 0; i < attrs.getLength(); i++) {
                    String aName = attrs.getQName(i);
                    if (aName.equals("id"))
                        id = Integer.valueOf(attrs.getValue(i)).intValue();
                    else if (aName.equals("typeid"))
                        stypeid=attrs.getValue(i);
                    else if (aName.equals("name"))
                        name = attrs.getValue(i);
                }     
                // The id defaults to 0 when absent. This entry becomes the target of the convitem
                // elements that follow, until the next sensopos.
                m_sensopos=new com.qualara.tmwb.dictionary.db_api.utils.ProjSensoPos(id, name);
                m_library.addSensoPosMap(id,m_sensopos);
            }
	} else if (qName.equals("conversion")) {
            if (attrs != null) {
                for(int i=0;i<attrs.getLength();i++){
                    String aName = attrs.getQName(i);
                    if (aName.equals("name"))
                        conversion_val= new String(attrs.getValue(i));
                }
            }
	} else if (qName.equals("convitem")) {
            String sval  =  null;
            String strailing=null;
            if (attrs != null) {
                for(int i = 0; i < attrs.getLength(); i++) {
                    String aName = attrs.getQName(i);
                    if(aName.equals("val"))            
                        sval =  new String(attrs.getValue(i));
                    else if(aName.equals("trailing"))
                        strailing= new String(attrs.getValue(i));
                }
            }
            // Items missing val or trailing, or seen before any sensopos, are dropped. An empty
            // trailing value is stored under the key "default".
            if(sval!=null && strailing!=null && m_sensopos!=null){
                if(strailing.length()==0)
                    strailing="default";
                // A "conversion" element must precede any complete convitem, since conversion_val
                // starts as null.
                if(conversion_val.equals("SIMPLIFIED_POS")){
                    m_sensopos.addSimplifiedConversion(strailing, sval);
                }else if(conversion_val.equals("DETAILED_POS")){
                    m_sensopos.addDetailedConversion(strailing, sval);
                }
            }
        }
    }

    // the call back for the end of an element
    @Override
	public void endElement(String namespaceURI, String sName, 
			       String qName) throws SAXException		 
    {
        // Undoes the descent made by addSuffix in startElement, so the cursor stays level with the
        // XML nesting.
        if (qName.equals("term") || qName.equals("kana")){
            m_converter = m_converter.getParent();
        }
    }
    
}
