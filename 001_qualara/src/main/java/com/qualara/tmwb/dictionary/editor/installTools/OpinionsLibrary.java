/*
 * Constant install data for the Opinions library: seven type dictionaries for positive, negative,
 * uncertain and context-dependent terms. The first three kinds each have a plain and a qualifier
 * dictionary. Each plain dictionary shares its color value with its qualifier counterpart, while
 * the context-dependent one has a value of its own.
 */
package com.qualara.tmwb.dictionary.editor.installTools;

import com.qualara.copyright.Copyright;

/*******************************************************************************
 * Structure of the "Opinions" library.
 * 
 *******************************************************************************/
@Copyright(
"\r\n\r\n" + "Licensed Materials - Property of IBM\r\n\r\n" + "IBM SPSS Products: Text Analytics\r\n\r\n" + //$NON-NLS-1$
"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" + //$NON-NLS-1$
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //$NON-NLS-1$
"Schedule Contract with IBM Corp.\r\n\r\n" + "" //$NON-NLS-1$ //$NON-NLS-2$
)
public class OpinionsLibrary {

	/*******************************************************************************
	 * For each of the following categories, the default values are:
	 * 
	 * 1st element: dictionary name 2nd element: color 3rd element: description
	 *******************************************************************************/
	protected final static String[][] typeFiles = {
		{ "ContextualQualifier_dictionary", "-3381709", "Terms that can be positive in some contexts and negative in others, such as \"cold\". "
				+ "\"Cold\" can be viewed as positive if it is drinking water and "
				+ "negative if it is bath water." },
		{ "Negative_dictionary", "-65485", "Negative terms that can stand on their own or be used to qualify a topic, such as \"bad\"." },
		{ "NegativeQualifier_dictionary", "-65485", "Negative terms that can be used only in a pattern to qualify a topic, such as \"I don''t like.\"" },
		{ "Positive_dictionary", "-6749953", "Positive terms that can stand on their own or be used to qualify a topic, such as \"nice\"." },
		{ "PositiveQualifier_dictionary", "-6749953", "Positive terms that can be used only in a pattern to qualify a topic, such as \"I like\"." },
		{ "Uncertain_dictionary", "-52327", "Terms that are less well-defined, such as \"don''t know\" or \"N/A\". "
				+ "These terms can stand on their own or be part of a pattern." },
		{ "UncertainQualifier_dictionary", "-52327", "Less well-defined terms that must be part of a pattern." } };

	/**
	 * Two synonym names, kept separate from the seven typeFiles rows.
	 */
	protected final static String[] synonyms = { "likeDislike_synonym", "opinion_synonym" };

	/**
	 * Same single value as CoreLibrary.excludes; this library declares no optional field.
	 */
	protected final static String excludes = "Dico";
}
