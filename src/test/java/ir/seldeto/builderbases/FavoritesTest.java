package ir.seldeto.builderbases;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import start.Host;

/** Job 5: the star adds and removes favorites; the Favorites entry lists them or says there are none. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoritesTest {
  private final Host h = new Host();
  private final File favs = new File(Environment.getExternalStorageDirectory(), ".BuilderBases/FavMapsList.txt");

  @Test
  public void starFavoritesAndTheFavoritesEntry() throws Exception {
    h.grantAll().launch();
    Host.text("Accept").performClick();
    h.settle();

    // none yet: the toast says so and the dropdown opens again
    pick("Favorites");
    assertEquals("No maps in your favorites", ShadowToast.getTextOfLatestToast());
    assertNotNull(Host.find(v -> v instanceof ListView));
    pick("BuilderBase 2");

    // the star adds the open map (filled star), again removes it (hollow star)
    h.openMap(1);
    View star = main.mostCurrent._starbtn.getObject();
    click(star);
    assertEquals(List.of(".BuilderBases/builderbase/2/map2.jpg"), Files.readAllLines(favs.toPath()));
    assertTrue(filled(star));
    click(star);
    assertEquals(List.of(), Files.readAllLines(favs.toPath()));
    assertFalse(filled(star));
    click(star);
    click(main.mostCurrent._backbtn.getObject());
    h.openMap(2);
    click(star);
    click(main.mostCurrent._backbtn.getObject());

    // Favorites lists them as "level - name", without numbers
    pick("Favorites");
    assertNotNull(Host.text("2 - map2"));
    assertNotNull(Host.text("2 - map3"));
    assertNull(Host.text("1"));
    // back to a level: the reused cells show their numbers again
    pick("BuilderBase 2");
    assertNotNull(Host.text("map2"));
    assertNotNull(Host.text("2"));
    assertNotNull(Host.text("3"));
  }

  /** Opens the spinner's dropdown (unless it is open) and picks the entry. */
  private void pick(String entry) throws Exception {
    if (Host.find(v -> v instanceof ListView) == null) click(main.mostCurrent._spnr.getObject());
    ListView list = Host.find(v -> v instanceof ListView);
    int i = 0;
    while (list.getChildAt(i) != Host.text(entry)) i++;
    list.performItemClick(list.getChildAt(i), i, i);
    h.settle();
  }

  private void click(View v) throws Exception {
    v.performClick();
    h.settle();
  }

  /** star-fill.png is opaque at a fifth of its width and a third of its height; star.png (a triangle) is not. */
  private static boolean filled(View star) {
    Bitmap b = ((BitmapDrawable) star.getBackground()).getBitmap();
    return (b.getPixel(b.getWidth() / 5, b.getHeight() / 3) >>> 24) == 0xFF;
  }
}
