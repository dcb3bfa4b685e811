/*
 * Lazily created singleton map from component names to label entries, filled and emptied from
 * lists of AppInfo.
 */
package unnamed;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.HashMap;

public class ComponentRegistry {
    private static ComponentRegistry instance;

    public HashMap<ComponentName, ComponentEntry> entries = new HashMap<ComponentName, ComponentEntry>();

    public static ComponentRegistry getInstance() {
        if (instance == null) {
            instance = new ComponentRegistry();
        }
        return instance;
    }

    /**
     * Returns the same component when it is registered, otherwise null; a null argument also gives
     * null.
     */
    public ComponentName lookup(ComponentName component) {
        return component != null && entries.containsKey(component) ? component : null;
    }

    public void register(ArrayList<AppInfo> apps) {
        for (AppInfo app : apps) {
            ComponentEntry entry = new ComponentEntry();
            // A null title stores a null label rather than the string "null".
            entry.label = app.title == null ? null : app.title.toString();
            // A component name already present has its entry replaced.
            entries.put(app.componentName, entry);
        }
    }

    public void unregister(ArrayList<AppInfo> apps) {
        for (AppInfo app : apps) {
            entries.remove(app.componentName);
        }
    }
}
