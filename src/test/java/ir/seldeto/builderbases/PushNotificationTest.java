/*
 * Feeds NOTIF messages to the app through the push receive broadcast and checks the notification
 * it posts under id 197. A local HTTP server on a free port serves solid PNGs: red for /icon.png
 * and blue for any other path. One pixel therefore tells the large icon from the big picture. Two
 * icon-less messages come first. The full message is then posted again before each tap, because
 * each tap on the body or a button removes it. The last step starts the callback service with a
 * bare intent.
 */
package ir.seldeto.builderbases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import start.Host;

/** A Pushe NOTIF message posts notification 197 with the served icons; its body and buttons open their targets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushNotificationTest {
  final Host h = new Host();
  final NotificationManager nm = (NotificationManager) h.app.getSystemService(Context.NOTIFICATION_SERVICE);

  /**
   * Encodes a 120x60 bitmap filled with one colour as lossless PNG, so a decoded pixel equals the
   * given colour.
   */
  static byte[] png(int color) {
    Bitmap b = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
    b.eraseColor(color);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    b.compress(Bitmap.CompressFormat.PNG, 100, out);
    return out.toByteArray();
  }

  /**
   * Single quotes keep the JSON literals readable and are swapped for double quotes just before
   * sending. The posted notification is then read back through Host.
   */
  Notification push(String notif) throws Exception {
    String json = "{'AdsType':'NOTIF','Notif':" + notif + "}";
    h.app.sendBroadcast(new Intent("co.ronash.pushe.RECEIVE").putExtra("json", json.replace('\'', '"')));
    return h.notification(197);
  }

  /**
   * Fires the pending intent as a tap would, settles, and returns the activity start it caused, or
   * null when nothing started.
   */
  Intent tap(PendingIntent pi) throws Exception {
    pi.send();
    h.settle();
    return shadowOf(h.app).getNextStartedActivity();
  }

  @Test
  public void notificationShowsTheMessageAndOpensTargets() throws Exception {
    // Port 0 lets the system choose a free port; a backlog of 0 takes the default.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", x -> {
      byte[] body = png(x.getRequestURI().getPath().equals("/icon.png") ? Color.RED : Color.BLUE);
      x.sendResponseHeaders(200, body.length);
      x.getResponseBody().write(body);
      x.close();
    });
    server.start();
    String base = "http://127.0.0.1:" + server.getAddress().getPort();
    String notif = "{'Title':'New maps','Description':'Fresh bases','Sound':'disable','OnGoing':'false','SmallIconNum':5,"
        + "'IconUrl':'" + base + "/icon.png','TimeoutAfter':2,"
        + "'Button1Text':'Get it','Button1Icon':'download','Button1ReturnType':'Intent-Button1ReturnType',"
        + "'Intent-Button1ReturnType':{'Uri':'https://example.org/get'},"
        + "'Button2Text':'Later','Button2Icon':'close','Button2ReturnType':'JustCloseNotif',"
        + "'ReturnType':'WebAddres','WebAddres':{'Url':'http://example.org/page'},"
        + "'StyleType':'BigPictureStyle','BigPictureStyle':{'BigImgUrl':'" + base + "/big.png',"
        + "'FullTitle':'All maps','FullDescription':'Level 8'}}";
    // without an IconUrl nothing waits for a large icon: a plain and a big-picture notification are posted
    String blank = "{'Title':'Plain','Description':'No icon','Sound':'','OnGoing':'','SmallIconNum':0,'IconUrl':'',"
        + "'Button1Text':'','Button2Text':'','TimeoutAfter':0,'StyleType':'";
    assertEquals("Plain", push(blank + "'}").extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    nm.cancel(197);
    Notification n = push(blank + "BigPictureStyle','BigPictureStyle':{'BigImgUrl':'" + base + "/big.png','FullTitle':'T','FullDescription':''}}");
    assertEquals(Color.BLUE, ((Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getPixel(1, 1));
    nm.cancel(197);

    n = push(notif);
    // Later pushes of the same message run without the server; the checks on them concern only tap
    // targets and removal.
    server.stop(0);

    assertEquals("New maps", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("Fresh bases", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // SmallIconNum 5 selects the drawable named notifadssmallicon5.
    assertEquals(h.app.getResources().getIdentifier("notifadssmallicon5", "drawable", h.app.getPackageName()),
        n.getSmallIcon().getResId());
    // Sound 'disable' is expected to give a channel of low importance.
    assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel(n.getChannelId()).getImportance());
    // TimeoutAfter is in hours: 2 * 3600 * 1000 = 7,200,000 ms.
    assertEquals(2 * 3600 * 1000L, n.getTimeoutAfter());
    assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    // Red proves the large icon came from /icon.png; blue proves the big picture came from
    // /big.png.
    assertEquals(Color.RED, n.getLargeIcon().getBitmap().getPixel(1, 1));
    assertEquals(Color.BLUE, ((Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getPixel(1, 1));
    assertEquals("All maps", n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
    assertEquals("Level 8", n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
    assertEquals(2, n.actions.length);
    assertEquals("Get it", n.actions[0].title.toString());
    // Button2Icon 'close' selects the drawable notifadsactionclose.
    assertEquals(h.app.getResources().getIdentifier("notifadsactionclose", "drawable", h.app.getPackageName()),
        n.actions[1].getIcon().getResId());

    // Body: the web address; button 1: its intent URI; button 2 only closes. Each tap removes the notification.
    assertEquals("http://example.org/page", tap(n.contentIntent).getDataString());
    // A null lookup shows the tap also cancelled the notification.
    assertNull(shadowOf(nm).getNotification(197));
    n = push(notif);
    assertEquals("https://example.org/get", tap(n.actions[0].actionIntent).getDataString());
    assertNull(shadowOf(nm).getNotification(197));
    n = push(notif);
    // JustCloseNotif starts no activity, so the tap returns null.
    assertNull(tap(n.actions[1].actionIntent));
    assertNull(shadowOf(nm).getNotification(197));

    // a start with neither tag nor action only clears the notification
    n = push(notif);
    h.app.startService(new Intent(h.app, adsnotifcallbackservice.class));
    h.settle();
    assertNull(shadowOf(nm).getNotification(197));
  }
}
