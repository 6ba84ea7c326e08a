// Replacement of the ToastMessageShow B4A library (it.giuseppe.salvi.notification.core.library), written for this project from its callers: a styled android.widget.Toast.
package it.giuseppe.salvi.notification.core.library;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

public class ToastMessageShow {
	private Context ctx;
	private CharSequence text = "";
	private int duration = 2000, background = 0xFF323232, radius, strokeWidth, strokeColor, padLR, padTB, yOffset = -1,
			textColor = 0xFFFFFFFF, textSize = 14, textPad;
	private Typeface tf;

	/** Holds the animation style ids offered by getAnimation(). */
	public static class AnimationHolder {
		public final int Animation_Toast = android.R.style.Animation_Toast;
	}

	public void Initialize(Object ba, String EventName) {
		ctx = ((BA) ba).context;
	}

	public void create(CharSequence t) { text = t; }
	public void withDuration(int ms) { duration = ms; }
	public void withTextTypeFace(Typeface t) { tf = t; }
	public AnimationHolder getAnimation() { return new AnimationHolder(); }
	/** Toast windows always use the system toast animation. */
	public void withAnimation(int style) { }
	public void withCornerRadius(int r) { radius = r; }
	public void withBackGroundColor(int c) { background = c; }
	public void withStroke(int width, int color) { strokeWidth = width; strokeColor = color; }
	public void withPaddingLeftRight(int p) { padLR = p; }
	public void withPaddingTopBottom(int p) { padTB = p; }
	public void withYOffset(int y) { yOffset = y; }
	public void withTextColor(int c) { textColor = c; }
	public void withTextSize(int sp) { textSize = sp; }
	public void withTextPadding(int p) { textPad = p; }

	/** Shows the toast, long when the duration exceeds 2000 ms. */
	@SuppressWarnings("deprecation")
	public void Show() {
		TextView v = new TextView(ctx);
		v.setText(text);
		v.setTextColor(textColor);
		v.setTextSize(textSize);
		if (tf != null)
			v.setTypeface(tf);
		v.setPadding(padLR + textPad, padTB + textPad, padLR + textPad, padTB + textPad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(background);
		bg.setCornerRadius(radius);
		if (strokeWidth > 0)
			bg.setStroke(strokeWidth, strokeColor);
		v.setBackground(bg);
		Toast t = new Toast(ctx);
		t.setView(v);
		t.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		if (yOffset >= 0)
			t.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
		t.show();
	}
}
