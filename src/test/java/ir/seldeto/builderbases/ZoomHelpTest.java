/*
 * Under the Persian locale, seeds the launch counter so that the next launch is the third. It then
 * opens a map, checks the zoom hint shown over it and removes the hint with a tap. A fourth launch
 * must show no hint.
 */
package ir.seldeto.builderbases;

import static org.junit.Assert.*;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import start.Host;

/** Persian locale: the zoom hint over an open map in the first three starts, removed by a tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "fa")
public class ZoomHelpTest {
  private final Host h = new Host();

  @Test
  public void zoomHintInTheFirstThreeStarts() throws Exception {
    // UsesNum is stored as a string; 2 means two earlier starts.
    PreferenceManager.getDefaultSharedPreferences(h.app).edit().putString("UsesNum", "2").commit();
    ActivityController<? extends Activity> c = h.grantAll().launch(); // 3rd start
    openMap();
    // The hint image is recognised by holding its TextView as its tag.
    ImageView hint = Host.find(v -> v instanceof ImageView && v.getTag() instanceof TextView);
    TextView text = (TextView) hint.getTag();
    assertTrue(text.isShown());
    assertTrue(text.getText().toString().contains("\u0632\u0648\u0645")); // "zoom"
    assertNotNull(hint.getBackground());
    hint.performClick();
    h.settle();
    // After the tap, both the image and its text must be detached from their parents.
    assertNull(hint.getParent());
    assertNull(text.getParent());

    // Destroying and launching again counts as one more start.
    c.pause().stop().destroy(); // 4th start: no hint
    h.settle();
    h.launch();
    openMap();
    assertNull(Host.find(v -> v instanceof ImageView && v.getTag() instanceof TextView));
  }

  private void openMap() throws Exception {
    h.openMap(1);
    assertTrue(main.mostCurrent._showpnl.getObject().isShown());
  }
}
