// Stand-in for the Bukkit server (not Bukkit's code): loads plugin jars from their plugin.yml, enables and
// disables them, and hands events to the handlers that they registered.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private static class Handler {
		final JavaPlugin plugin;
		final Listener listener;
		final Method method;
		final EventPriority priority;

		Handler(JavaPlugin plugin, Listener listener, Method method, EventPriority priority) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.priority = priority;
		}
	}

	private final Server server;
	private final File pluginsFolder;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	public PluginManager(Server server, File pluginsFolder) {
		this.server = server;
		this.pluginsFolder = pluginsFolder;
	}

	/** Loads a plugin jar: its plugin.yml, main class, data folder and commands. */
	public JavaPlugin loadPlugin(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
		plugin.init(server, description, new File(pluginsFolder, description.getName()), loader);
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			// Only the usage is read from each command's settings, and no aliases or plugin-name
			// prefixed labels are registered, unlike Bukkit.
			server.getCommandMap().put(command.getKey().toLowerCase(),
					new Command(command.getKey(), (String) command.getValue().get("usage")));
		}
		plugins.put(description.getName(), plugin);
		return plugin;
	}

	/** Loads every jar of the plugins folder, by name. */
	public List<JavaPlugin> loadPlugins() throws Exception {
		// Jars load in file-name order only, while Bukkit also orders them by their depend and
		// softdepend entries.
		File[] jars = pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
		List<JavaPlugin> loaded = new ArrayList<JavaPlugin>();
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars) {
				loaded.add(loadPlugin(jar));
			}
		}
		return loaded;
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public List<JavaPlugin> getPlugins() {
		return new ArrayList<JavaPlugin>(plugins.values());
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(true);
	}

	/** Calls onDisable, then drops the plugin's tasks and handlers. */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(false);
		server.getScheduler().cancelTasks(plugin);
		for (int i = handlers.size() - 1; i >= 0; i--) {
			if (handlers.get(i).plugin == plugin) {
				handlers.remove(i);
			}
		}
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Only public methods are scanned here, while Bukkit also finds the listener class's own
		// non-public handler methods.
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterTypes().length == 1) {
				handlers.add(new Handler(plugin, listener, method, annotation.priority()));
			}
		}
	}

	/** Calls the handlers whose parameter takes the event, in priority order. */
	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Handler handler : new ArrayList<Handler>(handlers)) {
				if (handler.priority == priority && handler.method.getParameterTypes()[0].isInstance(event)) {
					try {
						handler.method.invoke(handler.listener, event);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					} catch (InvocationTargetException e) {
						// A handler's exception stops the dispatch and reaches the caller, while
						// Bukkit logs it and goes on with the other handlers.
						throw new RuntimeException("error in " + handler.method, e.getCause());
					}
				}
			}
		}
	}
}
