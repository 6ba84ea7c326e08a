package ir.seldeto.builderbases;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import start.Host;

/** The privacy dialog (left-to-right locale): Decline quits, Read opens the policy and the dialog comes back, Accept ends it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PrivacyDialogTest {
  private final Host h = new Host();

  @Test
  public void privacyDialogUntilAccepted() throws Exception {
    ActivityController<? extends Activity> c = h.grantAll().launch();
    assertNotNull(Host.text("Privacy Policy"));
    Host.text("Decline").performClick();
    h.settle();
    assertTrue(c.get().isFinishing());

    // Next start: still shown; Read opens the policy in a browser, and the dialog is back after it.
    c = relaunch(c);
    assertNotNull(Host.text("Privacy Policy"));
    while (shadowOf(h.app).getNextStartedActivity() != null) {}
    Host.text("Read Privacy").performClick();
    h.settle();
    Intent browser = shadowOf(h.app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals("http://maps-service.example/privacy_policy.html", browser.getDataString());
    assertNull(Host.text("Privacy Policy"));
    c.pause().stop();
    h.settle();
    c.restart().start().resume();
    h.settle();
    assertNotNull(Host.text("Privacy Policy"));
    Host.text("Accept").performClick();
    h.settle();
    assertNull(Host.text("Privacy Policy"));
    assertFalse(c.get().isFinishing());
    assertNotNull(Host.text("BuilderBase 2 ▾"));

    // Accepted: not shown at the next start.
    c = relaunch(c);
    assertNull(Host.text("Privacy Policy"));
    assertNotNull(Host.text("BuilderBase 2 ▾"));
  }

  /** Android ends the finished activity; the user starts the app again in the same process. */
  private ActivityController<? extends Activity> relaunch(ActivityController<? extends Activity> c) throws Exception {
    c.pause().stop().destroy();
    h.settle();
    return h.launch();
  }
}
