/*
 * Runs the player teleport commands: /tpa files a request to another online player, /tpcost quotes
 * its price, /tpopen and /tpclose store whether the player takes requests, and any other command
 * name settles pending requests (the player's own for tpcancel, otherwise those sent to them,
 * accepted by tpaccept and denied by the rest). Requests live in the shared TeleportRequests, and
 * every outcome is told to both players through tell. Prices and the cost switch come from
 * suppliers read at each use. expireRequests must be called periodically for requests to lapse.
 */
package io.github.quadetec.tpcost;

import java.io.IOException;
import java.util.List;
import java.util.function.Supplier;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

record TeleportCommands(Server server, TeleportRequests requests, Supplier<TeleportPricing> pricing,
		Supplier<Boolean> costCommandEnabled, RequestPreferences preferences)
		implements TabExecutor, Listener {
	@Override
	public boolean onCommand(final CommandSender sender, final Command command,
			final String label, final String[] arguments) {
		if (!(sender instanceof final Player player)) {
			sender.sendMessage("[tpcost] Only players can teleport.");
			return true;
		}
		final String name = command.getName();
		// Only a single argument is looked up, by exact name; any other count leaves other null,
		// which tpa and tpcost answer with the usage line.
		final Player other = arguments.length == 1 ? this.server.getPlayerExact(arguments[0]) : null;
		String reply = null;
		// The setting changes in memory before the save, so a failed save still applies it in
		// memory.
		if (name.matches("tpclose|tpopen")) {
			reply = "/" + name + " saved.";
			try {
				this.preferences.setOpen(player.getUniqueId(), name.equals("tpopen"));
			} catch (final IOException exception) {
				reply = "/" + name + " not saved.";
			}
		} else if (!name.matches("tpa|tpcost")) {
			final boolean own = name.equals("tpcancel");
			// Every matching request is removed, so a target accepts or denies all waiting
			// requests at once.
			final List<TeleportRequests.Request> pending = this.requests.remove(
					request -> (own ? request.requester() : request.target()) == player);
			// An accept that lacks levels still consumes the request, and both players see the
			// refusal text.
			pending.forEach(request -> this.tell(request, name.equals("tpaccept")
					? this.accept(request.requester(), player) : own ? "cancelled." : "denied."));
			reply = pending.isEmpty() ? "No pending requests." : null;
		} else if (other == null || other == player) {
			reply = "Usage: /" + name + " <player>";
		} else if (name.equals("tpcost")) {
			reply = this.costCommandEnabled.get()
					? other.getName() + ": " + this.cost(player, other) + " levels." : "Cost lookup is off.";
		} else if (this.preferences.isOpen(other.getUniqueId())) {
			this.tell(this.requests.send(player, other),
					"asked for " + this.cost(player, other) + " levels.");
		} else {
			reply = other.getName() + " takes no requests.";
		}
		if (reply != null) {
			player.sendMessage("[tpcost] " + reply);
		}
		return true;
	}

	@Override
	public List<String> onTabComplete(final CommandSender sender, final Command command,
			final String label, final String[] arguments) {
		return arguments.length == 1 && command.getName().matches("tpa|tpcost")
				? this.server.getOnlinePlayers().stream().map(Player::getName)
						.filter(name -> name.startsWith(arguments[0])).toList() : List.of();
	}

	@EventHandler
	public void onQuit(final PlayerQuitEvent event) {
		final Player player = event.getPlayer();
		this.requests.remove(request -> request.requester() == player || request.target() == player)
				.forEach(request -> this.tell(request, player.getName() + " left."));
	}

	void expireRequests() {
		this.requests.removeExpired().forEach(request -> this.tell(request, "expired."));
	}

	private String accept(final Player requester, final Player target) {
		// Read now, so price changes reach pending requests.
		final int cost = this.cost(requester, target);
		// Example: a cost of 9 at level 8 refuses with nothing changed; at level 9 the requester
		// drops to 0 and is moved.
		if (requester.getLevel() < cost) {
			return "needs " + cost + " levels.";
		}
		requester.setLevel(requester.getLevel() - cost);
		requester.teleport(target);
		return "paid " + cost + " levels.";
	}

	private int cost(final Player from, final Player to) {
		return this.pricing.get().cost(from.getLocation(), to.getLocation());
	}

	private void tell(final TeleportRequests.Request request, final String message) {
		List.of(request.requester(), request.target()).forEach(player -> player.sendMessage("[tpcost] "
				+ request.requester().getName() + " to " + request.target().getName() + ": " + message));
	}
}
