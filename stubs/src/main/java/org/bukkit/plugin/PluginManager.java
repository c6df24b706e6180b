package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's PluginManager: hands each event to the @EventHandler methods of the registered listeners that take it. */
public class PluginManager {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The plugin argument is ignored, so any listener registers, unlike Bukkit, which rejects a
     * plugin that is not enabled.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        this.listeners.add(listener);
    }

    public void callEvent(Object event) throws ReflectiveOperationException {
        for (final Listener listener : this.listeners) {
            for (final Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException e) {
                        e.getCause().printStackTrace();
                    }
                }
            }
        }
    }
}
