package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n"
        + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n"
        + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public class UserInfo {

    /**
     * Copied as read from user_name; may be null only if the column or the constructor argument
     * is.
     */
    private String userName;
    /**
     * Filled from the is_need_update column by UserAccess.
     */
    private boolean shippedLibrariesUpdateNeeded;
    /**
     * Filled from the is_need_template column by UserAccess.
     */
    private boolean shippedTemplatesUpdateNeeded;

    /**
     * create a new UserInfo object
     * @param userName The user name
     * @param shippedLibrariesUpdateNeeded True if update is needed
     * @param shippedTemplatesUpdateNeeded True if update is needed
     */
    public UserInfo(String userName, boolean shippedLibrariesUpdateNeeded,
            boolean shippedTemplatesUpdateNeeded) {
        this.shippedLibrariesUpdateNeeded = shippedLibrariesUpdateNeeded;
        this.shippedTemplatesUpdateNeeded = shippedTemplatesUpdateNeeded;
        this.userName = userName;
    }

    /**
     * Returns the owner name
     * 
     * @return userName - owner name
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Returns shipped libraries update status
     * 
     * @return shippedLibrariesUpdateNeeded - shipped libraries update status
     */
    public boolean getShippedLibrariesUpdateNeeded() {
        return shippedLibrariesUpdateNeeded;
    }

    /**
     * Returns shipped templates update status
     * 
     * @return shippedTemplatesUpdateNeeded - shipped templates update status
     */
    public boolean getShippedTemplatesUpdateNeeded() {
        return shippedTemplatesUpdateNeeded;
    }

    /**
     * Sets up the shipped libraries update status
     * 
     * @param newStatus - new shipped libraries update status
     */
    public void setShippedLibrariesUpdateNeeded(boolean newStatus) {
        // Changes only this object; the user_info row stays as it was until UserAccess.updateUser
        // writes the new value.
        shippedLibrariesUpdateNeeded = newStatus;
    }

    /**
     * Sets up the shipped templates update status
     * 
     * @param newStatus - new shipped templates update status
     */
    public void setshippedTemplatesUpdateNeeded(boolean newStatus) {
        // Like the libraries setter, this leaves the stored row untouched; its name begins with
        // lower-case "shipped", unlike the other accessors.
        shippedTemplatesUpdateNeeded = newStatus;
    }
}
