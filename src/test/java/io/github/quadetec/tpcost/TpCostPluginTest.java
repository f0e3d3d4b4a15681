/*
 * Plays a script: alice at level 30 asks to reach bob 500 blocks away, base-cost becomes 4 before
 * bob accepts, then it is set to -1, which must not take effect. The second accept, with both at
 * one spot, should cost just the base 4.
 */
package io.github.quadetec.tpcost;

import org.bukkit.Server;
import org.junit.Assert;
import org.junit.Test;

public class TpCostPluginTest {
	@Test
	public void paysTheRaisedPriceAndRefusesANegativeOne() throws Exception {
		final var plugin = Server.enable(java.nio.file.Files.createTempDirectory(null).toFile());
		for (final String line : ("alice join w 0 0 0 30,bob join w 300 0 400 5,alice tpa bob,"
				+ "console tpcostadmin base-cost 4,bob tpaccept,console tpcostadmin base-cost -1,"
				+ "alice tpa bob,bob tpaccept").split(",")) {
			Server.run(plugin, line);
		}
		Assert.assertEquals(30 - (4 + 500 / 100) - 4, plugin.getServer().getPlayerExact("alice").getLevel());
	}
}
