/*
 * Security provider configuration backed by its raw JSON text. fromJson parses the text only to
 * read name and providerClass, then keeps the whole input string, which toJson hands back
 * unchanged. copy builds a new instance from the three stored values without parsing again.
 */
package com.qualara.ae.client.meta;

import com.qualara.ae.security.provider.SecurityProviderConfiguration;
import com.qualara.json.JObject;
import com.qualara.json.JsonDeflater;

import java.io.IOException;
import java.io.StringReader;

public class SecurityProviderConfigurationInfo implements SecurityProviderConfiguration {

	protected String name;
	protected String providerClass;
	protected String json;

	/**
	 * Constructor from JSON representation.
	 * @param json
	 * @throws IOException 
	 */
	public SecurityProviderConfigurationInfo(String json) throws IOException {
		fromJson(json);
	}

	//Constructor
	private SecurityProviderConfigurationInfo(
			String name, 
			String providerClass, 
			String json) {
		this.name = name;
		this.providerClass = providerClass;
		this.json = json;
	}

	@Override
	public String getName() {
		return (name); 
	}

	@Override
	public String getProviderClass() {
		return (providerClass);
	}

	@Override
	public String toJson(boolean pretty) { 
		// The pretty flag has no effect; the stored text comes back exactly as it was given.
		return (json);
	}

	@Override
	public void fromJson(String json) throws IOException { 
		JsonDeflater jDeflater = new JsonDeflater();
		// If parsing throws IOException here, none of the three fields is changed.
		JObject jObject = jDeflater.deflateObject(new StringReader(json));

		this.name = jObject.getString("name");
		this.providerClass = jObject.getString("providerClass");
		this.json = json;
	}

	@Override
	public SecurityProviderConfiguration copy() {
		// The private constructor lets the copy share the same immutable strings instead of
		// reparsing the JSON.
		return new SecurityProviderConfigurationInfo(name, providerClass, json);
	}

}
