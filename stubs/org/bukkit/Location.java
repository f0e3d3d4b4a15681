// Bukkit stand-in.
package org.bukkit;
public record Location(String world, double x, double y, double z) {
	public String getWorld() { return world; }
	/**
	 * Ignores worlds; Bukkit throws when they differ.
	 */
	public double distance(Location to) { return Math.hypot(Math.hypot(x - to.x, y - to.y), z - to.z); }
}
