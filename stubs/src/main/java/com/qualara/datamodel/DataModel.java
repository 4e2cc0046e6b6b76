// Stand-in for the server host's data model (com.qualara.datamodel.DataModel); the client API only
// hands it out.
package com.qualara.datamodel;

public interface DataModel {
}
