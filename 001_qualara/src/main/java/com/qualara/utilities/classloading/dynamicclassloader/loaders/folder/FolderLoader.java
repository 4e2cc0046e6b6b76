/*
 * Serves resources from every .jar file found under a folder, including its subfolders. The
 * constructor opens all jars once. Lookups then scan them in the order they were found, and
 * release closes them and empties the list.
 */
package com.qualara.utilities.classloading.dynamicclassloader.loaders.folder;

import com.qualara.utilities.classloading.dynamicclassloader.Resource;
import com.qualara.utilities.classloading.dynamicclassloader.ResourceLoader;
import com.qualara.utilities.classloading.dynamicclassloader.loaders.impl.ResourceEntity;
import com.qualara.utilities.classloading.exception.LoadingException;
import com.qualara.utilities.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class FolderLoader implements ResourceLoader {

	private String folder;
	private List<JarFile> jars = new ArrayList<JarFile>();

	public FolderLoader(String folder) {
		this.folder = folder;
		init();
	}
	
	private void init(){
		File f = new File(folder);
		addJars(f);
	}
	
	private void addJars(File dir){
		if (dir.isDirectory()){
			// Which jar wins for a name held by several jars depends on the order listFiles
			// returns.
			File[] childs = dir.listFiles();
			for (File f : childs){
				if (f.isFile() && f.getName().endsWith(".jar")){
					try{
						jars.add(new JarFile(f));
					}catch (IOException e){
						// One unreadable jar stops construction with an unchecked
						// LoadingException.
						throw new LoadingException(e);
					}
				}else if (f.isDirectory()){
					addJars(f);
				}
			}
		}
	}

	public String getFolder() {
		return folder;
	}

	@Override
	public URL getResource(String name) {
		try {
			for (JarFile jar : jars) {
				JarEntry entry = jar.getJarEntry(name);
				if (entry != null) {
					return new URL("jar:file:///" + jar.getName() + "!/" + name);
				}
			}
		} catch (MalformedURLException e) {
			throw new LoadingException(e);
		}
		return null;
	}

	@Override
	public List<URL> getResources(String name) {
		List<URL> resources = new ArrayList<URL>();
		try {
			for (JarFile jar : jars) {
				JarEntry entry = jar.getJarEntry(name);
				if (entry != null) {
					// Unlike getResource, this adds one URL for each jar holding the entry, and
					// gives an empty list when none does.
					resources.add(new URL("jar:file:///" + jar.getName() + "!/" + name));
				}
			}
		} catch (MalformedURLException e) {
			throw new LoadingException(e);
		}
		return resources;
	}

	@Override
	public Resource loadResource(String name) {
		for (JarFile jar : jars){
			JarEntry entry = jar.getJarEntry(name);
			if (entry != null){
				try{
					URL url = new URL("jar:file:///"+jar.getName()+"!/"+ name);
					Manifest manifest = jar.getManifest();
					// The entry is read fully before getCertificates is called, because JarEntry
					// certificates are only available once the entry's data has been read.
					byte[] raw = IOUtils.toRawBytes(jar.getInputStream(entry));
					return new ResourceEntity(entry.getName(), 
											new CodeSource(url, entry.getCertificates()), 
											manifest, 
											raw);
				}catch (Exception e){
					throw new LoadingException(e);
				}
			}
		}
		// Null means no opened jar holds the name.
		return null;
	}

	/**
	 * Closes the opened JarFile handles.
	 */
	@Override
	public void release() {
		for (JarFile jar : jars) {
			try {
				jar.close();
			} catch (IOException e) {
				// continue closing the remaining jars
			}
		}
		// With the list cleared, later lookups skip the closed jars and return null or an empty
		// list.
		jars.clear();
	}

}
