/*
 * Small publish/subscribe bus: post calls, on each registered object, every public @Subscribe
 * method whose single parameter type accepts the event.
 */
package unnamed;

import java.util.ArrayList;

public class EventBus {
    private static final EventBus defaultBus = new EventBus();

    private final ArrayList<Object> subscribers = new ArrayList<Object>();

    public static EventBus getDefault() {
        return defaultBus;
    }

    public synchronized void register(Object subscriber) {
        // Subscribers equal to one already registered are ignored, so a matching method is not
        // called twice per post.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        Object[] targets;
        synchronized (this) {
            // The snapshot is taken under the lock so delivery runs without it; handlers may
            // register or unregister mid-post without changing who receives this post.
            targets = subscribers.toArray();
        }
        for (Object target : targets) {
            // getMethods returns public methods, inherited ones included, so non-public handlers
            // are never called.
            for (java.lang.reflect.Method method : target.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // isInstance lets a handler for a supertype receive subtypes, and a null event
                // matches no handler.
                if (method.isAnnotationPresent(Subscribe.class) && types.length == 1 && types[0].isInstance(event)) {
                    try {
                        method.invoke(target, event);
                    } catch (Exception e) {
                        // An exception from a handler, wrapped by invoke, is rethrown unchecked
                        // and stops delivery to the subscribers after it.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
