// Replacement of the B4A runtime's NotificationWrapper (anywheresoftware.b4a.objects), written for this project from its callers.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * The classic B4A Notification: set the importance, icon and sound/vibrate/light flags, then SetInfoNew builds
 * a real Notification (on a channel per importance level), which Notify posts. It also posts notifications
 * built elsewhere and set with setObject.
 */
public class NotificationWrapper extends AbsObjectWrapper<Notification> {
	private int importance = NotificationManager.IMPORTANCE_DEFAULT, icon;
	private boolean sound = true, vibrate = true, light = true;

	public void Initialize() {
		Initialize2(NotificationManager.IMPORTANCE_DEFAULT);
	}

	/** Importance as in NotificationManager (2 = low: no sound). */
	public void Initialize2(int importance) {
		this.importance = importance;
		setObject(new Notification());
	}

	/** Name of a drawable resource of the app. */
	public void setIcon(String name) {
		icon = ctx().getResources().getIdentifier(name, "drawable", ctx().getPackageName());
	}

	public void setSound(boolean b) {
		sound = b;
	}

	public void setVibrate(boolean b) {
		vibrate = b;
	}

	public void setLight(boolean b) {
		light = b;
	}

	/**
	 * Builds the notification. A tap starts the activity: a Class, a module name, or (Null / "") the app's launch
	 * activity.
	 */
	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) throws ClassNotFoundException {
		Context c = ctx();
		Intent i;
		if (activity instanceof Class)
			i = new Intent(c, (Class<?>) activity);
		else if (activity instanceof String && ((String) activity).length() > 0)
			i = new Intent(c, Class.forName(c.getPackageName() + "." + ((String) activity).toLowerCase(BA.cul)));
		else if ((i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName())) == null)
			i = new Intent();
		Notification.Builder b;
		if (Build.VERSION.SDK_INT >= 26) {
			String id = "b4a_" + importance;
			NotificationChannel ch = new NotificationChannel(id, c.getApplicationInfo().loadLabel(c.getPackageManager()), importance);
			if (!sound)
				ch.setSound(null, null);
			ch.enableVibration(vibrate);
			ch.enableLights(light);
			((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(ch);
			b = new Notification.Builder(c, id);
		} else
			b = new Notification.Builder(c).setDefaults((sound ? Notification.DEFAULT_SOUND : 0)
					| (vibrate ? Notification.DEFAULT_VIBRATE : 0) | (light ? Notification.DEFAULT_LIGHTS : 0));
		setObject(b.setSmallIcon(icon).setContentTitle(title).setContentText(body)
				.setContentIntent(PendingIntent.getActivity(c, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build());
	}

	public void Notify(int id) {
		((NotificationManager) ctx().getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, getObject());
	}

	public void Cancel(int id) {
		((NotificationManager) ctx().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	private static Context ctx() {
		return BA.applicationContext;
	}
}
