package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command, not a test: starts the variant whose Robolectric config is on the class path as Android
 * starts it (launcher activity of its manifest, services when the app starts them), lets the main looper run
 * until the screen settles, and writes start-<variant>.png (native graphics) and start-<variant>.txt (view tree).
 * The app is installed with its permissions granted, as `adb install -g` does. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
  private static final class Busy extends RuntimeException { }

  private final Application app = RuntimeEnvironment.getApplication();
  private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
  private int startId;

  @Test
  public void start() throws Exception {
    String pkg = app.getPackageName(), variant = pkg.startsWith("ir.") ? "ir" : "vx";
    Assume.assumeTrue(System.getProperty("variant", variant).equals(variant));
    PackageInfo info = app.getPackageManager().getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);
    shadowOf(app).grantPermissions(info.requestedPermissions);
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(pkg);
    Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // An app that polls with Sleep(0) keeps the looper busy forever; after 90 s the screen is taken as it is.
    Handler looper = new Handler(Looper.getMainLooper());
    Thread watchdog = new Thread(() -> {
      try {
        Thread.sleep(90_000);
        looper.post(() -> { throw new Busy(); });
      } catch (InterruptedException done) { }
    });
    watchdog.setDaemon(true);
    watchdog.start();
    String last = "";
    try {
      Robolectric.buildActivity(main, launch).setup();
      for (int round = 0, same = 0; round < 600 && same < 30; round++) {
        runServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20); // background work (extraction, image loading) posts back to the main looper
        String tree = tree();
        same = tree.equals(last) ? same + 1 : 0;
        last = tree;
      }
    } catch (RuntimeException e) {
      Throwable t = e;
      while (t != null && !(t instanceof Busy)) t = t.getCause();
      if (t == null) throw e;
      last = "(looper still busy after 90 s)\n" + tree();
    }
    watchdog.interrupt();
    File out = new File(System.getProperty("build.dir", "target"));
    Files.writeString(new File(out, "start-" + variant + ".txt").toPath(), last);
    try (FileOutputStream png = new FileOutputStream(new File(out, "start-" + variant + ".png"))) {
      screenshot().compress(Bitmap.CompressFormat.PNG, 100, png);
    }
  }

  /** Creates each service the app started (once) and delivers its start intents; destroys stopped ones. */
  private void runServices() throws Exception {
    ShadowApplication shadow = shadowOf(app);
    for (Intent i; (i = shadow.getNextStartedService()) != null; ) {
      String cls = i.getComponent().getClassName();
      ServiceController<? extends Service> c = services.get(cls);
      if (c == null) {
        services.put(cls, c = Robolectric.buildService(Class.forName(cls).asSubclass(Service.class), i).create());
      }
      c.withIntent(i).startCommand(0, ++startId);
    }
    for (Intent i; (i = shadow.getNextStoppedService()) != null; ) {
      ServiceController<? extends Service> c = services.remove(i.getComponent().getClassName());
      if (c != null) c.destroy();
    }
  }

  private static List<View> windows() {
    return ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
  }

  /** Every window (activity, then dialogs over it, dimming what is behind them), each centred on the screen. */
  private Bitmap screenshot() {
    List<View> roots = windows();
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

  private static String tree() {
    StringBuilder sb = new StringBuilder();
    for (View v : windows()) dump(v, "", sb);
    return sb.toString();
  }

  private static void dump(View v, String indent, StringBuilder sb) {
    if (v.getVisibility() == View.GONE) return;
    sb.append(indent).append(v.getClass().getSimpleName())
        .append(String.format(" [%d,%d %dx%d]", v.getLeft(), v.getTop(), v.getWidth(), v.getHeight()));
    if (v.getVisibility() == View.INVISIBLE) sb.append(" invisible");
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" \"").append(((TextView) v).getText()).append('"');
    if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) sb.append(" image");
    sb.append('\n');
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ", sb);
    }
  }
}
