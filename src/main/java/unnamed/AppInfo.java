package unnamed;

import android.content.ComponentName;
import android.content.Intent;

public class AppInfo {
    public CharSequence title;
    public ComponentName componentName;
    public Intent intent;
    // TODO skeleton
}
