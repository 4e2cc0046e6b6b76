/*
 * Tells whether a path denotes a folder or a file.
 */
package com.qualara.ae.client.meta;

public enum PathType {
	Folder, 
	File
}
