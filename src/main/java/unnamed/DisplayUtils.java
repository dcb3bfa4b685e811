package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class DisplayUtils {

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float pxToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static Integer getActionBarHeight(Context context) {
        return null; // TODO skeleton
    }

    public static boolean isDefaultLauncher(String packageName, PackageManager packageManager) {
        return false; // TODO skeleton
    }
}
