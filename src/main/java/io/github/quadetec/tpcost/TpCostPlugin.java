/*
 * Bukkit plugin entry point: on enable it loads teleport pricing and the cost-command switch from
 * config, wires one TeleportCommands handler to seven player commands and as an event listener,
 * and schedules request expiry. The handler reads pricing and the switch through suppliers, so
 * when the admin command replaces either field the handler sees the new value without being
 * rebuilt. The admin command lists, shows or updates a setting. It saves config.yml before
 * changing the in-memory field and writes the old value back into the config if saving fails.
 */
package io.github.quadetec.tpcost;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import java.util.stream.Stream;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.plugin.java.JavaPlugin;

public class TpCostPlugin extends JavaPlugin {
	private static final String COST_COMMAND_ENABLED = "cost-command-enabled";

	/**
	 * Pending requests are timed with System::nanoTime and live only in memory; onDisable empties
	 * them.
	 */
	private final TeleportRequests requests =
			new TeleportRequests(System::nanoTime);

	/**
	 * Replaced as a whole by onCommand rather than mutated, so the supplier handed to the handler
	 * always yields one consistent pricing object.
	 */
	private TeleportPricing pricing;
	private boolean costCommandEnabled;

	@Override
	public void onEnable() {
		this.saveDefaultConfig();

		this.pricing = TeleportPricing.load(this.getConfig());
		// Checked explicitly because getBoolean returns false for a missing or non-boolean value,
		// which would silently turn the command off on a typo such as "yes".
		if (!(this.getConfig().get(COST_COMMAND_ENABLED) instanceof Boolean)) {
			throw new IllegalArgumentException(
					COST_COMMAND_ENABLED +
							" must be true or false.");
		}
		this.costCommandEnabled =
				this.getConfig().getBoolean(COST_COMMAND_ENABLED);
		final RequestPreferences preferences;
		try {
			preferences = new RequestPreferences(
					this.getDataFolder().toPath()
							.resolve("request-preferences.yml")
			);
		} catch (final IOException | InvalidConfigurationException exception) {
			throw new IllegalStateException(
					"Could not load teleport request preferences.",
					exception
			);
		}

		final TeleportCommands commandHandler = new TeleportCommands(
				this.getServer(),
				this.requests,
				() -> this.pricing,
				() -> this.costCommandEnabled,
				preferences
		);

		for (final String name : List.of(
				"tpa",
				"tpaccept",
				"tpdeny",
				"tpcancel",
				"tpcost",
				"tpclose",
				"tpopen"
		)) {
			// Enable fails fast if plugin.yml does not declare one of these commands, instead of
			// failing later on a null command.
			final PluginCommand command = Objects.requireNonNull(
					this.getCommand(name),
					"Missing command in plugin.yml: " + name
			);
			command.setExecutor(commandHandler);
			command.setTabCompleter(commandHandler);
		}
		this.getServer().getPluginManager()
				.registerEvents(commandHandler, this);

		final PluginCommand admin = Objects.requireNonNull(
				this.getCommand("tpcostadmin"),
				"Missing tpcostadmin command"
		);
		admin.setExecutor(this);
		admin.setTabCompleter(this);

		// Runs after a 20-tick delay and then every 20 ticks, roughly once per second at the
		// normal tick rate.
		this.getServer().getScheduler().runTaskTimer(
				this,
				commandHandler::expireRequests,
				20L,
				20L
		);

		HelpGuide.register(this, "tpcost");
	}

	@Override
	public void onDisable() {
		this.requests.clear();
	}

	@Override
	public boolean onCommand(
			final CommandSender sender,
			final Command command,
			final String label,
			final String[] arguments
	) {
		// Checked before any argument handling, so even listing values requires the permission.
		if (!sender.hasPermission("tpcost.admin")) {
			sender.sendMessage(
					"[tpcost] You do not have permission to manage teleport"
							+ " pricing.");
			return true;
		}
		if (arguments.length == 0) {
			TeleportPricing.SETTINGS.forEach(name -> sender.sendMessage(
					"[tpcost] " + name + " = " + this.pricing.value(name)
			));
			sender.sendMessage(
					"[tpcost] " + COST_COMMAND_ENABLED + " = "
							+ this.costCommandEnabled
			);
			return true;
		}

		final String name = arguments[0].toLowerCase(
				Locale.ROOT
		);
		// With three or more arguments this branch is skipped and control reaches the usage
		// message below.
		if (name.equals(COST_COMMAND_ENABLED)
				&& arguments.length <= 2) {
			if (arguments.length == 1) {
				sender.sendMessage(
						"[tpcost] " + name + " = " + this.costCommandEnabled
				);
				return true;
			}
			// Needed because Boolean.parseBoolean turns anything other than "true" (any case) into
			// false, so "yes" would otherwise be stored as false.
			if (!arguments[1].equalsIgnoreCase("true")
					&& !arguments[1].equalsIgnoreCase("false")) {
				sender.sendMessage(
						"[tpcost] " + COST_COMMAND_ENABLED + " must be true or false."
				);
				return true;
			}
			final boolean updated = Boolean.parseBoolean(arguments[1]);
			this.getConfig().set(name, updated);
			try {
				this.getConfig().save(
						this.getDataFolder().toPath().resolve("config.yml").toFile()
				);
			} catch (final IOException exception) {
				// Puts the old value back into the loaded config so a later successful save does
				// not persist the rejected change.
				this.getConfig().set(name, this.costCommandEnabled);
				this.getLogger().log(
						Level.SEVERE,
						"Could not save cost lookup setting; change not applied.",
						exception
				);
				sender.sendMessage(
						"[tpcost] Could not save the setting. Nothing changed;"
								+ " check the server log."
				);
				return true;
			}
			// The live field changes only after the save succeeds, so memory and disk stay in
			// step.
			this.costCommandEnabled = updated;
			sender.sendMessage(
					"[tpcost] " + name + " set to " + updated
							+ " and saved. Applies immediately."
			);
			return true;
		}
		if (arguments.length > 2
				|| !TeleportPricing.SETTINGS.contains(name)) {
			sender.sendMessage(
					"[tpcost] Usage: /tpcostadmin <"
							+ String.join("|", TeleportPricing.SETTINGS)
							+ "|" + COST_COMMAND_ENABLED + "> [value]"
			);
			return true;
		}
		if (arguments.length == 1) {
			sender.sendMessage(
					"[tpcost] " + name + " = " + this.pricing.value(name)
			);
			return true;
		}

		final TeleportPricing updated;
		try {
			// The catch order matters: NumberFormatException is a subclass of
			// IllegalArgumentException. A value such as "abc" or "3000000000" (above
			// Integer.MAX_VALUE) gives the number message, while a parsed value that with()
			// rejects shows its own message.
			updated = this.pricing.with(
					name,
					Integer.parseInt(arguments[1])
			);
		} catch (final NumberFormatException exception) {
			sender.sendMessage(
					"[tpcost] The value must be a whole number from 0 to "
							+ Integer.MAX_VALUE + "."
			);
			return true;
		} catch (final IllegalArgumentException exception) {
			sender.sendMessage("[tpcost] " + exception.getMessage());
			return true;
		}
		updated.write(this.getConfig());

		try {
			this.getConfig().save(
					this.getDataFolder().toPath().resolve("config.yml").toFile()
			);
		} catch (final IOException exception) {
			// Restores the current pricing into the config for the same reason as the boolean
			// rollback above.
			this.pricing.write(this.getConfig());
			this.getLogger().log(
					Level.SEVERE,
					"Could not save teleport pricing; change not applied.",
					exception
			);
			sender.sendMessage(
					"[tpcost] Could not save the setting. Nothing changed;"
							+ " check the server log."
			);
			return true;
		}

		this.pricing = updated;
		sender.sendMessage(
				"[tpcost] " + name + " set to " + this.pricing.value(name)
						+ " and saved. Applies immediately, including pending"
						+ " requests on acceptance."
		);
		return true;
	}

	@Override
	public List<String> onTabComplete(
			final CommandSender sender,
			final Command command,
			final String label,
			final String[] arguments
	) {
		if (!sender.hasPermission("tpcost.admin")) {
			return List.of();
		}
		if (arguments.length == 1) {
			// The typed prefix is lowercased, matching the lowercase setting names.
			return Stream.concat(
							TeleportPricing.SETTINGS.stream(),
							Stream.of(COST_COMMAND_ENABLED)
					)
					.filter(name -> name.startsWith(arguments[0].toLowerCase(Locale.ROOT)))
					.toList();
		}
		if (arguments.length == 2
				&& arguments[0].equalsIgnoreCase(COST_COMMAND_ENABLED)) {
			return List.of("true", "false").stream()
					.filter(value -> value.startsWith(
							arguments[1].toLowerCase(Locale.ROOT)
					))
					.toList();
		}
		if (arguments.length == 2
				&& TeleportPricing.SETTINGS.contains(
						arguments[0].toLowerCase(Locale.ROOT)
		)) {
			// Only the setting's current value is offered, filtered by the typed prefix, e.g.
			// current 50 with "5" typed suggests "50".
			return List.of(String.valueOf(this.pricing.value(
							arguments[0].toLowerCase(Locale.ROOT)
					))).stream()
					.filter(
							value -> value.startsWith(
									arguments[1]
					))
					.toList();
		}
		return List.of();
	}
}
