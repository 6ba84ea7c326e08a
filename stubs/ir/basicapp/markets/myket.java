// Stand-in for the markets B4A library's myket class (ir.basicapp.markets): builds the Myket app-page intent; no billing.
package ir.basicapp.markets;

import anywheresoftware.b4a.objects.IntentWrapper;

public class myket {
	/** VIEW myket://details?id=pkg. */
	public IntentWrapper _apppage(String packageName) {
		IntentWrapper i = new IntentWrapper();
		i.Initialize(IntentWrapper.ACTION_VIEW, "myket://details?id=" + packageName);
		return i;
	}
}
