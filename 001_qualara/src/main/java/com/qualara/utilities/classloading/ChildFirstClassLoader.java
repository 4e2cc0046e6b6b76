package com.qualara.utilities.classloading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.ProtectionDomain;

/**
 * Loads classes from its own URLs before asking the parent; a class found in the URLs is defined
 * in the ProtectionDomain given (the default one when null). Classes of the JDK always come from
 * the parent.
 */
public class ChildFirstClassLoader extends URLClassLoader {

	private final ProtectionDomain protectionDomain;

	public ChildFirstClassLoader(URL[] urls, ClassLoader parent, ProtectionDomain protectionDomain) {
		super(urls, parent);
		this.protectionDomain = protectionDomain;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			if (c == null && !name.startsWith("java.") && !isPlatformClass(name)) {
				try {
					c = findClass(name);
				} catch (ClassNotFoundException e) {
					// not in the URLs: the parent is asked below
				}
			}
			if (c == null) {
				c = super.loadClass(name, false);
			}
			if (resolve) {
				resolveClass(c);
			}
			return c;
		}
	}

	private static boolean isPlatformClass(String name) {
		try {
			Class.forName(name, false, ClassLoader.getPlatformClassLoader());
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		if (protectionDomain == null) {
			return super.findClass(name);
		}
		URL url = findResource(name.replace('.', '/') + ".class");
		if (url == null) {
			throw new ClassNotFoundException(name);
		}
		try (InputStream in = url.openStream()) {
			byte[] bytes = in.readAllBytes();
			return defineClass(name, bytes, 0, bytes.length, protectionDomain);
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}
}
