/*
 * Declares only reads: file content by byte range or FileContentSpec, folder listings whole or
 * paged, and file info. Each method has the same signature as the matching FileApi method.
 */
package com.qualara.ae.client;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.meta.FileContent;
import com.qualara.ae.client.meta.FileContentSpec;
import com.qualara.ae.client.meta.FileInfo;
import com.qualara.ae.client.meta.FolderContent;
import com.qualara.utilities.path.Path;

import java.util.List;

public interface NativeFileApi {

	
    FileContent getFileContent(Path filePath, Integer offset, Integer fetchByteCount) throws ApiException;
	
	FileContent getFileContent(Path filePath, Integer offset, Integer fetchByteCount, Boolean returnAsNewContent) throws ApiException;

	List<FolderContent> getFolderContent(Path folderPath) throws ApiException;
    
	/**
	 * Unlike FileApi, this interface declares no paged listing with a filter string.
	 */
	PagedResult<List<FolderContent>> getFolderContent(Path filePath, boolean recursive, Page page) throws ApiException;

    FileInfo getFileInfo(Path filePath) throws ApiException;
	
    FileContent getFileContent(FileContentSpec formatSpec) throws ApiException;
	
}
