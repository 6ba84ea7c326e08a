/*
 * Shows a given view as a floating system window through the WindowManager of the B4A service, and
 * lets the user drag it by touch. Initialize adds the window and puts one touch listener on each
 * leaf view. Every touch goes to a gesture detector first: a confirmed single tap becomes a click,
 * and any other event goes to dragWindow, which moves the window by rewriting its layout params.
 * onDestroy removes the window, and editView applies new params to an attached view.
 */
package ir.torrovik.arfloatingview;

import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;

@BA.Author("Sample Author")
@BA.Version(1.0f)
@BA.ShortName("ARFloating")
public class Floating {

    /**
     * ba and view are set by Initialize; onDestroy and dragWindow use them later to reach the
     * window service and the attached view.
     */
    BA ba;
    View view;
    /**
     * Offset from the finger's raw screen position to the window position, taken on ACTION_DOWN so
     * the window keeps the same spot under the finger while it moves.
     */
    float dX, dY;
    int lastAction;

    public void Initialize(BA ba, View view, int width, int height, int gravity, int window_type, int layout_flags, int[] paddings) {
        this.ba = ba;
        // The detector is built from ba.service, so Initialize needs a BA that belongs to a
        // service.
        gestureDetector = new GestureDetector(ba.service, new SingleTapConfirm());
        WindowManager windowManager = (WindowManager) ba.service.getSystemService(ba.service.WINDOW_SERVICE);
        this.view = view;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, window_type, layout_flags,
                PixelFormat.TRANSLUCENT);
        // All listeners share this params object and this window manager, so a drag changes the
        // same params the window is added with below.
        overrideTouch(view, params, windowManager);
        params.gravity = gravity;
        windowManager.addView(view, params);
        // paddings is read as left, top, right, bottom and must hold at least four values.
        view.setPadding(paddings[0],paddings[1],paddings[2],paddings[3]);
    }

    public void editView(BA ba, View view, WindowManager.LayoutParams lp) {
        ((WindowManager) ba.service.getSystemService(ba.service.WINDOW_SERVICE)).updateViewLayout(view, lp);
    }


    public static int convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Scales by the density over the 160 dpi baseline; for example, 10 dp at 480 dpi gives 10
        // x 3 = 30 px.
        float px = dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

    // Installs the tap/drag listener on every leaf view of the hierarchy.
    private void overrideTouch(View view, final WindowManager.LayoutParams params, final WindowManager windowManager) {
        // Walks the hierarchy depth first; a ViewGroup gets no listener of its own, only its
        // non-group descendants do.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = group.getChildAt(i);
                overrideTouch(v, params, windowManager);
            }
        } else {
            if (view != null)
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // Each event goes to the detector first; on the up event of a tap it
                        // returns true, so the view gets a click and that event is not used for
                        // dragging.
                        if (gestureDetector.onTouchEvent(event)) {
                            view.callOnClick();
                            return false;
                        }
                        return dragWindow(params, windowManager, view, event);
                    }
                });
        }
    }

    private GestureDetector gestureDetector;

    // Moves the floating window along with the finger.
    private boolean dragWindow(WindowManager.LayoutParams params, WindowManager windowManager, View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Example: with the window at x 100 and the finger at raw x 150, dX is -50; moving
                // the finger to 200 then sets x to 150.
                dX = params.x - event.getRawX();
                dY = params.y - event.getRawY();
                this.lastAction = MotionEvent.ACTION_DOWN;
                break;
            case MotionEvent.ACTION_MOVE:
                params.x = (int) (event.getRawX() + dX);
                params.y = (int) (event.getRawY() + dY);
                windowManager.updateViewLayout(this.view, params);
                this.lastAction = MotionEvent.ACTION_MOVE;
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                return false;
        }
        // Returning true for the down event keeps the move events of the same gesture coming to
        // this listener.
        return true;
    }

    private class LongConfirm extends GestureDetector.SimpleOnGestureListener {

    }

    /**
     * Reports true for a single tap up, which makes gestureDetector.onTouchEvent return true for
     * that event.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }

    public void onDestroy() {
        // A null window token means the view is not attached, so removeView is skipped.
        if (view != null && view.getWindowToken() != null) {
            ((WindowManager) ba.service.getSystemService(ba.service.WINDOW_SERVICE)).removeView(view);
        }
    }
}
