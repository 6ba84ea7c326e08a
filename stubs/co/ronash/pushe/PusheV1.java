// Stand-in for the Pushe push-service B4A library (co.ronash.pushe): registers with no server; broadcasts the app receives are read as they come.
package co.ronash.pushe;

import android.content.Intent;

import anywheresoftware.b4a.BA;

public class PusheV1 {
	/** No push server is contacted. */
	public void initialize(BA ba) {
		BA.LogInfo("Pushe stand-in: no push registration.");
	}

	public static class PusheB4AUtil {
		/** The JSON text in the "json" extra of a received Pushe intent, or "". */
		public String getPusheJsonMsg(Object intent) {
			String s = ((Intent) intent).getStringExtra("json");
			return s == null ? "" : s;
		}
	}
}
