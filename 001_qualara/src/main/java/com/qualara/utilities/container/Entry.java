package com.qualara.utilities.container;

import java.io.InputStream;

/**
 * A named entry of a container with its attributes; a ReadEntry also gives its data.
 */
public class Entry {

	private final String name;
	private final ContainerMetaData metaData;

	public Entry(String name) {
		this(name, new ContainerMetaData());
	}

	public Entry(String name, ContainerMetaData metaData) {
		this.name = name;
		this.metaData = metaData;
	}

	public String getName() {
		return name;
	}

	public ContainerMetaData getMetaData() {
		return metaData;
	}

	/**
	 * An entry read from a container; getData opens its content.
	 */
	public abstract static class ReadEntry extends Entry {

		public ReadEntry(String name, ContainerMetaData attrs) {
			super(name, attrs);
		}

		public abstract InputStream getData();
	}
}
