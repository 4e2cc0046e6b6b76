/*
 * Fills a ProjectLibrary with types and part-of-speech conversion tables by SAX-parsing the
 * Japanese types XML stream inside the constructor, with this object as the handler, so the
 * library is populated before the constructor returns. The callbacks share state. type_role, set
 * by a types element, applies to every later type. m_type is the type that term and kana suffixes
 * attach to. m_sensopos and conversion_val pick where each convitem is stored. Each term or kana
 * start tag moves m_converter to the node returned by addSuffix, and each end tag moves it back to
 * its parent, so nested elements build a suffix path under the current type.
 */
package com.qualara.tmwb.db2jpnttdata;

import com.ibm.spss.textanalytic.ResourceProviderNTTDataTypes;
import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.utils.ProjSensoPos;
import com.qualara.tmwb.dictionary.db_api.utils.SuffixToSensoPosConverter;

import java.awt.Color;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.logging.log4j.LogManager;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class JpTypeXmlReader extends DefaultHandler
{
  ProjectLibrary m_library;
  ProjSensoPos m_sensopos;
  /**
   * Set by a conversion element; only SIMPLIFIED_POS or DETAILED_POS make later convitem elements
   * store anything.
   */
  String conversion_val=null;
  /**
   * Defaults to "term"; only the value "emotion" changes how later types are built.
   */
  String type_role="term";
  ProjType m_type;
  /**
   * Cursor into the current type's suffix tree; null until the first term or kana inside a type.
   */
  SuffixToSensoPosConverter m_converter;
  /**
   * Keyed by the raw id attribute, prefix character included, and filled for every type element.
   */
  HashMap<String,String> m_typeid2typeName;

  public JpTypeXmlReader (ProjectLibrary library)
  {
    super ();
    m_library = library;
    m_converter = null;
    m_typeid2typeName = new HashMap<String,String>();
    SAXParserFactory factory =
    SAXParserFactory.newInstance ("com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl", ClassLoader.getSystemClassLoader());
    try
    {
      SAXParser saxParser = factory.newSAXParser ();
      saxParser.setProperty("http://javax.xml.XMLConstants/property/accessExternalDTD", ""); // Disable external DTD loading
      saxParser.setProperty("http://javax.xml.XMLConstants/property/accessExternalSchema", ""); // Disable external Schema loading
      // Parsing is synchronous, so every startElement and endElement call below runs before this
      // returns.
      saxParser.parse (ResourceProviderNTTDataTypes.getJpTypesStream(), this);
    }
    catch (Throwable t) {
      // Any Throwable, including a NumberFormatException from a bad id or colour, stops parsing
      // and is only logged at debug level, so the library may be left partly filled.
      LogManager.getLogger(getClass().getName()).debug("", t);
    }
  }

  public void startDocument()
  throws SAXException
  {
  }

  public void endDocument()
  throws SAXException
  {
  }

	public void startElement (String namespaceURI,
	     String sName, 	// simple name (localName)
	     String qName,		// qualified name
	     Attributes attrs)
  throws SAXException
  {

    // if qName is "types", process the attribute;
    // if qName is type
    // create  a ProjType adding properties.
    // if qName is term or kana, add the suffix and its senzopos to the type's converter.
    // sensopos, conversion and convitem build the library's sensopos conversions.
    if (qName.equals ("types"))
    {
      if (attrs != null)
      {
        for (int i = 0; i < attrs.getLength (); i++)
        {
          String aName = attrs.getQName (i);
          if (aName.equals ("role"))
          {
            // A later types element overrides the role for the types that follow it.
            type_role = new String(attrs.getValue (i));
          }
        }
      }
    }
    else if (qName.equals ("type"))
    {
      String sid = null;
      m_type = new ProjType ();
      m_type.setLibrary (m_library);
      m_type.setSelected (true); // selected by default
      // Resetting the cursor makes the first term or kana of this type start from this type's own
      // converter.
      m_converter = null;
      if (attrs != null)
      {
        for (int i = 0; i < attrs.getLength(); i++)
        {
          String aName = attrs.getQName (i);
          if (aName.equals ("id"))
          {
            sid = attrs.getValue (i);
            // The first character is dropped before parsing, so an id of "T12" gives type id 12,
            // while sid keeps "T12" as the map key.
            m_type.setTypeId (Integer.valueOf(sid.substring(1)));
          }
          else if (aName.equals ("color"))
          {
            String scolor = attrs.getValue (i);
            Integer icolor = Integer.valueOf (scolor);
            int j = icolor.intValue();
            // The attribute is a decimal int; Color keeps the low 24 bits with full alpha, so
            // "16711680" (0xFF0000) is stored as getRGB() = -65536.
            m_type.setTypeColor (new Color(j).getRGB ());
          }
          else if (aName.equals ("name"))
          {
            m_type.setTypeName (attrs.getValue(i));
          }
          else if (aName.equals ("poses"))
          {
            m_type.setTypeJapanesePoses (attrs.getValue (i));
          }
          else if (aName.equals ("sensibility"))
          {
            m_type.setSensibility (attrs.getValue (i));
          }
          else if (aName.equals ("estimation"))
          {
            m_type.setEstimation (attrs.getValue (i));
          }
          else if (aName.equals ("annotation"))
          {
            m_type.setAnnotation (attrs.getValue (i));
          }
        }
      }
      // Uses the role from the most recent types element, which applies to every type parsed after
      // it.
      if (type_role.equals ("emotion"))
      {
        m_type.setSense(true);
      }
      m_library.addTypeList(m_type);
      // If the element had no id, sid stays null and is stored as HashMap's null key.
      m_typeid2typeName.put(sid,m_type.getTypeName());
      m_library.addTypeMap(m_type.getTypeName(), m_type);
    }
    else if (qName.equals ("term") || qName.equals ("kana"))
    {
      // Kind code passed to addSuffix: 1 for term, 2 for kana.
      int type = 1;
      if (qName.equals ("kana"))
      {
        type=2;
      }
      if (m_converter==null)
      {
        m_converter = m_type.getConverter();
      }

      if (attrs != null)
      {
        // Without a trailing attribute the suffix is added with an empty string.
        String strailing = "";
        Vector<Integer> senzopos = null;
        for (int i = 0; i < attrs.getLength (); i++)
        {
          String aName = attrs.getQName (i);
          if (aName.equals ("senzopos"))
          {
            // Semicolon-separated integers, e.g. "3;17" becomes the list [3, 17].
            String stab[] = attrs.getValue (i).split (";");
            if (stab.length > 0)
            {
              senzopos = new Vector<Integer>();
            }
            for (String aStab : stab)
            {
              Integer pos = Integer.valueOf (aStab);
              senzopos.add (pos);
            }
          }
          else if (aName.equals ("trailing"))
          {
            strailing = attrs.getValue (i);
          }
        }
        // Descends one level; the matching endElement climbs back with getParent.
        m_converter = m_converter.addSuffix (type,strailing, senzopos);
      }
    }
    else if (qName.equals ("sensopos"))
    {
      if (attrs != null)
      {
        int id = 0;
        String name = "";
        String stypeid=null;
        for (int i = 0; i < attrs.getLength(); i++)
        {
          String aName = attrs.getQName (i);
          if (aName.equals ("id"))
          {
            id = Integer.valueOf (attrs.getValue (i)).intValue();
          }
          else if (aName.equals ("typeid"))
          {
            stypeid = attrs.getValue (i);
          }
          else if (aName.equals ("name"))
          {
            name = attrs.getValue (i);
          }
        }
        // Becomes the target for every following convitem until the next sensopos element.
        m_sensopos = new ProjSensoPos (id, name);
        m_library.addSensoPosMap (id, m_sensopos);
      }
    }
    else if (qName.equals ("conversion"))
    {
      if (attrs != null)
      {
        for (int i = 0; i < attrs.getLength (); i++)
        {
          String aName = attrs.getQName (i);
          if (aName.equals ("name"))
          {
            conversion_val = new String (attrs.getValue (i));
          }
        }
      }
    }
    else if (qName.equals ("convitem"))
    {
      String sval=null,strailing=null;
      if (attrs != null)
      {
        for (int i = 0; i < attrs.getLength (); i++)
        {
          String aName = attrs.getQName (i);
          if (aName.equals ("val"))
          {
            sval = new String (attrs.getValue (i));
          }
          else if (aName.equals ("trailing"))
          {
            strailing = new String (attrs.getValue (i));
          }
        }
      }
      // A convitem is skipped unless it has both val and trailing and a sensopos element came
      // before it.
      if ((sval!=null) && (strailing!=null) && (m_sensopos!=null))
      {
        if (strailing.length()==0)
        {
          // An empty trailing value is stored under the key "default".
          strailing="default";
        }
        if (conversion_val.equals("SIMPLIFIED_POS"))
        {
          m_sensopos.addSimplifiedConversion(strailing,sval);
        }
        else if (conversion_val.equals("DETAILED_POS"))
        {
          m_sensopos.addDetailedConversion(strailing,sval);
        }
      }
    }
  }

	public void endElement (
	     String namespaceURI,
	     String sName,
	     String qName)
    throws SAXException
  {
    if ((qName.equals ("term")) || (qName.equals ("kana")))
    {
      // Balances the descent made at the start tag, so the cursor returns to the enclosing term or
      // kana node.
      m_converter = m_converter.getParent();
    }
  }

}
