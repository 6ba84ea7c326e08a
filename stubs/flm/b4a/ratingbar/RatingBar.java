// Replacement of the RatingBar B4A library (flm.b4a.ratingbar), written for this project from its callers: an android.widget.RatingBar drawn with the given star bitmaps.
package flm.b4a.ratingbar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/** Rating changes raise ev_Changed(rating). */
public class RatingBar extends ViewWrapper<android.widget.RatingBar> {
	private Bitmap[] bmps;
	private int itemWidth;
	private float spacing;

	/** numStars stars in steps of one; the user can change the rating unless changeable is false. */
	public void Initialize(final BA ba, int numStars, boolean changeable, String EventName) {
		android.widget.RatingBar r = new android.widget.RatingBar(ba.context);
		r.setNumStars(numStars);
		r.setStepSize(1);
		r.setIsIndicator(!changeable);
		setObject(r);
		innerInitialize(ba, EventName.toLowerCase(BA.cul), true);
		r.setOnRatingBarChangeListener((bar, rating, fromUser) -> ba.raiseEvent(bar, eventName + "_changed", rating));
	}

	/** Empty, half and full star images. */
	public void SetBitmaps(CanvasWrapper.BitmapWrapper empty, CanvasWrapper.BitmapWrapper half, CanvasWrapper.BitmapWrapper full) {
		bmps = new Bitmap[] { empty.getObject(), half.getObject(), full.getObject() };
		stars();
	}

	/** Width (px) of each star. */
	public void ForceItemWidth(int width) {
		itemWidth = width;
		stars();
	}

	/** Gap (px) after each star. */
	public void setSpacing(float s) {
		spacing = s;
		stars();
	}

	public float getRating() {
		return getObject().getRating();
	}

	private void stars() {
		if (bmps == null)
			return;
		Drawable[] layers = new Drawable[3];
		for (int i = 0; i < 3; i++) {
			Bitmap b = bmps[i];
			int w = itemWidth > 0 ? itemWidth : b.getWidth(), h = Math.max(1, b.getHeight() * w / b.getWidth());
			Bitmap cell = Bitmap.createBitmap(w + Math.round(spacing), h, Bitmap.Config.ARGB_8888);
			new Canvas(cell).drawBitmap(Bitmap.createScaledBitmap(b, w, h, true), 0, 0, null);
			layers[i] = new BitmapDrawable(getObject().getResources(), cell);
		}
		LayerDrawable ld = new LayerDrawable(layers);
		ld.setId(0, android.R.id.background);
		ld.setId(1, android.R.id.secondaryProgress);
		ld.setId(2, android.R.id.progress);
		getObject().setProgressDrawableTiled(ld);
		getObject().requestLayout();
	}
}
