// Stand-in for the Bukkit API: runs tasks on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
	// Each task's next tick and its period, 0 for a task that runs once.
	private final Map<Integer, long[]> times = new LinkedHashMap<>();
	private int lastId;
	private long now;

	// A task is due on the next tick at the earliest.
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, task);
		times.put(lastId, new long[] {now + Math.max(delay, 1), period});
		return lastId;
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	public void cancelTask(int id) {
		tasks.remove(id);
		times.remove(id);
	}

	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			now++;
			for (int id : new ArrayList<>(tasks.keySet())) {
				long[] time = times.get(id);
				// A task cancelled earlier in this tick no longer runs.
				if (time != null && time[0] <= now) {
					Runnable task = tasks.get(id);
					if (time[1] > 0) time[0] += time[1];
					else cancelTask(id);
					task.run();
				}
			}
		}
	}
}
