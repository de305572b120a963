// Stand-in for the Bukkit API: a few 1.8 item types and their ids.
package org.bukkit;

public enum Material {
	AIR(0), TNT(46), SULPHUR(289);

	public final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) return m;
		}
		return null;
	}
}
