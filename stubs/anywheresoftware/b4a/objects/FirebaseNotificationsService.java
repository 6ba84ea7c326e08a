// Stand-in for the B4A FirebaseNotifications library (anywheresoftware.b4a.objects): no Firebase; an intent delivered to this service, or to the app's firebasemessaging service, becomes the message.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

/** Forwards each intent it is started with (its extras are the message data) to the app's firebasemessaging service. */
public class FirebaseNotificationsService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getExtras() != null)
			startService(new Intent(intent).setClassName(this, getPackageName() + ".firebasemessaging"));
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static class FirebaseMessageWrapper {
		private BA ba;
		private String ev;

		public void Initialize(BA ba, String EventName) {
			this.ba = ba;
			ev = EventName.toLowerCase(BA.cul);
		}

		/** An intent with extras raises ev_MessageArrived(message) and returns true; the extras are the data. */
		public boolean HandleIntent(Intent intent) {
			if (intent == null || intent.getExtras() == null || intent.getExtras().isEmpty())
				return false;
			RemoteMessageWrapper m = new RemoteMessageWrapper();
			m.data = intent.getExtras();
			ba.raiseEvent2(m, true, ev + "_messagearrived", false, m);
			return true;
		}

		/** No topic service exists here; the call only logs. */
		public void SubscribeToTopic(String topic) {
			BA.LogInfo("Firebase stand-in: not subscribed to " + topic);
		}
	}

	public static class RemoteMessageWrapper {
		Bundle data;

		/** The data: string values of the extras, without Firebase's reserved keys (from, collapse_key, google.*). */
		@SuppressWarnings("deprecation")
		public Map GetData() {
			Map m = new Map();
			m.Initialize();
			for (String k : data.keySet())
				if (!k.startsWith("google.") && !k.equals("from") && !k.equals("collapse_key") && data.get(k) != null)
					m.Put(k, String.valueOf(data.get(k)));
			return m;
		}
	}
}
