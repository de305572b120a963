// Stand-in for the Bukkit API.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
	public final Material type;

	public MaterialData(Material type) {
		this.type = type;
	}
}
