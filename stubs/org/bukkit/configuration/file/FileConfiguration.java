// Bukkit stand-in.
package org.bukkit.configuration.file;
import java.io.*;
import java.nio.file.Files;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
public class FileConfiguration extends java.util.LinkedHashMap<String, Object> {
	public boolean getBoolean(String key) { return Boolean.TRUE.equals(get(key)); }
	public void set(String key, Object value) { compute(key, (k, old) -> value); }
	public void load(File file) throws IOException, InvalidConfigurationException {
		// An empty file throws here; Bukkit loads it as empty.
		try { putAll(new Yaml().load(Files.readString(file.toPath()))); } catch (RuntimeException e) { throw new InvalidConfigurationException(e); }
	}
	public void save(File file) throws IOException { Files.writeString(file.toPath(), new Yaml().dump(this)); }
}
