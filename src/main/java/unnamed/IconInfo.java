/*
 * A view tag that also carries an ActivityInfo.
 */
package unnamed;

import android.content.pm.ActivityInfo;

public class IconInfo extends ViewTag {
    public ActivityInfo activityInfo;
}
