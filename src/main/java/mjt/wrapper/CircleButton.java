/*
 * Wraps a circular button view for the B4A runtime: _initialize creates the view, and most other
 * methods pass a value straight to it, calling invalidate where a redraw is needed. Position and
 * size are kept in the BALayout.LayoutParams that AddToParent attaches, so the left, top, width
 * and height accessors need the button to have been added that way first. Clicks reach the app
 * only after checkclicklistener has run.
 */
package mjt.wrapper;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

@BA.ShortName("circleButton_Studiomjt")
@BA.Version(1.6f)
public class CircleButton extends ViewWrapper<at.markushi.ui.CircleButton>
		implements Common.DesignerCustomView {

	private at.markushi.ui.CircleButton cb;
	private String eventName;
	private BA ba;

	@Override
	public void Initialize(BA ba, String EventName) {
		// The parent is null here because the view is only placed later, by AddToParent or by
		// DesignerCreateView.
		_initialize(ba, null, EventName);
	}

	@Override
	@BA.Hide
	public void _initialize(BA ba, Object vg, String eventName) {
		// The name is stored lower-cased, and checkclicklistener appends "_click" to it to find
		// the handler sub.
		this.eventName = eventName.toLowerCase(BA.cul);
		this.ba = ba;

		cb = new at.markushi.ui.CircleButton(ba.context);
		setObject(cb);
	}

	public void setAnimationProgress(float a) {
		cb.setAnimationProgress(a);
	}

	@Override
	public void setColor(int c) {
		cb.setColor(c);
	}

	public float getAnimationProgress() {
		return cb.getAnimationProgress();
	}

	public void setPressed(boolean p) {
		cb.setPressed(p);
	}

	public void setImageBitmap(Bitmap bmp) {
		cb.setImageBitmap(bmp);
		cb.invalidate();
	}

	public void pressedrangewidth(int width) {
		cb.pressedrangewidth(width);
		cb.invalidate();
	}

	public void pressedrangeradius(int radius) {
		cb.pressedrangeradius(radius);
		cb.invalidate();
	}

	public void pressedcolor(int c) {
		cb.pressedcolor(c);
		cb.invalidate();
	}

	public void AddToParent(ViewGroup parent, @BA.Pixel int l, @BA.Pixel int t,
			@BA.Pixel int w, @BA.Pixel int h) {
		parent.addView(cb, new BALayout.LayoutParams(l, t, w, h));
	}

	@Override
	public void DesignerCreateView(PanelWrapper base, LabelWrapper lw,
			Map props) {
		// The designer's placeholder panel is swapped for the button: its bounds are read and
		// reused first, and only then is the panel removed.
		ViewGroup parent = (ViewGroup) base.getObject().getParent();
		AddToParent(parent, base.getLeft(), base.getTop(), base.getWidth(),
				base.getHeight());
		base.RemoveView();
	}

	@Override
	public void setLeft(int left) {
		// The cast holds only for params set by AddToParent; without a parent the view has no
		// params, and a different parent type gives other params, so this line fails.
		BALayout.LayoutParams lp = (BALayout.LayoutParams) cb
				.getLayoutParams();
		lp.left = left;
		// Editing the params field alone does not move the view, so the parent is asked to lay out
		// again.
		cb.getParent().requestLayout();
	}

	@Override
	public int getLeft() {
		BALayout.LayoutParams lp = (BALayout.LayoutParams) cb
				.getLayoutParams();
		return lp.left;
	}

	@Override
	public void setTop(int top) {
		BALayout.LayoutParams lp = (BALayout.LayoutParams) cb
				.getLayoutParams();
		lp.top = top;
		cb.getParent().requestLayout();
	}

	@Override
	public int getTop() {
		BALayout.LayoutParams lp = (BALayout.LayoutParams) cb
				.getLayoutParams();
		return lp.top;
	}

	@Override
	public void setWidth(int width) {
		BALayout.LayoutParams lp = (BALayout.LayoutParams) cb
				.getLayoutParams();
		lp.width = width;
		cb.getParent().requestLayout();
	}

	@Override
	public int getWidth() {
		BALayout.LayoutParams lp = (BALayout.LayoutParams) cb
				.getLayoutParams();
		return lp.width;
	}

	@Override
	public void setHeight(int height) {
		BALayout.LayoutParams lp = (BALayout.LayoutParams) cb
				.getLayoutParams();
		lp.height = height;
		cb.getParent().requestLayout();
	}

	@Override
	public int getHeight() {
		BALayout.LayoutParams lp = (BALayout.LayoutParams) cb
				.getLayoutParams();
		return lp.height;
	}

	public void checkclicklistener() {
		// The sub is checked once, at call time; if no such sub exists, no listener is set and
		// clicks raise nothing.
		if (ba.subExists(eventName + "_click")) {
			getObject().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ba.raiseEvent(getObject(), eventName + "_click");
				}
			});
		}
	}
}
