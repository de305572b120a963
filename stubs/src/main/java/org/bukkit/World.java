// Stand-in for the Bukkit API: a world with no physics that records what happens in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	public final List<Item> items = new ArrayList<>();
	public final List<String> events = new ArrayList<>();

	public Item dropItem(Location location, ItemStack stack) {
		Item item = new Item(this, location, stack);
		items.add(item);
		record("dropped " + stack + " at " + location);
		return item;
	}

	public void playEffect(Location location, Effect effect, int data) {
		record(effect + " at " + location);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		record(sound + " at " + location);
	}

	/**
	 * Only records the call; Bukkit would damage entities, start fires and break blocks as asked.
	 */
	public void createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		record("explosion at " + x + "," + y + "," + z + " power " + power + " fire " + setFire + " breakBlocks " + breakBlocks);
	}

	public void record(String event) {
		events.add(event);
		System.out.println("[World] " + event);
	}
}
