// Stand-in for the host program's extension API (psapi): the execution context in which the host
// builds an ASL program from the nodes of a stream. Only the members used.
package com.qualara.psapi.extensions.common;

import com.qualara.ae.aslhelpers.AslFunction;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.extensions.ExtensionObject;

import java.util.List;

public interface AslContext extends ExecutionContext {

	/** The node the ASL is asked of, with its property values. */
	public ExtensionObject getExtensionObject();

	/** The fields of each input of the node. */
	public List<DataModel> getInputDataModels();

	/** The ASL functions that give the node's inputs, in the order of the inputs. */
	public List<AslFunction> getAslInputFunctions();

	public AslCompiler getAslCompiler();
}
