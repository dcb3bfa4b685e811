/*
 * Settings entry that shows the tutorial_text string through the inherited text dialog.
 */
package unnamed;

import com.cyvevio.actionlauncher.SettingsActivity;
import com.cyvevio.actionlauncher.pro.R;

public class TutorialClickListener extends SettingsDialogs.Text {

    public TutorialClickListener(SettingsActivity activity) {
        super(activity, R.string.tutorial_text);
    }
}
