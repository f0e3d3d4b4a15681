/*
 * Adds a help entry for the teleport commands to the server's help map; register sets its name and
 * text, and canSee shows it to every sender.
 */
package io.github.quadetec.tpcost;

import org.bukkit.command.CommandSender;
import org.bukkit.help.HelpTopic;
import org.bukkit.plugin.java.JavaPlugin;

class HelpGuide extends HelpTopic {
	static void register(final JavaPlugin plugin, final String name) {
		final HelpGuide guide = new HelpGuide();
		guide.name = name;
		guide.fullText = "Ask with /tpa <player>; you pay experience levels when it is"
				+ " accepted. /tpcost <player> shows the price.";
		plugin.getServer().getHelpMap().addTopic(guide);
	}

	@Override
	public boolean canSee(final CommandSender sender) {
		return true;
	}
}
