/*
 * Overrides the manufacturer field, refuses the overlay permission and registers a launchable game
 * activity. It then clicks the float button of an open map twice. The first click shows the
 * protected-apps dialog, whose Setting button starts the maker's protection screen, stores a seen
 * flag and shows a toast. The second click goes to the overlay permission dialog, which starts the
 * settings screen for a result. Results are fed back through the activity shadow: a cancel leaves
 * the service unstarted and asks again, and an OK after the grant launches the game, starts the
 * overlay service and adds its window.
 */
package ir.seldeto.builderbases;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import start.Host;

/**
 * Job 10, the Float button on a Huawei device without the overlay permission: protected-apps dialog, then the
 * permission dialog and the permission screen (refused once, granted the second time), then the game and the
 * overlayactivity service start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FloatingPermissionTest {
  @Test
  public void huaweiDialogThenOverlayPermission() throws Exception {
    // Build.MANUFACTURER is a static final field, so it is set through reflection; this value
    // selects the protected-apps dialog.
    ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HUAWEI");
    ShadowSettings.setCanDrawOverlays(false);
    Host h = new Host();
    ComponentName game = new ComponentName("com.supercell.clashofclans", "com.supercell.titan.GameApp");
    ShadowPackageManager pm = shadowOf(h.app.getPackageManager());
    pm.addActivityIfNotPresent(game);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    // A MAIN/LAUNCHER filter lets the package resolve to a launch intent, so the game can be
    // started once the permission is granted.
    pm.addIntentFilterForActivity(game, launcher);
    Activity act = h.grantAll().launch().get();
    Host.text("Accept").performClick();
    h.settle();
    h.openMap(1);
    View floatBtn = Host.find(v -> v instanceof at.markushi.ui.CircleButton);
    ShadowApplication app = shadowOf(h.app);
    // Empties the started-activity queue, so later reads return only intents started by the float
    // button.
    while (app.getNextStartedActivity() != null) {}

    floatBtn.performClick();
    h.settle();
    assertNotNull(Host.text("(Important) Enable application protection"));
    assertNull(Host.text("Floatable Window Permission (Important)"));
    Host.text("Setting").performClick();
    h.settle();
    assertEquals("com.huawei.systemmanager.optimize.process.ProtectActivity",
        app.getNextStartedActivity().getComponent().getClassName());
    // This stored flag is why the next click skips the protected-apps dialog.
    assertTrue(PreferenceManager.getDefaultSharedPreferences(h.app).getBoolean("ProtectedAppsSeen", false));
    assertEquals("Find \"" + h.app.getApplicationInfo().loadLabel(h.app.getPackageManager()) + "\" and enable that",
        ShadowToast.getTextOfLatestToast());

    floatBtn.performClick();
    h.settle();
    assertNull(Host.text("(Important) Enable application protection"));
    Host.text("Go to Setting").performClick();
    h.settle();
    ShadowActivity shadow = shadowOf(act);
    // The settings screen is started for a result, so it appears in the activity shadow's
    // for-result queue rather than in the application's.
    Intent ask = shadow.getNextStartedActivityForResult().intent;
    assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", ask.getAction());
    assertEquals("package:ir.seldeto.builderbases", ask.getDataString());
    // Delivers the cancel to the activity while overlays are still refused.
    shadow.receiveResult(ask, Activity.RESULT_CANCELED, null);
    h.settle();
    assertEquals("You did not enable overlay permission! please click on \"Allow Permission\" or something like that",
        ShadowToast.getTextOfLatestToast());
    // Passes when no service ran at all, or when the overlay service is not among those that did.
    assertTrue(h.services.isEmpty() || !h.services.containsKey(overlayactivity.class.getName()));

    // After the refusal, the settings screen is started for a result again.
    ask = shadow.getNextStartedActivityForResult().intent; // asked a second time
    // The permission is granted before the OK is delivered, so the result handling sees overlays
    // allowed.
    ShadowSettings.setCanDrawOverlays(true);
    shadow.receiveResult(ask, Activity.RESULT_OK, null);
    h.settle();
    assertEquals(game, app.getNextStartedActivity().getComponent());
    assertTrue(h.services.containsKey(overlayactivity.class.getName()));
    assertTrue(Host.windows().contains(main._overlaypanobjectas));
  }
}
