// Stand-in for the B4A FirebaseNotifications library (anywheresoftware.b4a.objects): no Firebase; the app's firebasemessaging service hands the intent it is started with to FirebaseMessageWrapper, whose extras become the message.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseNotificationsService {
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
