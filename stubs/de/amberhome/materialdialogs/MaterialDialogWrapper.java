// Replacement of the MaterialDialogs B4A library's MaterialDialogWrapper (de.amberhome.materialdialogs), written for this project from its callers: wraps the shown AlertDialog.
package de.amberhome.materialdialogs;

import android.app.AlertDialog;

import anywheresoftware.b4a.AbsObjectWrapper;

public class MaterialDialogWrapper extends AbsObjectWrapper<AlertDialog> {
	/** Action strings passed to the _ButtonPressed event. */
	public static final String ACTION_POSITIVE = "POSITIVE", ACTION_NEGATIVE = "NEGATIVE", ACTION_NEUTRAL = "NEUTRAL";

	public void Show() {
		getObject().show();
	}

	public void Hide() {
		getObject().hide();
	}
}
