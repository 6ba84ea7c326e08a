/*
 * Runs the main activity from a fresh install through the permission dialog, the extraction of
 * bundled maps to external storage, and the map grid. A second launch then reuses the extracted
 * files. Another test blocks extraction by placing a plain file where the level folder must go,
 * and expects a toast and an empty grid. assertCells checks the grid's columns, texts, badge and
 * row layout; find searches the view tree depth first.
 */
package ir.seldeto.builderbases;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;
import start.Host;

/** Job 1: first start without permissions, then a second start that keeps the extracted maps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
  @Test
  public void permissionsThenExtractionThenGrid() throws Exception {
    Host h = new Host();
    ActivityController<? extends Activity> c = h.launch();
    assertNotNull(Host.text("Required permissions"));
    Host.text("Continue").performClick();
    h.settle();
    PermissionsRequest req = shadowOf(c.get()).getLastRequestedPermission();
    // Compared as sets, so the order of the requested permissions does not matter.
    assertEquals(Set.of(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION),
        Set.of(req.requestedPermissions));
    // storage denied: the app asks again and sets nothing up
    c.get().onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[] {-1, -1});
    h.settle();
    // With storage denied, the .BuilderBases folder must not exist yet.
    assertFalse(new File(Environment.getExternalStorageDirectory(), ".BuilderBases").exists());
    Host.text("Continue").performClick();
    h.settle();
    req = shadowOf(c.get()).getLastRequestedPermission();
    // Robolectric keeps its own permission state, so the grant is recorded before the callback
    // runs. In the results, 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
    shadowOf(h.app).grantPermissions(req.requestedPermissions);
    c.get().onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[] {0, 0});
    h.settle();

    File dir = new File(Environment.getExternalStorageDirectory(), ".BuilderBases");
    assertTrue(new File(dir, "FavMapsList.txt").isFile());
    String[] level2 = new File(dir, "builderbase/2").list();
    Arrays.sort(level2);
    // The sorted listing of level 2 must be exactly these three files.
    assertEquals(List.of("1best.jpg", "map2.jpg", "map3.jpg"), List.of(level2));
    assertCells(c.get());

    // second start: the size marker is unchanged, so nothing is extracted again
    File marker = new File(dir, "builderbase/kept");
    // Created after the first extraction; finding it still present after the relaunch is how the
    // test detects that no new extraction ran.
    assertTrue(marker.createNewFile());
    c.get().finish();
    c.pause().stop().destroy();
    ActivityController<? extends Activity> c2 = h.launch();
    assertTrue(marker.exists());
    assertCells(c2.get());
  }

  /** An extraction that fails (here: a file where the maps folder goes) ends in the missing-maps toast and an empty grid. */
  @Test
  public void failedExtractionReportsMissingMaps() throws Exception {
    Host h = new Host().grantAll();
    File dir = new File(Environment.getExternalStorageDirectory(), ".BuilderBases");
    // Both calls must succeed, leaving a regular file named builderbase where the app needs a
    // directory.
    assertTrue(dir.mkdirs() && new File(dir, "builderbase").createNewFile());
    ActivityController<? extends Activity> c = h.launch();
    assertEquals("Maps not found! please contact to support", ShadowToast.getTextOfLatestToast());
    // Zero children means the grid shows no cells.
    assertEquals(0, find(c.get().getWindow().getDecorView()).getChildCount());
  }

  /** Two columns; name, 1-based number (empty for the best map, which shows the badge instead). */
  private static void assertCells(Activity a) {
    GridView grid = find(a.getWindow().getDecorView());
    assertNotNull(grid);
    assertEquals(2, grid.getNumColumns());
    assertEquals(3, grid.getChildCount());
    // Row 0 is the best map: its number text is empty, and only there is child 3, the badge,
    // visible.
    String[][] want = {{"Best map", ""}, {"map2", "2"}, {"map3", "3"}};
    for (int i = 0; i < 3; i++) {
      // Each grid child wraps the cell layout; its children 1 and 2 are the name and number texts.
      ViewGroup cell = (ViewGroup) ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
      assertEquals(want[i][0], ((TextView) cell.getChildAt(1)).getText().toString());
      assertEquals(want[i][1], ((TextView) cell.getChildAt(2)).getText().toString());
      assertEquals(i == 0 ? View.VISIBLE : View.GONE, cell.getChildAt(3).getVisibility());
    }
    // Equal tops for cells 0 and 1 and a lower top for cell 2 confirm two columns.
    assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
    assertTrue(grid.getChildAt(2).getTop() > grid.getChildAt(0).getTop());
  }

  /**
   * Returns the first GridView in depth-first order, or null if the tree has none.
   */
  private static GridView find(View v) {
    if (v instanceof GridView) return (GridView) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        GridView g = find(((ViewGroup) v).getChildAt(i));
        if (g != null) return g;
      }
    }
    return null;
  }
}
