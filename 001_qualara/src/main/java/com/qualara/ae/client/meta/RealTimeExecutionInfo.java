package com.qualara.ae.client.meta;

import com.qualara.datamodel.DataModel;

/**
 *         Base class for a realTime execution.
 *
 */
public abstract class RealTimeExecutionInfo extends ExecutionInfo {

	public abstract DataModel getInputDataModel();
	
	/**
	 * Callers can rely on real-time runs never being asynchronous.
	 */
	@Override
	public boolean isAsynchronous(){
		return false; //always synchronous;
	}
	
}
