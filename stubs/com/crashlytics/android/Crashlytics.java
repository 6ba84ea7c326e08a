// Stand-in for Crashlytics (com.crashlytics.android), loaded by name from the app's crashlytics class: writes to the local log only, reports nothing.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
	public void log(String msg) {
		Log.i("Crashlytics", msg);
	}

	public void logException(Throwable t) {
		Log.w("Crashlytics", t);
	}

	public void setString(String key, String value) {
		Log.i("Crashlytics", key + " = " + value);
	}
}
