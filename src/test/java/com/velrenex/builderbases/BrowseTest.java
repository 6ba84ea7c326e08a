/*
 * Drives the app's main activity through Host to check level choice, map viewing and favourites.
 * pick opens the level spinner, finds the drop-down ListView and clicks the row that is the very
 * view Host.text finds for the entry. The test opens the second map of level 3, stars it, reads
 * the favourites file on external storage, closes the map with a back key pair and then checks the
 * Favorites list.
 */
package com.velrenex.builderbases;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Host;

/** Through VX's main: the level spinner lists and saves a level, a map opens and closes, its star lists it in Favorites. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowseTest {
  private final Host h = new Host();

  @Test
  public void levelMapAndFavorites() throws Exception {
    Activity a = h.grantAll().launch().get();
    pick("BuilderBase 3");
    // The choice is saved under BuilderBaseLvl as the level number alone.
    assertEquals("3", PreferenceManager.getDefaultSharedPreferences(h.app).getString("BuilderBaseLvl", ""));

    h.openMap(1);
    View map = main.mostCurrent._showpnl.getObject();
    assertEquals(View.VISIBLE, map.getVisibility());
    // openMap(1) opens the second map, so its image tag ends in map2.jpg.
    assertEquals(".BuilderBases/builderbase/3/map2.jpg", main.mostCurrent._showpnl_img.getTag());
    main.mostCurrent._starbtn.getObject().performClick();
    h.settle();
    File favs = new File(Environment.getExternalStorageDirectory(), ".BuilderBases/FavMapsList.txt");
    // The file holds exactly one line, the starred map's relative path.
    assertEquals(List.of(".BuilderBases/builderbase/3/map2.jpg"), Files.readAllLines(favs.toPath()));
    // A down and an up together make one back press, which must hide the map panel.
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    h.settle();
    assertEquals(View.GONE, map.getVisibility());

    pick("Favorites");
    assertNotNull(Host.text("3 - map2"));
    // Favorites labels entries as level and map name, and lists only starred maps.
    assertNull(Host.text("map3"));
    pick("BuilderBase 3");
    assertNotNull(Host.text("3"));
  }

  private void pick(String entry) throws Exception {
    main.mostCurrent._spnr.getObject().performClick();
    h.settle();
    ListView list = Host.find(v -> v instanceof ListView);
    int i = 0;
    while (list.getChildAt(i) != Host.text(entry)) i++;
    list.performItemClick(list.getChildAt(i), i, i);
    h.settle();
  }
}
