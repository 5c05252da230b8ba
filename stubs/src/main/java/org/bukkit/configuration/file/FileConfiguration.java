// Stand-in for a config.yml as SnakeYAML loaded it, read by dotted paths.
package org.bukkit.configuration.file;

import java.util.*;

public record FileConfiguration(Map<?, ?> root) {

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            // Unlike Bukkit, which stores keys as text, this stub does not find non-String YAML
            // keys, such as numbers.
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value;
    }

    public String getString(String path, String def) {
        return Objects.toString(get(path), def);
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    public double getDouble(String path, double def) {
        return get(path) instanceof Number number ? number.doubleValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean bool ? bool : def;
    }
}
