// Stand-in for PolyScope's EventManager: hands an event to every listener added for its type.
package com.ur.util.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.inject.Singleton;

@Singleton
public class EventManager {

    private final Map<Class<?>, List<Object>> listeners = new ConcurrentHashMap<>();

    public <T> void addListener(Class<T> type, T listener) {
        listeners.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public <T> void fireEvent(Class<T> type, Consumer<T> event) {
        for (Object listener : listeners.getOrDefault(type, List.of())) {
            event.accept(type.cast(listener));
        }
    }
}
