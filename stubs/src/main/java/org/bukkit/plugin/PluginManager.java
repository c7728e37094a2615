/* Stand-in (stubs/) for the Bukkit/Spigot API, written from the plug-in's calls; not the real server. */
package org.bukkit.plugin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The installed plug-ins and their event handlers. An event reaches every handler whose parameter
 * type accepts it, by priority, then in the order they were registered.
 */
public class PluginManager {
    private final PrintStream log;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    public PluginManager(PrintStream log) {
        this.log = log;
    }

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // This registers handlers even for a plug-in that is not enabled, whereas Bukkit throws
        // IllegalPluginAccessException in that case.
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                continue;
            method.setAccessible(true);
            handlers.add(new Handler(plugin, listener, method, annotation.priority()));
        }
    }

    public void callEvent(Event event) {
        List<Handler> ordered = new ArrayList<>();
        // The handler's plug-in is not checked for being enabled here, whereas Bukkit skips
        // handlers of plug-ins that are not enabled.
        for (Handler h : handlers) {
            if (h.method.getParameterTypes()[0].isInstance(event))
                ordered.add(h);
        }
        ordered.sort(Comparator.comparing(h -> h.priority));
        for (Handler h : ordered) {
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                log.println("Could not pass event " + event.getEventName() + " to " + h.plugin.getName());
                e.getCause().printStackTrace(log);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void enablePlugin(Plugin plugin) {
        // No PluginEnableEvent is fired, unlike Bukkit's plug-in loader.
        if (plugin instanceof JavaPlugin && !plugin.isEnabled())
            ((JavaPlugin) plugin).setEnabled(true);
    }

    /** Turns the plug-in off; its handlers are dropped. */
    public void disablePlugin(Plugin plugin) {
        // No PluginDisableEvent is fired here, unlike Bukkit.
        if (plugin instanceof JavaPlugin && plugin.isEnabled())
            ((JavaPlugin) plugin).setEnabled(false);
        handlers.removeIf(h -> h.plugin == plugin);
    }

    private static final class Handler {
        private final Plugin plugin;
        private final Listener listener;
        private final Method method;
        private final EventPriority priority;

        Handler(Plugin plugin, Listener listener, Method method, EventPriority priority) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.priority = priority;
        }
    }
}
