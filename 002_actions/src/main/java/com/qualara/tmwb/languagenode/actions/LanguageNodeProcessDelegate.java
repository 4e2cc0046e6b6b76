/*
 * Gives the host the language node's behaviour: the output DataModel is the input one passed
 * through, and ASL execution contexts get a LanguageNodeAslGenerator that builds the detection
 * function. The NodeContext set by initNodeDelegate is shared with that generator, which reports
 * field errors through getNodeContext, so initialisation must come before generation;
 * disposeNodeDelegate clears it.
 */
package com.qualara.tmwb.languagenode.actions;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.extensions.Extension;
import com.qualara.psapi.extensions.common.AslContext;
import com.qualara.psapi.extensions.common.ExecutionContext;
import com.qualara.psapi.extensions.common.ExtensionException;
import com.qualara.psapi.extensions.common.ExtensionObjectEvent;
import com.qualara.psapi.extensions.common.NodeContext;
import com.qualara.psapi.extensions.common.Properties;
import com.qualara.psapi.extensions.common.spi2.ExecutionHandler;
import com.qualara.psapi.extensions.common.spi2.NodeDelegate;

/**
 * Node delegate for the language detection node. The output DataModel is
 * the input DataModel, and ASL generation is provided for ASL execution
 * contexts.
 */
@Copyright("\r\n" + 
			"\r\n" + 
			"Licensed Materials - Property of Example Corp.\r\n" + 
			"\r\n" + 
			"Example Products: Common\r\n" + 
			"\r\n" + 
			"© Copyright Example Corp. 1994, 2014\r\n" + 
			"\r\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
			"Schedule Contract with Example Corp.\r\n" + 
			"\r\n" + 
			"") 
public class LanguageNodeProcessDelegate implements NodeDelegate
{

    private static final String MODULE = "module";
    private static final String EXECUTION_XML = "executionXML";
    private static final String ASL = "asl";
    private NodeContext nodeContext;
    private LanguageNodeAslGenerator aslGenerator;


    /**
    * Returns the ASL generator for this node, creating it on first use.
    * @return the ASL generator
    */
    protected LanguageNodeAslGenerator getAslGenerator() {
       // A single generator is reused for every later call, so its fields set during one
       // generateASL call remain until the next call overwrites them.
       if (aslGenerator == null) {
           aslGenerator = new LanguageNodeAslGenerator(this);
       }
       return aslGenerator;
    }

    public String getStringResource(String key)
    {
        // Needs initNodeDelegate to have run, since nodeContext is dereferenced here. A missing or
        // non-String resource yields the key itself, so callers always get some text back.
        Extension extension = nodeContext.getExtensionNode().getExtension();
        Object value = extension.getResource(key, nodeContext.getSession());
        if (value instanceof String)
        {
            return (String)value;
        }
        else 
        {
            return key;
        }
    }

    public LanguageNodeProcessDelegate()
    {
    }
    
    public NodeContext getNodeContext()
    {
        return nodeContext;
    }
    
    /**
     * Stores the node context for later use.
     */
    public void initNodeDelegate(NodeContext nodeContext)
    {
        this.nodeContext = nodeContext;
    }
	
	public void disposeNodeDelegate(NodeContext nodeContext)
	{
        this.nodeContext = null;
	}

	public DataModel getOutputDataModel(DataModel inputDataModel, Properties properties, NodeContext nodeContext) throws ExtensionException 
	{
        // The schema is passed through unchanged and no field is added at this step.
        return inputDataModel;
    }
	
	public ExecutionHandler getExecutionHandler(NodeContext nodeContext, ExecutionContext executionContext)
	{
		try
		{
			// Any other kind of context, or an exception here, ends in null, meaning the node
			// supplies no handler.
			if ((executionContext instanceof AslContext))
			{
				return getAslGenerator();
			}
		} catch (Exception e)
		{
		}

		return null;
	}
	
	public void onExtensionObjectEvent(ExtensionObjectEvent event) {}
}
