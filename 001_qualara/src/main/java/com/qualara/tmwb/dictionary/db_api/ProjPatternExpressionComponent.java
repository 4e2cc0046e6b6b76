/*
 * A pattern component that holds an expression string next to the role kept by
 * ProjPatternComponent. Unlike the role, the expression can be replaced after construction.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/**
 * The ProjPatternExpressionComponent represents a component
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Systems\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Systems 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Systems.\r\n\r\n")
public class ProjPatternExpressionComponent extends ProjPatternComponent implements Serializable
{
	// the pattern component's expression
	private String expression;

	/**
	 * The expression comes first and the role second; the role is handed to the superclass.
	 */
	public ProjPatternExpressionComponent( String expression, String role )
	{
		super( role );
		this.expression = expression;
	}
	
	/**
	 * Returns the pattern component's expression.
	 * @return pattern component's expression
	 */
	public String getExpression() { return expression; }
	/**
	 * Replaces the expression in place without marking any library as modified.
	 */
	public void setExpression( String newExpression ) { expression = newExpression; }
	
}
