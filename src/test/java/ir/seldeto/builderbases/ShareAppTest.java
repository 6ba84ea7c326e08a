package ir.seldeto.builderbases;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import start.Host;

/** Job 6: the share dialog's Share App sends the installed APK as ClashBaz-BestMaps.apk. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareAppTest {
  private final Host h = new Host();

  @Test
  public void shareAppSendsTheInstalledApk() throws Exception {
    // the installed APK, as the package manager reports it
    File apk = new File(h.app.getCacheDir(), "base.apk");
    byte[] bytes = "installed apk".getBytes(StandardCharsets.UTF_8);
    Files.write(apk.toPath(), bytes);
    shadowOf(h.app.getPackageManager()).getInternalMutablePackageInfo(h.app.getPackageName()).applicationInfo.publicSourceDir = apk.getPath();

    h.grantAll().launch();
    Host.text("Accept").performClick();
    h.settle();
    h.openMap(0);
    main.mostCurrent._share.getObject().performClick();
    h.settle();
    Host.text("Share App").performClick();
    h.settle();

    assertEquals("You can send application link", ShadowToast.getTextOfLatestToast());
    assertArrayEquals(bytes, Files.readAllBytes(new File(starter._shared, "ClashBaz-BestMaps.apk").toPath()));
    // the latest start is the text share that follows; the APK chooser comes before it
    assertEquals("text/plain", ((Intent) shadowOf(h.app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    Intent chooser = shadowOf(h.app).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("application/*", send.getType());
    assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    // left open: closing a ParcelFileDescriptor needs java.io opened to reflection on JDK 17
    InputStream in = h.app.getContentResolver().openInputStream(uri);
    assertArrayEquals(bytes, in.readAllBytes());
  }
}
