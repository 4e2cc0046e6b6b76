/*
 * Builds an ASL derive-fields function that adds a language field computed by a detectLanguage
 * call over a text field. generateASL first checks that the node's text property names a field in
 * at least one input data model. If it doesn't, it reports an error and returns null. Otherwise it
 * gets the ASL program and loads node properties through setClefProperties. It then wraps the
 * first input function with the derivation. setClefProperties reads extensionObject, so
 * generateASL must store that object before calling it.
 */
package com.qualara.tmwb.languagenode.actions;

import com.qualara.ae.aslhelpers.AslExpression;
import com.qualara.ae.aslhelpers.AslFragment;
import com.qualara.ae.aslhelpers.AslFunction;
import com.qualara.ae.aslhelpers.AslProgram;
import com.qualara.copyright.Copyright;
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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Common\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2014\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
/**
 * Generates the ASL that derives a detected-language field from a text field.
 *
 */
public class LanguageNodeAslGenerator implements AslGenerator {
	private static Logger logger = LogManager.getLogger(LanguageNodeAslGenerator.class
			.getName());
	/**
	 * Used only to report the diagnostic when the text field check fails.
	 */
	private LanguageNodeProcessDelegate nodeDelegate = null;
	/**
	 * Null until generateASL stores the context's object; setClefProperties casts it to Processor.
	 */
	private ExtensionObject extensionObject = null;

	private String inputFieldName; 
	private String outputFieldName;
	
	/**
	 * Passed as the second detectLanguage argument; only the constructor assigns it, to the empty
	 * string.
	 */
	private String knownLanguage;
	/**
	 * Passed as the third detectLanguage argument.
	 */
	private String fallbackLanguage;

	private static String NODE_TEXT_FIELD = "text";

	/**
	 * Constructor
	 * 
	 * @param nodeDelegate
	 */
	public LanguageNodeAslGenerator(LanguageNodeProcessDelegate nodeDelegate) {
		super();
		this.nodeDelegate = nodeDelegate;
		
		// These defaults remain in effect for any property that setClefProperties does not reach
		// before an InvalidPropertyException.
		inputFieldName = "Text";
		outputFieldName = "Language";
		knownLanguage = "";
		fallbackLanguage = "en";
	}

	@Override
	public AslFunction generateASL(AslContext aslContext)
			throws ExtensionException {
	
		this.extensionObject = aslContext.getExtensionObject();
		
		try {
			//-- Verify the selected field exists on the input datamodel
			String candidateFieldName = (String) extensionObject.getPropertyValue(NODE_TEXT_FIELD);
			
			boolean bFoundField = false;
			// An empty name skips the search, so bFoundField stays false and the error diagnostic
			// is reported.
			if(!candidateFieldName.isEmpty())
			{
				List<DataModel> dataModels = aslContext.getInputDataModels();
				for(DataModel model: dataModels)
				{
					// A match in any single input model is enough to accept the field.
					if(model.contains(candidateFieldName))
					{
						bFoundField = true;
						break;
					}
				}
			}
			
			if(!bFoundField){
				nodeDelegate.getNodeContext().report(
						Diagnostic.error("Invalid or empty Text field value"));
				return null;
			}
		}
		catch(Exception e){
			// Any exception during the check, such as a failed property read, yields null without
			// a diagnostic.
			return null;
		}
			
		// Get AslProgram so we can create expressions and display the fragments
		AslProgram program = null;
		try {
			program = aslContext.getAslCompiler().getASLProgram();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return null;
		}

		// Get ASL function made up of the input expression(s)
		AslFunction inputFunc = (AslFunction) aslContext.getAslInputFunctions().get(0);
		
		// Get node properties
		this.setClefProperties();
	
		// inputFieldName now holds the same "text" property value that the check above validated.
		AslExpression inputFieldRef = program.createAslExpressionFieldReference(inputFieldName);
		
		//detectLanguage(textField, knownLanguage, fallbackLanguage)
		AslExpression languageDetect = program.createAslExpression("detectLanguage", new AslExpression[] {
							inputFieldRef,
							program.createAslExpressionLiteral(knownLanguage),
							program.createAslExpressionLiteral(fallbackLanguage) });

		// The derived output field is layered on the first input function, so downstream records
		// carry both the input fields and the new language field.
		AslFunction applyLanguageDetection = program.createAslFunctionDeriveFields(program
				.createAslFieldDerive(outputFieldName,languageDetect), inputFunc);
		
		Set<AslFragment> frags = program.getFragments();
		
		// Prints the ASL text of each fragment in the program to standard output.
		for(AslFragment fragment:frags)
		{
			System.out.print(fragment.toASLText());
		}


		return applyLanguageDetection;
	}

	@Override
	public boolean hasPostASLActions(AslContext aslContext)
			throws ExtensionException {
		// No post activities are required
		return false;
	}

	@Override
	public void runPostASLActions(AslContext aslContext, boolean success)
			throws ExtensionException {
		System.out.println("runPostASLActions");
	}
	
	private void setClefProperties()
	{
		Processor ourNode = (Processor)extensionObject;
		
		try{
			inputFieldName = (String) ourNode.getPropertyValue("text");
			outputFieldName = (String) ourNode.getPropertyValue("language_field_name");

			String unidentifiedLanguageValue = (String) ourNode.getPropertyValue("unidentified_language_value");
			
			// Any value other than the three recognised ones, compared case-insensitively, keeps
			// "en"; for example, "supported" takes the language from
			// unidentified_language_supported.
			fallbackLanguage = "en"; // default value
			if( unidentifiedLanguageValue.equalsIgnoreCase("Undefined") ) {
				fallbackLanguage = "Undefined";
			}
			else if( unidentifiedLanguageValue.equalsIgnoreCase("Supported") ) {
				fallbackLanguage = (String) ourNode.getPropertyValue("unidentified_language_supported");
			}
			else if( unidentifiedLanguageValue.equalsIgnoreCase("Custom") ) {
				fallbackLanguage = (String) ourNode.getPropertyValue("unidentified_language_custom");
			}
			
		}
		catch(InvalidPropertyException e){
			// The exception is swallowed. Fields assigned before the failing read keep their new
			// values, and the rest keep whatever they held before.
			;
		}
	}

}
