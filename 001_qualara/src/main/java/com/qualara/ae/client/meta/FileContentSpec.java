package com.qualara.ae.client.meta;

import com.qualara.utilities.path.Path;

/**
 * Captures metadata about the content of a file. 
 */
public class FileContentSpec {

	/**
	 * All fields are nullable boxed types; null offset, length or charset means no value was
	 * given.
	 */
	private Path path = null;
	private Integer offset = null;
	private Integer length = null;
	private Boolean decompress = null;
	private String charset = null;
	
	/**
	 * Captures metadata about the content.
	 * @param path        The source path. Must not be <code>null</code>.
	 * @param offset      The offset from start of content.
	 * @param length      The (maximum) length of content.
	 */
	public FileContentSpec(Path path, Integer offset, Integer length) {
		// This overload sets decompress to false, not null.
		this(path, offset, length, false);
	}

	/**
	 * Captures metadata about the content.
	 * @param path        The source path. Must not be <code>null</code>.
	 * @param offset      The offset from start of content.
	 * @param length      The (maximum) length of content.
	 * @param decompress  Decompress content, if source file is compressed.
	 */
	public FileContentSpec(Path path, Integer offset, Integer length, Boolean decompress) {
		this.path = path;
		this.offset = offset;
		this.length = length;
		this.decompress = decompress;
	}
	
	/**
	 * Set character set on content.
	 * @param charset	character-set encoding to be used, for example UTF-8.
	 * @return FileContentSpec  Returns a reference to this modified {@link FileContentSpec}, so that you can chain calls. 
	 */
	public FileContentSpec withCharset(String charset) {
		this.charset = charset;
		return this;
	}
	
	/**
	 * Path to the file.
	 * @return Path of the file.
	 */
	public Path getPath() {
		return this.path;
	}
	
	/**
	 * Offset from start of content.
	 * @return Offset from start of content.
	 */
	public Integer getOffset() {
		return this.offset;
	}
	
	/**
	 * The length of the content to retrieve.
	 * @return The length of the content to retrieve.
	 */
	public Integer getLength() {
		return this.length;
	}
	
	/**
	 * Whether to decompress compressed files.
	 * @return Whether to decompress compressed files.
	 */
	public Boolean getDecompress() {
		return this.decompress;
	}
	
	/**
	 * The character set encoding to be used.
	 * @return The character set encoding to be used.
	 */
	public String getCharset() {
		return this.charset;
	}
}
