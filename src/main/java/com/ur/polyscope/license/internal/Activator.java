/*
 * OSGi bundle activator that, on start, registers a ServiceBinderImpl built for the platform
 * generation as this bundle's ServicesBinder service, and unregisters it on stop.
 */
package com.ur.polyscope.license.internal;

import com.ur.injection.ServicesBinder;
import com.ur.polyscope.platform.api.AbstractGenerationBundleActivator;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class Activator extends AbstractGenerationBundleActivator {

	private ServiceRegistration registration;

    @Override
	public void start(BundleContext bundleContext) {
		 // super.start runs before getGeneration is read for the binder.
		 super.start(bundleContext);
		registration = bundleContext.registerService(
				ServicesBinder.class,
				new ServiceBinderImpl(getGeneration()),
				null);
	}

	@Override
	public void stop(BundleContext bundleContext) {
		registration.unregister();
	}
}
