// Stand-in for PolyScope's AbstractGenerationBundleActivator: a BundleActivator that knows the robot's generation,
// read from the system property polyscope.generation (g5 or cb3, default g5).
package com.ur.polyscope.platform.api;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public abstract class AbstractGenerationBundleActivator implements BundleActivator {

    private GenerationService.Generation generation;

    @Override
    public void start(BundleContext bundleContext) {
        generation = GenerationService.Generation.valueOf(System.getProperty("polyscope.generation", "g5").toUpperCase());
    }

    @Override
    public void stop(BundleContext bundleContext) {
    }

    protected GenerationService.Generation getGeneration() {
        return generation;
    }
}
