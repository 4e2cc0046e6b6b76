/*
 * Constant install data for the Core library: four type dictionaries (Person, Location, Product,
 * Organization) that share one color value, plus synonym file names and two single-name settings.
 * Every field is static final, so the values are fixed at class load and shared.
 */
package com.qualara.tmwb.dictionary.editor.installTools;

import com.qualara.copyright.Copyright;

/*******************************************************************************
 * Structure of the "Core" library.
 * 
 *******************************************************************************/
@Copyright(
"\r\n\r\n" + "Licensed Materials - Property of IBM\r\n\r\n" + "IBM SPSS Products: Text Analytics\r\n\r\n" + //$NON-NLS-1$
"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" + //$NON-NLS-1$
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //$NON-NLS-1$
"Schedule Contract with IBM Corp.\r\n\r\n" + "" //$NON-NLS-1$ //$NON-NLS-2$
)
public class CoreLibrary {

	/*******************************************************************************
	 * For each of the following categories, the default values are:
	 * 
	 * 1st element: dictionary name 2nd element: color 3rd element: description
	 *******************************************************************************/
	protected final static String[][] typeFiles = {
		{ "Person", "-16751002", "Terms that reference people and their titles." },
		{ "Location", "-16751002", "Terms that reference geographical areas, cities, countries, and so on." },
		{ "Product", "-16751002", "Terms that reference products." },
		{ "Organization", "-16751002", "Terms that reference companies, groups, associations, agencies, and so on." } };

	protected final static String[] synonyms = { "synonym", "location_synonym", "product_synonym",
			"product_synonym" };

	/**
	 * A single name rather than an array; GenomicsLibrary declares the same value.
	 */
	protected final static String optional = "Subs";

	/**
	 * Also a single name; OpinionsLibrary declares the same value.
	 */
	protected final static String excludes = "Dico";
}
