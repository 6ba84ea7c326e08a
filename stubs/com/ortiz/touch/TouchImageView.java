// Replacement of TouchImageView (com.ortiz.touch), written for this project from its callers: an ImageView that pans, double-tap zooms and pinch-zooms its image.
package com.ortiz.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** The image is fitted (whole, centered) into the view; zoom (1 to 4) and pan apply on top of that fit. */
public class TouchImageView extends ImageView {
	private float zoom = 1, panX, panY;
	private final ScaleGestureDetector scaler;
	private final GestureDetector gestures;

	public TouchImageView(Context context) {
		super(context);
		super.setScaleType(ScaleType.MATRIX);
		scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				zoomBy(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
				return true;
			}
		});
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoomBy(zoom > 1 ? 1 / zoom : 2.5f, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				panX -= dx;
				panY -= dy;
				apply();
				return true;
			}
		});
	}

	/** Sets the zoom (1 = fitted) and centers the image. */
	public void setZoom(float z) {
		zoom = Math.max(1, Math.min(4, z));
		panX = panY = 0;
		apply();
	}

	private void zoomBy(float f, float fx, float fy) {
		float nz = Math.max(1, Math.min(4, zoom * f));
		f = nz / zoom;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		panX = (panX + cx - fx) * f + fx - cx;
		panY = (panY + cy - fy) * f + fy - cy;
		zoom = nz;
		apply();
	}

	/** Builds the matrix from fit, zoom and pan, keeping the image over the view where it is larger than it. */
	private void apply() {
		Drawable d = getDrawable();
		int vw = getWidth(), vh = getHeight();
		if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
			return;
		float iw = d.getIntrinsicWidth(), ih = d.getIntrinsicHeight();
		float s = Math.min(vw / iw, vh / ih) * zoom, w = iw * s, h = ih * s;
		float mx = Math.max(0, (w - vw) / 2), my = Math.max(0, (h - vh) / 2);
		panX = Math.max(-mx, Math.min(mx, panX));
		panY = Math.max(-my, Math.min(my, panY));
		Matrix m = new Matrix();
		m.setScale(s, s);
		m.postTranslate((vw - w) / 2 + panX, (vh - h) / 2 + panY);
		setImageMatrix(m);
	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
		apply();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		apply();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		scaler.onTouchEvent(e);
		if (!scaler.isInProgress())
			gestures.onTouchEvent(e);
		return true;
	}
}
