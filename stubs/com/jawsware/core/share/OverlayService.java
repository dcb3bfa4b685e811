/*
 * Stand-in for the service half of a small overlay-window library, which cannot be had here: a
 * Service that gives its overlay views a context and keeps them, so they can be removed together.
 */
package com.jawsware.core.share;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

public class OverlayService extends Service {

    protected final ArrayList<OverlayView> views = new ArrayList<OverlayView>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected void removeViews() {
        for (OverlayView view : views) {
            view.destroy();
        }
        views.clear();
    }

    @Override
    public void onDestroy() {
        removeViews();
        super.onDestroy();
    }
}
