/*
 * Opens a map, taps its CircleButton, and checks the floating-map service with its two overlay
 * windows, the map window and a small icon window. With overlay permission granted, the click
 * shows a toast, starts overlayactivity and posts notification 13249. The header buttons are then
 * tapped in turn: index 2 narrows the window, header and strip by 80 px; index 1 hides the window
 * and shows the icon, whose child restores it; index 0 stops the service, removes the window and
 * cancels the notification.
 */
package com.velrenex.builderbases;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import start.Host;

/** VX's floating map: its main starts its own overlayactivity service, whose windows zoom, minimize, restore and close. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FloatingTest {
  @Test
  public void floatingMapService() throws Exception {
    // Grants draw-over-apps permission up front so the click reaches the overlay service.
    ShadowSettings.setCanDrawOverlays(true);
    Host h = new Host();
    h.grantAll().launch();
    h.openMap(1);
    Host.find(v -> v instanceof at.markushi.ui.CircleButton).performClick();
    h.settle();
    assertEquals("Clash Of Clans not installed on device!", ShadowToast.getTextOfLatestToast());
    assertTrue(h.services.containsKey(overlayactivity.class.getName()));
    NotificationManager nm = (NotificationManager) h.app.getSystemService(Context.NOTIFICATION_SERVICE);
    assertNotNull(shadowOf(nm).getNotification(13249));

    // main keeps both overlay panels in static fields, read here as views.
    View icon = (View) main._iconoverlaypanobjectas, map = (View) main._overlaypanobjectas;
    assertTrue(Host.windows().contains(icon) && Host.windows().contains(map));
    assertEquals(View.VISIBLE, map.getVisibility());
    assertNotEquals(View.VISIBLE, icon.getVisibility());
    ViewGroup header = (ViewGroup) ((ViewGroup) map).getChildAt(0), strip = (ViewGroup) ((ViewGroup) map).getChildAt(2);
    // Recorded before zooming so the shrink can be checked as a difference.
    int width = map.getWidth(), headerHeight = header.getHeight();
    header.getChildAt(2).performClick(); // zoom out: the window and its header and slider strip shrink by 40dip
    h.settle();
    // 40 dip at xhdpi is 80 px.
    assertEquals(width - 80, map.getWidth());
    assertEquals(width - 80, header.getWidth());
    // Only widths change; the header keeps its height.
    assertEquals(headerHeight, header.getHeight());
    assertEquals(width - 80, strip.getWidth());
    header.getChildAt(1).performClick(); // minimize
    h.settle();
    assertNotEquals(View.VISIBLE, map.getVisibility());
    assertEquals(View.VISIBLE, icon.getVisibility());
    ((ViewGroup) icon).getChildAt(0).performClick();
    h.settle();
    assertEquals(View.VISIBLE, map.getVisibility());

    header.getChildAt(0).performClick(); // close
    h.settle();
    // Closing must also stop the service, not only hide its window.
    assertFalse(h.services.containsKey(overlayactivity.class.getName()));
    assertFalse(Host.windows().contains(map));
    assertNull(shadowOf(nm).getNotification(13249));
  }
}
