// Stand-in for Forge's event bus: listeners called by priority; a canceled event reaches no later listener.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.*;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private final Map<EventPriority, List<Consumer<Event>>> listeners = new EnumMap<>(EventPriority.class);

    /** Takes an instance's @SubscribeEvent methods, or a class's static ones. */
    public void register(Object target) {
        boolean statics = target instanceof Class;
        for (Method method : (statics ? (Class<?>) target : target.getClass()).getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != statics) continue;
            add(subscribe.priority(), event -> {
                if (!method.getParameterTypes()[0].isInstance(event)) return;
                try {
                    method.invoke(statics ? null : target, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }

    /** Hands every posted event to the consumer. */
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) { add(EventPriority.NORMAL, event -> consumer.accept((T) event)); }

    /** Returns whether the event was canceled. */
    public boolean post(Event event) {
        for (List<Consumer<Event>> list : listeners.values()) {
            for (Consumer<Event> listener : list) {
                if (event.isCanceled()) return true;
                listener.accept(event);
            }
        }
        return event.isCanceled();
    }

    private void add(EventPriority priority, Consumer<Event> listener) { listeners.computeIfAbsent(priority, p -> new ArrayList<>()).add(listener); }
}
