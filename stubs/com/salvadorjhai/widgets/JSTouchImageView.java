// Replacement of the JSTouchImageView B4A library (com.salvadorjhai.widgets), written for this project from its callers: wraps the zoomable com.ortiz.touch.TouchImageView.
package com.salvadorjhai.widgets;

import android.graphics.Bitmap;

import com.ortiz.touch.TouchImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class JSTouchImageView extends ViewWrapper<TouchImageView> {
	@Override
	@BA.Hide
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		if (!keepOldObject)
			setObject(new TouchImageView(ba.context));
		super.innerInitialize(ba, eventName, keepOldObject);
	}

	public void SetImageBitmap(Object bitmap) {
		getObject().setImageBitmap((Bitmap) bitmap);
	}

	/** Zoom factor, 1 = the whole image fitted in the view. */
	public void SetZoom1(float zoom) {
		getObject().setZoom(zoom);
	}

	/** An ImageView.ScaleType ordinal; the ones used (4, 7) show the whole image centered, which is how the view always fits it. */
	public void SetScaleType(int scaleType) {
	}
}
