// Bukkit stand-in.
package org.bukkit.command;
public interface TabExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
	java.util.List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
