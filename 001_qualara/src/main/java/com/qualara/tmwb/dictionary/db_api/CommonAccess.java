package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class CommonAccess
{
	protected ConnectionManager connectionManager;
	
	/**
	 * @param connectionManager
	 */
	public CommonAccess(ConnectionManager connectionManager)
	{
		this.connectionManager = connectionManager;
	}
	
	public ConnectionManager getConnectionManager()
	{
		return connectionManager;
	}
	
	/**
	 * Get the number of rows in a table matching the given where clause.
	 * @param sqlConnection
	 * @param table
	 * @param whereClause
	 * @return a row count from corresponding table
	 * @throws SQLException
	 */
	protected int getRowCount(Connection sqlConnection, String table, String whereClause) throws SQLException
	{
		Statement stmt = null;
		ResultSet result = null;
		try
		{
			stmt = sqlConnection.createStatement();
			result = stmt.executeQuery("SELECT COUNT(*) FROM " + table + " " + whereClause);
			// COUNT(*) always returns exactly one row, so the result of next() is not checked.
			result.next();
			return result.getInt(1);
		}
		finally
		{
			if (result != null)
			{
				result.close();
			}
			if(stmt != null)
			{
				stmt.close();
			}
		}
	}
	
	/**
	 * @param columnNames
	 * @param columnValues
	 * @return "WHERE" string with column names and values
	 */
	protected String createWhereClause(String[] columnNames, String[] columnValues)
	{
		assert columnNames.length == columnValues.length : "Different size arrays in createWhereClause";
		if (columnNames.length == 0)
		{
			// With no columns the result is empty, so getRowCount counts the whole table.
			return "";
		}
		StringBuffer whereClause = new StringBuffer("WHERE ");
		for(int index = 0; index < columnNames.length; index++)
		{
			whereClause.append(columnNames[index]);
			if (columnValues[index] == null)
			{
				whereClause.append(" is NULL");
			}
			else
			{
				whereClause.append(" = '").append(fixQuotes(columnValues[index])).append("'");
			}
			if (index != columnNames.length - 1) //if not last
			{
				whereClause.append(" AND ");
			}
		}
		// The trailing space lets further SQL be appended directly.
		whereClause.append(" ");
		return whereClause.toString();
	}
	
	/**
	 * if the given string contains quotes, we need to double them up to avoid breaking out of the correct string
	 * @param theString
	 * @return the original string with embedded quotes doubled 
	 */
	protected String fixQuotes(String theString)
	{
		if (theString == null)
		{
			return null;
		}
		StringBuffer modified = new StringBuffer();
		for(int i = 0; i < theString.length(); i++)
		{
			char c = theString.charAt(i);
			if (c == '\'')
				modified.append(c);
			modified.append(c);
		}
		return modified.toString();
	}
	
}
