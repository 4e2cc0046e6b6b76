/*
 * Constant install data for the CRM library: one type entry laid out as dictionary name, color and
 * description, like the other library classes, plus one synonym name, both protected and static.
 */
package com.qualara.tmwb.dictionary.editor.installTools;

import com.qualara.copyright.Copyright;

@Copyright(
"\r\n\r\n" + "Licensed Materials - Property of IBM\r\n\r\n" + "IBM SPSS Products: Text Analytics\r\n\r\n" + //$NON-NLS-1$
"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" + //$NON-NLS-1$
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //$NON-NLS-1$
"Schedule Contract with IBM Corp.\r\n\r\n" + "" //$NON-NLS-1$ //$NON-NLS-2$
)
public class CRMLibrary {
	protected final static String[][] typeFiles = { { "CRM_dictionary", "-16751002", "Terms commonly found in the CRM industry." } };

	protected final static String[] synonyms = { "CRM_synonym" };
}
