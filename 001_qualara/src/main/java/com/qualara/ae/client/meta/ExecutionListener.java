package com.qualara.ae.client.meta;

/**
 * Listens to an execution.
 */
public interface ExecutionListener {

    /**
     * Indicates program execution has been accepted and an execution id has been created.
     * @param executionId The program's execution id.
     */
    void onInit(String executionId);

    /**
     * Indicates progress was made towards executing the program.
     * @param progress An indication of the progress.
     */
    void onProgress(Progress progress);

    /**
     * Indicates a message was produced as the program was executing.
     * @param message A message produced during the program's execution.
     */
    void onMessage(String message);

    /**
     * Indicates a fatal error has occurred that prohibits further program execution.
     * @param code A code identifying the error.
     * @param message A readable message describing the error.
     * @param details Details of the error.
     */
    void onError(String code, String message, String details);

    /**
     * Indicates that the execution has been cancelled.
     */
    void onCancel();

    /**
     * Indicates execution has been successfully completed.
     * @param results Zero or more results for the program's execution.
     */
    void onSuccess(ExecutionResults results);
}
