/*
 * Adapts the registrar contract to an OSGi BundleContext: lookups go straight to the framework's
 * service registry, while registrations made through this instance are tracked in a per-class map
 * of ServiceRegistration handles so they can be replaced or unregistered later. Availability and
 * removal callbacks are wired as framework service listeners filtered by the service's class name,
 * each detaching itself after its first matching event. Lookups therefore see services from every
 * bundle, but removal only touches what this instance registered.
 */
package com.qualara.utilities.services.impl;

import com.qualara.utilities.UtilitiesMessages;
import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.services.ServiceRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

public class OSGiServiceRegistrar extends ServiceRegistrar {

    private static final Logger log = LogManager.getLogger(OSGiServiceRegistrar.class);
    /**
     * Maps each key class passed to registerService to the handle the framework returned; it is
     * the only record of what this instance may unregister.
     */
    @SuppressWarnings("rawtypes")
    private Map<Class, ServiceRegistration> serviceRegistrationCache;
    /**
     * Every lookup, registration and listener in this class goes through this context.
     */
    private BundleContext bundleContext;

    @SuppressWarnings("rawtypes")
    public OSGiServiceRegistrar(BundleContext context) {
        this.serviceRegistrationCache = new HashMap<Class, ServiceRegistration>();
        this.bundleContext = context;
    }

    @Override
    public <T> T getService(Class<T> serviceClass) {
        // Fails in two steps: no reference for the class, or a reference whose service object the
        // framework does not return, for example when it was unregistered between the two calls;
        // both give the same NO_DATA message.
        ServiceReference<T> serviceReference = bundleContext.getServiceReference(serviceClass);
        if (serviceReference == null) {
            LocMsg tranMsg = new LocMsg(UtilitiesMessages.NO_DATA, serviceClass.getName());
            String tranString = tranMsg.getLocalizedMessage(Locale.getDefault());
            throw new IllegalStateException(tranString);
        }

        T service = bundleContext.getService(serviceReference);
        if (service == null) {
            LocMsg tranMsg = new LocMsg(UtilitiesMessages.NO_DATA, serviceClass.getName());
            String tranString = tranMsg.getLocalizedMessage(Locale.getDefault());
            throw new IllegalStateException(tranString);
        }
        return service;
    }

    @Override
    public <T> T getServiceOrNull(Class<T> serviceClass) {
        ServiceReference<T> serviceReference = bundleContext.getServiceReference(serviceClass);
        // Absence is reported as null rather than an exception, and a reference whose getService
        // yields null also ends as null.
        if (serviceReference == null) {
            return null;
        }
        T service = bundleContext.getService(serviceReference);
        return service;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public <T, K extends T> void registerService(Class<T> clazz, K service) {
        // Replacing a key first unregisters the earlier registration this instance made, so the
        // framework holds at most one registration per key from here; a registration under the
        // same class by another bundle is left alone and stays visible.
        if (serviceRegistrationCache.containsKey(clazz)) {
            removeService(clazz);
        }
        // No service properties are attached, so the registration is found only through its class
        // name.
        ServiceRegistration registration = bundleContext.registerService(clazz, service, new Hashtable<>());
        serviceRegistrationCache.put(clazz, registration);
    }

    @Override
    public <T, K extends T> void registerServiceIfMissing(Class<T> clazz, K service) {
        // The presence check asks the whole framework, so a service for clazz from any bundle
        // suppresses this registration.
        T serv = getServiceOrNull(clazz);
        if (serv == null) {
            registerService(clazz, service);
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public <T> boolean removeService(Class<T> clazz) {
        // The result reflects only the cache: a class registered by another bundle, or never
        // registered here, returns false and nothing is unregistered.
        boolean removed = serviceRegistrationCache.containsKey(clazz);
        ServiceRegistration registration = serviceRegistrationCache.remove(clazz);
        if (registration != null) {
            registration.unregister();
        }
        return removed;
    }

    @Override
    public Iterable<Class<?>> getRegisteredServiceClasses() {
        List<Class<?>> registeredServices = new ArrayList<Class<?>>();

        try {
            // A null class name and a null filter ask for every service in the framework; the call
            // can return null when there are none, hence the null check in the loop condition.
            ServiceReference<?>[] allReferences = bundleContext.getAllServiceReferences(null, null);

            for (int i = 0; allReferences != null && i < allReferences.length; i++) {
                Object reference = bundleContext.getService(allReferences[i]);
                if (reference != null) {
                    // Records the runtime class of each service object, not the interface it was
                    // registered under: registering a FooImpl under Foo yields FooImpl here, so
                    // these entries need not match the keys that getService accepts.
                    Class<? extends Object> clazz = reference.getClass();
                    registeredServices.add(clazz);
                }
            }
        } catch (InvalidSyntaxException e) {
            if (log.isEnabled(Level.ERROR)) {
                log.error("An InvalidSyntaxException occured attempting to find all registered services. ", e);
            }
        }

        return registeredServices;
    }

    /**
     * Returns true after calling the listener when the service is already present, letting
     * onService skip attaching a framework listener.
     */
    private <T> boolean callOnService(Class<T> service, ServiceListener call) {
        T inst = getServiceOrNull(service);
        if (inst != null) {
            call.available();
            return true;
        }
        return false;
    }

    @Override
    public <T> void onService(Class<T> service, ServiceListener call) {
        // if service already exists, we want to call passed method
        if (callOnService(service, call)) {
            return;
        }

        try {
            // if the service does not exist, we want to add a listener for when service appears.
            bundleContext.addServiceListener(new org.osgi.framework.ServiceListener() {

                @Override
                public void serviceChanged(ServiceEvent event) {
                    if (ServiceEvent.REGISTERED == event.getType()) {
                        // Call listener when registered
                        call.available();
                        bundleContext.removeServiceListener(this);
                    }
                }
            }, "(objectclass=" + service.getName() + ")");// listen for only the service we desire

        } catch (InvalidSyntaxException ise) {
            if (log.isEnabled(Level.ERROR)) {
                log.error("An InvalidSyntaxException occured attempting to listen for service changed events. ", ise);
            }
        }
    }

    @Override
    public <T> void onRemoveService(Class<T> service, ServiceUnregisteredListener call) {
        try {

            // add a listener for when the service is unregistered.
            bundleContext.addServiceListener(new org.osgi.framework.ServiceListener() {

                @Override
                public void serviceChanged(ServiceEvent event) {
                    // The current state is not checked: the listener is attached even when the
                    // service is absent, and it detaches after the first UNREGISTERING event for
                    // any registration under that class name.
                    if (ServiceEvent.UNREGISTERING == event.getType()) {
                        // Call the unregistered listener
                        call.unavailable(new ServiceUnregisteredListener.EventArgs());
                        bundleContext.removeServiceListener(this);
                    }
                }
            }, "(objectclass=" + service.getName() + ")");// listen for only the service we desire

        } catch (InvalidSyntaxException ise) {
            if (log.isEnabled(Level.ERROR)) {
                log.error("An InvalidSyntaxException occured attempting to listen for service changed events. ", ise);
            }
        }

    }

    @SuppressWarnings("rawtypes")
    @Override
    public void removeAllServices() {
        // iterate over a copy, since removeService modifies the map
        for (Class<?> service : new ArrayList<Class>(serviceRegistrationCache.keySet())) {
            // Only registrations made through this instance are unregistered; services that other
            // bundles registered stay in the framework.
            removeService(service);
        }
    }
}
