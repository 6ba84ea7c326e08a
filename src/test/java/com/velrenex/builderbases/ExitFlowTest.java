/*
 * Follows the app's exit sequence through repeated back presses, using Robolectric's package
 * manager and its record of started activities. With UsesNum preset to 3, the first back press
 * shows a promotion dialog whose Install button must open the promoted package's page in the
 * Bazaar package. Once that package is installed, a back press shows a rating dialog instead,
 * whose Submit opens the app's own page with ACTION_EDIT. Two later presses, 800 ms and then 100
 * ms of looper time, show the press-again text and then finish the activity.
 */
package com.velrenex.builderbases;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RatingBar;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import start.Host;

/** VX exit flow: promotion of com.velrenex.clashmaps until it is installed, rating through Bazaar, "press back again". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExitFlowTest {
  private final Host h = new Host();

  @Test
  public void promotionRatingAndExit() throws Exception {
    // commit writes synchronously, so launch already reads the counter as 3.
    PreferenceManager.getDefaultSharedPreferences(h.app).edit().putString("UsesNum", "3").commit();
    Activity a = h.grantAll().launch().get();

    back(a, 0);
    Host.text("Install").performClick();
    h.settle();
    Intent page = shadowOf(h.app).getNextStartedActivity();
    assertEquals("bazaar://details?id=com.velrenex.clashmaps", page.getDataString());
    assertEquals("com.farsitel.bazaar", page.getPackage());
    // Dismisses the promotion dialog as a back press would, so the flow can be run again.
    ShadowDialog.getLatestDialog().onBackPressed();
    h.settle();

    // once the promoted app is installed, the flow goes on: 4th start, so the rating dialog
    install("com.velrenex.clashmaps");
    back(a, 0);
    assertNull(Host.text("Install"));
    RatingBar bar = Host.find(v -> v instanceof RatingBar);
    long t = SystemClock.uptimeMillis();
    // Touching at 99% of the width picks the highest rating; half the height keeps the touch
    // inside the bar.
    float x = bar.getWidth() * 0.99f, y = bar.getHeight() / 2f;
    bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    // An up 50 ms after the down completes the tap.
    bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    h.settle();
    Host.text("Submit").performClick();
    h.settle();
    Intent rate = shadowOf(h.app).getNextStartedActivity();
    assertEquals(Intent.ACTION_EDIT, rate.getAction());
    assertEquals("bazaar://details?id=com.velrenex.builderbases", rate.getDataString());

    // Advances only 800 ms of clock, so the press-again text is still shown when checked; the next
    // press comes 100 ms later and must finish the activity.
    back(a, 800);
    assertNotNull(Host.text("Press back again to exit"));
    back(a, 100);
    assertTrue(a.isFinishing());
  }

  private void back(Activity a, long idleMs) throws Exception {
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    // 0 means settle fully; otherwise only that much clock runs, and later timed work stays
    // pending.
    if (idleMs == 0) h.settle();
    else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(idleMs));
  }

  /**
   * Registers the package with a launcher activity so lookups of its main intent resolve as for an
   * installed app.
   */
  private void install(String pkg) {
    ShadowPackageManager spm = shadowOf(h.app.getPackageManager());
    PackageInfo pi = new PackageInfo();
    pi.packageName = pkg;
    pi.applicationInfo = new ApplicationInfo();
    pi.applicationInfo.packageName = pkg;
    spm.installPackage(pi);
    ComponentName main = new ComponentName(pkg, pkg + ".Main");
    spm.addActivityIfNotPresent(main);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    spm.addIntentFilterForActivity(main, launcher);
  }
}
