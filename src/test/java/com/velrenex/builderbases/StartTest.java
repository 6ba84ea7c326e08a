/*
 * Boots the app through Host and checks the first screen it settles on. One test grants every
 * permission and launches, then expects extracted map images in the level-2 folder, a grid of
 * three entries with their captions, the level selector, and a single window, so no privacy dialog
 * is open. The other launches without grants, presses Continue and answers the permission request
 * with a denial, expecting the "Required permissions" prompt and no grid.
 */
package com.velrenex.builderbases;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.GridView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import start.Host;

/** VX start: its own archive password and no privacy dialog; the maps are extracted and the grid shows level 2. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
  @Test
  public void startsToTheGridWithoutPrivacyDialog() throws Exception {
    Host h = new Host();
    h.grantAll().launch();
    File level = new File(Environment.getExternalStorageDirectory(), ".BuilderBases/builderbase/2");
    assertTrue(new File(level, "map2.jpg").isFile());
    GridView grid = Host.find(v -> v instanceof GridView);
    assertEquals(3, grid.getChildCount());
    assertNotNull(Host.text("Best map"));
    assertNotNull(Host.text("map3"));
    assertNotNull(Host.text("BuilderBase 2 ▾"));
    assertNull(Host.text("Privacy Policy"));
    // A single window means nothing, such as a dialog, is open above the activity.
    assertEquals(1, Host.windows().size());
  }

  @Test
  public void deniedStorageAsksAgain() throws Exception {
    Host h = new Host();
    Activity a = h.launch().get();
    Host.text("Continue").performClick();
    h.settle();
    PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
    // -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED, so the first requested permission is
    // denied and the second granted; that one denial already keeps the grid away.
    a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[] {-1, 0});
    h.settle();
    assertNotNull(Host.text("Required permissions"));
    assertNull(Host.find(v -> v instanceof GridView));
  }
}
