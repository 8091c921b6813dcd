/* Stand-in server (not Minecraft): hosts Bukkit plug-ins on the stand-in API, driven by console lines. */
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInPluginManager implements PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final StandInScheduler scheduler;

    public StandInPluginManager(StandInScheduler scheduler) {
        this.scheduler = scheduler;
    }

    void add(JavaPlugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    List<JavaPlugin> getPlugins() {
        return new ArrayList<>(plugins.values());
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /**
     * A plug-in that fails to enable is logged and disabled, as on a server.
     */
    void enablePlugin(JavaPlugin plugin) {
        plugin.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            plugin.setEnabled(true);
        } catch (RuntimeException | LinkageError e) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), e);
            disablePlugin(plugin);
        }
    }

    /**
     * Runs onDisable, then drops the plug-in's tasks and listeners.
     */
    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        plugin.getLogger().info("Disabling " + plugin.getName());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (RuntimeException e) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
        }
        scheduler.cancelTasks(plugin);
        synchronized (handlers) {
            handlers.removeIf(handler -> handler.plugin == plugin);
        }
    }

    /**
     * Each public @EventHandler method with one event parameter handles that event type and its
     * subtypes.
     */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found here, inherited ones included, and the plug-in need not be
        // enabled. A Bukkit server also registers non-public handlers declared on the listener's
        // class, and it refuses listeners from a plug-in that is not enabled.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                synchronized (handlers) {
                    handlers.add(new Handler(plugin, listener, method, annotation));
                }
            }
        }
    }

    /**
     * Calls the handlers of the event's type in priority order; one that throws is logged and the
     * rest still run.
     */
    @Override
    public void callEvent(Event event) {
        List<Handler> matching;
        synchronized (handlers) {
            matching = handlers.stream().filter(handler -> handler.method.getParameterTypes()[0].isInstance(event))
                    .sorted(Comparator.comparing(handler -> handler.annotation.priority())).toList();
        }
        // ignoreCancelled is never checked, so a cancelled event still reaches every matching
        // handler. Bukkit skips handlers marked ignoreCancelled once the event is cancelled.
        for (Handler handler : matching) {
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                handler.plugin.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private record Handler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
    }
}
