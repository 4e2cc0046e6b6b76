package com.ibm.spss.textanalytic;

// Stand-in for the text-analytics engine's provider of the Japanese type definitions (an XML
// document of <types><type .../></types>). It reads jptypes.xml next to this class on the class
// path; without it, a document with no types.

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ResourceProviderNTTDataTypes {

	public static InputStream getJpTypesStream() {
		InputStream in = ResourceProviderNTTDataTypes.class.getResourceAsStream("jptypes.xml");
		if (in != null)
			return in;
		return new ByteArrayInputStream("<?xml version=\"1.0\" encoding=\"UTF-8\"?><types/>".getBytes(StandardCharsets.UTF_8));
	}
}
