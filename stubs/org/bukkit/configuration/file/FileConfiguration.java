// Stand-in for the Bukkit server (not Bukkit's code): a configuration of top-level keys, read from
// and written to YAML by SnakeYAML. ItemStacks, and arrays of them, are written as maps marked
// "==: ItemStack" and read back as ItemStacks.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	/**
	 * A path containing dots is one literal key here, whereas Bukkit reads it as nested sections.
	 */
	public Object get(String path) {
		return values.get(path);
	}

	/** A null value removes the key. */
	public void set(String path, Object value) {
		if (value == null) {
			values.remove(path);
		} else {
			values.put(path, value);
		}
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = values.get(path);
		return value == null ? def : value.toString();
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = values.get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = values.get(path);
		if (value instanceof List) {
			for (Object o : (List<?>) value) {
				// Every item is turned into text, where Bukkit keeps only strings and primitive
				// wrappers and skips the rest.
				list.add(String.valueOf(o));
			}
		}
		return list;
	}

	/** The stand-in keeps no defaults apart from the values: its options are the configuration. */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean value) {
		return this;
	}

	/** Replaces the values with those of the YAML stream. */
	public void load(InputStream in) {
		values.clear();
		// Malformed YAML, or a top level that is not a map, escapes as a SnakeYAML or ClassCast
		// exception rather than Bukkit's InvalidConfigurationException.
		Map<?, ?> map = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
		if (map != null) {
			for (Map.Entry<?, ?> e : map.entrySet()) {
				// Nested maps stay plain maps, not configuration sections as in Bukkit.
				values.put(String.valueOf(e.getKey()), fromYaml(e.getValue()));
			}
		}
	}

	public void load(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			load(in);
		}
	}

	public void save(File file) throws IOException {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : values.entrySet()) {
			map.put(e.getKey(), toYaml(e.getValue()));
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(map, out);
		}
	}

	/**
	 * Only ItemStacks are serialized to maps, where Bukkit handles every ConfigurationSerializable
	 * type.
	 */
	private static Object toYaml(Object value) {
		if (value instanceof ItemStack) {
			return ((ItemStack) value).serialize();
		}
		if (value instanceof Object[]) {
			value = Arrays.asList((Object[]) value);
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object o : (List<?>) value) {
				list.add(toYaml(o));
			}
			return list;
		}
		return value;
	}

	private static Object fromYaml(Object value) {
		if (value instanceof Map && "ItemStack".equals(((Map<?, ?>) value).get("=="))) {
			return ItemStack.deserialize((Map<?, ?>) value);
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object o : (List<?>) value) {
				list.add(fromYaml(o));
			}
			return list;
		}
		return value;
	}
}
