/*
 * Iterator over Record values that can also report progress through Progressable.
 */
package com.qualara.ae.client.meta.records;

import com.qualara.datarecord.Record;
import com.qualara.utilities.control.Progressable;

import java.util.Iterator;

public interface RecordIteratorSpec
    extends Iterator<Record>, Progressable
{
    
}
