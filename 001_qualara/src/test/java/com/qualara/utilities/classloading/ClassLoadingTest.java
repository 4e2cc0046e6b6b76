/*
 * Checks two class-loading paths. The first loads a class child-first from a plain folder holding
 * a copied class file, falling back to the parent loader for other classes. The second has
 * FolderLoader finding a resource inside a jar that lies in a subfolder of its folder.
 */
package com.qualara.utilities.classloading;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.qualara.utilities.classloading.dynamicclassloader.Resource;
import com.qualara.utilities.classloading.dynamicclassloader.loaders.folder.FolderLoader;

class ClassLoadingTest {

	/**
	 * Public and static so that its compiled class file can be copied into a folder and loaded
	 * there without its outer instance.
	 */
	public static class Plugin {
	}

	/**
	 * Reads a class's own compiled file as a resource relative to its package. For Plugin the name
	 * com.qualara.utilities.classloading.ClassLoadingTest$Plugin gives
	 * ClassLoadingTest$Plugin.class after the last dot.
	 */
	private static byte[] classBytes(Class<?> c) throws Exception {
		try (InputStream in = c.getResourceAsStream(c.getName().substring(c.getName().lastIndexOf('.') + 1) + ".class")) {
			return in.readAllBytes();
		}
	}

	@Test
	void aClassInTheGivenFolderIsLoadedBeforeTheParentsCopy(@TempDir Path folder) throws Exception {
		String name = Plugin.class.getName();
		// Mirrors the package as folders, giving
		// com/qualara/utilities/classloading/ClassLoadingTest$Plugin.class under the temporary
		// folder.
		Path file = folder.resolve(name.replace('.', '/') + ".class");
		Files.createDirectories(file.getParent());
		Files.write(file, classBytes(Plugin.class));
		ClassLoader parent = getClass().getClassLoader();

		Class<?> child = ClassLoadingUtils.getClassByChildFirst(name, parent, null, folder.toString());
		// A child-first load defines its own copy from the folder, so the class has the same name
		// but is a different object from the one the parent loaded.
		assertNotSame(Plugin.class, child);
		assertEquals(name, child.getName());
		// A class with no file in the folder comes from the parent, so the very same Class object
		// is returned.
		assertSame(ClassLoadingTest.class,
				ClassLoadingUtils.getClassByChildFirst(ClassLoadingTest.class.getName(), parent, null, folder.toString()));
		// An unknown name yields null rather than an exception.
		assertNull(ClassLoadingUtils.getClassByChildFirst("no.such.Type", parent, null, folder.toString()));
	}

	@Test
	void theFolderLoaderFindsResourcesInJarsBelowItsFolder(@TempDir Path folder) throws Exception {
		// The jar sits one level down, in lib, so the loader must look below its folder and not
		// only at its top.
		Path jar = Files.createDirectories(folder.resolve("lib")).resolve("plugin.jar");
		byte[] data = "k=v".getBytes();
		try (OutputStream out = Files.newOutputStream(jar); JarOutputStream jout = new JarOutputStream(out)) {
			jout.putNextEntry(new JarEntry("conf/plugin.properties"));
			jout.write(data);
		}
		FolderLoader loader = new FolderLoader(folder.toString());
		Resource r = loader.loadResource("conf/plugin.properties");
		assertEquals("conf/plugin.properties", r.getName());
		assertArrayEquals(data, r.getRawData());
		// The single jar entry gives exactly one match for the name.
		assertEquals(1, loader.getResources("conf/plugin.properties").size());
		assertNull(loader.loadResource("conf/other.properties"));
	}
}
