// Stand-in for the host app's event bus: one subject for all events, one sticky event per class.
package com.yy.mobile;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> sticky = new ConcurrentHashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> register(Class<T> type) {
        return bus.ofType(type);
    }

    public void postStick(Object event) {
        sticky.put(event.getClass(), event);
        post(event);
    }

    public <T> Observable<T> registerSticky(Class<T> type) {
        Object event = sticky.get(type);
        return event == null ? register(type) : register(type).startWith(type.cast(event));
    }

    public void removeSticky(Class<?> type) {
        sticky.remove(type);
    }
}
