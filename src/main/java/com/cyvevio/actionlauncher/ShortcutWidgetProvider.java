/*
 * Serves home-screen widgets that each launch one stored activity. For every widget id, onUpdate
 * reads a component name saved under "shortcut_widget_id_" plus the id. It attaches a click
 * broadcast back to this provider that carries that name, and shows the activity's icon when the
 * icon can be loaded. onReceive handles that broadcast by starting the activity, but only if the
 * name still matches a stored widget entry. onUpdate rethrows checked throwables unchecked through
 * sneakyThrow.
 */
package com.cyvevio.actionlauncher;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.Map;

import com.cyvevio.actionlauncher.pro.R;

import unnamed.DrawableUtils;

public class ShortcutWidgetProvider extends AppWidgetProvider {

	// Encoded string table read by decodeString
	private static final byte[] ENCODED_STRINGS = {101, 111, 96, 72, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29,
			52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -16, 28, 21, -5, 14, 6, 21};
	/**
	 * Selector base for decodeString. From its value of 4, onUpdate derives 1 for the class lookup
	 * and 0 for the method lookup.
	 */
	private static int decodeSeed = 4;

	private static String OPEN_ACTION = "com.cyvevio.shortcutwidget.OPEN_ACTION";
	private static String EXTRA_FLAT_COMPONENT_NAME = "extra_flat_component_name";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		try {
			for (int i = 0; i < appWidgetIds.length; i++) {
				int appWidgetId = appWidgetIds[i];

				RemoteViews views = new RemoteViews(context.getPackageName(),
						R.layout.shortcut_widget);

				String filename = Constant.getPreferencesName();
				SharedPreferences preferences = context.getSharedPreferences(
						filename, context.MODE_PRIVATE);

				String flatComponentName = preferences
						.getString("shortcut_widget_id_" + appWidgetId, null);

				// A null value means no component was stored for this widget, so the widget is
				// updated with the layout's default views.
				if (flatComponentName != null) {

					Intent intent = new Intent(context, ShortcutWidgetProvider.class);
					intent.setAction(OPEN_ACTION);
					intent.putExtra(EXTRA_FLAT_COMPONENT_NAME, flatComponentName);
					// Using the widget id as the request code keeps one PendingIntent per widget.
					// FLAG_UPDATE_CURRENT replaces that intent's extra with the current component
					// name.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(
							context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

					views.setOnClickPendingIntent(R.id.shortcut_button,
							pendingIntent);

					ComponentName componentName = ComponentName
							.unflattenFromString(flatComponentName);
					PackageManager packageManager;
					// The package manager is obtained through reflection with encoded names
					try {
						int classIndex = decodeSeed - 3;
						Class<?> ownerClass = Class.forName(decodeString(classIndex, classIndex, classIndex).intern());
						int methodIndex = decodeSeed - 4;
						packageManager = (PackageManager) ownerClass.getMethod(
								decodeString(methodIndex, methodIndex, methodIndex).intern(), null).invoke(context, null);
					} catch (Throwable e) {
						// invoke wraps failures of the called method, so the cause is thrown
						// instead; it reaches the outer catch in onUpdate.
						throw e.getCause();
					}
					// If the activity is missing, the button keeps the layout's image and the
					// update still completes.
					try {
						Drawable drawable = packageManager
								.getActivityIcon(componentName);
						if (drawable != null) {
							views.setImageViewBitmap(R.id.shortcut_button,
									DrawableUtils.toBitmap(drawable));
						}
					} catch (PackageManager.NameNotFoundException e) {
					}
				}

				appWidgetManager.updateAppWidget(appWidgetId, views);
			}

			super.onUpdate(context, appWidgetManager, appWidgetIds);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(OPEN_ACTION)) {
			String flatComponentName = intent
					.getStringExtra(EXTRA_FLAT_COMPONENT_NAME);
			// Requiring a stored match means the broadcast launches only components set up for
			// some widget, not any name placed in the extra.
			if (flatComponentName != null
					&& isConfiguredShortcut(context, flatComponentName)) {
				Intent target = new Intent();
				ComponentName componentName = ComponentName
						.unflattenFromString(flatComponentName);
				target.setComponent(componentName);
				target.setAction(Intent.ACTION_MAIN);
				try {
					target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(target);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(context, R.string.activity_not_found,
							Toast.LENGTH_SHORT).show();
				}

			}
		}
		// Passing the intent to the superclass lets the standard widget broadcasts reach onUpdate
		// and the other callbacks.
		super.onReceive(context, intent);
	}

	// Whether the component is one that a shortcut widget has been set up for
	private static boolean isConfiguredShortcut(Context context, String flatComponentName) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constant.getPreferencesName(), Context.MODE_PRIVATE);
		// Scans every preference entry. A match under any widget id counts, and an empty store
		// returns false.
		for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
			if (entry.getKey().startsWith("shortcut_widget_id_")
					&& flatComponentName.equals(entry.getValue())) {
				return true;
			}
		}
		return false;
	}

	// Decodes one entry of the encoded string table
	private static String decodeString(int tableSelector, int lengthSelector, int startSelector) {
		byte[] table = ENCODED_STRINGS;
		int index = -1;
		int value = 103 - startSelector * 6;
		// The first byte is the start value. Each later byte is the table entry at the next
		// position plus the previous byte minus 8, and the loop stops once length bytes are
		// filled. For selector 1 the length is 23 and positions 4 to 25 are read; for selector 0
		// the length is 17 and positions 26 to 41 are read.
		int length = lengthSelector * 6 + 17;
		int position = 25 - tableSelector * 22;
		byte[] result = new byte[length];
		int last = length - 1;
		while (true) {
			index++;
			position++;
			result[index] = (byte) value;
			if (index == last) {
				// This String constructor maps each byte to a char whose high byte is zero.
				return new String(result, 0);
			}
			value = table[position] + value - 8;
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site and the cast is erased, so any
		// throwable passes through undeclared. The RuntimeException return type lets callers write
		// throw.
		throw (T) thrown;
	}

}
