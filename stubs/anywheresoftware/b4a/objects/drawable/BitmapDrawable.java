// Replacement of the B4A runtime's BitmapDrawable (anywheresoftware.b4a.objects.drawable), written for this project from its callers.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** A bitmap as a drawable (stretched unless the gravity says otherwise). */
public class BitmapDrawable extends AbsObjectWrapper<android.graphics.drawable.BitmapDrawable> {
	public void Initialize(Bitmap bitmap) {
		setObject(new android.graphics.drawable.BitmapDrawable(BA.applicationContext.getResources(), bitmap));
	}

	public Bitmap getBitmap() {
		return getObject().getBitmap();
	}

	public void setGravity(int gravity) {
		getObject().setGravity(gravity);
	}
}
