/*
 * Runs a local HTTP server at the error-log path on port 80 of the loopback address. It records
 * each request's method and body and answers "error" with a status kept in a one-element array,
 * which the test changes between clicks. With overlays allowed and map 1 open, the stored level is
 * set to 2 before the float button is clicked. Each click must post one report, write the crash
 * file and show the toast: first for a 200 answer, then for a 500.
 */
package ir.seldeto.builderbases;

import static org.junit.Assert.*;

import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import start.Host;

/**
 * Job 10, error report: when the floating window cannot read the level for its title, it POSTs the report to the
 * error log; an answer other than "success", or a failed request, writes the crash file and shows the toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FloatingErrorReportTest {
  @Test
  public void unreadableTitleIsReported() throws Exception {
    List<String> posts = new ArrayList<>();
    // A one-element array, so the handler lambda can read a value the test changes later.
    int[] status = {200};
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
    server.createContext("/builderbases/ErrorSave/ErrorSave.php", x -> {
      posts.add(x.getRequestMethod() + " " + new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      // The body is "error" for both statuses, so the first case covers a non-success answer and
      // the second a failed request.
      byte[] answer = "error".getBytes();
      x.sendResponseHeaders(status[0], answer.length);
      x.getResponseBody().write(answer);
      x.close();
    });
    server.start();
    try {
      ShadowSettings.setCanDrawOverlays(true);
      Host h = new Host();
      h.grantAll().launch();
      Host.text("Accept").performClick();
      h.settle();
      h.openMap(1);
      // Written after the map opens and before the float click, so the window finds this value
      // when it builds its title.
      PreferenceManager.getDefaultSharedPreferences(h.app).edit().putInt("BuilderBaseLvl", 2).commit();
      View floatBtn = Host.find(v -> v instanceof at.markushi.ui.CircleButton);
      File crash = new File(Environment.getExternalStorageDirectory(), "ir.seldeto.builderbases_crash2.txt");
      String err = "\u0646\u0642\u0634\u0647 \u0634\u0646\u0627\u0648\u0631: 1000";
      String toast = "\u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062f\u0631 \u062a\u0644\u06af\u0631\u0627\u0645 \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f";

      floatBtn.performClick(); // answered "error"
      h.settle();
      ViewGroup bar = (ViewGroup) ((ViewGroup) main._overlaypanobjectas).getChildAt(0);
      assertEquals("\u0646\u0642\u0634\u0647 \u0634\u0646\u0627\u0648\u0631 \u06a9\u0644\u0634", ((TextView) bar.getChildAt(5)).getText().toString());
      assertEquals(1, posts.size());
      // Form-encoded fields in this order, with the SDK level and model taken from the running
      // Build values.
      assertEquals("POST ErrName=" + err + "&SdkVer=" + Build.VERSION.SDK_INT + "&Model=" + Build.MODEL, posts.get(0));
      assertEquals(err, Files.readString(crash.toPath()));
      assertEquals(toast, ShadowToast.getTextOfLatestToast());

      // Closing first lets the next click open a new window and report again.
      bar.getChildAt(0).performClick(); // close, then a failed request
      h.settle();
      // delete returns true only if the file existed; removing it shows that the second click
      // writes it anew.
      assertTrue(crash.delete());
      // Reset, so the toast read later can only come from the second click.
      ShadowToast.reset();
      status[0] = 500;
      floatBtn.performClick();
      h.settle();
      assertEquals(2, posts.size());
      assertEquals(err, Files.readString(crash.toPath()));
      assertEquals(toast, ShadowToast.getTextOfLatestToast());
    } finally {
      // Stops the server even when an assertion fails, which frees port 80.
      server.stop(0);
    }
  }
}
