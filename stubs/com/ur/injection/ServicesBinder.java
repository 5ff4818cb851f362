// Stand-in for PolyScope's ServicesBinder: the service a bundle registers so that PolyScope's injector binds its classes.
package com.ur.injection;

public interface ServicesBinder {

    void bind(Binder binder);

    void load(Builder builder);
}
