/*
 * Launches the app with all permissions. It checks that the starter and firebasemessaging services
 * were started, that the crash reporter object exists, and that crash reporting and topic setup
 * each wrote their line to the log.
 */
package ir.seldeto.builderbases;

import static org.junit.Assert.*;

import com.crashlytics.android.Crashlytics;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import start.Host;

/** Job 14: starting the process runs the starter, which starts crash reporting and the FCM topic subscription. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StarterTest {
  @Test
  public void starterStartsCrashReportingAndTopic() throws Exception {
    Host h = new Host();
    h.grantAll().launch();
    // The h.services map is keyed by service class name.
    assertTrue(h.services.containsKey(starter.class.getName()));
    assertTrue(starter._crash._cl.getObject() instanceof Crashlytics);
    assertTrue(h.services.containsKey(firebasemessaging.class.getName()));
    // Log lines are joined as tag: message, so each expected text is matched together with its
    // tag. The whole log serves as the failure message.
    String log = ShadowLog.getLogs().stream().map(l -> l.tag + ": " + l.msg).collect(Collectors.joining("\n"));
    assertTrue(log, log.contains("Fabric: stand-in: 1 kit(s)"));
    assertTrue(log, log.contains("B4A: Firebase stand-in: not subscribed to general"));
  }
}
