// Stand-in for the Bukkit API: a YAML config, or one of its sections, used by dotted path.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration implements ConfigurationSection {

	private final Map<String, Object> map;

	private FileConfiguration(Map<String, Object> map) {
		this.map = map;
	}

	public static FileConfiguration load(File file) {
		try (Reader in = Files.newBufferedReader(file.toPath())) {
			Map<String, Object> map = new Yaml().load(in);
			return new FileConfiguration(map != null ? map : new LinkedHashMap<>());
		} catch (IOException e) {
			// A file that cannot be read throws here, whereas Bukkit's
			// YamlConfiguration.loadConfiguration logs the error and returns an empty config.
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(map, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// the map that holds a path's last key; made on the way when bMake, else null where missing
	private Map<String, Object> parent(String stPath, boolean bMake) {
		Map<String, Object> m = map;
		String[] keys = stPath.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(m.get(keys[i]) instanceof Map)) {
				if (!bMake) {
					return null;
				}
				m.put(keys[i], new LinkedHashMap<String, Object>());
			}
			m = (Map<String, Object>) m.get(keys[i]);
		}
		return m;
	}

	private static String lastKey(String stPath) {
		return stPath.substring(stPath.lastIndexOf('.') + 1);
	}

	public Object get(String stPath) {
		Map<String, Object> m = parent(stPath, false);
		Object value = m != null ? m.get(lastKey(stPath)) : null;
		if (value instanceof Map && ((Map<?, ?>) value).containsKey("==")) {
			return ConfigurationSerialization.deserialize((Map<?, ?>) value);
		}
		return value;
	}

	// null removes the key
	public void set(String stPath, Object value) {
		if (value instanceof ConfigurationSerializable) {
			value = ConfigurationSerialization.serialize((ConfigurationSerializable) value);
		}
		Map<String, Object> m = parent(stPath, value != null);
		if (value != null) {
			m.put(lastKey(stPath), value);
		} else if (m != null) {
			m.remove(lastKey(stPath));
		}
	}

	public boolean getBoolean(String stPath, boolean bDefault) {
		Object value = get(stPath);
		return value instanceof Boolean ? (Boolean) value : bDefault;
	}

	public int getInt(String stPath, int nDefault) {
		Object value = get(stPath);
		return value instanceof Number ? ((Number) value).intValue() : nDefault;
	}

	public List<String> getStringList(String stPath) {
		Object value = get(stPath);
		// Elements are copied as they are, whereas Bukkit turns numbers and booleans in the list
		// into strings.
		return value instanceof List ? new ArrayList<>((List<String>) value) : new ArrayList<>();
	}

	public ConfigurationSection getConfigurationSection(String stPath) {
		Object value = get(stPath);
		return value instanceof Map ? new FileConfiguration((Map<String, Object>) value) : null;
	}

	// direct keys, in the order added
	@Override
	public Set<String> getKeys(boolean bDeep) {
		// bDeep is ignored and only direct keys are returned, whereas Bukkit with true also lists
		// nested paths.
		return map.keySet();
	}

	public FileConfigurationOptions options() {
		return new FileConfigurationOptions();
	}
}
