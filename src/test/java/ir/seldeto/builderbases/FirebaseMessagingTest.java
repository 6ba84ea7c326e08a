/*
 * Feeds data messages to the app's messaging service as intent extras and checks what each AdsType
 * value does. The outcomes are an activity started with the message as JSON, a view intent for a
 * web address, nothing for VIDEO, or a notification with id 197. message starts the service,
 * settles, and returns the next started activity intent, or null when none was started. The
 * notification cases vary the image URLs: an empty icon URL, an unreachable port, and a local HTTP
 * server that answers 404.
 */
package ir.seldeto.builderbases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import start.Host;

/** Firebase messages (the data as intent extras, as the Firebase stand-in delivers them) reach firebasemessaging. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirebaseMessagingTest {
  final Host h = new Host();
  /**
   * Read after each message to fetch and cancel notification 197, so each case starts without the
   * previous notification.
   */
  final NotificationManager nm = (NotificationManager) h.app.getSystemService(Context.NOTIFICATION_SERVICE);

  /**
   * Single quotes in value become double quotes, so JSON can be written inline in Java strings;
   * {'Title':'Maps'} arrives as {"Title":"Maps"}.
   */
  Intent message(String adsType, String key, String value) throws Exception {
    h.app.startService(new Intent().setClassName(h.app, h.app.getPackageName() + ".firebasemessaging")
        .putExtra("from", "/topics/general").putExtra("AdsType", adsType).putExtra(key, value.replace('\'', '"')));
    h.settle();
    return shadowOf(h.app).getNextStartedActivity();
  }

  @Test
  public void messagesActByAdsType() throws Exception {
    Intent i = message("DIALOG", "Dialog", "{'Title':'Maps'}");
    assertEquals(h.app.getPackageName() + ".pushejsonactivity", i.getComponent().getClassName());
    JSONObject json = new JSONObject(i.getStringExtra("Json"));
    assertEquals("DIALOG", json.getString("AdsType"));
    // The nested object arrives in its string form inside the Json extra.
    assertEquals("{\"Title\":\"Maps\"}", json.getString("Dialog"));
    assertEquals("http://example.org/page",
        message("Pop", "Pop", "{'ReturnType':'WebAddres','WebAddres':{'Url':'http://example.org/page'}}").getDataString());
    // VIDEO starts no activity, so the returned intent is null.
    assertNull(message("VIDEO", "Video", "{}"));

    // without an IconUrl: a plain notification is posted, and a big picture (failing here) waits for no icon
    String blank = "{'Title':'Plain','Description':'','Sound':'','OnGoing':'','SmallIconNum':0,'IconUrl':'','Button1Text':'',"
        + "'TimeoutAfter':0,'Button2Text':'','StyleType':'";
    message("NOTIF", "Notif", blank + "'}");
    assertEquals("Plain", shadowOf(nm).getNotification(197).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    nm.cancel(197);
    // The picture URL points at port 1 on the loopback address, where loading it fails.
    message("NOTIF", "Notif", blank + "BigPictureStyle','BigPictureStyle':{'BigImgUrl':'http://127.0.0.1:1/b.png',"
        + "'FullTitle':'All','FullDescription':''}}");
    assertNotNull(h.notification(197).extras.getParcelable(Notification.EXTRA_PICTURE));
    nm.cancel(197);

    // NOTIF whose images fail to load: the large icon (64x64) and the big picture (160x120) come from the assets.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // Every path answers 404 with no body (length -1), so both image loads fail.
    server.createContext("/", x -> {
      x.sendResponseHeaders(404, -1);
      x.close();
    });
    server.start();
    // Port 0 at create lets the system pick a free port, which is read back here to build the
    // URLs.
    String base = "http://127.0.0.1:" + server.getAddress().getPort();
    assertNull(message("NOTIF", "Notif", "{'Title':'New maps','Description':'Fresh bases','Sound':'','OnGoing':'true',"
        + "'SmallIconNum':0,'IconUrl':'" + base + "/icon.png','Button1Text':'','TimeoutAfter':0,'Button2Text':'',"
        + "'StyleType':'BigPictureStyle','BigPictureStyle':{'BigImgUrl':'" + base + "/big.png','FullTitle':'All',"
        + "'FullDescription':'Level 8'}}"));
    // Read before the server is stopped; the assertions that follow use only this stored
    // notification.
    Notification n = h.notification(197);
    server.stop(0);
    assertEquals("New maps", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals(h.app.getResources().getIdentifier("icon", "drawable", h.app.getPackageName()), n.getSmallIcon().getResId());
    assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel(n.getChannelId()).getImportance());
    // The mask compares only the ongoing bit, which OnGoing 'true' sets.
    assertEquals(Notification.FLAG_ONGOING_EVENT, n.flags & Notification.FLAG_ONGOING_EVENT);
    // Empty button texts add no actions; a null actions array counts as zero.
    assertEquals(0, n.actions == null ? 0 : n.actions.length);
    Bitmap icon = n.getLargeIcon().getBitmap();
    assertEquals(icon.getWidth(), icon.getHeight());
    Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE);
    // Checks the 4:3 shape within a tolerance of 160; for a 160x120 picture both sides come to
    // 19200.
    assertEquals(160 * picture.getHeight(), 120 * picture.getWidth(), 160);
  }
}
