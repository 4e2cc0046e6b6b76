// Stand-in for the analysis server's text-analytics API (the type that ApiStub.getTaClientApi
// returns): data sources of records for a text analysis. Members called by the tree only.
package com.qualara.ae.taclient;

import java.util.List;

public interface TaClientApi {

	void createDataSource(com.qualara.ae.client.ApiStub client, String projectName, String dataSourceName, List<String> records, String language);

	void deleteDataSource(com.qualara.ae.client.ApiStub client, String dataSourceName);
}
