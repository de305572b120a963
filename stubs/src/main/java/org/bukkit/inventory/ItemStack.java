// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	public final Material type;
	public int amount = 1;
	private String name;
	private final Map<String, Integer> enchantments = new HashMap<>();

	public ItemStack(Material type) {
		this.type = type;
	}

	public ItemStack(int id) {
		this(Material.getMaterial(id));
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		ItemMeta meta = new ItemMeta();
		meta.setDisplayName(name);
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		name = meta.getDisplayName();
	}

	public boolean hasItemMeta() {
		return name != null;
	}

	/**
	 * Live map here; Bukkit's is read-only.
	 */
	public Map<String, Integer> getEnchantments() {
		return enchantments;
	}

	// Like items stack: same type and display name.
	public boolean isSimilar(ItemStack other) {
		// Ignores enchantments, which Bukkit compares with the rest of the meta.
		return type == other.type && Objects.equals(name, other.name);
	}

	public String toString() {
		return amount + " " + type + (name == null ? "" : " named " + name);
	}
}
