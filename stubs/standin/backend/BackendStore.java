/* Stand-in for the app's own server (not available): the in-memory data of BackendStandIn. */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Named tables of JSON records whose keys are the field names the app's entities read
 * (users, departments, companies, carousel …). Seeded from a JSON file whose top-level
 * arrays become the tables. Reads and writes lock the store, as BackendStandIn does for the whole
 * of each action.
 */
public class BackendStore {

    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();

    /** Reads every top-level array of the seed file into a table of the same name. */
    public static BackendStore load(Path seed) {
        BackendStore store = new BackendStore();
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(in).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    for (JsonElement row : e.getValue().getAsJsonArray()) {
                        store.insert(e.getKey(), row.getAsJsonObject());
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend seed not readable: " + seed.toAbsolutePath(), e);
        }
        return store;
    }

    /** The live rows of a table (created empty on first use); safe to iterate while others write. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    public synchronized void insert(String table, JsonObject row) {
        table(table).add(row);
    }

    /** First row whose field equals value (as text), or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject row : table(table)) {
            if (value.equals(text(row, field))) {
                return row;
            }
        }
        return null;
    }

    /** All rows whose field equals value (as text). */
    public synchronized List<JsonObject> findAll(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(text(row, field))) {
                out.add(row);
            }
        }
        return out;
    }

    /** A field as text; null when absent or JSON null. */
    public static String text(JsonObject row, String field) {
        JsonElement v = row == null ? null : row.get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }
}
