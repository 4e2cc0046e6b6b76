package com.qualara.utilities.services;

import com.qualara.utilities.services.impl.InMemoryServiceRegistrar;
import com.qualara.utilities.services.impl.OSGiServiceRegistrar;

import java.util.Hashtable;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * <P color='red'>
 * Warning: Is tightly tied to the ServiceRegistrar
 * </P>
 * Starting the Services module installs an OSGi-backed global registrar;
 * shutting it down removes all services and falls back to an in-memory one.
 *
 */
public class ServicesActivator implements BundleActivator {

    /**
     * Install the OSGi registrar globally before publishing it, so code that finds it in the
     * framework also finds it through get().
     */
    @Override
    public void start(BundleContext context) throws Exception {
       OSGiServiceRegistrar osgiRegistrar = new OSGiServiceRegistrar(context);
       ServiceRegistrar.set(osgiRegistrar);
       context.registerService(ServiceRegistrar.class, osgiRegistrar, new Hashtable<>());
    }

    @Override
    public void stop(BundleContext context) throws Exception {
    	// Clears the current global registrar before swapping in a fresh in-memory one, which
    	// begins empty with no listeners.
    	ServiceRegistrar.get().removeAllServices();
        ServiceRegistrar.set(new InMemoryServiceRegistrar());
    }
    
}
