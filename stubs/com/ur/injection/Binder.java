// Stand-in for PolyScope's Binder: the bindings a ServicesBinder hands to PolyScope's injector.
package com.ur.injection;

public interface Binder {

    <T> void bindClass(Class<T> type, Class<? extends T> implementation);

    <T> void bindToExtensionPoint(Class<T> type, Class<? extends T> implementation);
}
