// Stand-in for the server host's security provider configuration
// (com.qualara.ae.security.provider.SecurityProviderConfiguration): the members its client-side
// implementation overrides.
package com.qualara.ae.security.provider;

import java.io.IOException;

public interface SecurityProviderConfiguration {

	String getName();

	String getProviderClass();

	String toJson(boolean pretty);

	void fromJson(String json) throws IOException;

	SecurityProviderConfiguration copy();
}
