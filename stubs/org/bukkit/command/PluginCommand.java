// Bukkit stand-in.
package org.bukkit.command;
public class PluginCommand implements Command {
	String name;
	public TabExecutor executor;
	public PluginCommand(String name) { this.name = name; }
	public String getName() { return name; }
	public void setExecutor(TabExecutor executor) { this.executor = executor; }
	/**
	 * Ignored here; Bukkit stores the completer.
	 */
	public void setTabCompleter(TabExecutor completer) {}
}
