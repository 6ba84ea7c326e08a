// Stand-in for the markets B4A library's bazaar class (ir.basicapp.markets): builds the Cafe Bazaar app-page intent; no billing.
package ir.basicapp.markets;

import anywheresoftware.b4a.objects.IntentWrapper;

public class bazaar {
	/** VIEW bazaar://details?id=pkg, for the Bazaar app. */
	public IntentWrapper _apppage(String packageName) {
		IntentWrapper i = new IntentWrapper();
		i.Initialize(IntentWrapper.ACTION_VIEW, "bazaar://details?id=" + packageName);
		i.getObject().setPackage("com.farsitel.bazaar");
		return i;
	}
}
