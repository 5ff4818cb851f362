// Stand-in for PolyScope's ScreenComponentRegistry: gives the driver of a screen, built by the injector.
package com.ur.polyscope.driver.api;

import com.google.inject.Injector;

import javax.inject.Inject;

public class ScreenComponentRegistry {

    private final Injector injector;

    @Inject
    public ScreenComponentRegistry(Injector injector) {
        this.injector = injector;
    }

    public <T> T selectComponent(Class<T> type) {
        return injector.getInstance(type);
    }
}
