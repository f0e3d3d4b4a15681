/*
 * Records, per player UUID, whether that player refuses teleport requests, in a YAML file read
 * once at construction and rewritten on every change. Only refusals are stored, since
 * setOpen(true) sets the key to null, which removes it, so isOpen is true for any player never
 * closed.
 */
package io.github.quadetec.tpcost;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.UUID;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

class RequestPreferences {
	private final YamlConfiguration closed = new YamlConfiguration();
	private final File file;

	RequestPreferences(final Path path) throws IOException, InvalidConfigurationException {
		this.file = path.toFile();
		if (this.file.exists()) {
			this.closed.load(this.file);
		}
	}

	boolean isOpen(final UUID id) {
		return !this.closed.getBoolean(id.toString());
	}

	void setOpen(final UUID id, final boolean open) throws IOException {
		this.closed.set(id.toString(), open ? null : true);
		this.closed.save(this.file);
	}
}
