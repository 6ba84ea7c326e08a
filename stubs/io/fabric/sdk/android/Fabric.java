// Stand-in for Fabric (io.fabric.sdk.android), loaded by name from the app's crashlytics class: logs the kits, contacts no server.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
	final Kit[] kits;

	Fabric(Kit[] kits) {
		this.kits = kits;
	}

	/** Logs the kits; nothing is sent anywhere. */
	public static Fabric with(Fabric fabric) {
		Log.i("Fabric", "stand-in: " + fabric.kits.length + " kit(s), no reporting");
		return fabric;
	}

	public static class Builder {
		private Kit[] kits = new Kit[0];

		public Builder(Context context) {
		}

		public Builder kits(Kit... kits) {
			this.kits = kits;
			return this;
		}

		public Fabric build() {
			return new Fabric(kits);
		}
	}
}
