/*
 * Launches the app through Host against a local HTTPS server reached as ads-config.example and
 * checks where the banners end up. The server records each request's Host header and path and
 * answers every one with SETTINGS. After launch the bottom banner panel must be visible, 50 dp
 * tall and flush with the bottom of the main panel. Opening a map must hide it and put a one-child
 * banner of the same height last in the map panel.
 */
package com.velrenex.builderbases;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import com.sun.net.httpserver.HttpsServer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Host;

/** VX downloads its ad settings from its own https address; the tokens give the bottom and map-panel banners. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdsTest {
  /**
   * All values are JSON strings, the flag and the count included.
   */
  private static final String SETTINGS = "{\"disableAd\":\"false\",\"bottomBannerToken\":\"b\",\"interstitialToken\":\"i\","
      + "\"interstitialCountNum\":\"2\",\"mapImgShowBannerToken\":\"m\",\"exitPnlBannerToken\":\"e\"}";

  @Test
  public void bannersFromItsOwnSettingsAddress() throws Exception {
    List<String> asked = new ArrayList<>();
    HttpsServer server = serve(asked);
    try {
      Host h = new Host();
      h.grantAll().launch();
      // Exactly one request, to this path, shows the settings come from this address and are
      // fetched once per launch.
      assertEquals(List.of("ads-config.example /builderbase/AdInit.php"), asked);
      View bottom = main.mostCurrent._bottomadpnl.getObject();
      assertEquals(View.VISIBLE, bottom.getVisibility());
      // 50 dp at the xhdpi density from Config: 2.0 times 50 gives 100 px.
      int dp50 = Math.round(50 * h.app.getResources().getDisplayMetrics().density);
      assertEquals(dp50, bottom.getHeight());
      // The banner's bottom edge equals the main panel's height, so it sits at the very bottom.
      assertEquals(main.mostCurrent._mainpnl.getHeight(), bottom.getBottom());

      h.openMap(0);
      assertEquals(View.GONE, bottom.getVisibility());
      ViewGroup map = (ViewGroup) main.mostCurrent._showpnl.getObject();
      // The banner is taken as the map panel's last child.
      ViewGroup banner = (ViewGroup) map.getChildAt(map.getChildCount() - 1);
      assertEquals(1, banner.getChildCount());
      assertEquals(dp50, banner.getHeight());
    } finally {
      server.stop(0);
    }
  }

  /** ads-config.example:443 (hosts file: loopback), answering every request with the settings. */
  private static HttpsServer serve(List<String> asked) throws Exception {
    return Host.https("ads-config.example", ex -> {
      asked.add(ex.getRequestHeaders().getFirst("Host") + " " + ex.getRequestURI());
      byte[] body = SETTINGS.getBytes(StandardCharsets.UTF_8);
      ex.sendResponseHeaders(200, body.length);
      ex.getResponseBody().write(body);
      // Closing the exchange completes the response.
      ex.close();
    });
  }
}
