// Stand-in for the Bukkit API: a player's inventory, here only the hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	public ItemStack hand = new ItemStack(Material.AIR);

	public void removeItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			if (hand.isSimilar(stack)) {
				hand.amount -= Math.min(hand.amount, stack.amount);
				if (hand.amount == 0) hand = new ItemStack(Material.AIR);
			}
		}
	}
}
