// Stand-in for the AriaGPlib B4A library's AriaMarkets (anywheresoftware.b4a.ariagplib): opens market pages with intents; no purchases or ratings are made or faked.
package anywheresoftware.b4a.ariagplib;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.BA;

public class AriaMarkets {
	/** The app's page in whichever market handles market:// links. */
	public void AllMarkets_SafheBarname(String packageName) {
		open(Intent.ACTION_VIEW, "market://details?id=" + packageName, null);
	}

	/** The app's page in Cafe Bazaar. */
	public void Cafebazaar_SafheBarname(String packageName) {
		open(Intent.ACTION_VIEW, "bazaar://details?id=" + packageName, "com.farsitel.bazaar");
	}

	/** Cafe Bazaar's comment (rating) page of the app. */
	public void Cafebazaar_SafheNazar(String packageName) {
		open(Intent.ACTION_EDIT, "bazaar://details?id=" + packageName, "com.farsitel.bazaar");
	}

	private static void open(String action, String uri, String pkg) {
		Intent i = new Intent(action, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (pkg != null)
			i.setPackage(pkg);
		try {
			BA.applicationContext.startActivity(i);
		} catch (ActivityNotFoundException e) {
			BA.LogInfo("AriaMarkets: no market app for " + uri);
		}
	}
}
