/*
 * Delivers DIALOG and WebPage push messages, builds pushejsonactivity from the intent the receiver
 * started, and checks the views it fills. A local HTTP server answers every path with a blue
 * 120x60 PNG. Only /ad.png gets status 200, so the missing path exercises the fallback image.
 * Views are looked up by resource id name, and image views are polled because their bitmaps load
 * in the background. Each call-to-action or close click is expected to start its target and finish
 * the activity.
 */
package ir.seldeto.builderbases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import start.Host;

/** DIALOG and WEBPAGE pushes open pushejsonactivity, which shows the ad the JSON describes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PusheJsonActivityTest {
  final Host h = new Host();

  /** Delivers the push and shows the activity it starts, as Android would. */
  Activity push(String json) throws Exception {
    h.app.sendBroadcast(new Intent("co.ronash.pushe.RECEIVE").putExtra("json", json.replace('\'', '"')));
    h.settle();
    Intent i = shadowOf(h.app).getNextStartedActivity();
    // The captured start intent is used to build and set up the activity, since the started
    // activity is only recorded.
    Activity a = Robolectric.buildActivity(pushejsonactivity.class, i).setup().get();
    h.settle();
    return a;
  }

  /** The image the view shows once it has loaded (in the background). */
  Bitmap shown(Activity a, String tag) throws Exception {
    ImageView v = view(a, tag);
    // Up to 20 settle rounds wait for the background load. If no image arrives, getBitmap below is
    // called on null and throws.
    for (int i = 0; i < 20 && v.getDrawable() == null; i++) h.settle();
    return ((BitmapDrawable) v.getDrawable()).getBitmap();
  }

  @SuppressWarnings("unchecked")
  static <T extends View> T view(Activity a, String name) {
    // Unchecked cast: the caller's expected type decides T.
    return (T) a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
  }

  static String text(Activity a, String tag) {
    return ((TextView) view(a, tag)).getText().toString();
  }

  @Test
  public void showsDialogAndWebPageAds() throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", x -> {
      Bitmap b = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
      b.eraseColor(Color.BLUE);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
      // Other paths get 404 with the same body, so the app must treat them as failed downloads.
      x.sendResponseHeaders(x.getRequestURI().getPath().equals("/ad.png") ? 200 : 404, out.size());
      x.getResponseBody().write(out.toByteArray());
      x.close();
    });
    server.start();
    String base = "http://127.0.0.1:" + server.getAddress().getPort();
    String dialog = "{'AdsType':'DIALOG','Dialog':{'Title':'Village maps','Description':'All levels','ButtonText':'Open',"
        + "'ImgUrl':'" + base + "/IMG','ReturnType':'Intent','Intent':{'Uri':'https://example.org/maps'}}}";

    // The first dialog points at /ad.png, the path the server answers with 200.
    Activity a = push(dialog.replace("IMG", "ad.png"));
    assertEquals(Color.BLUE, shown(a, "adsimg").getPixel(1, 1));
    assertEquals("Village maps", text(a, "adstitle"));
    assertEquals("All levels", text(a, "adsdescription"));
    assertEquals("Open", text(a, "adsaction"));
    view(a, "adsaction").performClick();
    assertEquals("https://example.org/maps", shadowOf(h.app).getNextStartedActivity().getDataString());
    assertTrue(a.isFinishing());

    a = push(dialog.replace("IMG", "missing.png")); // the fallback image (160x120) from the assets
    Bitmap b = shown(a, "adsimg");
    // The delta of 160 allows for scaling: 160*h must be within 160 of 120*w, which keeps the 4:3
    // shape of 160x120.
    assertEquals(160 * b.getHeight(), 120 * b.getWidth(), 160);
    view(a, "adsclose").performClick();
    assertTrue(a.isFinishing());

    a = push("{'AdsType':'WebPage','WebPage':{'Title':'Map editor','Description':'Build yours','IconUrl':'" + base
        + "/ad.png','Url':'http://example.org/editor','ReturnType':'WebAddres','WebAddres':{'Url':'http://example.org/get'}}}");
    // With the server stopped here, the icon check below depends on the request made while push
    // settled.
    server.stop(0);
    // The WebView loads the page Url, which differs from the WebAddres target opened by the
    // button.
    assertEquals("http://example.org/editor", shadowOf((WebView) view(a, "magnetmainimage")).getLastLoadedUrl());
    assertEquals("Map editor", text(a, "magnettitle"));
    assertEquals("Build yours", text(a, "magnetdescription"));
    assertEquals(Color.BLUE, shown(a, "magneticon").getPixel(1, 1));
    view(a, "magnetcta").performClick();
    assertEquals("http://example.org/get", shadowOf(h.app).getNextStartedActivity().getDataString());
    assertTrue(a.isFinishing());
  }
}
