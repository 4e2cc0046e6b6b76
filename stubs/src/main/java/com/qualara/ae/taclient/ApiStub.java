// Stand-in for the analysis server's text-analytics client: a logged-in connection that hands out
// the text-analytics API. Members called by the tree only.
package com.qualara.ae.taclient;

public interface ApiStub {

	void login();

	TaClientApi getTaClientApi();
}
