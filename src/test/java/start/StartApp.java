package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command, not a test: starts the variant whose Robolectric config is on the class path as Android
 * starts it (see Host), lets the main looper run until the screen settles, and writes start-<variant>.png (native
 * graphics) and start-<variant>.txt (view tree). The app is installed with its permissions granted, as
 * `adb install -g` does. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
  @Test
  public void start() throws Exception {
    Host host = new Host();
    String pkg = host.app.getPackageName(), variant = pkg.startsWith("ir.") ? "ir" : "vx";
    Assume.assumeTrue(System.getProperty("variant", variant).equals(variant));
    host.grantAll().launch();
    File out = new File(System.getProperty("build.dir", "target"));
    Files.writeString(new File(out, "start-" + variant + ".txt").toPath(), Host.tree());
    try (FileOutputStream png = new FileOutputStream(new File(out, "start-" + variant + ".png"))) {
      screenshot().compress(Bitmap.CompressFormat.PNG, 100, png);
    }
  }

  /** Every window (activity, then dialogs over it, dimming what is behind them), each centred on the screen. */
  private Bitmap screenshot() {
    List<View> roots = Host.windows();
    List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
    View screen = roots.get(0);
    Bitmap bmp = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    canvas.drawColor(Color.WHITE);
    for (int i = 0; i < roots.size(); i++) {
      View v = roots.get(i);
      WindowManager.LayoutParams p = params.get(i);
      if ((p.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb(p.dimAmount, 0, 0, 0));
      int save = canvas.save();
      canvas.translate((screen.getWidth() - v.getWidth()) / 2f, (screen.getHeight() - v.getHeight()) / 2f);
      v.draw(canvas);
      canvas.restoreToCount(save);
    }
    return bmp;
  }
}
