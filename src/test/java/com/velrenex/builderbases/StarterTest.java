/*
 * Launches the app with every permission granted and checks what the starter service set up for
 * the process. It checks that the service was started and that starter._shared points at an
 * existing "shared" folder under the app's external files dir. It also checks that the crash
 * helper wraps a Crashlytics instance, that Fabric logs one kit, that the messaging service was
 * started, and that the log reports no subscription to "general".
 */
package com.velrenex.builderbases;

import static org.junit.Assert.*;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import start.Host;

/** VX's starter runs first: the shared folder, its crashlytics helper on the Crashlytics kit, and the "general" topic. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StarterTest {
  @Test
  public void starterSetsUpTheProcess() throws Exception {
    Host h = new Host();
    h.grantAll().launch();
    assertTrue(h.services.containsKey(starter.class.getName()));
    assertEquals(new File(h.app.getExternalFilesDir(null), "shared").getPath(), starter._shared);
    assertTrue(new File(starter._shared).isDirectory());
    assertTrue(starter._crash._cl.getObject() instanceof com.crashlytics.android.Crashlytics);
    assertTrue(ShadowLog.getLogsForTag("Fabric").stream().anyMatch(l -> l.msg.contains("1 kit")));
    assertTrue(h.services.containsKey(firebasemessaging.class.getName()));
    assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("not subscribed to general")));
  }
}
