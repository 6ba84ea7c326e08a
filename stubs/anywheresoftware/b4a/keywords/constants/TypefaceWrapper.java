// Replacement of the B4A runtime's TypefaceWrapper (anywheresoftware.b4a.keywords.constants), written for this project from its callers.
package anywheresoftware.b4a.keywords.constants;

import java.util.HashMap;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** A Typeface; fonts from the assets are loaded once and cached. */
public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
	public static final Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;
	private static final HashMap<String, Typeface> cache = new HashMap<>();

	public static Typeface LoadFromAssets(String fileName) {
		Typeface t = cache.get(fileName);
		if (t == null)
			cache.put(fileName, t = Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName));
		return t;
	}
}
