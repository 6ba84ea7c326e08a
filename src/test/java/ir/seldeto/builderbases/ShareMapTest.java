/*
 * Accepts the privacy dialog, opens maps and taps the share button. The first tap must offer app
 * sharing; later taps must send the shown map. assertSent compares the map file on external
 * storage with the copy in the starter's shared folder. It also reads the chooser's content URI
 * back through the content resolver. Started activities are taken in order, so each share is
 * checked before the next.
 */
package ir.seldeto.builderbases;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import start.Host;

/** Job 6: the first share tap asks to share the app (any answer counts); later taps send the shown map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareMapTest {
  private final Host h = new Host();

  @Test
  public void shareTheShownMap() throws Exception {
    h.grantAll().launch();
    Host.text("Accept").performClick();
    h.settle();

    // Grid position 1 is map2.jpg and position 2 is map3.jpg.
    h.openMap(1);
    share();
    assertNotNull(Host.text("Send to a friend"));
    Host.text("Cancel").performClick();
    h.settle();
    // Cancel still records HasShareApp, and no activity is started.
    assertTrue(PreferenceManager.getDefaultSharedPreferences(h.app).getBoolean("HasShareApp", false));
    assertNull(shadowOf(h.app).getNextStartedActivity());

    // With HasShareApp set, this tap shares the map at once.
    share();
    assertSent("map2.jpg");
    // another map replaces the earlier copy
    main.mostCurrent._backbtn.getObject().performClick();
    h.settle();
    h.openMap(2);
    share();
    assertSent("map3.jpg");
  }

  private void assertSent(String map) throws Exception {
    byte[] bytes = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), ".BuilderBases/builderbase/2/" + map).toPath());
    // Every map is copied to the same tmpfile.jpg, so the third share's copy replaces the
    // second's.
    assertArrayEquals(bytes, Files.readAllBytes(new File(starter._shared, "tmpfile.jpg").toPath()));
    Intent chooser = shadowOf(h.app).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/jpeg", send.getType());
    assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    // The URI must use the app's own provider authority; the read grant flag lets the receiving
    // app open it.
    assertEquals("content://ir.seldeto.builderbases.provider", uri.getScheme() + "://" + uri.getAuthority());
    // left open: closing a ParcelFileDescriptor needs java.io opened to reflection on JDK 17
    InputStream in = h.app.getContentResolver().openInputStream(uri);
    assertArrayEquals(bytes, in.readAllBytes());
  }

  private void share() throws Exception {
    main.mostCurrent._share.getObject().performClick();
    h.settle();
  }
}
