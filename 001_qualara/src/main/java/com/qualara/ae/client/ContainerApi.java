/*
 * Manages containers addressed by a Path. It creates one of the two ContainerType kinds, with or
 * without attributes, and opens and closes them. It reads and writes items by string key and lists
 * or counts the keys. It also reads and writes string attributes.
 */
package com.qualara.ae.client;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.meta.ContainerContent;
import com.qualara.utilities.path.Path;

import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

public interface ContainerApi {

	/**
	 * zip and objectstore are the only two kinds, and the constant names are lowercase.
	 */
	public enum ContainerType {
		zip, objectstore
	}

	void createContainer(Path containerPath, ContainerType type) throws ApiException;

	void createContainer(Path containerPath, ContainerType type, Map<String, String> attributes) throws ApiException;

	void openContainer(Path containerPath) throws ApiException;

	void closeContainer(Path containerPath) throws ApiException;

	ContainerContent getContainerItemContent(Path containerPath, String key) throws ApiException;

	/**
	 * Stores an item under key with a dataType string, reading its bytes from the content stream.
	 */
	void putContainerItemContent(Path containerPath, String key, String dataType, InputStream content) throws ApiException;

	Collection<String> getContainerKeys(Path containerPath) throws ApiException;

	int getContainerKeyCount(Path containerPath) throws ApiException;

	Map<String, String> getContainerAttributes(Path containerPath) throws ApiException;

	/**
	 * Takes the attribute map with an overwrite flag; the three-argument createContainer sets
	 * attributes when the container is created.
	 */
	void putContainerAttributes(Path containerPath, Map<String, String> attributes, boolean overwrite) throws ApiException;
}
