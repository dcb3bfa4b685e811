/*
 * Activity that holds the launcher's shared views and drag state: workspace, hotseat, drag layer,
 * drag controller and the current State. getCellLayout maps a container id and a screen index to
 * the CellLayout that shows them. The orientation methods pin the screen to its current
 * orientation or release it as the preference says.
 */
package com.android.launcher2;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;

import com.cyvevio.actionlauncher.LauncherPreferences;

import unnamed.DragController;
import unnamed.WidgetHost;

public class Launcher extends FragmentActivity {

    public enum State {
        WORKSPACE, APPS_CUSTOMIZE, APPS_CUSTOMIZE_SPRING_LOADED
    }

    public WidgetHost appWidgetHost;
    public DragController dragController;
    public DragLayer dragLayer;
    public State state = State.WORKSPACE;
    public Workspace workspace;
    public CellLayout hotseat;

    public CellLayout getCellLayout(long container, int screen) {
        // Container -101 always maps to the hotseat, whatever the screen.
        if (container == -101L) {
            return hotseat;
        }
        // Container -100 maps to a workspace page after the screen is checked against the child
        // count. Any other container, or a screen out of range, gives null.
        if (container == -100L && screen >= 0 && screen < workspace.getChildCount()) {
            return (CellLayout) workspace.getChildAt(screen);
        }
        return null;
    }

    public int getCurrentWorkspaceScreen() {
        return workspace.getCurrentPage();
    }

    public void lockScreenOrientation() {
        // Locks to the orientation now in use: landscape if it is landscape, portrait otherwise.
        setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void unlockScreenOrientation(boolean immediate) {
        LauncherPreferences preferences = LauncherPreferences.getInstance();
        // Release follows the preference. A value of "portrait" keeps portrait, and any other
        // value lets the system choose.
        setRequestedOrientation("portrait".equals(preferences.preferences.getString("preference_screen_orientation",
                preferences.defaultScreenOrientation)) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void prepareForDrag() {
        state = State.APPS_CUSTOMIZE_SPRING_LOADED;
    }
}
