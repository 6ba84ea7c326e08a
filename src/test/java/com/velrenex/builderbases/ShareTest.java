package com.velrenex.builderbases;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Host;

/** VX shares the app as a text with its Bazaar link (not the APK); after that a map goes out through its FileProvider. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareTest {
  private final Host h = new Host();

  @Test
  public void shareAppThenMap() throws Exception {
    h.grantAll().launch();
    h.openMap(2);

    // first press: the share-app dialog; Share App sends a text with the store link
    main.mostCurrent._share.getObject().performClick();
    h.settle();
    Host.text("Share App").performClick();
    h.settle();
    Intent app = shadowOf(h.app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, app.getAction());
    assertEquals("text/plain", app.getType());
    assertTrue(app.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://cafebazaar.ir/app/?id=com.velrenex.builderbases"));
    assertNull(app.getParcelableExtra(Intent.EXTRA_STREAM));

    // then the map itself: copied to the shared folder and offered as a content URI
    main.mostCurrent._share.getObject().performClick();
    h.settle();
    Intent map = shadowOf(h.app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    Uri uri = map.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("image/jpeg", map.getType());
    assertEquals("com.velrenex.builderbases.provider", uri.getAuthority());
    assertTrue(uri.getPath().endsWith("/shared/tmpfile.jpg"));
    File original = new File(Environment.getExternalStorageDirectory(), ".BuilderBases/builderbase/2/map3.jpg");
    assertArrayEquals(Files.readAllBytes(original.toPath()), Files.readAllBytes(new File(starter._shared, "tmpfile.jpg").toPath()));
  }
}
