// Stand-in for the Bukkit API: an item lying where it was dropped.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Item {
	public final ItemStack stack;
	private final World world;
	private final Location location;
	private Vector velocity = new Vector(0, 0, 0);

	public Item(World world, Location location, ItemStack stack) {
		this.world = world;
		this.location = location;
		this.stack = stack;
	}

	public Vector getVelocity() {
		return new Vector(0, 0, 0).add(velocity);
	}

	/**
	 * Only stored and recorded; the item never moves here, unlike in Bukkit.
	 */
	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
		world.record(stack + " flies at " + velocity);
	}

	public void setPickupDelay(int ticks) {
		world.record(stack + " pickup delay " + ticks);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return world;
	}

	public void remove() {
		world.items.remove(this);
		world.record("removed " + stack);
	}
}
