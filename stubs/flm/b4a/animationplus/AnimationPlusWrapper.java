// Replacement of the AnimationPlus B4A library's AnimationPlusWrapper (flm.b4a.animationplus), written for this project from its callers: android.view.animation animations.
package flm.b4a.animationplus;

import android.view.View;
import android.view.animation.*;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Raises ev_AnimationEnd when an event name is given and the sub exists. */
public class AnimationPlusWrapper extends AbsObjectWrapper<Animation> {
	/** Scales between the factors around the view's center. */
	public void InitializeScaleCenter(BA ba, String EventName, float fromX, float fromY, float toX, float toY, View view) {
		init(ba, EventName, new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
	}

	/** Moves between the offsets (px). */
	public void InitializeTranslate(BA ba, String EventName, float fromDX, float fromDY, float toDX, float toDY) {
		init(ba, EventName, new TranslateAnimation(fromDX, toDX, fromDY, toDY));
	}

	private void init(final BA ba, String EventName, Animation a) {
		final String ev = EventName.toLowerCase(BA.cul) + "_animationend";
		if (EventName.length() > 0 && ba.subExists(ev))
			a.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation an) {}
				public void onAnimationRepeat(Animation an) {}
				public void onAnimationEnd(Animation an) { ba.raiseEvent(AnimationPlusWrapper.this, ev); }
			});
		setObject(a);
	}

	public void setDuration(long ms) { getObject().setDuration(ms); }
	/** -1 repeats forever. */
	public void setRepeatCount(int n) { getObject().setRepeatCount(n); }
	/** 1 restarts, 2 reverses. */
	public void setRepeatMode(int mode) { getObject().setRepeatMode(mode); }

	/** 0 accelerate, 1 accelerate-decelerate, 2 anticipate, 3 anticipate-overshoot, 4 bounce, 5 cycle, 6 decelerate, 7 linear, 8 overshoot. */
	public void SetInterpolator(int i) {
		Interpolator[] all = { new AccelerateInterpolator(), new AccelerateDecelerateInterpolator(), new AnticipateInterpolator(),
				new AnticipateOvershootInterpolator(), new BounceInterpolator(), new CycleInterpolator(1), new DecelerateInterpolator(),
				new LinearInterpolator(), new OvershootInterpolator() };
		getObject().setInterpolator(all[i]);
	}

	public void Start(View view) {
		view.startAnimation(getObject());
	}

	/** Stops any animation running on the view. */
	public static void Stop(Object view) {
		((View) view).clearAnimation();
	}
}
