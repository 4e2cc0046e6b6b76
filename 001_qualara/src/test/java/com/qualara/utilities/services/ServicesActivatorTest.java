/*
 * Boots an embedded Felix framework whose system bundle runs ServicesActivator. It then checks
 * that the static ServiceRegistrar.get() returns an OSGiServiceRegistrar that is also published as
 * a framework service, and that services registered through it reach the framework registry and
 * fire onService listeners. Once the framework stops, get() is expected to fall back to an
 * InMemoryServiceRegistrar.
 */
package com.qualara.utilities.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.felix.framework.Felix;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

import com.qualara.utilities.services.impl.InMemoryServiceRegistrar;
import com.qualara.utilities.services.impl.OSGiServiceRegistrar;

class ServicesActivatorTest {

	interface Greeter {
		String greet(String name);
	}

	@Test
	void theFrameworkStartsTheActivatorAndServicesGoThroughIt(@TempDir Path storage) throws Exception {
		Map<String, Object> config = new HashMap<>();
		config.put(Constants.FRAMEWORK_STORAGE, storage.toString());
		// The framework keeps its bundle cache in the JUnit temp folder and wipes it on first
		// init, so nothing from an earlier run is reused.
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		// Felix starts these activator instances with the system bundle itself, so no bundle jar
		// needs installing.
		config.put("felix.systembundle.activators", List.of(new ServicesActivator()));
		Felix felix = new Felix(config);
		felix.start();
		try {
			BundleContext context = felix.getBundleContext();
			ServiceRegistrar registrar = ServiceRegistrar.get();
			assertTrue(registrar instanceof OSGiServiceRegistrar);
			assertSame(registrar, context.getService(context.getServiceReference(ServiceRegistrar.class)));

			AtomicInteger available = new AtomicInteger();
			// The listener is added before the service is registered, so a count of exactly 1
			// shows that the callback fires for a later registration.
			registrar.onService(Greeter.class, available::incrementAndGet);
			Greeter greeter = name -> "hello " + name;
			registrar.registerService(Greeter.class, greeter);
			assertEquals(1, available.get());
			assertSame(greeter, context.getService(context.getServiceReference(Greeter.class)));
			assertEquals("hello osgi", registrar.getService(Greeter.class).greet("osgi"));
		} finally {
			felix.stop();
			felix.waitForStop(10000);
		}
		assertTrue(ServiceRegistrar.get() instanceof InMemoryServiceRegistrar);
	}
}
