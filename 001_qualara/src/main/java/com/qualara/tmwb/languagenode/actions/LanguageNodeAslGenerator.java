package com.qualara.tmwb.languagenode.actions;

import com.qualara.ae.aslhelpers.AslExpression;
import com.qualara.ae.aslhelpers.AslFragment;
import com.qualara.ae.aslhelpers.AslFunction;
import com.qualara.ae.aslhelpers.AslProgram;
import com.qualara.psapi.Copyright;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.AslContext;
import com.qualara.psapi.extensions.common.Diagnostic;
import com.qualara.psapi.extensions.common.ExtensionException;
import com.qualara.psapi.extensions.common.spi2.AslGenerator;
import com.qualara.psapi.transform.Processor;

import java.util.List;
import java.util.Set;

/**
* Generates ASL for this extension node.
*/
@Copyright("\r\n" + 
			"\r\n" + 
			"Licensed Materials - Property of IBM\r\n" + 
			"\r\n" + 
			"IBM SPSS Products: Modeler Common\r\n" + 
			"\r\n" + 
			"© Copyright IBM Corp. 1994, 2014\r\n" + 
			"\r\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
			"Schedule Contract with IBM Corp.\r\n" + 
			"\r\n" + 
			"") 
public class LanguageNodeAslGenerator implements AslGenerator {

	private LanguageNodeProcessDelegate nodeDelegate;

	private ExtensionObject extensionObject;
	private String inputFieldName = "Text" ;
	private String outputFieldName = "Language";
	private String knownLanguage = "";
	private String fallbackLanguage = "en";

	// Property name of the text field, used to validate the input
	// DataModel before generating any ASL.
	private static String NODE_TEXT_FIELD = "text";

	public LanguageNodeAslGenerator(LanguageNodeProcessDelegate nodeDelegate) {
		this.nodeDelegate = nodeDelegate;
	}

	/**
     * Generates an ASL function given a specified data model in the context 
     * provided
     * @param aslContext the context for ASL generation
     * @return an ASL function derived from the node in the context provided 
     * @throws ExtensionException 
     */
	@Override
    public AslFunction generateASL(AslContext aslContext)  throws ExtensionException
    {
		// Check that the DataModel contains the Text field
		// and report an error if not.
		extensionObject = aslContext.getExtensionObject();
		try {
			// The text field property must name a field present in one of the input data models;
			// any exception during this check returns null without reporting a diagnostic.
			String textField = (String) extensionObject.getPropertyValue(NODE_TEXT_FIELD);

			boolean bValidTextField = false;
			if (!textField.isEmpty())
			{
				// String Field exists in DataModel?
				List<DataModel> lDataModels = aslContext.getInputDataModels();
				for (DataModel model : lDataModels)
				{
					// One matching input model is enough, so the search stops at the first hit.
					if (model.contains(textField))
					{
						bValidTextField = true;
						break;
					}
				}
			}
			if (!bValidTextField)
			{
				// A null return after the error means no ASL is produced for this node.
				nodeDelegate.getNodeContext().report(Diagnostic.error("Invalid or empty Text field value"));
				return null;
			}

		} catch (Exception e) {
			return null;
		}

		AslProgram p = null;
		try {
			 p = aslContext.getAslCompiler().getASLProgram();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Only the first input function is used as the source that the derived field is attached
		// to.
		AslFunction inputFunc = (AslFunction) aslContext.getAslInputFunctions().get(0);

		// Must run before the expressions below, which use the field names and fallback language
		// it sets; if a property lookup fails, earlier values stay.
		setClefProperties();

		AslExpression infieldref = p.createAslExpressionFieldReference(inputFieldName);
		// Pass the known and fallback languages alongside the input field
		AslExpression langdetect = p.createAslExpression("detectLanguage", new AslExpression[]{infieldref, p.createAslExpressionLiteral(knownLanguage), p.createAslExpressionLiteral(fallbackLanguage)});
		// Adds one derived field named by outputFieldName to the rows from inputFunc, holding the
		// detectLanguage result.
		AslFunction applylangDetection = p.createAslFunctionDeriveFields(p.createAslFieldDerive(outputFieldName, langdetect),inputFunc);

		Set<AslFragment> frags = p.getFragments();
		for (AslFragment f : frags)
		{
			System.out.print(f.toASLText());
		}
		
		return applylangDetection;
	}

	/**
     * Determines if the generator has post-ASL actions that should be run 
     * @param aslContext the context for ASL generation
     * @return true if the generator has post-ASL actions that should be run 
	 * @throws ExtensionException 
     */
    public boolean hasPostASLActions(AslContext aslContext) throws ExtensionException
    {
    	// No post-ASL actions are declared for this node.
    	return false;
    }

    
    public void runPostASLActions(AslContext aslContext, boolean success) throws ExtensionException
    {
    	System.out.println("runPostASLActions");
    }


    private void setClefProperties() {
        // Reads the input/output field names and the fallback language
        // from the node properties.
	    Processor ourNode = (Processor) extensionObject;

		try {
	    	inputFieldName = (String) ourNode.getPropertyValue("text");
	    	outputFieldName =  (String) ourNode.getPropertyValue("language_field_name");

			String unidentifiedLanguageValue = (String) ourNode.getPropertyValue("unidentified_language_value");
			// Reset on every call so a choice from a previous generation does not carry over.
			fallbackLanguage = "en";	// Default when no other fallback is selected.
	    	// Matching is case-insensitive; any value other than the three handled here keeps
	    	// "en".
	    	if ( unidentifiedLanguageValue.equalsIgnoreCase( "Undefined") )
	    	{
	    		fallbackLanguage = "Undefined";
	    	}
	    	else if ( unidentifiedLanguageValue.equalsIgnoreCase( "Supported") )
	    	{
	    		// The fallback comes from a second property whose name depends on the selected
	    		// option.
	    		fallbackLanguage = (String) ourNode.getPropertyValue("unidentified_language_supported");
	    	}
	    	else if ( unidentifiedLanguageValue.equalsIgnoreCase( "Custom") )
	    	{
	    		fallbackLanguage = (String) ourNode.getPropertyValue("unidentified_language_custom");
	    	}
		}
		catch (InvalidPropertyException e) {

		}
    }

}
