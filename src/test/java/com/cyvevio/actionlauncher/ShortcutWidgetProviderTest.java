/*
 * Robolectric tests for the shortcut home screen widget. Widgets are created through the shadow
 * widget manager, and an app is assigned to one of them by writing its flattened component under
 * "shortcut_widget_id_" plus the widget id in the app's preferences file. An update broadcast then
 * renders every widget: only a configured widget's button opens its app, and an open broadcast for
 * a component no widget is set up for starts nothing.
 */
package com.cyvevio.actionlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.cyvevio.actionlauncher.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ShortcutWidgetProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentName clock = new ComponentName("com.example.clock", "com.example.clock.Main");

    /**
     * Looks up the shortcut button inside the view the shadow manager rendered for the given
     * widget id.
     */
    private ImageView button(ShadowAppWidgetManager widgets, int id) {
        return (ImageView) widgets.getViewFor(id).findViewById(R.id.shortcut_button);
    }

    @Test
    public void updateSetsTheConfiguredAppAndItsClickOpensIt() {
        // Registers the clock activity with the package manager so the widget can resolve it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(clock);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int configured = widgets.createWidget(ShortcutWidgetProvider.class, R.layout.shortcut_widget);
        int other = widgets.createWidget(ShortcutWidgetProvider.class, R.layout.shortcut_widget);
        // Only the first widget gets an entry; the second stays unconfigured to show the other
        // path of the update.
        app.getSharedPreferences(Constant.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putString("shortcut_widget_id_" + configured, clock.flattenToString()).commit();

        // An explicit update broadcast naming both widget ids; the idle afterwards delivers it to
        // the provider.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, ShortcutWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { configured, other }));
        shadowOf(Looper.getMainLooper()).idle();

        // The configured button gets a click handler while the unconfigured one does not, and they
        // show different bitmap instances.
        assertTrue(button(widgets, configured).hasOnClickListeners());
        assertFalse(button(widgets, other).hasOnClickListeners());
        assertNotSame(((BitmapDrawable) button(widgets, other).getDrawable()).getBitmap(),
                ((BitmapDrawable) button(widgets, configured).getDrawable()).getBitmap());

        // Clicking the configured button must start exactly the stored clock component.
        button(widgets, configured).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(clock, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void openForAComponentNoWidgetIsSetUpForStartsNothing() {
        // No preference entry names the clock here, so the open request is ignored and no activity
        // is started.
        app.sendBroadcast(new Intent("com.cyvevio.shortcutwidget.OPEN_ACTION").setClass(app, ShortcutWidgetProvider.class)
                .putExtra("extra_flat_component_name", clock.flattenToString()));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
