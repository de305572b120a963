// Stand-in for the Bukkit API: a player who stands still.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player {
	public final Set<String> permissions = new HashSet<>();
	public final List<String> messages = new ArrayList<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private final World world;
	private final Location location;

	public Player(World world, Location location) {
		this.world = world;
		this.location = location;
	}

	public ItemStack getItemInHand() {
		return inventory.hand;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Only nodes added by perm count; Bukkit also applies permission defaults and operator status.
	 */
	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return world;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to player] " + message);
	}
}
