// Stand-in for PolyScope's Builder: gets instances from PolyScope's injector once the bindings are made.
package com.ur.injection;

public interface Builder {

    <T> T get(Class<T> type);
}
