package com.qualara.tmwb.dictionary.editor.installTools;

import com.qualara.copyright.Copyright;

/*******************************************************************************
 * Structure of the "Gene Ontology" library.
 * 
 *******************************************************************************/
@Copyright(
"\r\n\r\n" + "Licensed Materials - Property of IBM\r\n\r\n" + "IBM SPSS Products: Text Analytics\r\n\r\n" + //$NON-NLS-1$
"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" + //$NON-NLS-1$
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //$NON-NLS-1$
"Schedule Contract with IBM Corp.\r\n\r\n" + "" //$NON-NLS-1$ //$NON-NLS-2$
)
public class GeneOntologyLibrary {

	/*******************************************************************************
	 * For each of the following categories, the default values are:
	 * 
	 * 1st element: dictionary name 2nd element: color 3rd element: description
	 *******************************************************************************/
	protected final static String[][] typeFiles = {
		{ "geneOnto_dictionary", "-16751002", "Terms that reference gene ontology." } };

	/*******************************************************************************
	 * Names of the synonym lists of the library.
	 *******************************************************************************/
	protected final static String[] synonyms = { "geneOnto_synonym" };
}
