/*
 * Declares a type-level annotation holding one text value; class retention keeps it in compiled
 * class files but not in runtime reflection, and the annotation is applied to its own declaration.
 */
package com.qualara.dbUtilLib.copyright;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
@Copyright(
		"\r\n\r\nLicensed Materials - Property of ExampleCorp\r\n\r\nExampleCorp ExampleSuite Products: Text Analytics\r\n\r\n" +
		"(C) Copyright ExampleCorp 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with ExampleCorp.\r\n\r\n")
public @interface Copyright
{
	String value();
}
