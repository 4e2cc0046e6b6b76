// Stand-in for the server host's default executor kind (com.qualara.ae.rest.executor.DefaultRequestExecutor).
package com.qualara.ae.rest.executor;

public interface DefaultRequestExecutor extends RequestExecutor {
}
