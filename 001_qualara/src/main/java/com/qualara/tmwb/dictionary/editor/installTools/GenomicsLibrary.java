/*
 * Constant install data for the Genomics library: five type dictionaries, for gene names and for
 * relation nouns and verbs. Each has its own color value. The library also carries synonym names
 * and an optional setting.
 */
package com.qualara.tmwb.dictionary.editor.installTools;

import com.qualara.copyright.Copyright;

/*******************************************************************************
 * Structure of the "Genomics" library.
 * 
 *******************************************************************************/
@Copyright(
"\r\n\r\n" + "Licensed Materials - Property of IBM\r\n\r\n" + "IBM SPSS Products: Text Analytics\r\n\r\n" + //$NON-NLS-1$
"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" + //$NON-NLS-1$
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //$NON-NLS-1$
"Schedule Contract with IBM Corp.\r\n\r\n" + "" //$NON-NLS-1$ //$NON-NLS-2$
)
public class GenomicsLibrary {

	/*******************************************************************************
	 * For each of the following categories, the default values are:
	 * 
	 * 1st element: dictionary name 2nd element: color 3rd element: description
	 *******************************************************************************/
	protected final static String[][] typeFiles = {
		{ "gene_dictionary", "-16776961", "Terms that reference gene names." },
		{ "geneActionNouns_dictionary", "-65536", "Terms that reference action nouns indicating a relationship." },
		{ "geneAgentNouns_dictionary", "-3407668", "Terms that reference agent nouns indicating a role." },
		{ "geneActiveVerbs_dictionary", "-13395712", "Terms that reference active verbs indicating the effects of a noun." },
		{ "genePassiveVerbs_dictionary", "-65281", "Terms that reference passive verbs." } };

	/**
	 * Two synonym file names, against five typeFiles rows.
	 */
	protected final static String[] synonyms = {"gene_synonym", "geneRelation_synonym" };

	/**
	 * Same single value as CoreLibrary.optional; this library declares no excludes field.
	 */
	protected final static String optional = "Subs";
}
