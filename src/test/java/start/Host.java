package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host, as Android runs the app under Robolectric: launches the manifest's launcher activity, creates and starts
 * the services the app starts (and destroys those it stops), and lets the main looper run. Used by the start command
 * and by the app's tests.
 */
public class Host {
  public final Application app = RuntimeEnvironment.getApplication();
  public final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
  private int startId;

  /** Grants the permissions the manifest requests, as `adb install -g` does. */
  public Host grantAll() throws Exception {
    PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
    shadowOf(app).grantPermissions(info.requestedPermissions);
    return this;
  }

  /** Builds the launcher activity as Android does and lets the app run until its screen settles. */
  public ActivityController<? extends Activity> launch() throws Exception {
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    ActivityController<? extends Activity> c = Robolectric.buildActivity(main, launch).setup();
    settle();
    return c;
  }

  /** Creates each service the app started (once) and delivers its start intents; destroys stopped ones. */
  public void runServices() throws Exception {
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

  /** Opens the map at this grid position, as a tap on its cell does, and lets the app run. */
  public void openMap(int position) throws Exception {
    GridView grid = find(v -> v instanceof GridView);
    grid.performItemClick(grid.getChildAt(position), position, position);
    settle();
  }

  /** Notification id once the app has posted it (its images load in the background), or null after 20 rounds. */
  public Notification notification(int id) throws Exception {
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    for (int i = 0; i < 20 && shadowOf(nm).getNotification(id) == null; i++) settle();
    return shadowOf(nm).getNotification(id);
  }

  /** Runs services and the main looper in 100 ms steps until the windows' view tree stays the same for 3 s (60 s at most). */
  public String settle() throws Exception {
    String last = "";
    for (int round = 0, same = 0; round < 600 && same < 30; round++) {
      runServices();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20); // background work (extraction, image loading, HTTP) posts back to the main looper
      String tree = tree();
      same = tree.equals(last) ? same + 1 : 0;
      last = tree;
    }
    return last;
  }

  /**
   * Serves https://host/ (the hosts file maps the app's host names to loopback) on 127.0.0.1:443 with a self-signed
   * key made for that name, which this process's HTTPS clients then trust.
   */
  public static HttpsServer https(String host, HttpHandler handler) throws Exception {
    File ks = new File(Files.createTempDirectory("https").toFile(), "k.p12");
    Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore",
        ks.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-alias", "a", "-keyalg", "RSA",
        "-dname", "CN=" + host, "-ext", "SAN=dns:" + host, "-validity", "2").inheritIO().start();
    if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed");
    KeyStore store = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(ks)) {
      store.load(in, "secret".toCharArray());
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(store, "secret".toCharArray());
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    tmf.init(store);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
    HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    server.createContext("/", handler);
    server.start();
    return server;
  }

  public static List<View> windows() {
    return ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
  }

  /** The first shown view, in any window, that matches. */
  @SuppressWarnings("unchecked")
  public static <T extends View> T find(Predicate<View> match) {
    for (View w : windows()) {
      View v = find(w, match);
      if (v != null) return (T) v;
    }
    return null;
  }

  /** The first shown TextView (or Button) whose text is the given one, in any window. */
  public static <T extends TextView> T text(String text) {
    return find(v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
  }

  private static View find(View v, Predicate<View> match) {
    if (v.getVisibility() != View.VISIBLE) return null;
    if (match.test(v)) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View f = find(((ViewGroup) v).getChildAt(i), match);
        if (f != null) return f;
      }
    }
    return null;
  }

  public static String tree() {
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
