// Bukkit stand-in.
package org.bukkit.plugin.java;
import java.io.File;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
public abstract class JavaPlugin implements TabExecutor {
	public Server server = new Server();
	public File dataFolder;
	FileConfiguration config = new YamlConfiguration();
	Map<String, PluginCommand> commands = new HashMap<>();
	public Server getServer() { return server; }
	public File getDataFolder() { return dataFolder; }
	public FileConfiguration getConfig() { return config; }
	public Logger getLogger() { return Logger.getGlobal(); }
	/**
	 * Creates any command here; Bukkit returns null for names missing from plugin.yml.
	 */
	public PluginCommand getCommand(String name) { return commands.computeIfAbsent(name, PluginCommand::new); }
	public abstract void onEnable();
	public abstract void onDisable();
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		try {
			dataFolder.mkdirs();
			if (!file.exists()) java.nio.file.Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
			config.load(file);
		} catch (Exception e) { throw new IllegalStateException(e); }
	}
}
