/*
 * Holds the three price settings by name and turns two locations into a cost in levels. load and
 * with refuse any negative value with IllegalArgumentException, and each change returns a new
 * pricing over a copied map.
 */
package io.github.quadetec.tpcost;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;

record TeleportPricing(Map<String, Integer> values) {
	static final List<String> SETTINGS = List.of("base-cost", "cost-per-100-blocks", "cross-world-cost");

	static TeleportPricing load(final FileConfiguration config) {
		TeleportPricing pricing = new TeleportPricing(Map.of());
		for (final String name : SETTINGS) {
			// A missing or mistyped value is refused as a negative one.
			pricing = pricing.with(name, config.get(name) instanceof final Integer value ? value : -1);
		}
		return pricing;
	}

	int value(final String name) {
		return this.values.get(name);
	}

	TeleportPricing with(final String name, final int value) {
		if (value < 0) {
			throw new IllegalArgumentException(
					name + " must be a whole number from 0 to " + Integer.MAX_VALUE + ".");
		}
		final Map<String, Integer> values = new HashMap<>(this.values);
		values.put(name, value);
		return new TeleportPricing(values);
	}

	void write(final FileConfiguration config) {
		this.values.forEach(config::set);
	}

	int cost(final Location from, final Location to) {
		// Same world: (int)(base + distance * per100 / 100), e.g. base 4, per100 1 and 500 blocks
		// apart give 9; different worlds pay the flat cross-world-cost.
		return from.getWorld().equals(to.getWorld()) ? (int) (this.value("base-cost")
				+ from.distance(to) * this.value("cost-per-100-blocks") / 100)
				: this.value("cross-world-cost");
	}
}
