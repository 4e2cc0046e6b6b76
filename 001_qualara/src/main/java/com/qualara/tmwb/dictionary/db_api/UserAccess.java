package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n"
        + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n"
        + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public class UserAccess extends CommonAccess {

    /**
     * create a new UserAccess instance
     * @param connectionManager a connection manager.
     */
    public UserAccess(ConnectionManager connectionManager) {
        super(connectionManager);
    }

    /**
     * Returns user info for the given user
     * 
     * @param owner
     * @return user info for the given user
     * @throws SQLException
     */
    public UserInfo getUserInfo(String owner) throws SQLException {
        UserInfo userInfo = null;

        // The connection is opened here and always closed in the finally block below, so callers
        // must not reuse it after this returns.
        Connection sqlConnection = connectionManager.getDBConnection();
        try {
            userInfo = getUserInfo(sqlConnection, owner);
            if (userInfo != null) {
                return userInfo;
            }
        } finally {
            if (sqlConnection != null) {
                sqlConnection.close();
            }
        }
        return userInfo;
    }

    /**
     * Uses the caller's connection and leaves it open; only the public overload closes it.
     */
    private UserInfo getUserInfo(Connection sqlConnection, String userName)
            throws SQLException {
        UserInfo userInfo = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            stmt = sqlConnection
                    .prepareStatement("SELECT user_name, is_need_update, is_need_template from user_info WHERE user_name = ?");
            stmt.setString(1, userName);
            result = stmt.executeQuery();
            // If several rows share the user name, the last one read wins; no rows leaves the
            // result null.
            while (result.next()) {
                userInfo = new UserInfo(result.getString("user_name"),
                        result.getBoolean("is_need_update"),
                        result.getBoolean("is_need_template"));
            }
        } finally {
            // The statement is closed before its result set; both are closed even when the query
            // throws.
            if (stmt != null) {
                stmt.close();
            }
            if (result != null) {
                result.close();
            }

        }
        return userInfo;
    }

    /**
     * Adds UserInfo to the user-info table for the new user
     * 
     * @param userName
     * @throws SQLException
     */
    public void addUser(String userName) throws SQLException {
        PreparedStatement stmt = null;
        Timestamp dateTime = new Timestamp(Calendar.getInstance().getTimeInMillis());
        // getTimeInMillis returns milliseconds, not nanoseconds
        // Below code got to drop the milliseconds / nanoseconds by setting it to 0
        dateTime.setNanos(0);

        Connection sqlConnection = connectionManager.getDBConnection();
        try {
            String sql = "INSERT into user_info(user_name, last_updated, is_need_update, is_need_template) " + "VALUES (?, ?, ?, ?)";
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, userName);
            stmt.setTimestamp(2, dateTime);
            // A new user starts with both update flags true, so the first lookup reports that
            // shipped libraries and templates need updating.
            stmt.setBoolean(3, true);
            stmt.setBoolean(4, true);
            stmt.executeUpdate();

        } finally {
            if (stmt != null) {
                stmt.close();
            }
            if (sqlConnection != null) {
                sqlConnection.close();
            }
        }
    }

    /**
     * updates UserInfo in the user_info table with the new values
     * 
     * @param userName
     * @throws SQLException
     */
    public void updateUser(String userName, boolean update, boolean template) throws SQLException {
        PreparedStatement stmt = null;
        Timestamp dateTime = new Timestamp(Calendar.getInstance().getTimeInMillis());
        // getTimeInMillis returns milliseconds, not nanoseconds
        // Below code got to drop the milliseconds / nanoseconds by setting it to 0
        dateTime.setNanos(0);

        Connection sqlConnection = connectionManager.getDBConnection();
        try {

            String sql = "UPDATE user_info SET last_updated = ?, is_need_update = ?, is_need_template = ? " + "WHERE user_name = ? ";
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setTimestamp(1, dateTime);
            stmt.setBoolean(2, update);
            stmt.setBoolean(3, template);
            stmt.setString(4, userName);
            // No row matches an unknown user name, so nothing is written and no error is raised.
            stmt.executeUpdate();

        } finally {
            if (stmt != null) {
                stmt.close();
            }
            if (sqlConnection != null) {
                sqlConnection.close();
            }

        }
    }

    /**
     * Removes all the rows from user-info
     * 
     * @param sqlConnection
     * @throws SQLException
     */
    public static void dropUserInfoTable(Connection sqlConnection) throws SQLException {

        PreparedStatement stmt = null;
        try {
            String sql = "DELETE from user_info";
            // Deletes every row but keeps the table itself.
            stmt = sqlConnection.prepareStatement(sql);
            stmt.executeUpdate();

        } finally {
            if (stmt != null) {
                stmt.close();
            }
            if (sqlConnection != null) {
                // The caller's connection is closed here even though the caller supplied it, so it
                // cannot be used after this call.
                sqlConnection.close();
            }

        }
    }

}
