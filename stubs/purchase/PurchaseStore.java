/*
 * Stand-in for the app store's in-app purchase service, which cannot be had here. It answers
 * "not bought" for every product; only a test's own call to setOwned may change that.
 */
package purchase;

import android.app.Activity;

import java.util.HashSet;

public final class PurchaseStore {

    public static final String PRO_UPGRADE = "pro_upgrade";

    private static final HashSet<String> owned = new HashSet<String>();

    private PurchaseStore() {
    }

    public static synchronized boolean isOwned(String productId) {
        return owned.contains(productId);
    }

    /** Starts a purchase flow. The stand-in has no store behind it, so nothing is ever bought. */
    public static boolean purchase(Activity activity, String productId) {
        return false;
    }

    /** For tests only. */
    public static synchronized void setOwned(String productId, boolean isOwned) {
        if (isOwned) {
            owned.add(productId);
        } else {
            owned.remove(productId);
        }
    }
}
