/*
 * Tests the PvPBomb plug-in end to end: each test starts Servers in numbered subfolders of a
 * temporary directory, optionally writes their config.yml first, and runs perm, craft, click and
 * tick commands on them. It then checks console and player messages, Steve's hand, the world's
 * items and events, and config.yml read back with SnakeYAML. start and config share the servers
 * counter, so config always reads the folder of the server started last.
 */
package me.MelmeLor.PvPBomb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Runs the plug-in on the stand-in server, which loads it by plugin.yml, and drives it by the server's commands. */
class MainTest {
	/**
	 * Nine ids for the grid, row by row; by Material's ids that is SULPHUR all round a TNT centre.
	 */
	static final String GRID = "craft 289 289 289 289 46 289 289 289 289";
	static final String PERMISSION = "perm pvpbomb.throw.bomb";

	/**
	 * JUnit Jupiter makes a new instance and directory for each test, so servers starts at 0 and
	 * the first server uses folder 1.
	 */
	@TempDir
	File dir;
	int servers;

	// Starts a server in a new folder, with this config.yml unless it is null, and runs the commands.
	Server start(String config, String... commands) throws Exception {
		// The path matches the data folder Server builds, folder/plugins/ plus the name from
		// plugin.yml.
		File file = new File(dir, ++servers + "/plugins/PvPBomb/config.yml");
		file.getParentFile().mkdirs();
		// With null nothing is written, so the plug-in enables with an empty config.
		if (config != null) Files.write(file.toPath(), config.getBytes("UTF-8"));
		Server server = new Server(new File(dir, "" + servers));
		for (String command : commands) server.run(command);
		return server;
	}

	Map<String, Object> config() throws Exception {
		return new Yaml().load(new String(Files.readAllBytes(new File(dir, servers + "/plugins/PvPBomb/config.yml").toPath()), "UTF-8"));
	}

	long count(List<String> lines, String start) {
		return lines.stream().filter(line -> line.startsWith(start)).count();
	}

	@Test
	void enableWritesEveryMissingKeyWithItsDefault() throws Exception {
		assertEquals(19, count(start(null).getConsoleSender().messages, "§4Missing Property"));
		assertEquals(19, config().size());
		assertEquals(46, config().get("Bomb-ID"));
		assertEquals("pvp.supply.infinite", config().get("Infinite-Supply"));
	}

	@Test
	void enableKeepsTheKeysAlreadyThere() throws Exception {
		List<String> console = start("Bomb-ID: 12\nExplode-Delay: soon\n").getConsoleSender().messages;
		// Two keys present leave 19 - 2 = 17 reports, and the non-numeric Explode-Delay is kept as
		// written.
		assertEquals(17, count(console, "§4Missing Property"));
		assertEquals(12, config().get("Bomb-ID"));
		assertEquals("soon", config().get("Explode-Delay"));
	}

	@Test
	void theDefaultGridCraftsTheBomb() throws Exception {
		assertEquals("1 TNT named §eBomb", start(null, GRID).steve.getItemInHand().toString());
	}

	@Test
	void onlyTheConfiguredGridOfIntegersMakesARecipe() throws Exception {
		// Recipe-1 is expected to set the top-left slot: the default grid and one with TNT in
		// slots 3 and 5 craft nothing, while TNT in slots 1 and 5 crafts.
		Server server = start("Recipe-1: 46\n", GRID, "craft 289 289 46 289 46 289 289 289 289");
		assertEquals(Material.AIR, server.steve.getItemInHand().type);
		server.run("craft 46 289 289 289 46 289 289 289 289");
		assertEquals(Material.TNT, server.steve.getItemInHand().type);

		server = start("Recipe-4: abc\nRecipe-7: def\n");
		// Two bad slots give one warning, naming Recipe-4, and no recipe is added.
		assertEquals(1, count(server.getConsoleSender().messages, "§4Warning"));
		assertTrue(server.getConsoleSender().messages.contains("§4Warning: Value of §6Recipe-4 §4isn't a valid Material!"));
		assertTrue(server.recipes.isEmpty());

		server = start("Bomb-ID: TNT\n");
		assertTrue(server.getConsoleSender().messages.contains("§4Invalid Value : §6Bomb-ID§4!!!"));
		assertTrue(server.recipes.isEmpty());
	}

	@Test
	void aThrownBombFizzesThenExplodesWhereItLies() throws Exception {
		Server server = start("Explosion-Radius: 3\nExplode-Delay: 2\nFire-Blocks: true\n", PERMISSION, GRID, GRID, "click air");
		assertEquals(1, server.steve.getItemInHand().amount);
		assertEquals("[You've thrown a bomb!]", server.steve.messages.toString());
		assertEquals(1, server.world.items.size());
		Item item = server.world.items.get(0);
		assertEquals("1 TNT", item.stack.toString());
		assertTrue(server.world.events.contains("1 TNT pickup delay 500"));
		// Steve's yaw 30 and pitch -30 give direction -0.433,0.500,0.750; strings are compared
		// because Vector has no equals.
		assertEquals(server.steve.getLocation().getDirection().toString(), item.getVelocity().toString());

		// The explosion is expected on exactly tick 40 for Explode-Delay 2, so the test stops one
		// tick short; everything happens at Steve's spot, as items never move.
		server.run("tick 39");
		assertEquals(8, count(server.world.events, "MOBSPAWNER_FLAMES at 0.5,64.0,0.5"));
		assertEquals(8, count(server.world.events, "FIZZ at 0.5,64.0,0.5"));
		assertEquals(0, count(server.world.events, "explosion"));
		server.run("tick 1");
		assertTrue(server.world.events.contains("explosion at 0.5,64.0,0.5 power 3.0 fire true breakBlocks false"));
		assertTrue(server.world.items.isEmpty());
		// Twenty more ticks add no effect and no second explosion, so the fuse must stop once it
		// fires.
		server.run("tick 20");
		assertEquals(8, count(server.world.events, "MOBSPAWNER_FLAMES"));
		assertEquals(1, count(server.world.events, "explosion"));
	}

	@Test
	void onlyAPermittedRightClickIntoTheAirWithAPlainBombThrowsIt() throws Exception {
		// The clicks each change one thing: no permission, a block, an enchanted bomb, a renamed
		// bomb; the test expects none of them to throw.
		Server server = start(null, GRID, "click air");
		assertEquals("[§cYou don't have Permission.]", server.steve.messages.toString());
		server.run(PERMISSION);
		server.run("click block");
		ItemStack hand = server.steve.getItemInHand();
		hand.getEnchantments().put("DURABILITY", 1);
		server.run("click air");
		hand.getEnchantments().clear();
		ItemMeta meta = hand.getItemMeta();
		meta.setDisplayName("Rock");
		hand.setItemMeta(meta);
		server.run("click air");
		assertEquals(1, server.steve.messages.size());
		assertTrue(server.world.events.isEmpty());
	}

	@Test
	void anInfiniteSupplyKeepsTheBomb() throws Exception {
		assertEquals(1, start(null, PERMISSION, "perm pvp.supply.infinite", GRID, "click air").steve.getItemInHand().amount);
		Server server = start("Infinite-Supply: false\n", PERMISSION, GRID, "click air");
		assertEquals(1, server.steve.getItemInHand().amount);
		assertEquals(1, server.world.items.size());
	}

	@Test
	void theFuseFollowsItsSettings() throws Exception {
		Server server = start("Special-Effects: false\n", PERMISSION, GRID, "click air", "tick 100");
		assertEquals(0, count(server.world.events, "MOBSPAWNER_FLAMES") + count(server.world.events, "FIZZ"));
		assertEquals(1, count(server.world.events, "explosion"));

		List<String> warnings = new ArrayList<>();
		// ArrayList.add returns true, so the filter keeps every message and hides it; the
		// Minecraft logger is shared by name, so the filter also covers the servers started below.
		server.getLogger().setFilter(record -> !warnings.add(record.getMessage()));
		for (String key : new String[] {"Explosion-Radius", "Explode-Delay"}) {
			server = start(key + ": big\n", PERMISSION, GRID, "click air", "tick 200");
			assertEquals("[Failed BombThrowEvent: '" + key + "' has no valid value!!!]", warnings.toString());
			assertEquals(0, count(server.world.events, "explosion"));
			warnings.clear();
		}
		// Clears the shared filter so later tests log normally.
		server.getLogger().setFilter(null);
	}

	@Test
	void disableSavesTheConfig() throws Exception {
		Server server = start(null);
		// Folder 1 is this test's only server; stop runs onDisable, which must write all 19 keys
		// again.
		assertTrue(new File(dir, "1/plugins/PvPBomb/config.yml").delete());
		server.stop();
		assertEquals(19, config().size());
	}
}
