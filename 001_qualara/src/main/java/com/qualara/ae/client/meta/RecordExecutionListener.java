package com.qualara.ae.client.meta;

import com.qualara.datarecord.Record;

/**
 *         This listener is notified as new "Records" are computed during
 *         execution.
 *
 */
public interface RecordExecutionListener extends ExecutionListener {

	/**
	 * 
	 * Callback function called when a new Record is emitted from the algorithm.
	 * 
	 * @param record the emitted record
	 */
	void onRecord(Record record);

}
