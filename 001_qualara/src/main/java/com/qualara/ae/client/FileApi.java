/*
 * Declares file and folder operations on Paths. Files are created from an InputStream with an
 * optional timeout, async return, state-check interval and folder creation, and can be appended
 * to, with a separate call that cancels an append. Content is read by offset and byte count or by
 * a FileContentSpec. Folders are listed whole or in pages, optionally recursive and filtered.
 * Paths can be deleted, copied and moved, and resource sizes and supported schemes can be queried.
 * Every method can throw the checked ApiException.
 */
package com.qualara.ae.client;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.meta.FileContent;
import com.qualara.ae.client.meta.FileContentSpec;
import com.qualara.ae.client.meta.FileInfo;
import com.qualara.ae.client.meta.FolderContent;
import com.qualara.utilities.path.Path;

import java.io.InputStream;
import java.util.Collection;
import java.util.List;

public interface FileApi {

    /**
     * All five createFile overloads that take a scheme string are deprecated, and each has a
     * counterpart below with the same remaining arguments in the same order.
     */
    @Deprecated
    void createFile(Path filePath, String scheme, InputStream contents) throws ApiException;
    @Deprecated
    void createFile(Path filePath, String scheme, InputStream contents, long timeoutMS) throws ApiException;
    @Deprecated
    void createFile(Path filePath, String scheme, InputStream contents, boolean asyncReturn, long stateCheckIntervalMS) throws ApiException;
    @Deprecated
    void createFile(Path filePath, String scheme, InputStream contents, boolean asyncReturn) throws ApiException;
    @Deprecated
    void createFile(Path filePath, String scheme, InputStream contents, boolean asyncReturn, long stateCheckIntervalMS, boolean createFolder) throws ApiException;

    /**
     * Preferred createFile overloads; they run from the plain path-and-stream form up to
     * asyncReturn, stateCheckIntervalMS and createFolder.
     */
    void createFile(Path filePath, InputStream contents) throws ApiException;
    void createFile(Path filePath, InputStream contents, long timeoutMS) throws ApiException;
    void createFile(Path filePath, InputStream contents, boolean asyncReturn, long stateCheckIntervalMS) throws ApiException;
    void createFile(Path filePath, InputStream contents, boolean asyncReturn) throws ApiException;
    void createFile(Path filePath, InputStream contents, boolean asyncReturn, long stateCheckIntervalMS, boolean createFolder) throws ApiException;

    /**
     * Deprecated; the next overload takes the same arguments without the scheme.
     */
    @Deprecated
    void appendToFile(Path filePath, String scheme, InputStream readStream, boolean closeOutputStream) throws ApiException;
    void appendToFile(Path filePath, InputStream readStream, boolean closeOutputStream) throws ApiException;
    /**
     * Adds a startOffset and an md5 string to the stream and closeOutputStream flag.
     */
    void appendToFile(Path filePath, InputStream readStream, boolean closeOutputStream, long startOffset, String md5) throws ApiException;
    void cancelAppendToFile(Path filePath) throws ApiException;

    void createFolder(Path folderPath) throws ApiException;

    /**
     * offset and fetchByteCount are boxed Integers, so the types admit null; the overload below
     * adds a Boolean returnAsNewContent.
     */
    FileContent getFileContent(Path filePath, Integer offset, Integer fetchByteCount) throws ApiException;
	FileContent getFileContent(Path filePath, Integer offset, Integer fetchByteCount, Boolean returnAsNewContent) throws ApiException;

    FileInfo getFileInfo(Path filePath) throws ApiException;

	List<FolderContent> getFolderContent(Path filePath) throws ApiException;

	/**
	 * Paged and optionally recursive listing; the next overload adds a filter string.
	 */
	PagedResult<List<FolderContent>> getFolderContent(Path filePath, boolean recursive, Page page) throws ApiException;

    PagedResult<List<FolderContent>> getFolderContent(Path filePath, boolean recursive, Page page, String filter) throws ApiException;

	/**
	 * Returns a collection of strings rather than nothing.
	 */
	Collection<String> delete(Path path) throws ApiException;

	void copy(Path sourcePath, Path destinationPath, boolean overwrite) throws ApiException;

	void move(Path sourcePath, Path destinationPath, boolean overwrite) throws ApiException;

	List<FolderContent> getResourceSize(Page page) throws ApiException;

    Collection<String> getSupportedSchemes() throws ApiException;

	/**
	 * Takes a FileContentSpec in place of the path, offset and byte count arguments.
	 */
	FileContent getFileContent(FileContentSpec formatSpec) throws ApiException;

}
