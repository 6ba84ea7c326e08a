// Replacement of the PNAlarmManager B4A library (pejman.nikravan.PNAlarmManager), written for this project from its callers: Huawei detection and its protected-apps settings page.
package pejman.nikravan.PNAlarmManager;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class PNAlarmManager {
	/** True when Build.MANUFACTURER is Huawei (read again by each new instance). */
	public static boolean DeviceIsHuawei = huawei();

	public PNAlarmManager() {
		DeviceIsHuawei = huawei();
	}

	private static boolean huawei() {
		return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/** Opens EMUI's protected apps screen; logs when the device has none. */
	public void GOTO_HuaweiSetting() {
		Intent i = new Intent().setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			BA.applicationContext.startActivity(i);
		} catch (ActivityNotFoundException e) {
			BA.LogInfo("PNAlarmManager: " + e);
		}
	}
}
