/*
 * Holds the given JSONObject itself, so later changes to that object show through here.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The values of one activation, handed to the config listeners.
 */
public class ConfigUpdate {
    public final JSONObject values;

    public ConfigUpdate(JSONObject values) {
        this.values = values;
    }
}
