// Stand-in for the Bukkit API: saved maps of the classes registered by alias.
package org.bukkit.configuration.serialization;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ConfigurationSerialization {

	private static final Map<String, Class<?>> aliases = new HashMap<>();

	public static void registerClass(Class<? extends ConfigurationSerializable> c, String stAlias) {
		aliases.put(stAlias, c);
	}

	// "==" names the class (its alias, else its class name), then its own values follow
	public static Map<String, Object> serialize(ConfigurationSerializable value) {
		SerializableAs as = value.getClass().getAnnotation(SerializableAs.class);
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("==", as != null ? as.value() : value.getClass().getName());
		map.putAll(value.serialize());
		return map;
	}

	public static Object deserialize(Map<?, ?> map) {
		try {
			return aliases.get(map.get("==")).getMethod("deserialize", Map.class).invoke(null, map);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
