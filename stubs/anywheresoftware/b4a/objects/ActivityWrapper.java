// Replacement of the B4A runtime's ActivityWrapper (anywheresoftware.b4a.objects), written for this project from its callers.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** The activity's root BALayout (ba.vg); "activity_click" and friends are wired like any view's. */
public class ActivityWrapper extends ViewWrapper<BALayout> {
	public ActivityWrapper(BA ba, String name) {
		reinitializeForShell(ba, name);
	}

	@BA.Hide
	public void reinitializeForShell(BA ba, String name) {
		setObject((BALayout) ba.vg);
		innerInitialize(ba, name.toLowerCase(BA.cul), true);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	/** Loads the layout file into the activity (see LayoutBuilder.loadLayout). */
	public anywheresoftware.b4a.keywords.LayoutValues LoadLayout(String layoutFile, BA ba) throws Exception {
		return anywheresoftware.b4a.keywords.LayoutBuilder.loadLayout(layoutFile, ba, getObject());
	}

	/** The intent that started the activity. */
	public IntentWrapper GetStartingIntent() {
		IntentWrapper i = new IntentWrapper();
		i.setObject(ba.activity.getIntent());
		return i;
	}

	public void Finish() {
		ba.activity.finish();
	}
}
