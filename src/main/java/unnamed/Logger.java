package unnamed;

/**
 * Passes debug, warning and error messages with their tag to android.util.Log at the matching
 * level.
 */
public class Logger {

    public static void debug(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void warning(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
