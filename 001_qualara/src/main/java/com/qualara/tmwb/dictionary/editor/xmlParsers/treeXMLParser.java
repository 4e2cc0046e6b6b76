/*
 * Builds a Swing tree of a project, its libraries and named nodes from dictionary XML, using a SAX
 * parser. parse creates an XMLTreeHandler, hands it the caller's two hashtables and library-name
 * vector, parses a file or an in-memory string, and wraps the handler's root in a
 * DictTreeDataModel. The handler keeps state across callbacks: characters gathers element text,
 * and endElement acts on it by element name. A projectName element must end before any libraryName
 * element, because libraries are attached to the Project and root node that projectName creates.
 * Leaf, nodeData and library entries are written into the caller's hashtables while parsing runs.
 */
package com.qualara.tmwb.dictionary.editor.xmlParsers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.ProjectNodeData;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.logging.log4j.LogManager;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class treeXMLParser
{
	/**
	 * Replaced on every parse call, so this field reflects only the most recent parse.
	 */
	XMLTreeHandler handler = null;

	/**
	 * fileType 1 means filename holds the XML text itself; any other value treats it as a path.
	 * The tables and libNames are filled in place, so entries added before a parse failure stay in
	 * them.
	 */
	public TreeModel parse(Hashtable typeHashTable, Hashtable termHashTable, String filename, int fileType, Vector libNames)
	{
		// Asks for the JDK's built-in Xerces factory by class name through the system class
		// loader, instead of the factory the default lookup would choose.
		SAXParserFactory factory = SAXParserFactory.newInstance("com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl",
		     ClassLoader.getSystemClassLoader());
		// The handler writes straight into the caller's collections, not into copies.
		handler = new XMLTreeHandler();
		handler.typeHashTable = typeHashTable;
		handler.termHashTable = termHashTable;
		handler.libNames = libNames;

		try
		{
			SAXParser saxParser = factory.newSAXParser();
			// Disallow access to external DTDs and schemas (XML external entity protection).
			saxParser.setProperty("http://javax.xml.XMLConstants/property/accessExternalDTD", "");
			saxParser.setProperty("http://javax.xml.XMLConstants/property/accessExternalSchema", "");
			// The in-memory XML is read as characters, so no charset conversion takes place.
			if (fileType == 1)
			{
				// filename holds the XML content itself
				saxParser.parse(new InputSource(new StringReader(filename)), handler);
			}
			else
				saxParser.parse(new File(filename), handler);
		}
		catch (Exception e)
		{
			// Any failure, such as a missing file or malformed XML, is logged only at debug level,
			// and the caller gets a one-node tree labelled "error" instead of an exception.
			LogManager.getLogger(getClass().getName()).debug("",e);
			// If we couldn't build a defaultMutableTreeNode, build a dummy one.
			return new DictTreeDataModel(new DefaultMutableTreeNode("error"));
		}
		// root stays null if no projectName element ended.
		return new DictTreeDataModel(handler.getRoot());
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
	public static class Tag
	{
		private String name;
		private String data;
		private Attributes attr;

		public Tag(String tagName, Attributes attributes)
		{
			name = tagName;
			attr = attributes;
		}

		public String getName()
		{
			return name;
		}

		public Attributes getAttributes()
		{
			return attr;
		}

		public void setData(String newData)
		{
			data = newData;
		}

		public String getData()
		{
			return data;
		}

		public void addData(String newData)
		{
			if (data == null)
				setData(newData);
			else
				data += newData;
		}

		/**
		 * Pairs are joined with no separator, so attributes a and b give a="1"b="2".
		 */
		public String getAttributesAsString()
		{
			StringBuffer buf = new StringBuffer(256);
			for (int i = 0; i < attr.getLength(); i++)
			{
				buf.append(attr.getQName(i));
				buf.append("=\"");
				buf.append(attr.getValue(i));
				buf.append("\"");
			}

			return buf.toString();
		}

		@Override
		public String toString()
		{
			getAttributesAsString();
			// Only the element name is returned; the attribute string is not part of it.
			return name;
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
	public static class XMLTreeHandler extends DefaultHandler
	{
		private TermTableRow ttRow;

		private DefaultMutableTreeNode root;

		/**
		 * Where nodeName children are attached and what nodeData and Leaf entries map to; nodeName
		 * and libraryName move it down, and Type moves it back to its parent.
		 */
		private DefaultMutableTreeNode currentNode = null;

		private String currentName;

		private String currentPath;

		/**
		 * Set from checkBox text, and forced to "true" whenever libraryName text is read.
		 */
		private String sCheckBox;

		private String currentLibrary;

		private int iPathRow = 0;

		/**
		 * Set when a term element starts; cleared when a Leaf starts and when a term-bearing Leaf
		 * ends.
		 */
		boolean isVectorActive = false;

		boolean shouldStore = true;

		Vector dataVector = new Vector();

		/**
		 * Maps a library's text and each Leaf's lastName to the node that was current at that
		 * moment.
		 */
		Hashtable typeHashTable;

		Hashtable termHashTable;

		Vector libNames;

		/**
		 * Trimmed text gathered so far for the current element; endElement reads it for
		 * projectName, nodeName and libraryName.
		 */
		String s;

		StringBuffer textBuf = new StringBuffer();

		/**
		 * Comma-terminated list of nodeData texts seen since the last Leaf started.
		 */
		StringBuffer toolTipText = new StringBuffer("");

		String lastName;

		boolean bDoingCheckBox = false;

		public DefaultMutableTreeNode getRoot()
		{
			return root;
		}

		@Override
		public void startElement(String namespaceURI, String lName, // local name
		        String qName, Attributes attrs)
		{

			try
			{

				// stash the element's name (either the local name or the qualified name)
				String eName = lName;
				// The default SAX factory is not namespace-aware, so the local name is usually
				// empty and the qualified name is used.
				if ("".equals(eName))
					eName = qName;

				if (!eName.equals("Types"))
				{
					if (eName.equals("Leaf"))
					{
						toolTipText = new StringBuffer("");
						dataVector = new Vector();
						isVectorActive = false;
					}
					else if (eName.equals("term"))
					{
						isVectorActive = true;
					}
				}

				new Tag(eName, attrs);
				currentName = eName;
				// Each element's text starts from an empty buffer.
				textBuf.setLength(0);

			}
			catch (Exception e)
			{
				LogManager.getLogger(getClass().getName()).debug("",e);
			}
		}

		@Override
		public void endElement(String namespaceURI, String sName, // simple name
		        String qName // qualified name
		)
		{
			try
			{
				String eName = sName; // element name
				if ("".equals(eName))
					eName = qName;
				// The buffer is read once and cleared, so a parent's end tag sees only the text
				// that follows its last child.
				String text = textBuf.toString().trim();
				textBuf.setLength(0);
				// Empty nodeData falls through the later checks and returns at the Leaf test
				// without changing anything.
				if (eName.equals("nodeData") && text.length() > 0)
				{
					toolTipText.append(text + ",");
					// A repeated nodeData text replaces its earlier node in the table.
					termHashTable.put(text, currentNode);
					return;
				}
				if (eName.equals("projectName"))
				{
					DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(s);
					root = newNode;
					currentNode = newNode;

					// Every field is fixed except the owner, which comes from the user.name system
					// property.
					fProject = new Project("Project Name", System.getProperty("user.name"), "annotation", 0, new Timestamp(new Date().getTime()), "appOwner", "English", new Color(0, 0, 255).getRGB(), 5, "None", "English", false, true,
					        false);
					ProjectNodeData nodeData = new ProjectNodeData("false", "Project", fProject);
					currentNode.setUserObject(nodeData);

					return;
				}

				if (eName.equals("nodeName"))
				{
					DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(s);
					currentNode.add(newNode);
					currentNode = newNode;

					return;
				}

				// Needs fProject and root from an earlier projectName. The assert only runs with
				// assertions enabled; without them a missing project throws, the catch logs it,
				// and the library is skipped.
				if (eName.equals("libraryName"))
				{
					// create the library and add it to the project
					assert fProject != null;
					Vector libraries = fProject.getLibraries();

					ProjectLibrary newLibrary = new ProjectLibrary(fProject, currentLibrary, System.getProperty("user.name"), 0, new Timestamp(new Date().getTime()), "libraryAnnotation", true, false, false, "", "");
					libraries.add(newLibrary);

					DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(currentLibrary);
					root.add(newNode);
					currentNode = newNode;
					typeHashTable.put(s, newNode);
					LibraryNodeData nodeData = new LibraryNodeData(sCheckBox, "Library", newLibrary);
					currentNode.setUserObject(nodeData);

					libNames.add(currentLibrary);

					return;
				}

				// Climbs one level, undoing the descent made when a nodeName ended.
				if (eName.equals("Type"))
				{
					/* set node to be the parent */
					currentNode = (DefaultMutableTreeNode) currentNode.getParent();
					return;
				}

				// Every branch above returns, so at most one of them acts per end tag.
				if (!eName.equals("Leaf")) return;

				StringBuffer sTemp = new StringBuffer("");
				Vector vRows = null;
				if (isVectorActive)
				{
					int j = dataVector.size();
					vRows = new Vector(j);
					for (int i = 0; i < j; i++)
					{
						vRows.add(dataVector.elementAt(i));
					}

					StringTokenizer st1 = new StringTokenizer(toolTipText.toString(), ",");

					while (st1.hasMoreTokens())
					{
						sTemp.append(st1.nextToken());
						if (sTemp.length() >= 30)
						{
							sTemp.append("...");
							break;
						}
						if (st1.hasMoreTokens())
						{
							sTemp.append(", ");
						}
					}

					// Both Leaf cases register lastName against the node that is current when the
					// Leaf closes.
					typeHashTable.put(lastName, currentNode);
					isVectorActive = false;
					return;
				}

				Object[] oTemp = { sCheckBox, "empty" };

				typeHashTable.put(lastName, currentNode);
			}
			catch (Exception e)
			{
				LogManager.getLogger(getClass().getName()).debug("",e);
			}
		}

		@Override
		public void characters(char[] buf, int offset, int len)
		{
			try
			{
				// Text is gathered across the SAX chunks of the current element and trimmed as a
				// whole.
				textBuf.append(buf, offset, len);
				// SAX may deliver text in pieces; s is rebuilt from the whole buffer each time, so
				// "Fo" then "o" leave s as "Foo".
				s = textBuf.toString().trim();
				if (s.length() == 0)
				{
					return; // ignore white space
				}

				// currentName changes only in startElement, so text after a nested element's end
				// tag is handled under that nested element's name.
				if (currentName.equals("checkBox"))
				{
					sCheckBox = s;
					return;
				}

				if (currentName.equals("nodeName"))
				{
					lastName = s;
					return;
				}

				if (currentName.equals("projectName"))
				{
					lastName = s;
					return;
				}

				if (currentName.equals("libraryName"))
				{
					currentLibrary = s;
					sCheckBox = "true";
					return;
				}

				if (currentName.equals("nodeData"))
				{
					return; // recorded when the element ends
				}

				else if (currentName.equals("match"))
				{
					dataVector.add( ttRow ); 
				}
			}
			catch(Exception e)
			{
				LogManager.getLogger(getClass().getName()).debug("",e);
			}
		}

		/**
		 * Joins the names of currentNode's path from depth 2 down, skipping the root and the level
		 * below it. For root/Lib/A/B the result is "A/B". Inner nodes must carry NodeData user
		 * objects. currentNode must sit at least two levels below root, otherwise deleteCharAt
		 * gets -1 and throws.
		 */
		public String getThePath()
		{
			StringBuffer thePath = new StringBuffer();
			Object[] path = currentNode.getPath();

			for (int i = 2; i < path.length; i++)
			{
				if (i != path.length - 1)
					thePath.append(((NodeData) ((DefaultMutableTreeNode) path[i]).getUserObject()).getName() + "/");
				else
					thePath.append(path[i] + "/");
			}
			thePath.deleteCharAt(thePath.length() - 1);
			return thePath.toString();

		}

		/**
		 * Set when projectName ends and read when each libraryName ends.
		 */
		private Project fProject = null;
	}
}
