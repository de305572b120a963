// Stand-in for the Bukkit API: the console, which keeps and prints its messages.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender {
	public final List<String> messages = new ArrayList<>();

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[Console] " + message);
	}
}
