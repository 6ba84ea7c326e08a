/*
 * Serves the ad settings JSON from a local HTTPS server through Host and checks which ad spots the
 * app sets up from it. The first launch enables every token: banners appear in the bottom panel,
 * the map panel and the exit panel, and the interstitial loads once the click counter reaches
 * interstitialCountNum. Then each way of turning ads off is applied and the activity relaunched,
 * and no ad view may appear anywhere in its window. status and body are volatile since the server
 * thread reads them while the test thread changes them.
 */
package ir.seldeto.builderbases;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import java.time.Duration;
import org.robolectric.shadows.ShadowPackageManager;
import android.view.KeyEvent;
import android.view.View;
import com.sun.net.httpserver.HttpsServer;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import start.Host;

/** Ad spots from the ad settings served at https://maps-service.example/builderbase/AdInit.php. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdsTest {
  private final Host h = new Host();
  private HttpsServer server;
  private volatile int status = 200;
  private volatile String body = "";

  @Test
  public void adSettingsTurnAdSpotsOnAndOff() throws Exception {
    serve();
    body = "{\"disableAd\":\"false\",\"bottomBannerToken\":\"b\",\"mapImgShowBannerToken\":\"m\","
        + "\"exitPnlBannerToken\":\"e\",\"interstitialToken\":\"i\",\"interstitialCountNum\":\"3\"}";
    // Both prompts are stored as already seen before the app starts.
    android.preference.PreferenceManager.getDefaultSharedPreferences(h.app).edit()
        .putBoolean("GooglePlayDialogSeen", true).putBoolean("RatingQuerySeen", true).commit();
    installClashbaz(); // so that Back shows the "press back again" panel
    ActivityController<? extends Activity> c = h.grantAll().launch();
    main m = main.mostCurrent;
    // Bottom banner: an ad view at the bottom of the screen; map-panel banner: an ad view in the map panel.
    assertTrue(m._bottomadpnl.getVisible());
    // The panel's bottom edge equals the content view's height, so it sits flush with the bottom
    // of the screen.
    assertEquals(c.get().findViewById(android.R.id.content).getHeight(), m._bottomadpnl.getTop() + m._bottomadpnl.getHeight());
    assertEquals(1, adViews(m._bottomadpnl.getObject()));
    assertEquals(1, adViews(m._showpnl.getObject()));
    // The interstitial loads at the 3rd counted click (a map opened), and the count starts again.
    for (int i = 1; i <= 3; i++) {
      h.openMap(1);
      assertFalse(m._bottomadpnl.getVisible());
      c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      h.settle();
      // After opens 1, 2 and 3 the counter reads 1, 2, then 3 % 3 = 0.
      assertEquals(i % 3, main._interstitialcounter);
    }
    assertTrue(m._interadmob.IsInitialized());
    // Exit panel: its banner comes with the "press back again" panel.
    back(c.get());
    assertNotNull(Host.text("Press back again to exit"));
    assertEquals(1, adViews(m._exitpnl.getObject()));

    // disableAd "true", each token "notshow", an empty body and a failed download: no ad anywhere.
    String[] off = {
      body.replace("\"disableAd\":\"false\"", "\"disableAd\":\" True \""),
      "{\"disableAd\":\"false\",\"bottomBannerToken\":\"notshow\",\"mapImgShowBannerToken\":\"NotShow\","
          + "\"exitPnlBannerToken\":\"notshow\",\"interstitialToken\":\"notshow\",\"interstitialCountNum\":\"3\"}",
      "  ", null};
    // " True " with spaces and a capital still turns ads off, as does "NotShow" in mixed case; the
    // blank body and the 500 answer must too.
    for (String b : off) {
      // Null makes the server answer 500 while keeping the previous body.
      if (b == null) status = 500;
      else body = b;
      // Each setting takes effect only through a fresh launch, which fetches the settings again.
      c.pause().stop().destroy();
      c = h.launch();
      m = main.mostCurrent;
      back(c.get());
      assertNotNull(Host.text("Press back again to exit"));
      // b is the failure message, so a failing case names the setting that still showed an ad.
      assertEquals(b, 0, adViews(c.get().getWindow().getDecorView()));
      assertFalse(b, m._interadmob.IsInitialized());
    }
  }

  private static void back(Activity a) {
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    // Advances the main looper by 800 ms so delayed work started by Back has run before the panel
    // is checked.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
  }

  private void installClashbaz() {
    // Registers an activity with a MAIN/LAUNCHER intent filter for that package in Robolectric's
    // package manager.
    ShadowPackageManager spm = shadowOf(h.app.getPackageManager());
    ComponentName main = new ComponentName("ir.seldeto.clashbaz", "ir.seldeto.clashbaz.Main");
    spm.addActivityIfNotPresent(main);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    spm.addIntentFilterForActivity(main, launcher);
  }

  /** The stand-in's ad views are plain Views. */
  private static int adViews(View v) {
    // Only views whose class is exactly View count; layouts, text and images are subclasses, so
    // the count is the sum over the tree.
    if (v.getClass() == View.class) return 1;
    int n = 0;
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) n += adViews(((android.view.ViewGroup) v).getChildAt(i));
    }
    return n;
  }

  private void serve() throws Exception {
    server = Host.https("maps-service.example", ex -> {
      byte[] out = body.getBytes(StandardCharsets.UTF_8);
      // An empty body is sent with length -1, meaning no response body at all.
      ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
      if (out.length > 0) ex.getResponseBody().write(out);
      ex.close();
    });
  }

  @After
  public void stop() {
    if (server != null) server.stop(0);
  }
}
