/*
 * Keeps the pending teleport requests, each stamped with the injected clock, which is read as
 * nanoseconds. A requester has at most one pending request, since send first drops any earlier
 * one; remove and removeExpired take out the matches and return them so the caller can notify both
 * players.
 */
package io.github.quadetec.tpcost;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.LongSupplier;
import java.util.function.Predicate;

import org.bukkit.entity.Player;

class TeleportRequests {
	private final List<Request> pending = new ArrayList<>();
	private final LongSupplier clock;

	TeleportRequests(final LongSupplier clock) {
		this.clock = clock;
	}

	Request send(final Player requester, final Player target) {
		this.remove(request -> request.requester() == requester);
		final Request request = new Request(requester, target, this.clock.getAsLong());
		this.pending.add(request);
		return request;
	}

	List<Request> remove(final Predicate<Request> match) {
		// Matches are collected before removeIf so the caller gets exactly the removed requests;
		// the predicate must answer the same way both times.
		final List<Request> removed = this.pending.stream().filter(match).toList();
		this.pending.removeIf(match);
		return removed;
	}

	List<Request> removeExpired() {
		final long now = this.clock.getAsLong();
		return this.remove(request -> now - request.sentAt() >= TimeUnit.MINUTES.toNanos(1));
	}

	void clear() {
		this.pending.clear();
	}

	record Request(Player requester, Player target, long sentAt) {}
}
