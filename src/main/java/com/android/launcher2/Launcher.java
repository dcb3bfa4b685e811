package com.android.launcher2;

import android.support.v4.app.FragmentActivity;

import unnamed.WidgetHost;

public class Launcher extends FragmentActivity {

    public enum State {
        WORKSPACE, APPS_CUSTOMIZE, APPS_CUSTOMIZE_SPRING_LOADED
    }

    public WidgetHost appWidgetHost;
    public DragLayer dragLayer;
    public State state = State.WORKSPACE;
    public Workspace workspace;

    public CellLayout getCellLayout(long container, int screen) {
        return null; // TODO skeleton
    }

    public int getCurrentWorkspaceScreen() {
        return 0; // TODO skeleton
    }

    public void lockScreenOrientation() {
        // TODO skeleton
    }

    public void unlockScreenOrientation(boolean immediate) {
        // TODO skeleton
    }

    public void prepareForDrag() {
        // TODO skeleton
    }
}
