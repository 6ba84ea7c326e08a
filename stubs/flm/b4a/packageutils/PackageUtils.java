// Replacement of the PackageUtils B4A library (flm.b4a.packageutils), written for this project from its callers.
package flm.b4a.packageutils;

import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PackageUtils {
	/** The package's launch intent; not initialized when the package is missing or has none. */
	public IntentWrapper GetLaunchIntent(String packageName) {
		IntentWrapper w = new IntentWrapper();
		Intent i = BA.applicationContext.getPackageManager().getLaunchIntentForPackage(packageName);
		if (i != null)
			w.setObject(i);
		return w;
	}
}
