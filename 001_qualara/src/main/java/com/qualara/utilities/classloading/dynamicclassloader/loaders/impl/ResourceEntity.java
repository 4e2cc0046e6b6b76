/*
 * Holds one named resource found by a class loader: its code source, manifest and raw bytes, all
 * set at construction and returned unchanged by the Resource getters. The one-argument constructor
 * sets only the name and leaves the other fields null. Identity rests on the name alone.
 */
package com.qualara.utilities.classloading.dynamicclassloader.loaders.impl;

import com.qualara.utilities.classloading.dynamicclassloader.Resource;

import java.net.URL;
import java.security.CodeSource;
import java.util.Arrays;
import java.util.jar.Manifest;

public class ResourceEntity implements Resource {

	private String name;
	private CodeSource codeSource;
	private byte[] rawData;
	private Manifest manifest;

	public ResourceEntity(final String name) {
		this.name = name;
	}

	public ResourceEntity(final String name, final CodeSource codeSource,
			Manifest manifest, final byte[] rawData) {
		this.name = name;
		this.codeSource = codeSource;
		this.manifest = manifest;
		this.rawData = rawData;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public CodeSource getCodeSource() {
		return codeSource;
	}

	@Override
	public URL getUrl() {
		// Needs a non-null code source, which only the four-argument constructor can supply.
		return codeSource.getLocation();
	}

	@Override
	public byte[] getRawData() {
		return rawData;
	}

	@Override
	public int hashCode() {
		// Hashes by name only, to match equals; two entities with the same name but different
		// bytes count as equal.
		return name != null ? name.hashCode() : -1;
	}

	@Override
	public boolean equals(final Object obj) {
		if (name != null && obj instanceof ResourceEntity)
			return name.equals(((ResourceEntity) obj).name);
		else
			return false;
	}

	@Override
	public String toString() {
		return new StringBuffer().append(ResourceEntity.class)
				.append(": name = ").append(this.name)
				.append(": CodeSource = ").append(this.codeSource).append('\n')
				.append("RawData = ").append(Arrays.toString(rawData))
				.toString();
	}

	@Override
	public Manifest getManifest() {
		return manifest;
	}
}
