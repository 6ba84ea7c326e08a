/*
 * With overlays allowed and map 1 open, the float button starts the overlay service. The service
 * posts a foreground notification with id 13249 and adds two windows: a hidden icon, and a map
 * window made of a toolbar, a touch image view and a slider strip. The test then drives each
 * control by its child index. The zoom buttons change the window width in 40 dip steps, the slider
 * and reset button set the image alpha, minimize and the icon swap visibility, and close removes
 * both windows, the notification and the service. assertFitted checks the layout after every size
 * change, using the xhdpi density fixed by the config qualifiers.
 */
package ir.seldeto.builderbases;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ortiz.touch.TouchImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import start.Host;

/** Job 10: the Float button of an open map runs overlayactivity; its icon and map windows and their controls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FloatingWindowTest {
  /**
   * Host's service map is keyed by class name.
   */
  private static final String SERVICE = overlayactivity.class.getName();

  @Test
  public void floatingWindowAndControls() throws Exception {
    ShadowSettings.setCanDrawOverlays(true);
    Host h = new Host();
    h.grantAll().launch();
    Host.text("Accept").performClick();
    h.settle();
    h.openMap(1);
    View floatBtn = Host.find(v -> v instanceof at.markushi.ui.CircleButton);
    floatBtn.performClick();
    h.settle();
    // No game package is registered, so this toast appears while the service still starts.
    assertEquals("Clash Of Clans not installed on device!", ShadowToast.getTextOfLatestToast());
    assertTrue(h.services.containsKey(SERVICE));
    // The id passed when the service goes to the foreground is then looked up in the notification
    // manager.
    assertEquals(13249, shadowOf(h.services.get(SERVICE).get()).getLastForegroundNotificationId());
    NotificationManager nm = (NotificationManager) h.app.getSystemService(Context.NOTIFICATION_SERVICE);
    assertNotNull(shadowOf(nm).getNotification(13249));

    ViewGroup icon = (ViewGroup) main._iconoverlaypanobjectas, map = (ViewGroup) main._overlaypanobjectas;
    assertTrue(Host.windows().contains(icon) && Host.windows().contains(map));
    assertEquals(View.GONE, icon.getVisibility());
    ViewGroup bar = (ViewGroup) map.getChildAt(0), strip = (ViewGroup) map.getChildAt(2);
    TouchImageView img = (TouchImageView) map.getChildAt(1);
    assertEquals(6, bar.getChildCount());
    assertEquals("\u0628\u06cc\u0644\u062f\u0631\u0628\u06cc\u0633 2", ((TextView) bar.getChildAt(5)).getText().toString());
    // Must be the same bitmap object as the open map's, not a separate one.
    assertSame(main._mapimg.getObject(), ((BitmapDrawable) img.getDrawable()).getBitmap());
    SeekBar seek = (SeekBar) strip.getChildAt(0);
    assertEquals(255, seek.getProgress());
    assertTrue(strip.getChildAt(1) instanceof Button);
    // The window opens 270 dip wide.
    assertFitted(map, 270);

    // A second click while the window is open only shows a toast.
    floatBtn.performClick();
    h.settle();
    assertEquals("Close active floating window", ShadowToast.getTextOfLatestToast());

    // Each zoom step is 40 dip: in from 270 gives 310; out twice gives 270, then 230.
    bar.getChildAt(3).performClick(); // zoom in
    h.settle();
    assertFitted(map, 310);
    bar.getChildAt(2).performClick(); // zoom out
    h.settle();
    assertFitted(map, 270);
    bar.getChildAt(2).performClick();
    h.settle();
    assertFitted(map, 230);

    seek.setProgress(100); // the slider's listener runs from the main looper
    h.settle();
    // The slider value in 0 to 255 becomes the image alpha unchanged, so 100 gives 100.
    assertEquals(100, img.getImageAlpha());
    strip.getChildAt(1).performClick(); // reset
    h.settle();
    assertEquals(255, seek.getProgress());
    assertEquals(255, img.getImageAlpha());

    bar.getChildAt(1).performClick(); // minimize
    h.settle();
    assertEquals(View.VISIBLE, icon.getVisibility());
    assertEquals(View.GONE, map.getVisibility());
    icon.getChildAt(0).performClick();
    h.settle();
    assertEquals(View.GONE, icon.getVisibility());
    assertEquals(View.VISIBLE, map.getVisibility());

    bar.getChildAt(0).performClick(); // close
    h.settle();
    assertFalse(Host.windows().contains(icon) || Host.windows().contains(map));
    assertNull(shadowOf(nm).getNotification(13249));
    // Closing stops the service, which removes it from the map.
    assertFalse(h.services.containsKey(SERVICE));
  }

  /** The window is w x (w + 22) dip; toolbar, image and slider strip fill its width, stacked without gaps. */
  private static void assertFitted(ViewGroup map, int w) {
    // 2 px per dip, so a 270 dip window is 540 px wide and (270 + 22) * 2 = 584 px tall.
    int d = 2; // xhdpi
    View bar = map.getChildAt(0), img = map.getChildAt(1);
    ViewGroup strip = (ViewGroup) map.getChildAt(2);
    // Formatted once and passed as the message of every assertion, so any failure prints all sizes
    // together.
    String sizes = String.format("window %dx%d, bar %dx%d, img %d,%d %dx%d, strip %d %dx%d, seek %d, reset %d",
        map.getWidth(), map.getHeight(), bar.getWidth(), bar.getHeight(), img.getLeft(), img.getTop(), img.getWidth(),
        img.getHeight(), strip.getTop(), strip.getWidth(), strip.getHeight(), strip.getChildAt(0).getWidth(),
        strip.getChildAt(1).getLeft());
    assertEquals(sizes, w * d, map.getLayoutParams().width);
    assertEquals(sizes, (w + 22) * d, map.getLayoutParams().height);
    assertEquals(sizes, w * d, map.getWidth());
    assertEquals(sizes, (w + 22) * d, map.getHeight());
    assertEquals(sizes, w * d, bar.getWidth());
    assertEquals(sizes, 25 * d, bar.getHeight());
    assertEquals(sizes, w * d, img.getWidth());
    // The image starts under the 25 dip toolbar and is w - 25 dip tall, so it ends at w dip, where
    // the strip begins. For w = 270 that is top 50 px, height 490 px and strip top 540 px.
    assertEquals(sizes, 25 * d, img.getTop());
    assertEquals(sizes, (w - 25) * d, img.getHeight());
    assertEquals(sizes, w * d, strip.getTop());
    assertEquals(sizes, w * d, strip.getWidth());
    assertEquals(sizes, 22 * d, strip.getHeight());
    View seek = strip.getChildAt(0), reset = strip.getChildAt(1);
    // The slider ends before the reset button starts, and the reset button ends within the last 2
    // dip of the width; for w = 270 that is between 536 and 540 px.
    assertTrue(sizes, seek.getRight() <= reset.getLeft() && reset.getRight() <= w * d && reset.getRight() >= (w - 2) * d);
  }
}
