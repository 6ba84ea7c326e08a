/*
 * Drives the launched main activity through two open-and-close cycles of the map panel: the first
 * is closed by the toolbar's back button and the second by a Back key press. The open helper
 * clicks a grid cell by position, settles, then checks the zoomable view holds a bitmap whose tag
 * names the matching map file. The assertClosed helper checks that the panel and its back button
 * are gone and that the level title is shown again. Views are located through Host's static
 * search.
 */
package ir.seldeto.builderbases;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toolbar;
import com.ortiz.touch.TouchImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Host;

/** Job 4: a grid cell opens its map full screen; the toolbar's back button and the Back key close it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenMapTest {
  @Test
  public void openAndCloseMap() throws Exception {
    Host h = new Host();
    ActivityController<? extends Activity> c = h.grantAll().launch();

    open(h, 1);
    // The panel's back button is found only by being a Button whose parent is a Toolbar.
    Button back = Host.find(v -> v instanceof Button && v.getParent() instanceof Toolbar);
    assertNotNull(back);
    back.performClick();
    h.settle();
    assertClosed();

    open(h, 2);
    // A full down and up pair is sent, like a real key press.
    c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    h.settle();
    assertClosed();
    // Back must close the panel without ending the activity.
    assertFalse(c.get().isFinishing());
  }

  private static void open(Host h, int position) throws Exception {
    GridView grid = Host.find(v -> v instanceof GridView);
    View cell = grid.getChildAt(position);
    grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
    h.settle();
    TouchImageView map = Host.find(v -> v instanceof TouchImageView);
    assertNotNull("map panel shown", map);
    assertTrue(map.getDrawable() instanceof BitmapDrawable);
    // The tag is the relative path of the loaded map: position 1 gives map2.jpg and position 2
    // gives map3.jpg.
    assertEquals(".BuilderBases/builderbase/2/map" + (position + 1) + ".jpg", map.getTag());
    // A height above half the grid's height is taken to mean the map covers the screen.
    assertTrue(map.getHeight() > grid.getHeight() / 2);
    // The level title must be hidden while a map is open; assertClosed expects it back.
    assertNull(Host.text("BuilderBase 2 \u25BE"));
  }

  private static void assertClosed() {
    assertNull(Host.find(v -> v instanceof TouchImageView));
    assertNull(Host.find(v -> v instanceof Button && v.getParent() instanceof Toolbar));
    assertNotNull(Host.text("BuilderBase 2 \u25BE"));
  }
}
