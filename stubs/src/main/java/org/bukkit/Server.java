// Stand-in for a Minecraft server: loads the plug-in named by plugin.yml into a world with one player, Steve,
// and runs the commands read from standard input.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final World world = new World();
	public final Player steve = new Player(world, new Location(0.5, 64, 0.5, 30, -30));
	public final List<ShapedRecipe> recipes = new ArrayList<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Logger logger = Logger.getLogger("Minecraft");
	private final JavaPlugin plugin;

	// Loads and enables the plug-in, with its data folder in folder/plugins/<name>/.
	public Server(File folder) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.run(in.nextLine());
		}
		server.stop();
	}

	// One command: perm NODE, craft with nine ids row by row, click air|block, or tick N.
	public void run(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "perm":
			steve.permissions.add(words[1]);
			break;
		case "craft":
			craft(words);
			break;
		case "click":
			pluginManager.callEvent(new PlayerInteractEvent(steve, words[1].equals("air") ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK));
			System.out.println("Steve holds " + steve.getItemInHand());
			break;
		case "tick":
			scheduler.tick(Integer.parseInt(words[1]));
			break;
		default:
			System.out.println("Unknown command: " + line);
		}
	}

	private void craft(String[] words) {
		for (ShapedRecipe recipe : recipes) {
			boolean matches = true;
			for (int slot = 0; slot < 9; slot++) {
				Material put = Material.getMaterial(Integer.parseInt(words[slot + 1]));
				matches &= recipe.ingredients.get(recipe.rows[slot / 3].charAt(slot % 3)).type == put;
			}
			if (matches) {
				ItemStack hand = steve.getItemInHand();
				if (hand.isSimilar(recipe.result)) {
					// No 64-item stack limit applies here, unlike Minecraft.
					hand.amount += recipe.result.amount;
				} else {
					// A fresh stack here has amount 1 and only the display name, not the result's
					// amount and full meta as in Bukkit.
					hand = new ItemStack(recipe.result.type);
					hand.setItemMeta(recipe.result.getItemMeta());
					steve.getInventory().hand = hand;
				}
				System.out.println("Crafted " + recipe.result + "; Steve holds " + hand);
				return;
			}
		}
		System.out.println("Nothing matches that grid");
	}

	public void stop() {
		plugin.onDisable();
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Logger getLogger() {
		return logger;
	}

	public void addRecipe(ShapedRecipe recipe) {
		recipes.add(recipe);
	}
}
