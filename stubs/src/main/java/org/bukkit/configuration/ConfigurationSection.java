// Stand-in for the Bukkit API: one section of a config.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

	Set<String> getKeys(boolean bDeep);
}
