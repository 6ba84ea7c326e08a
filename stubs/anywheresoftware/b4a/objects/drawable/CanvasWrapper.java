// Replacement of the B4A runtime's CanvasWrapper (anywheresoftware.b4a.objects.drawable) with its BitmapWrapper and RectWrapper, written for this project from its callers.
package anywheresoftware.b4a.objects.drawable;

import java.io.IOException;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/** A canvas that draws on a mutable bitmap; here it only measures text. */
public class CanvasWrapper {
	private Canvas canvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public void Initialize2(Bitmap bitmap) {
		canvas = new Canvas(bitmap);
	}

	/** Width in pixels of the text at the size (in B4A text units, scaled by the density). */
	public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
		paint.setTypeface(typeface);
		paint.setTextSize(textSize * BA.applicationContext.getResources().getDisplayMetrics().density);
		return paint.measureText(text);
	}

	/** A bitmap, loaded from a file or created empty. */
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void InitializeMutable(int width, int height) {
			setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		/** Loads the file scaled to width x height (the largest size that fits when keepAspectRatio). */
		public void InitializeResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws IOException {
			setObject(Common.LoadBitmapResize(dir, fileName, width, height, keepAspectRatio).getObject());
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}
	}

	/** A rectangle (left, top, right, bottom). */
	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}

		public int getLeft() {
			return getObject().left;
		}

		public int getRight() {
			return getObject().right;
		}
	}
}
