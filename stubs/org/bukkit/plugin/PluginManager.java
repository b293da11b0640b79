// Stand-in for Paper's PluginManager: the plug-ins, and events passed to their listeners.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
  public final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
  private final List<Listener> listeners = new ArrayList<>();

  public JavaPlugin getPlugin(String name) { return plugins.get(name); }
  public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

  /**
   * Ignores handler priority and rethrows handler exceptions, whereas Paper orders handlers by
   * priority and logs their exceptions.
   */
  public void callEvent(Object event) {
    for (Listener listener : listeners) {
      for (Method method : listener.getClass().getMethods()) {
        if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
        try {
          method.invoke(listener, event);
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e.getCause());
        }
      }
    }
  }
}
