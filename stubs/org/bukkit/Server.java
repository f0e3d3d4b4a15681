// Bukkit stand-in, and the host that starts the plugin.
package org.bukkit;
import java.io.File;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
public class Server {
	public Map<String, Player> players = new HashMap<>();
	List<Runnable> tasks = new ArrayList<>();
	public Server getPluginManager() { return this; }
	public Server getScheduler() { return this; }
	public Server getHelpMap() { return this; }
	/**
	 * Registers nothing, so onQuit never fires; Bukkit registers the handlers.
	 */
	public void registerEvents(Object listener, Object plugin) {}
	/**
	 * Ignores delay and period; run calls the task before each line instead.
	 */
	public void runTaskTimer(Object plugin, Runnable task, long delay, long period) { tasks.add(task); }
	public void addTopic(Object topic) {}
	/**
	 * Case-sensitive here; Bukkit ignores case.
	 */
	public Player getPlayerExact(String name) { return players.get(name); }
	public Collection<Player> getOnlinePlayers() { return players.values(); }
	public static JavaPlugin enable(File dataFolder) {
		JavaPlugin plugin = new io.github.quadetec.tpcost.TpCostPlugin();
		plugin.dataFolder = dataFolder;
		plugin.onEnable();
		return plugin;
	}
	public static CommandSender run(JavaPlugin plugin, String line) {
		plugin.server.tasks.forEach(Runnable::run);
		Scanner words = new Scanner(line);
		String name = words.next(), verb = words.next();
		if (verb.equals("join")) return plugin.server.players.compute(name, (key, old) -> new Player(name,
				new Location(words.next(), words.nextDouble(), words.nextDouble(), words.nextDouble()), words.nextInt()));
		CommandSender sender = name.equals("console") ? new CommandSender(name) : plugin.server.players.get(name);
		PluginCommand command = plugin.getCommand(verb);
		command.executor.onCommand(sender, command, verb, words.tokens().toArray(String[]::new));
		return sender;
	}
	public static void main(String[] args) {
		JavaPlugin plugin = enable(new File("plugins/TpCost"));
		for (Scanner input = new Scanner(System.in); input.hasNextLine(); ) run(plugin, input.nextLine());
	}
}
