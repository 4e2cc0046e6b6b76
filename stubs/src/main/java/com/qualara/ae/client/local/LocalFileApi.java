// Stand-in for the server host's in-process file API (com.qualara.ae.client.local.LocalFileApi): writes files of the
// host's file space into the folder on this machine that the host's PathService maps it to. Only the calls the tree
// makes do work; the other FileApi calls are not served by this stand-in.
package com.qualara.ae.client.local;

import com.qualara.ae.client.FileApi;
import com.qualara.ae.client.Page;
import com.qualara.ae.client.PagedResult;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.exception.FileApiException;
import com.qualara.ae.client.exception.LocalizedLocMsg;
import com.qualara.ae.client.meta.FileContent;
import com.qualara.ae.client.meta.FileContentSpec;
import com.qualara.ae.client.meta.FileInfo;
import com.qualara.ae.client.meta.FolderContent;
import com.qualara.ae.pathservice.Operation;
import com.qualara.ae.pathservice.PathService;
import com.qualara.ae.security.User;
import com.qualara.utilities.path.Path;
import com.qualara.utilities.services.ServiceRegistrar;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class LocalFileApi implements FileApi {

	private final User user;

	public LocalFileApi(User user, Locale locale) {
		this.user = user;
	}

	/**
	 * Writes the contents to the file, replacing it if it exists and creating its folders; the call returns once the
	 * file is written, whatever asyncReturn asks.
	 */
	@Override
	public void createFile(Path filePath, InputStream contents, boolean asyncReturn) throws ApiException {
		PathService ps = ServiceRegistrar.get().getService(PathService.class);
		java.nio.file.Path file = java.nio.file.Paths.get(ps.resolvePath(filePath, user, Operation.READ).asString());
		try {
			Files.createDirectories(file.getParent());
			Files.copy(contents, file, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new FileApiException(new LocalizedLocMsg(LocalizedLocMsg.getLocMsgId("FILE_WRITE_FAILED", null),
					"Cannot write " + filePath.asString() + ": " + e.getMessage()), e);
		}
	}

	@Override
	public void createFile(Path filePath, String scheme, InputStream contents) throws ApiException {
		throw new UnsupportedOperationException("createFile");
	}

	@Override
	public void createFile(Path filePath, String scheme, InputStream contents, long timeoutMS) throws ApiException {
		throw new UnsupportedOperationException("createFile");
	}

	@Override
	public void createFile(Path filePath, String scheme, InputStream contents, boolean asyncReturn, long stateCheckIntervalMS) throws ApiException {
		throw new UnsupportedOperationException("createFile");
	}

	@Override
	public void createFile(Path filePath, String scheme, InputStream contents, boolean asyncReturn) throws ApiException {
		throw new UnsupportedOperationException("createFile");
	}

	@Override
	public void createFile(Path filePath, String scheme, InputStream contents, boolean asyncReturn, long stateCheckIntervalMS, boolean createFolder) throws ApiException {
		throw new UnsupportedOperationException("createFile");
	}

	@Override
	public void createFile(Path filePath, InputStream contents) throws ApiException {
		throw new UnsupportedOperationException("createFile");
	}

	@Override
	public void createFile(Path filePath, InputStream contents, long timeoutMS) throws ApiException {
		throw new UnsupportedOperationException("createFile");
	}

	@Override
	public void createFile(Path filePath, InputStream contents, boolean asyncReturn, long stateCheckIntervalMS) throws ApiException {
		throw new UnsupportedOperationException("createFile");
	}

	@Override
	public void createFile(Path filePath, InputStream contents, boolean asyncReturn, long stateCheckIntervalMS, boolean createFolder) throws ApiException {
		throw new UnsupportedOperationException("createFile");
	}

	@Override
	public void appendToFile(Path filePath, String scheme, InputStream readStream, boolean closeOutputStream) throws ApiException {
		throw new UnsupportedOperationException("appendToFile");
	}

	@Override
	public void appendToFile(Path filePath, InputStream readStream, boolean closeOutputStream) throws ApiException {
		throw new UnsupportedOperationException("appendToFile");
	}

	@Override
	public void appendToFile(Path filePath, InputStream readStream, boolean closeOutputStream, long startOffset, String md5) throws ApiException {
		throw new UnsupportedOperationException("appendToFile");
	}

	@Override
	public void cancelAppendToFile(Path filePath) throws ApiException {
		throw new UnsupportedOperationException("cancelAppendToFile");
	}

	@Override
	public void createFolder(Path folderPath) throws ApiException {
		throw new UnsupportedOperationException("createFolder");
	}

	@Override
	public FileContent getFileContent(Path filePath, Integer offset, Integer fetchByteCount) throws ApiException {
		throw new UnsupportedOperationException("getFileContent");
	}

	@Override
	public FileContent getFileContent(Path filePath, Integer offset, Integer fetchByteCount, Boolean returnAsNewContent) throws ApiException {
		throw new UnsupportedOperationException("getFileContent");
	}

	@Override
	public FileInfo getFileInfo(Path filePath) throws ApiException {
		throw new UnsupportedOperationException("getFileInfo");
	}

	@Override
	public List<FolderContent> getFolderContent(Path filePath) throws ApiException {
		throw new UnsupportedOperationException("getFolderContent");
	}

	@Override
	public PagedResult<List<FolderContent>> getFolderContent(Path filePath, boolean recursive, Page page) throws ApiException {
		throw new UnsupportedOperationException("getFolderContent");
	}

	@Override
	public PagedResult<List<FolderContent>> getFolderContent(Path filePath, boolean recursive, Page page, String filter) throws ApiException {
		throw new UnsupportedOperationException("getFolderContent");
	}

	@Override
	public Collection<String> delete(Path path) throws ApiException {
		throw new UnsupportedOperationException("delete");
	}

	@Override
	public void copy(Path sourcePath, Path destinationPath, boolean overwrite) throws ApiException {
		throw new UnsupportedOperationException("copy");
	}

	@Override
	public void move(Path sourcePath, Path destinationPath, boolean overwrite) throws ApiException {
		throw new UnsupportedOperationException("move");
	}

	@Override
	public List<FolderContent> getResourceSize(Page page) throws ApiException {
		throw new UnsupportedOperationException("getResourceSize");
	}

	@Override
	public Collection<String> getSupportedSchemes() throws ApiException {
		throw new UnsupportedOperationException("getSupportedSchemes");
	}

	@Override
	public FileContent getFileContent(FileContentSpec formatSpec) throws ApiException {
		throw new UnsupportedOperationException("getFileContent");
	}
}
