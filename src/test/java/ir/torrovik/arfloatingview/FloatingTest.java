/*
 * Exercises Floating inside a Robolectric service. Floating adds a panel as an overlay window,
 * moves it when a child view is dragged, swaps in new layout params, and removes the window on
 * destroy. The window manager shadow's view list shows whether the panel is attached. The drag
 * needs its down event first, since the window offset is measured from the grab point.
 */
package ir.torrovik.arfloatingview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatingTest {
    /**
     * A bare service supplies a context that reaches the window manager; onBind is not used.
     */
    public static class OverlayService extends Service {
        @Override public IBinder onBind(Intent intent) { return null; }
    }

    @Test
    public void showsDragsEditsAndRemovesOverlayWindow() {
        Service service = Robolectric.buildService(OverlayService.class).create().get();
        // The BA wraps the service as the context Floating works with.
        BA ba = new BA(service, null, null, "ir.torrovik.test", "overlay");
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        FrameLayout panel = new FrameLayout(service);
        View icon = new View(service);
        panel.addView(icon);

        Floating fl = new Floating();
        // Width 200, height 300, top-left gravity, overlay type and the non-focusable flag. The
        // array is the padding in left, top, right, bottom order, so 3 becomes the right padding.
        fl.Initialize(ba, panel, 200, 300, Gravity.TOP | Gravity.LEFT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, new int[] {1, 2, 3, 4});
        // The main looper is drained before the window manager's views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(panel));
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) panel.getLayoutParams();
        assertEquals(300, lp.height);
        assertEquals(3, panel.getPaddingRight());

        // Drag the child: grabbed at (130, 140), moved to (200, 260) -> window at (70, 120).
        View.OnTouchListener touch = shadowOf(icon).getOnTouchListener();
        // The listener sits on the child, not the panel, yet dragging it moves the whole window.
        touch.onTouch(icon, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 130, 140, 0));
        touch.onTouch(icon, MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, 260, 0));
        touch.onTouch(icon, MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 200, 260, 0));
        lp = (WindowManager.LayoutParams) panel.getLayoutParams();
        assertEquals(70, lp.x);
        assertEquals(120, lp.y);

        // A copy with only the width changed, so the assertion shows editView applied the new
        // params.
        WindowManager.LayoutParams edited = new WindowManager.LayoutParams();
        edited.copyFrom(lp);
        edited.width = 400;
        fl.editView(ba, panel, edited);
        assertEquals(400, panel.getLayoutParams().width);

        shadowOf(Looper.getMainLooper()).idle();
        // After onDestroy the panel must no longer be among the window manager's views.
        fl.onDestroy();
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(panel));
    }
}
