package unnamed;

import android.content.Context;

public class ResourceInitializer {

    public static void initialize(Context context) {
        // TODO skeleton
    }

    public static void reportError(Throwable throwable) {
        // TODO skeleton
    }
}
