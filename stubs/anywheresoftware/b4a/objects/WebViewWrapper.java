// Replacement of the B4A runtime's WebViewWrapper (anywheresoftware.b4a.objects), written for this project from its callers.
package anywheresoftware.b4a.objects;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

/** A WebView that shows pages itself (links stay in it). */
public class WebViewWrapper extends ViewWrapper<WebView> {
	@Override
	@BA.Hide
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		if (!keepOldObject)
			setObject(new WebView(ba.context));
		getObject().setWebViewClient(new WebViewClient());
		super.innerInitialize(ba, eventName, keepOldObject);
	}

	public void LoadUrl(String url) {
		getObject().loadUrl(url);
	}
}
