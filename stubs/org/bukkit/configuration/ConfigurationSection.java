// Stand-in for Paper's ConfigurationSection: a YAML map read by dotted paths.
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {
  private final Map<?, ?> map;

  public ConfigurationSection(Map<?, ?> map) { this.map = map == null ? Map.of() : map; }

  private Object get(String path) {
    Object value = map;
    for (String key : path.split("\\.")) {
      Map<?, ?> m = value instanceof Map<?, ?> section ? section : Map.of();
      value = null;
      for (Map.Entry<?, ?> e : m.entrySet()) if (String.valueOf(e.getKey()).equals(key)) value = e.getValue();
    }
    return value;
  }

  /**
   * deep is ignored and only top-level keys are returned, whereas Paper also lists nested paths
   * when deep is true.
   */
  public Set<String> getKeys(boolean deep) { Set<String> keys = new LinkedHashSet<>(); map.keySet().forEach(k -> keys.add(String.valueOf(k))); return keys; }
  public boolean contains(String path) { return get(path) != null; }
  public String getString(String path) { return getString(path, null); }
  public String getString(String path, String def) { Object value = get(path); return value == null ? def : String.valueOf(value); }
  public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }
  public double getDouble(String path) { return get(path) instanceof Number n ? n.doubleValue() : 0; }
  public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }
  public List<String> getStringList(String path) { return get(path) instanceof List<?> l ? l.stream().map(String::valueOf).toList() : List.of(); }
  public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof Map<?, ?> m ? new ConfigurationSection(m) : null; }
}
