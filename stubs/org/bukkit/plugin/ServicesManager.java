// Stand-in for Paper's ServicesManager.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
  public final Map<Class<?>, Object> providers = new HashMap<>();

  /**
   * Holds one provider per service, not Paper's priority-ordered registrations.
   */
  public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
    return providers.containsKey(service) ? new RegisteredServiceProvider<>(service.cast(providers.get(service))) : null;
  }
}
