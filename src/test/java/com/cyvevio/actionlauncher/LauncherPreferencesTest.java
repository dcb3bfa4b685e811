package com.cyvevio.actionlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.ListPreference;

import com.android.launcher2.LauncherModelTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherPreferencesTest {

    @Test
    public void followsKeysChangedOnTheSettingsScreen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LauncherPreferences prefs = LauncherPreferences.getInstance();
        assertTrue(prefs.coverOpensByDoubleTap);
        assertTrue(activity.findPreference("preference_double_tap_delay").isEnabled());

        ((ListPreference) activity.findPreference("preference_open_cover_method")).setValue("swipe");
        assertFalse(prefs.coverOpensByDoubleTap);
        assertFalse(activity.findPreference("preference_double_tap_delay").isEnabled());

        prefs.preferences.edit().putInt("preference_workspace_rows", 6).commit();
        assertEquals(6, prefs.cellCountY);
        assertTrue(prefs.isLayoutStale);
        prefs.readResourceValues();
        assertFalse(prefs.isLayoutStale);

        LauncherModelTest.install("com.example.sms", "com.example.sms.Inbox");
        prefs.preferences.edit().putString("preference_unread_count_sms_app", "com.example.sms/.Inbox").commit();
        assertEquals("Inbox", prefs.unreadCountApps.get("preference_unread_count_sms_app").label);
    }
}
