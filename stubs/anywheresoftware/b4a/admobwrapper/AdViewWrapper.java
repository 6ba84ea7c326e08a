// Stand-in for the AdMob B4A wrapper (anywheresoftware.b4a.admobwrapper): shows a plain empty view, serves no ads and reports none received.
package anywheresoftware.b4a.admobwrapper;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Loading raises ev_FailedToReceiveAd("no ad service"); ev_ReceiveAd is never raised. */
public class AdViewWrapper extends AbsObjectWrapper<View> {
	public static final Object SIZE_SMART_BANNER = "SMART_BANNER", SIZE_IAB_MRECT = "IAB_MRECT";
	private BA ba;
	private String ev;

	public void Initialize2(BA ba, String EventName, String adUnitId, Object size) {
		this.ba = ba;
		ev = EventName.toLowerCase(BA.cul);
		setObject(new View(ba.context));
	}

	public void LoadAd() {
		ba.raiseEventFromUI(this, ev + "_failedtoreceivead", "no ad service");
	}

	public static class InterstitialAdWrapper extends AbsObjectWrapper<String> {
		private BA ba;
		private String ev;

		public void Initialize(BA ba, String EventName, String adUnitId) {
			this.ba = ba;
			ev = EventName.toLowerCase(BA.cul);
			setObject(adUnitId);
		}

		public void LoadAd() {
			ba.raiseEventFromUI(this, ev + "_failedtoreceivead", "no ad service");
		}

		/** Nothing was loaded, so nothing shows. */
		public void Show() {
		}
	}
}
