// Bukkit stand-in.
package org.bukkit.entity;
import java.util.UUID;
import org.bukkit.Location;
public class Player extends org.bukkit.command.CommandSender {
	Location location;
	int level;
	public Player(String name, Location location, int level) { super(name); this.location = location; this.level = level; }
	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(getName().getBytes()); }
	public Location getLocation() { return location; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	/**
	 * Always moves; Bukkit's can fail and reports it.
	 */
	public void teleport(Player target) { location = target.location; }
	public boolean hasPermission(String permission) { return false; }
}
