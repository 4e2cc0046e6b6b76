/*
 * Describes one configuration entry by group, JSON name and display name, and carries its text
 * data. It can write the JSON name and the data out as a JSON object.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.ibm.json.java.JSONObject;

import java.io.IOException;
import java.io.Serializable;

public class JSONConfigData implements Serializable {
    
    private String group;
    private String jsonName;
    private String name;
    private String data;
    
    public JSONConfigData(String group, String jsonName, String name) {
        this.group = group;
        this.jsonName = jsonName;
        this.name = name;
    }

    /**
     * @return the group
     */
    public String getGroup() {
        return group;
    }

    /**
     * @return the jsonName
     */
    public String getJsonName() {
        return jsonName;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the data
     */
    public String getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(String data) {
        this.data = data;
    }
    
    public String toJSON()
    {
        // Asks serialize for indented output; on an IOException the stack trace is printed and
        // null is returned, so callers must handle null.
        boolean formatted = true;
        try
        {
            JSONObject obj = (JSONObject) this.toJSONObject();
            return obj.serialize(formatted);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public Object toJSONObject()
    {
        JSONObject json = new JSONObject();

        // Only data and jsonName go into the object; group and name are left out, and data is
        // still null unless setData was called.
        json.put("data", data);
        json.put("name", jsonName);

        return json;
    }
    
    
    
}
