/*
 * Keeps services in a hash map keyed by the class they were registered under, with two further
 * maps holding callbacks to run when a key gains or loses a service. Registration and removal fire
 * those callbacks synchronously on the calling thread, and onService runs its callback at once
 * when the key already has a service. Lookups check that the stored object is an instance of the
 * requested class and throw a localized IllegalStateException when it is not.
 */
package com.qualara.utilities.services.impl;

import com.qualara.utilities.UtilitiesMessages;
import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.services.ServiceRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of a service registrar
 * 
 *
 */
public class InMemoryServiceRegistrar extends ServiceRegistrar {

    /**
     * One service per key; a later registerService for the same class replaces the earlier object.
     */
    private Map<Class<?>, Object> services;
    /**
     * Callbacks waiting for a key; they stay in the set after firing, so every later registration
     * of that key calls them again.
     */
    private Map<Class<?>, Set<ServiceListener>> listeners;
    /**
     * Removal callbacks per key; nothing clears them, so each removal of that key calls them.
     */
    private Map<Class<?>, Set<ServiceUnregisteredListener>> unregisteredListeners;

    public InMemoryServiceRegistrar() {
        services = new HashMap<Class<?>, Object>();
        listeners = new HashMap<Class<?>, Set<ServiceListener>>();
        unregisteredListeners = new HashMap<Class<?>, Set<ServiceUnregisteredListener>>();
    }

    @Override
    public <T> T getService(Class<T> serviceClass) {
        String name = serviceClass.getName();
        Object service = services.get(serviceClass);

        if (service != null) {

            // Catches an object stored under a class it does not implement, which raw-typed
            // callers can do despite the K extends T bound; that case throws NOT_SUPERTYPE instead
            // of failing in cast.
            if (serviceClass.isAssignableFrom(service.getClass())) {
                return serviceClass.cast(service);

            } else {
                LocMsg tranMsg = new LocMsg(UtilitiesMessages.NOT_SUPERTYPE, name, service.getClass());
                String tranString = tranMsg.getLocalizedMessage(Locale.getDefault());
                throw new IllegalStateException(tranString);
            }

        } else {
            // A missing key is an error here, unlike getServiceOrNull, which returns null for it.
            LocMsg tranMsg = new LocMsg(UtilitiesMessages.NO_DATA, name);
            String tranString = tranMsg.getLocalizedMessage(Locale.getDefault());
            throw new IllegalStateException(tranString);
        }
    }

    @Override
    public <T> T getServiceOrNull(Class<T> serviceClass) {
        String name = serviceClass.getName();
        Object service = services.get(serviceClass);

        if (service != null) {
            if (serviceClass.isAssignableFrom(service.getClass())) {
                return serviceClass.cast(service);

            } else {

                LocMsg tranMsg = new LocMsg(UtilitiesMessages.NOT_SUPERTYPE, name, service.getClass());
                String tranString = tranMsg.getLocalizedMessage(Locale.getDefault());
                throw new IllegalStateException(tranString);
            }
        } else {
            return null;
        }
    }

    @Override
    public synchronized <T, K extends T> void registerService(Class<T> clazz, K service) {
        services.put(clazz, service);
        // Listeners run after the put, so a listener that looks the service up finds the new
        // object.
        fireServiceRegistered(clazz);
    }

    private <T> void fireServiceRegistered(Class<T> clazz) {
        Set<ServiceListener> listener = listeners.get(clazz);
        if (listener != null) {
            for (ServiceListener l : listener) {
                l.available();
            }
        }
    }

    private <T> void fireServiceUnregistered(Class<T> clazz, Object instanceRemoved) {
        Set<ServiceUnregisteredListener> listener = unregisteredListeners.get(clazz);
        if (listener != null) {
            for (ServiceUnregisteredListener l : listener) {
                l.unavailable(new ServiceUnregisteredListener.EventArgs());
            }
        }
    }

    @Override
    public synchronized <T, K extends T> void registerServiceIfMissing(Class<T> clazz, K service) {
        // Goes through getServiceOrNull, so a stored object of the wrong type throws here instead
        // of being replaced.
        T serv = getServiceOrNull(clazz);
        if (serv == null) {
            services.put(clazz, service);
            fireServiceRegistered(clazz);
        }
    }

    @Override
    public synchronized <T> boolean removeService(Class<T> clazz) {
        Object removed = services.remove(clazz);
        if(removed != null) {
            fireServiceUnregistered(clazz, removed);
        }
        // True only when a non-null service was stored under the key; its removal listeners have
        // already run by this point.
        return removed != null;
    }

    @Override
    public Iterable<Class<?>> getRegisteredServiceClasses() {
        // Returns the map's live key view, not a snapshot, so later registrations and removals
        // show through it.
        return services.keySet();
    }

    @Override
    public synchronized <T> void onService(Class<T> service, ServiceListener call) {
        // Present service: the callback runs now and is not kept. Absent: it is stored, e.g.
        // onService(Foo.class, L) before registerService(Foo.class, impl) leaves L in
        // listeners[Foo], and the register call then invokes L.available().
        T inst = getServiceOrNull(service);
        if (inst != null) {
            call.available();
        } else {
            Set<ServiceListener> l = listeners.get(service);
            if (l == null) {
                l = new HashSet<ServiceListener>();
                listeners.put(service, l);
            }
            l.add(call);
        }
    }

    @Override
    public <T> void onRemoveService(Class<T> service, ServiceUnregisteredListener call) {
        //We do not have any special listening mechanism that we need to hook up for removing services.
        Set<ServiceUnregisteredListener> l = unregisteredListeners.get(service);
        // The set is created on first use per key; adding the same listener object twice keeps one
        // entry.
        if (l == null) {
            l = new HashSet<ServiceUnregisteredListener>();
            unregisteredListeners.put(service, l);
        }
        l.add(call);

    }

    @Override
    public void removeAllServices() {
        // iterate over a copy, since removeService modifies the map
        for (Class<?> service : new ArrayList<Class<?>>(services.keySet())) {
            // This method holds no lock itself; each removeService call takes the lock on its own
            // and fires that key's removal listeners.
            removeService(service);
        }
    }

}
