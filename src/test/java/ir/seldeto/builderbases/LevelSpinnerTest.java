/*
 * Checks that the level chosen in the dropdown picks the folder the grid lists, and that the
 * choice survives a restart of the activity. A map copied into level 5's folder makes that grid
 * differ from the first one, so the cell names show which folder is listed. names reads each grid
 * cell's label, and find walks the view tree depth first and returns the first view that matches.
 */
package ir.seldeto.builderbases;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Host;

/** Job 2: choosing BuilderBase 5 lists level 5, and the next start opens on it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelSpinnerTest {
  @Test
  public void chosenLevelIsListedAndRestored() throws Exception {
    Host h = new Host();
    ActivityController<? extends Activity> c = h.grantAll().launch();
    // a map only level 5 has, so the grid shows which folder it lists
    File level5 = new File(Environment.getExternalStorageDirectory(), ".BuilderBases/builderbase/5");
    // The copy exists only in level 5's folder, so only that grid can list only5.
    Files.copy(new File(level5, "map3.jpg").toPath(), new File(level5, "only5.jpg").toPath());
    assertEquals(List.of("Best map", "map2", "map3"), names(c.get()));

    // The spinner label ends with a down triangle, so the searched text includes it.
    Host.text("BuilderBase 2 \u25BE").performClick();
    h.settle();
    TextView row = Host.text("BuilderBase 5");
    ListView list = (ListView) row.getParent();
    int pos = list.getPositionForView(row);
    // Clicks the row with its own position and id, as a pick from the list would.
    list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    h.settle();
    assertNotNull(Host.text("BuilderBase 5 \u25BE"));
    assertEquals(List.of("Best map", "map2", "map3", "only5"), names(c.get()));

    // finish and a full teardown, so the relaunch builds a new activity that must restore the
    // level by itself.
    c.get().finish();
    c.pause().stop().destroy();
    ActivityController<? extends Activity> c2 = h.launch();
    // Matched by the triangle suffix, because the level shown in the label is what is being
    // checked.
    TextView spinner = find(c2.get().getWindow().getDecorView(),
        v -> v instanceof TextView && ((TextView) v).getText().toString().endsWith(" \u25BE"));
    assertEquals("BuilderBase 5 \u25BE", spinner.getText().toString());
    assertEquals(List.of("Best map", "map2", "map3", "only5"), names(c2.get()));
  }

  private static List<String> names(Activity a) {
    GridView grid = find(a.getWindow().getDecorView(), v -> v instanceof GridView);
    List<String> names = new ArrayList<>();
    for (int i = 0; i < grid.getChildCount(); i++) {
      // Each grid child wraps a cell whose second child is the name label.
      ViewGroup cell = (ViewGroup) ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
      names.add(((TextView) cell.getChildAt(1)).getText().toString());
    }
    return names;
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View v, java.util.function.Predicate<View> match) {
    // Tests the node before its children, so a matching parent wins over a matching child.
    if (match.test(v)) return (T) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View f = find(((ViewGroup) v).getChildAt(i), match);
        if (f != null) return (T) f;
      }
    }
    // Returns null when nothing in this subtree matches.
    return null;
  }
}
