package com.qualara.copyright;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Identifies a type as declaring a copyright -- the value of the 
 * annotation is the associated copyright statement.
 **/
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@Copyright("\r\n" +
"\r\n" + 
"Licensed Materials - Property of Example Corp.\r\n" + 
"\r\n" + 
"Example Products: Text Analytics\r\n" + 
"\r\n" +
"(C) Copyright Example Corp. 2003, 2013\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Example Corp.\r\n" +
"\r\n" )
public @interface Copyright {
	/**
	 * Kept in the class file but not readable by reflection at run time; the value carries the
	 * whole statement, line breaks included, as one string or as several; it may be left out.
	 */
	public String[] value() default {};
}
