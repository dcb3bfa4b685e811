/*
 * Static helpers for clamping, density conversion, looking up the action bar height and checking
 * which package handles the home intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.TypedValue;

public class DisplayUtils {

    public static float clamp(float value, float min, float max) {
        // Clamps into [min, max]: clamp(5, 0, 3) gives 3. If min exceeds max, min is returned.
        return Math.max(min, Math.min(max, value));
    }

    public static float dpToPx(float dp, Context context) {
        // Multiplies by the display density: at density 2.0, 10 dp becomes 20 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float pxToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static Integer getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        // resolveAttribute returns false when the theme lacks the attribute, and the height is
        // then 0.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static boolean isDefaultLauncher(String packageName, PackageManager packageManager) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = packageManager.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        // A null resolution or null activityInfo counts as not being the default launcher.
        return info != null && info.activityInfo != null && packageName.equals(info.activityInfo.packageName);
    }
}
