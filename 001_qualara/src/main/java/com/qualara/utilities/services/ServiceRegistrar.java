package com.qualara.utilities.services;

import com.qualara.utilities.services.impl.InMemoryServiceRegistrar;

/**
 * A hub for storing of and retrieval of services.
 *
 */
public abstract class ServiceRegistrar {

    /*
     * This class is intended to contain a singleton that can be globally
     * accessed to fulfill service-based dependencies.
     * 
     * This class is strongly tied to the ServicesActivator.
     */

    /**
     * The globally accessible "instance"; to be accessed through the static
     * {@link ServiceRegistrar#get()} method
     */
    private static ServiceRegistrar singletonRegistrar = new InMemoryServiceRegistrar();

    /**
     * Subclasses only; the shared instance is reached through get().
     */
    protected ServiceRegistrar() {
    }

    /**
     * Package-private method used for setting up the global instance when the
     * assemblies and modules are started running
     * 
     * @param registrar
     */
    static void set(ServiceRegistrar registrar) {
        // Only checked when assertions are enabled; otherwise a null is stored and get() returns
        // null.
        assert registrar != null;
        // The field is neither volatile nor guarded, so threads are not guaranteed to see a
        // replacement immediately.
        singletonRegistrar = registrar;
    }

    /**
     * Returns the registrar instance for your retrieval needs
     * 
     * @return the global registrar
     */
    public static ServiceRegistrar get() {
        // Until set is called this is the in-memory registrar created at class load.
        return singletonRegistrar;
    }

    /**
     * Like {@link ServiceRegistrar#getServiceOrNull}, yet throws a runtime
     * exception if return would be null
     * 
     * @param serviceClass
     *            key type
     * @return the registered service
     * @throws IllegalStateException
     *             if no service was found
     */
    public abstract <T> T getService(Class<T> serviceClass);

    /**
     * Providing a type token, an associated service instance is returned
     * 
     * @param serviceClass
     *            key type
     * @return Returns <TT>null</TT> if entry not present
     */
    public abstract <T> T getServiceOrNull(Class<T> serviceClass);

    /**
     * Replaces any services configured for this class
     * 
     * @param clazz
     * @param service
     *            assignable from clazz
     */
    public abstract <T, K extends T> void registerService(Class<T> clazz, K service);

    /**
     * If the provided class does not have any services associated, it adds the
     * one provided
     * 
     * @param clazz
     * @param service
     */
    public abstract <T, K extends T> void registerServiceIfMissing(Class<T> clazz, K service);

    /**
     * Removes service from registrar
     * 
     * @param clazz
     *            (key)
     * @return If the entry was removed
     */
    public abstract <T> boolean removeService(Class<T> clazz);

    /**
     * Removal goes through removeService, so removal listeners fire for each entry the
     * implementation tracks.
     */
    public abstract void removeAllServices();

    /**
     * Retrieves the classes of all the services registered with the Service Registrar
     * 
     * @return the registered service classes
     */
    public abstract Iterable<Class<?>> getRegisteredServiceClasses();

    /**
     * If there exists an instance of the service, call
     * {@link ServiceListener#available} right away, else call it once that
     * service becomes available
     * 
     * @param <T>
     *            service type
     * @param service
     *            service class/interface
     * @param call
     */
    public abstract <T> void onService(Class<T> service, ServiceListener call);

    /**
     * Listens for a service becoming available
     */
    public interface ServiceListener {
        /**
         * This service instance is available
         */
        void available();
    }

    /**
     * Listens for the removal of a service.
     * 
     */
    public interface ServiceUnregisteredListener {
        /**
         * Event argument class for when the service is removed.
         * 
         */
        class EventArgs {
        }

        /**
         * This service instance is unavailable.
         * 
         * @param event
         *            (capture if needed)
         */
        void unavailable(EventArgs event);
    }

    /**
     * Call {@link ServiceUnregisteredListener#unavailable} when that service is
     * removed.
     * 
     * @param <T>
     *            service type
     * @param service
     *            service class/interface
     * @param call
     */
    public abstract <T> void onRemoveService(Class<T> service, ServiceUnregisteredListener call);
}
