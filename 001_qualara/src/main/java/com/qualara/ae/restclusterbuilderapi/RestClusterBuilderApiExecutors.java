/*
 * Keeps one fixed array of cluster-builder executors and registers or removes them on a
 * RuleDispatcher as a group. getExecutors exposes the same array as a list.
 */
package com.qualara.ae.restclusterbuilderapi;

import com.qualara.ae.rest.RuleDispatcher;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.restclusterbuilderapi.executors.BuildClusters;
import com.qualara.ae.restclusterbuilderapi.executors.Delete;
import com.qualara.ae.restclusterbuilderapi.executors.GetClusters;

import java.util.Arrays;
import java.util.List;

public class RestClusterBuilderApiExecutors {

    private RestClusterBuilderApiExecutors() {
    }

    /**
     * The same instances go to addExecutors and removeExecutors, so unregistering removes exactly
     * what was registered.
     */
    private static RequestExecutor[] executors = {
        new BuildClusters(),
        new Delete(),
        new GetClusters(),};

    public static List<RequestExecutor> getExecutors() {
        return Arrays.asList(executors);
    }

    public static void registerExecutors(RuleDispatcher dispatcher) {
        dispatcher.addExecutors(executors);
    }

    public static void unregisterAll(RuleDispatcher dispatcher) {
        dispatcher.removeExecutors(executors);
    }

}
