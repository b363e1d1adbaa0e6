// Stand-in for the Bukkit API: a value saved as a map.
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {

	Map<String, Object> serialize();
}
