/* Stand-in for AndroidEventBus, which no registry serves: hands each posted event to the registered
 * objects' @Subscriber methods of the same tag whose parameter takes it, on the posting thread. */
package org.simple.eventbus;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private static final EventBus instance = new EventBus();
    private final List<Object> subscribers = new ArrayList<>();

    public static EventBus getDefault() {
        return instance;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * The library also offers post(event) with a default tag; here the tag must always be given.
     */
    public void post(Object event, String tag) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (Object subscriber : targets) {
            for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    Subscriber mark = method.getAnnotation(Subscriber.class);
                    if (mark != null && mark.tag().equals(tag) && method.getParameterCount() == 1
                            && MethodType.methodType(method.getParameterTypes()[0]).wrap().returnType().isInstance(event)) {
                        method.setAccessible(true);
                        try {
                            // AndroidEventBus calls subscribers on the main thread by default;
                            // here each call runs inside post.
                            method.invoke(subscriber, event);
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
    }
}
