package com.jawsware.core.share;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OverlayService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    // TODO skeleton
}
