/*
 * Feeds push messages to the app's Firebase service and its Pushe broadcast receiver and checks
 * where each one lands. Messages are written with single quotes and turned into JSON. Big-picture
 * messages from either source must post notification 197 with a picture even though the image URL
 * fails. A plain NOTIF message with ReturnType Bazaar must, when its content intent fires, start
 * adsnotifcallbackservice, open the promoted package's page and cancel 197. A DIALOG broadcast
 * must start pushejsonactivity with the raw JSON as its Json extra.
 */
package com.velrenex.builderbases;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Host;

/**
 * VX's own push services with IR's helpers: a Firebase NOTIF message posts an nb6 notification whose tap runs
 * IR's adsnotifcallbackservice and adscodemodule; a Pushe DIALOG message opens VX's pushejsonactivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushTest {
  @Test
  public void messagesReachTheirTargets() throws Exception {
    Host h = new Host();
    h.grantAll().launch();
    NotificationManager nm = (NotificationManager) h.app.getSystemService(Context.NOTIFICATION_SERVICE);
    // without an IconUrl, a big picture (failing here) from Firebase or Pushe waits for no large icon
    String big = ("{'Title':'Big','Description':'','Sound':'','OnGoing':'','SmallIconNum':0,'IconUrl':'','Button1Text':'',"
        + "'Button2Text':'','TimeoutAfter':0,'StyleType':'BigPictureStyle','BigPictureStyle':{'BigImgUrl':"
        + "'http://127.0.0.1:1/b.png','FullTitle':'All','FullDescription':''}}").replace('\'', '"');
    // The Firebase path takes the type and the body as two separate extras, AdsType and Notif.
    h.app.startService(new Intent(h.app, firebasemessaging.class).putExtra("AdsType", "NOTIF").putExtra("Notif", big));
    assertNotNull(h.notification(197).extras.getParcelable(Notification.EXTRA_PICTURE));
    // Cancelled so the next check sees the notification from the Pushe message, not this one.
    nm.cancel(197);
    // Pushe carries one json extra, with Notif nested as an object rather than a string.
    h.app.sendBroadcast(new Intent("co.ronash.pushe.RECEIVE").putExtra("json", "{\"AdsType\":\"NOTIF\",\"Notif\":" + big + "}"));
    assertNotNull(h.notification(197).extras.getParcelable(Notification.EXTRA_PICTURE));
    nm.cancel(197);

    String notif = ("{'Title':'New maps','Description':'Fresh bases','Sound':'','OnGoing':'','SmallIconNum':0,"
        + "'IconUrl':'http://127.0.0.1:1/none.png','Button1Text':'','Button2Text':'','TimeoutAfter':0,'StyleType':'',"
        + "'ReturnType':'Bazaar','ReturnType-PackageName':'com.velrenex.clashmaps'}").replace('\'', '"');
    h.app.startService(new Intent(h.app, firebasemessaging.class).putExtra("AdsType", "NOTIF").putExtra("Notif", notif));
    Notification n = h.notification(197);
    assertEquals("New maps", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    // Sending the content intent stands in for the tap; settle lets the started service run.
    n.contentIntent.send();
    h.settle();
    assertTrue(h.services.containsKey(ir.seldeto.builderbases.adsnotifcallbackservice.class.getName()));
    assertEquals("bazaar://details?id=com.velrenex.clashmaps", shadowOf(h.app).getNextStartedActivity().getDataString());
    assertNull(shadowOf(nm).getNotification(197));

    // Dialog holds a JSON string, not an object, and must come through unchanged.
    String dialog = "{\"AdsType\":\"DIALOG\",\"Dialog\":\"{}\"}";
    h.app.sendBroadcast(new Intent("co.ronash.pushe.RECEIVE").putExtra("json", dialog));
    h.settle();
    Intent open = shadowOf(h.app).getNextStartedActivity();
    assertEquals(pushejsonactivity.class.getName(), open.getComponent().getClassName());
    assertEquals(dialog, open.getStringExtra("Json"));
    // Resolving shows the activity is declared in the manifest, so the intent can really open it.
    assertNotNull(h.app.getPackageManager().resolveActivity(open, 0));
  }
}
