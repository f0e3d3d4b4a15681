// Bukkit stand-in.
package org.bukkit.help;
public abstract class HelpTopic {
	protected String name, fullText;
	public abstract boolean canSee(org.bukkit.command.CommandSender sender);
}
