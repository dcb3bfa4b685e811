/*
 * Runs the overlay service as a single instance tracked in the static running field. ensureRunning
 * starts it only when no instance is running, the one-swipe preference is on, and a method loaded
 * through LicenseChecker by reflection returns true. onStartCommand records the instance and
 * creates the two overlay views on first start, and stop removes the views and stops the service.
 */
package com.cyvevio.overlay;

import android.content.Context;
import android.content.Intent;

import com.android.launcher2.LauncherApplication;
import com.cyvevio.actionlauncher.LauncherPreferences;
import com.jawsware.core.share.OverlayService;

import unnamed.LicenseChecker;

/**
 * Puts the app list window on the left edge and the input window on the right edge while it runs.
 */
public class LauncherOverlayService extends OverlayService {

    private static LauncherOverlayService running;

    private AppListOverlayView appListView;

    public static void ensureRunning() {
        if (running != null
                || !LauncherPreferences.getInstance().preferences.getBoolean("preference_one_swipe_enabled", false)) {
            return;
        }
        boolean licensed;
        try {
            // Any reflection failure becomes an IllegalStateException, so the caller fails loudly
            // instead of skipping the start.
            licensed = (Boolean) LicenseChecker.load("\u1d3f").getMethod("\u02ca").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (licensed) {
            Context context = LauncherApplication.instance;
            context.startService(new Intent(context, LauncherOverlayService.class));
        }
    }

    public static void stop() {
        if (running != null) {
            running.removeViews();
            running.stopSelf();
            running = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = this;
        // An empty views collection means this is the first start; a repeated start command keeps
        // the existing views.
        if (views.isEmpty()) {
            appListView = new AppListOverlayView(this);
            new InputOverlayView(this);
        }
        // START_STICKY asks the system to restart the service if it is killed.
        return START_STICKY;
    }

    public void showContent() {
        appListView.setState(AppListOverlayView.State.On);
    }

    @Override
    public void onDestroy() {
        // Clears the field only if it still points at this instance.
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }
}
