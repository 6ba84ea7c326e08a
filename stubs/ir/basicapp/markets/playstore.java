// Stand-in for the markets B4A library's playstore class (ir.basicapp.markets): builds the store app-page intent; no billing.
package ir.basicapp.markets;

import anywheresoftware.b4a.objects.IntentWrapper;

public class playstore {
	/** VIEW market://details?id=pkg (the caller limits it to the Play Store). */
	public IntentWrapper _apppage(String packageName) {
		IntentWrapper i = new IntentWrapper();
		i.Initialize(IntentWrapper.ACTION_VIEW, "market://details?id=" + packageName);
		return i;
	}
}
