/*
 * Describes a record channel by its name, its record iterator and its data model.
 */
package com.qualara.ae.client.meta.records;

import com.qualara.datamodel.DataModel;

public interface RecordChannelSpec {

    public String         getName();
    public RecordIteratorSpec getRecordIterator();
    public DataModel      getDataModel();
    
}
