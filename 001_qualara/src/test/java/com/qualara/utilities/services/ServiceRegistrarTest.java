/*
 * Checks the global ServiceRegistrar: registering and looking up a service, not replacing an
 * existing one, telling the add and remove listeners, and removing everything. It also checks the
 * text of the error for a missing service. The global registrar is replaced with a fresh in-memory
 * one after each test.
 */
package com.qualara.utilities.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.qualara.utilities.services.impl.InMemoryServiceRegistrar;

class ServiceRegistrarTest {

	interface Storage {
		String root();
	}

	@AfterEach
	void reset() {
		// Puts back an empty in-memory registrar, so services and listeners from one test are gone
		// before the next.
		ServiceRegistrar.set(new InMemoryServiceRegistrar());
	}

	@Test
	void servicesAreFoundThroughTheGlobalRegistrarAndListenersAreTold() {
		ServiceRegistrar registrar = ServiceRegistrar.get();
		AtomicInteger available = new AtomicInteger();
		AtomicInteger gone = new AtomicInteger();
		// The listeners are registered before any service exists, so they see each later
		// registration and removal.
		registrar.onService(Storage.class, available::incrementAndGet);
		registrar.onRemoveService(Storage.class, e -> gone.incrementAndGet());

		Storage first = () -> "/data";
		registrar.registerService(Storage.class, first);
		// Storage is already registered, so the second one is ignored; the add listener has fired
		// once and lookups still give the first.
		registrar.registerServiceIfMissing(Storage.class, () -> "/other");
		assertSame(first, ServiceRegistrar.get().getService(Storage.class));
		assertEquals(1, available.get());

		registrar.removeAllServices();
		// Removing everything tells the remove listener once, for the one Storage service.
		assertEquals(1, gone.get());
		// getServiceOrNull gives null for a missing service, where getService throws.
		assertNull(registrar.getServiceOrNull(Storage.class));
	}

	@Test
	void aMissingServiceIsReportedWithItsMessageText() {
		Locale before = Locale.getDefault();
		// The message text depends on the default locale, so English is set and the old locale is
		// restored in finally.
		Locale.setDefault(Locale.ENGLISH);
		try {
			IllegalStateException e = assertThrows(IllegalStateException.class,
					() -> ServiceRegistrar.get().getService(Storage.class));
			assertTrue(e.getMessage().startsWith("No service is registered for "), e.getMessage());
			assertTrue(e.getMessage().endsWith(Storage.class.getName()), e.getMessage());
		} finally {
			Locale.setDefault(before);
		}
	}
}
