package unnamed;

import android.content.ComponentName;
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

    public ComponentName lookup(ComponentName component) {
        return component; // TODO skeleton
    }
}
