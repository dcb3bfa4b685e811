/*
 * Holder for two callback interfaces: a readiness notice and a supplier of SharedPreferences.
 */
package unnamed;

import android.content.SharedPreferences;

public class u1d3f {

    public interface Listener {
        void onReady();
    }

    public interface Hook {
        SharedPreferences getPreferences();
    }
}
