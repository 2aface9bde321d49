/*
 * The stand-in server's in-memory state, seeded from seed.json: each top-level array of the seed
 * is a table of JSON objects. Login sessions map tokens to accounts.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {
	private final JsonObject tables;
	public final Map<String, JsonObject> sessions = new LinkedHashMap<>();
	private long nextId = 1000;

	State(JsonObject seed) {
		tables = seed;
	}

	public JsonArray table(String name) {
		if (!tables.has(name)) {
			tables.add(name, new JsonArray());
		}
		return tables.getAsJsonArray(name);
	}

	public List<JsonObject> rows(String name, String field, String value) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement row : table(name)) {
			if (value == null || value.equals(str(row.getAsJsonObject(), field))) {
				rows.add(row.getAsJsonObject());
			}
		}
		return rows;
	}

	public JsonObject find(String name, String field, String value) {
		List<JsonObject> rows = rows(name, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public String newId() {
		return String.valueOf(nextId++);
	}

	public static String str(JsonObject row, String field) {
		JsonElement value = row.get(field);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	/** Page pageIndex (from 1) of pageSize rows. */
	public static <T> List<T> page(List<T> rows, int pageIndex, int pageSize) {
		int from = Math.max(0, (pageIndex - 1) * pageSize);
		return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + pageSize));
	}
}
