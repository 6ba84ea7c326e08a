/*
 * Checks CircleButton under Robolectric. A click raises Btn_Click through a BA whose subs come
 * from Module. Once pressed and animated, the button draws a ring in the pressed colour outside
 * its body. The button is measured and laid out at 100x100 before drawing, so pixel coordinates
 * match its bounds.
 */
package mjt.wrapper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleButtonTest {
    /**
     * Static because the sub that counts is static.
     */
    static int clicks;

    public static class Module {
        public static void _btn_click() { clicks++; }
    }

    @Test
    public void clickRaisesEventAndPressedRingTakesPressedColor() {
        BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "mjt.test", "module");
        ba.loadHtSubs(Module.class);
        // A new BA starts paused and would drop the click event.
        ba.setActivityPaused(false);
        CircleButton btn = new CircleButton();
        btn.Initialize(ba, "Btn");
        btn.setColor(Color.BLUE);
        btn.pressedcolor(Color.RED);
        btn.pressedrangewidth(10);
        btn.pressedrangeradius(10);
        btn.checkclicklistener();
        BALayout parent = new BALayout(ba.context);
        btn.AddToParent(parent, 0, 0, 100, 100);
        parent.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 100, 100);

        // Reset here because the static counter survives across tests.
        clicks = 0;
        assertTrue(btn.getObject().performClick());
        assertEquals(1, clicks);

        // 0 is a fully transparent pixel, so nothing is drawn at the ring's place while released.
        assertEquals(0, draw(btn).getPixel(50, 3));           // no ring while released
        btn.setPressed(true);
        // Advancing the looper clock by 1 s runs the posted press animation to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, btn.getAnimationProgress(), 0f);   // the press animation has run
        // Pixel (50,3) is 47 px from the centre (50,50), inside the band from radius 50 minus ring
        // width 10 up to 50.
        Bitmap pressed = draw(btn);
        assertEquals(Color.RED, pressed.getPixel(50, 3));     // ring between radius 40 and 50
        assertEquals(Color.BLUE, pressed.getPixel(50, 50));   // the button itself
    }

    private static Bitmap draw(CircleButton btn) {
        Bitmap bmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        btn.getObject().draw(new Canvas(bmp));
        return bmp;
    }
}
