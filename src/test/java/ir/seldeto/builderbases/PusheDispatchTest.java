/*
 * Sends push broadcasts with different AdsType values and inspects the activity start each one
 * causes, if any. DIALOG and WEBPAGE messages are forwarded whole to pushejsonactivity. POP
 * messages carry a nested JSON string whose ReturnType picks a store link, an intent URI, a web
 * address or another app's launcher. BANNER starts nothing.
 */
package ir.seldeto.builderbases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.Host;

/** Pushe broadcasts reach pushejsonreceiver, which acts on each message by its AdsType. */
@RunWith(RobolectricTestRunner.class)
public class PusheDispatchTest {
  final Host h = new Host();

  /**
   * Three rounds of draining the main looper and running pending services let work started by the
   * receiver finish before the next started activity is read. Null means nothing was started.
   */
  Intent push(String json) throws Exception {
    h.app.sendBroadcast(new Intent("co.ronash.pushe.RECEIVE").putExtra("json", json));
    for (int i = 0; i < 3; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      h.runServices();
    }
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(h.app).getNextStartedActivity();
  }

  /**
   * The Pop value is itself a JSON string, so its quotes are escaped once for the outer JSON and
   * once more for Java. Any fields passed in more need the same double escaping.
   */
  static String pop(String returnType, String more) {
    return "{\"AdsType\":\"POP\",\"Pop\":\"{\\\"ReturnType\\\":\\\"" + returnType
        + "\\\",\\\"ReturnType-PackageName\\\":\\\"com.other.app\\\"" + more + "}\"}";
  }

  @Test
  public void messagesActByAdsType() throws Exception {
    // A padded lower-case type still reaches the activity. The forwarded Json extra is the message
    // exactly as sent.
    String dialog = "{\"AdsType\":\" dialog \",\"Dialog\":\"{}\"}";
    Intent i = push(dialog);
    assertEquals(h.app.getPackageName() + ".pushejsonactivity", i.getComponent().getClassName());
    assertEquals("{\"AdsType\":\" dialog \",\"Dialog\":\"{}\"}", i.getStringExtra("Json"));
    i = push("{\"AdsType\":\"WEBPAGE\",\"WebPage\":\"{}\"}");
    assertEquals(h.app.getPackageName() + ".pushejsonactivity", i.getComponent().getClassName());
    assertEquals("{\"AdsType\":\"WEBPAGE\",\"WebPage\":\"{}\"}", i.getStringExtra("Json"));
    assertNull(push("{\"AdsType\":\"BANNER\"}"));

    i = push(pop("GooglePlay", ""));
    assertEquals("market://details?id=com.other.app", i.getDataString());
    // The Google Play link is also pinned to the store's package.
    assertEquals("com.android.vending", i.getPackage());
    assertEquals("bazaar://details?id=com.other.app", push(pop("Bazaar", "")).getDataString());
    assertEquals("myket://details?id=com.other.app", push(pop("Myket", "")).getDataString());
    assertEquals("https://example.org/promo",
        push(pop("Intent", ",\\\"Intent\\\":{\\\"Uri\\\":\\\"https://example.org/promo\\\"}")).getDataString());
    assertEquals("http://example.org/page",
        push(pop("WebAddres", ",\\\"WebAddres\\\":{\\\"Url\\\":\\\"http://example.org/page\\\"}")).getDataString());
    // OpenOtherApp needs a launcher activity of com.other.app; before installLauncher none
    // resolves, so nothing starts.
    assertNull(push(pop("OpenOtherApp", ""))); // not installed
    installLauncher("com.other.app");
    i = push(pop("OpenOtherApp", ""));
    assertEquals("com.other.app", i.getComponent().getPackageName());
  }

  /**
   * Registers the package plus a MAIN/LAUNCHER resolve entry named pkg.Main, so a launch-intent
   * lookup for pkg finds an activity.
   */
  void installLauncher(String pkg) {
    PackageInfo p = new PackageInfo();
    p.packageName = pkg;
    shadowOf(h.app.getPackageManager()).installPackage(p);
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
    ActivityInfo a = new ActivityInfo();
    a.packageName = pkg;
    a.name = pkg + ".Main";
    android.content.pm.ResolveInfo r = new android.content.pm.ResolveInfo();
    r.activityInfo = a;
    shadowOf(h.app.getPackageManager()).addResolveInfoForIntent(main, r);
  }
}
