/*
 * Keeps the application-wide list of installed apps that the launcher model hands over through
 * setAllApps, addApps, updateApps and removeApps, and builds the drawer's shown list by filtering
 * out the components stored in the hidden-apps preference. Updates match apps by component name,
 * and removals match them by package name. Helpers registered with attachHelper are held in a
 * static list, and clearLaunchState resets their tap state. onCreate runs the resource setup after
 * the base application is created, and the two fixed quick pages are looked up by 1-based index.
 */
package com.cyvevio.actionlauncher;

import com.android.launcher2.LauncherApplication;
import com.android.launcher2.LauncherModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import unnamed.AppInfo;
import unnamed.QuickPage;
import unnamed.ResourceInitializer;

public class ActionLauncherApplication extends LauncherApplication {

    /**
     * Static and shared by every caller; a helper stays in this list until detachHelper removes
     * it.
     */
    private static final ArrayList<LauncherHelper> helpers = new ArrayList<LauncherHelper>();

    public ArrayList<AppInfo> allApps = new ArrayList<AppInfo>();

    /**
     * Addressed 1-based through getQuickPage.
     */
    private final QuickPage[] quickPages = { new QuickPage(1, 4, 3), new QuickPage(2, 4, 1) };

    @Override
    public void onCreate() {
        super.onCreate();
        ResourceInitializer.initialize(this);
    }

    public LauncherModel getLauncherModel(LauncherModel.Callbacks callbacks) {
        // Every call re-initializes the inherited model with the caller's callbacks and then
        // returns that same shared model.
        model.initialize(callbacks);
        return model;
    }

    public void setAllApps(ArrayList<AppInfo> apps) {
        // Keeps the caller's list itself rather than a copy, so later edits by either side show up
        // in both.
        allApps = apps;
    }

    public void addApps(ArrayList<AppInfo> apps) {
        // Added apps take the same replace-or-append path, so an app already present by component
        // is replaced, not duplicated.
        updateApps(apps);
    }

    public void removeApps(ArrayList<String> packageNames) {
        // Walks backwards so that removing an entry does not shift the entries still to be
        // checked.
        for (int i = allApps.size() - 1; i >= 0; i--) {
            if (packageNames.contains(allApps.get(i).componentName.getPackageName())) {
                allApps.remove(i);
            }
        }
    }

    public void updateApps(ArrayList<AppInfo> apps) {
        for (AppInfo app : apps) {
            // This is a linear search for each app, so a batch of n apps against m stored apps
            // costs about n times m comparisons.
            int index = indexOf(app);
            if (index >= 0) {
                allApps.set(index, app);
            } else {
                allApps.add(app);
            }
        }
    }

    public ArrayList<AppInfo> getShownApps() {
        // Filters a copy, so hidden apps stay in allApps and show up again once unhidden.
        // LauncherPreferences.initialize must have run before this call.
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(allApps);
        // Hidden apps are stored as flattened component names. An absent preference gives an empty
        // set, which hides nothing.
        Set<String> hidden = LauncherPreferences.getInstance().preferences.getStringSet("preference_hidden_apps", new HashSet<String>());
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (hidden.contains(apps.get(i).componentName.flattenToString())) {
                apps.remove(i);
            }
        }
        return apps;
    }

    private int indexOf(AppInfo app) {
        for (int i = 0; i < allApps.size(); i++) {
            if (allApps.get(i).componentName.equals(app.componentName)) {
                return i;
            }
        }
        return -1;
    }

    public QuickPage getQuickPage(int index) {
        // The index is 1-based: 1 and 2 are valid, while 0 or 3 throws
        // ArrayIndexOutOfBoundsException.
        return quickPages[index - 1];
    }

    public static void attachHelper(LauncherHelper helper) {
        helpers.add(helper);
    }

    public static void detachHelper(LauncherHelper helper) {
        helpers.remove(helper);
    }

    public static void clearLaunchState() {
        for (LauncherHelper helper : helpers) {
            helper.lastTapTime = 0;
            helper.isPendingOpen = false;
        }
    }

    public static void logDrawerLaunch() {
        Analytics.logAppLaunch(Analytics.AppLoadMethod.Drawer);
    }
}
