/*
 * Drives the back key on the main grid across several starts of the app and checks which exit path
 * each start takes. Shared preferences set the state before each phase: one flag marks a dialog as
 * already seen, and the stored use count selects the rating dialog on a later start. The back
 * helper presses and releases the key. It then either settles fully or advances the main looper by
 * a fixed time, so the timed panel can be caught while shown or after it hides. The phases must
 * run in order, because each one depends on the packages, preferences and started-activity queue
 * left by the one before.
 */
package ir.seldeto.builderbases;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import start.Host;

/** Back on the grid: promotion dialog, rating dialog from the 4th start, "press back again" panel and exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExitFlowTest {
  /**
   * One Host per test instance supplies the application and the launch, settle and view lookup
   * helpers used below.
   */
  private final Host h = new Host();

  @Test
  public void backOnTheGridRunsTheExitFlow() throws Exception {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(h.app);
    // commit() writes at once, so the flag is stored before the activity is launched and reads it.
    prefs.edit().putBoolean("GooglePlayDialogSeen", true).commit();
    ActivityController<? extends Activity> c = h.grantAll().launch();

    // The promoted app has no launch intent: the promotion dialog; Install opens its market page.
    back(c.get(), 0);
    assertNotNull(Host.text("Ten thousand rare and classified maps in the new application of us!"));
    View grid = c.get().getWindow().getDecorView();
    // The promotion image is an ImageView with a drawable whose root view is not the activity's
    // decor view, which places it in the dialog rather than on the grid.
    assertNotNull(Host.find(v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null && v.getRootView() != grid));
    assertNotNull(Host.text("Exit"));
    // Empties the started-activity queue, so the next getNextStartedActivity returns the intent
    // fired by Install and not one queued earlier.
    drain();
    Host.text("Install").performClick();
    h.settle();
    assertEquals("market://details?id=ir.seldeto.clashbaz", shadowOf(h.app).getNextStartedActivity().getDataString());
    // Closes the dialog through its own back handling, so the grid is in front for the next phase.
    ShadowDialog.getLatestDialog().onBackPressed();
    h.settle();

    // Installed, 1st start: Back shows the panel, which hides after 2.7 s; Back again while shown exits.
    installClashbaz();
    // 800 ms is under the 2.7 s hide delay, so the panel must still be visible; the settle that
    // follows lets the delayed hide run.
    back(c.get(), 800);
    assertNotNull(Host.text("Press back again to exit"));
    h.settle();
    assertNull(Host.text("Press back again to exit"));
    back(c.get(), 800);
    assertNotNull(Host.text("Press back again to exit"));
    // A second press 100 ms later falls while the panel is shown, which finishes the activity.
    back(c.get(), 100);
    assertTrue(c.get().isFinishing());

    // 4th start: the rating dialog; Submit with no rating asks again; Exit quits.
    prefs.edit().putString("UsesNum", "3").commit();
    c = relaunch(c);
    back(c.get(), 0);
    assertNotNull(Host.text("How would you rate our program?"));
    assertEquals(5, ((RatingBar) Host.find(v -> v instanceof RatingBar)).getNumStars());
    Host.text("Submit").performClick();
    h.settle();
    assertEquals("choose a rate!", ShadowToast.getTextOfLatestToast());
    assertNotNull(Host.text("How would you rate our program?"));
    Host.text("Exit").performClick();
    h.settle();
    assertTrue(c.get().isFinishing());

    // 5th start: each rating has its word; 5 stars and Submit open the app's market page, and the dialog ends.
    c = relaunch(c);
    back(c.get(), 0);
    RatingBar bar = Host.find(v -> v instanceof RatingBar);
    // x at half the width is 2.5 of 5 star widths, inside the third star, so the rating is 3.
    tap(bar, 0.5f);
    assertEquals(3f, bar.getRating(), 0f);
    assertNotNull(Host.text("Normal"));
    // x at 0.99 of the width is 4.95 star widths, inside the fifth star, so the rating is 5.
    tap(bar, 0.99f);
    assertNotNull(Host.text("Great :)"));
    drain();
    Host.text("Submit").performClick();
    h.settle();
    // This time the market page names this app's own package, not the promoted one.
    assertEquals("market://details?id=ir.seldeto.builderbases", shadowOf(h.app).getNextStartedActivity().getDataString());
    assertEquals("Please submit your rate on app market", ShadowToast.getTextOfLatestToast());
    // Once the dialog has ended, Back opens the exit panel instead of the rating dialog.
    back(c.get(), 800);
    assertNull(Host.text("How would you rate our program?"));
    assertNotNull(Host.text("Press back again to exit"));
  }

  /**
   * An idleMs of 0 runs pending work through settle. Any other value advances the main looper
   * clock by exactly that many milliseconds, so tasks due later stay pending.
   */
  private void back(Activity a, long idleMs) throws Exception {
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    if (idleMs == 0) h.settle();
    else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(idleMs));
  }

  /** Android ends the finished activity; the user starts the app again in the same process. */
  private ActivityController<? extends Activity> relaunch(ActivityController<? extends Activity> c) throws Exception {
    // Pause, stop and destroy follow the framework's lifecycle order. Settling afterwards runs
    // anything those callbacks posted before the next launch.
    c.pause().stop().destroy();
    h.settle();
    return h.launch();
  }

  /**
   * Sends a down and an up 50 ms apart at xFraction of the view's width and at its vertical
   * middle. It then idles the main looper so the bar's listeners run. For a bar 300 px wide, 0.5
   * gives x = 150.
   */
  private void tap(View v, float xFraction) {
    long t = SystemClock.uptimeMillis();
    float x = v.getWidth() * xFraction, y = v.getHeight() / 2f;
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Each call removes one intent, so the empty loop body pops intents until the queue is empty.
   */
  private void drain() {
    while (shadowOf(h.app).getNextStartedActivity() != null) {}
  }

  /**
   * Adds a package whose component answers MAIN with the LAUNCHER category, which is what a lookup
   * for the package's launch intent resolves against.
   */
  private void installClashbaz() {
    ShadowPackageManager spm = shadowOf(h.app.getPackageManager());
    PackageInfo pi = new PackageInfo();
    pi.packageName = "ir.seldeto.clashbaz";
    pi.applicationInfo = new ApplicationInfo();
    pi.applicationInfo.packageName = pi.packageName;
    spm.installPackage(pi);
    ComponentName main = new ComponentName(pi.packageName, pi.packageName + ".Main");
    spm.addActivityIfNotPresent(main);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    spm.addIntentFilterForActivity(main, launcher);
  }
}
