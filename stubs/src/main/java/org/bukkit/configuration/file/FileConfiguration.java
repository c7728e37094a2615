/* Stand-in (stubs/) for the Bukkit/Spigot API, written from the plug-in's calls; not the real server. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;

/**
 * Values under '.'-separated paths, kept as nested maps, with a second tree of defaults that
 * answers where no value is set and, with copyDefaults(true), is written on save.
 */
public abstract class FileConfiguration implements ConfigurationSection {
    protected Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public FileConfigurationOptions options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    public Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    public void set(String path, Object value) {
        put(values, path, value);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof Map ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    /**
     * A string such as "5" gives 0 here, whereas Bukkit's getInt parses it to 5; getDouble below
     * differs the same way.
     */
    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                if (o != null && !(o instanceof Map) && !(o instanceof List))
                    list.add(o.toString());
            }
        }
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object own = find(values, path);
        Object def = find(defaults, path);
        if (!(own instanceof Map) && !(def instanceof Map))
            return null;
        return deep -> keys(own, def, deep);
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        return keys(values, defaults, deep);
    }

    private Set<String> keys(Object own, Object def, boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        if (options.copyDefaults() && def instanceof Map)
            collect(keys, "", (Map<?, ?>) def, deep);
        if (own instanceof Map)
            collect(keys, "", (Map<?, ?>) own, deep);
        return keys;
    }

    private static void collect(Set<String> keys, String prefix, Map<?, ?> map, boolean deep) {
        for (Map.Entry<?, ?> e : map.entrySet()) {
            keys.add(prefix + e.getKey());
            if (deep && e.getValue() instanceof Map)
                collect(keys, prefix + e.getKey() + ".", (Map<?, ?>) e.getValue(), true);
        }
    }

    private static Object find(Map<String, Object> root, String path) {
        Object node = root;
        for (String part : path.split("\\.")) {
            if (!(node instanceof Map))
                return null;
            node = ((Map<?, ?>) node).get(part);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> root, String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> node = root;
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = node.get(parts[i]);
            if (!(child instanceof Map)) {
                if (value == null)
                    return;
                child = new LinkedHashMap<String, Object>();
                node.put(parts[i], child);
            }
            node = (Map<String, Object>) child;
        }
        if (value == null)
            node.remove(parts[parts.length - 1]);
        else
            node.put(parts[parts.length - 1], value);
    }

    /** The values to write: with copyDefaults, the defaults under the set values. */
    protected Map<String, Object> valuesToSave() {
        return options.copyDefaults() ? merge(defaults, values) : values;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> under, Map<String, Object> over) {
        Map<String, Object> result = new LinkedHashMap<>(under);
        for (Map.Entry<String, Object> e : over.entrySet()) {
            Object below = result.get(e.getKey());
            if (below instanceof Map && e.getValue() instanceof Map)
                result.put(e.getKey(), merge((Map<String, Object>) below, (Map<String, Object>) e.getValue()));
            else
                result.put(e.getKey(), e.getValue());
        }
        return result;
    }

    public abstract String saveToString();

    public abstract void loadFromString(String contents) throws InvalidConfigurationException;

    public void save(File file) throws IOException {
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
