/*
 * Runs the app inside Robolectric as a device would. start fills the package manager with a fixed
 * set of launchable apps, then starts the manifest activity chosen by the start system property.
 * It lets the model and the main looper finish, saves the window to a PNG and prints the visible
 * texts. Drawing happens only after the looper is idle, so the screen shows loaded content.
 */
package com.cyvevio.actionlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.launcher2.LauncherApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: the host that starts the program as Android would (README "Start"). It plays the device
 * (a few installed apps), starts the manifest activity named by -Dstart (the HOME activity by default),
 * lets the loader finish, saves the screen to target/screens and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-port")
public class HostRunner {

    /**
     * Each row is package name, activity class and label; each becomes an installed package with
     * one activity that answers MAIN with the LAUNCHER category, so the launcher has apps to list.
     */
    private static final String[][] APPS = {
        {"com.android.settings", "com.android.settings.Settings", "Settings"},
        {"com.android.camera2", "com.android.camera.CameraLauncher", "Camera"},
        {"com.android.deskclock", "com.android.deskclock.DeskClock", "Clock"},
        {"com.android.calculator2", "com.android.calculator2.Calculator", "Calculator"},
        {"com.android.calendar", "com.android.calendar.AllInOneActivity", "Calendar"},
        {"com.android.dialer", "com.android.dialer.DialtactsActivity", "Phone"},
        {"com.android.contacts", "com.android.contacts.activities.PeopleActivity", "Contacts"},
        {"com.android.messaging", "com.android.messaging.ui.conversationlist.ConversationListActivity", "Messages"},
        {"com.android.browser", "com.android.browser.BrowserActivity", "Browser"},
        {"com.android.gallery3d", "com.android.gallery3d.app.GalleryActivity", "Gallery"},
    };

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ShadowPackageManager device = shadowOf(application.getPackageManager());
        for (String[] app : APPS) {
            PackageInfo info = new PackageInfo();
            info.packageName = app[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app[0];
            info.applicationInfo.nonLocalizedLabel = app[2];
            device.installPackage(info);
            ActivityInfo activity = new ActivityInfo();
            activity.packageName = app[0];
            activity.name = app[1];
            activity.nonLocalizedLabel = app[2];
            activity.applicationInfo = info.applicationInfo;
            device.addOrUpdateActivity(activity);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            device.addIntentFilterForActivity(new ComponentName(app[0], app[1]), filter);
        }

        // The name may be a full class name or just its last part: Settings matches both Settings
        // and x.y.Settings. If several manifest activities match, the last in the list wins, since
        // the loop does not stop at a match.
        String name = System.getProperty("start", "ActionLauncher");
        ActivityInfo target = null;
        for (ActivityInfo info : application.getPackageManager().getPackageInfo(application.getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                target = info;
            }
        }
        if (target == null) {
            throw new IllegalArgumentException("No activity " + name + " in the manifest");
        }
        // The launcher activity is started as the home screen, any other activity as a launcher
        // entry.
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(target.name.endsWith(".ActionLauncher") ? Intent.CATEGORY_HOME : Intent.CATEGORY_LAUNCHER)
                .setClassName(application, target.name);
        // setup runs the activity to the resumed state; the model is then flushed and the looper
        // idled before anything is drawn.
        Activity activity = Robolectric.buildActivity(Class.forName(target.name).asSubclass(Activity.class), intent)
                .setup().get();
        ((LauncherApplication) application).model.flush();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        // A window that shows the wallpaper has nothing behind it in this bitmap, so a solid
        // colour is painted first.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0) {
            canvas.drawColor(0xFF37474F); // the device's wallpaper
        }
        root.draw(canvas);
        // File name is home for the launcher, settings for SettingsActivity, otherwise the
        // lowercased start name, e.g. -Dstart=OverlayActivity writes overlayactivity.png.
        String file = target.name.endsWith(".ActionLauncher") ? "home"
                : target.name.endsWith(".SettingsActivity") ? "settings" : name.toLowerCase();
        File out = new File("target/screens", file + ".png");
        // Creates target/screens when it does not exist yet.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen saved to " + out.getPath() + (activity.isFinishing() ? " (the activity closed)" : ""));
        printTexts(root);
    }

    /**
     * Walks the view tree depth first, printing each non-empty TextView's text indented by two
     * spaces. A view that is not VISIBLE or has zero alpha is skipped along with all its children,
     * so hidden texts are not listed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
