// Stand-in for the Bukkit server (not Bukkit's code): runs the plugins' tasks on the server's ticks, one tick
// at a time, in the order they were scheduled. A task first runs on the tick after its delay.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		final JavaPlugin plugin;
		final Runnable runnable;
		final long period;
		long next;

		Task(JavaPlugin plugin, Runnable runnable, long next, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	private int lastId;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(plugin, task, currentTick + Math.max(delay, 1), period));
		return ++lastId;
	}

	/** Runs the task once, on the next tick. */
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task) {
		return scheduleSyncRepeatingTask(plugin, task, 0, 0);
	}

	public void cancelTasks(JavaPlugin plugin) {
		for (int i = tasks.size() - 1; i >= 0; i--) {
			if (tasks.get(i).plugin == plugin) {
				tasks.remove(i);
			}
		}
	}

	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.next != currentTick || !tasks.contains(task)) {
				continue;
			}
			if (task.period > 0) {
				task.next += task.period;
			} else {
				tasks.remove(task);
			}
			task.runnable.run();
		}
	}
}
