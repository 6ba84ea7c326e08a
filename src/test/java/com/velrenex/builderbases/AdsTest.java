package com.velrenex.builderbases;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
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
  private static final String SETTINGS = "{\"disableAd\":\"false\",\"bottomBannerToken\":\"b\",\"interstitialToken\":\"i\","
      + "\"interstitialCountNum\":\"2\",\"mapImgShowBannerToken\":\"m\",\"exitPnlBannerToken\":\"e\"}";

  @Test
  public void bannersFromItsOwnSettingsAddress() throws Exception {
    List<String> asked = new ArrayList<>();
    HttpsServer server = serve(asked);
    try {
      Host h = new Host();
      h.grantAll().launch();
      assertEquals(List.of("ads-config.example /builderbase/AdInit.php"), asked);
      View bottom = main.mostCurrent._bottomadpnl.getObject();
      assertEquals(View.VISIBLE, bottom.getVisibility());
      int dp50 = Math.round(50 * h.app.getResources().getDisplayMetrics().density);
      assertEquals(dp50, bottom.getHeight());
      assertEquals(main.mostCurrent._mainpnl.getHeight(), bottom.getBottom());

      GridView grid = Host.find(v -> v instanceof GridView);
      grid.performItemClick(grid.getChildAt(0), 0, 0);
      h.settle();
      assertEquals(View.GONE, bottom.getVisibility());
      ViewGroup map = (ViewGroup) main.mostCurrent._showpnl.getObject();
      ViewGroup banner = (ViewGroup) map.getChildAt(map.getChildCount() - 1);
      assertEquals(1, banner.getChildCount());
      assertEquals(dp50, banner.getHeight());
    } finally {
      server.stop(0);
    }
  }

  /** ads-config.example:443 (hosts file: loopback) with a self-signed key that the test's client trusts. */
  private static HttpsServer serve(List<String> asked) throws Exception {
    File ks = new File(Files.createTempDirectory("vxads").toFile(), "k.p12");
    new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", ks.getPath(),
        "-storetype", "PKCS12", "-storepass", "secret", "-alias", "a", "-keyalg", "RSA", "-dname", "CN=ads-config.example",
        "-ext", "SAN=dns:ads-config.example", "-validity", "2").inheritIO().start().waitFor();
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
    server.createContext("/", ex -> {
      asked.add(ex.getRequestHeaders().getFirst("Host") + " " + ex.getRequestURI());
      byte[] body = SETTINGS.getBytes(StandardCharsets.UTF_8);
      ex.sendResponseHeaders(200, body.length);
      ex.getResponseBody().write(body);
      ex.close();
    });
    server.start();
    return server;
  }
}
