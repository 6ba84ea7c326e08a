/*
 * Builds an Android notification through a fluent chain. _initialize creates the builder and, from
 * API 26 on, a channel. Each setter changes the builder, and the channel too where it has a
 * matching setting, then returns this. _build2 registers the channel, sets the title, text and tap
 * intent, and wraps the result. _initialize must run before the setters and _build2, because they
 * dereference _nbuilder, and channel settings must be made before _build2 registers the channel.
 */
package ir.seldeto.builderbases;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Notification builder (NB6) on android.app.Notification.Builder and a notification channel. Icons are
 * drawables named by resource name; a tap on the body or on a button starts the target module (here a
 * service) with the tag in the "Notification_Tag" extra (buttons also carry it as the intent action).
 */
public class nb6
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator
{
    private static HashMap<String, Method> htSubs;
    /**
     * Shared by every instance and incremented per PendingIntent, so each one gets a distinct
     * request code. With FLAG_UPDATE_CURRENT, a repeated code for the same target would update the
     * earlier PendingIntent's tag extra.
     */
    private static int requestCode = 0;
    public Common __c = null;
    public Notification.Builder _nbuilder = null;
    public NotificationChannel _channel = null;

    private void innerInitialize(BA _ba) throws Exception{
        // The BA is created only once per instance, but class_globals is raised on every call,
        // resetting _nbuilder and _channel before _initialize rebuilds them.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.seldeto.builderbases.nb6");
            if (htSubs == null) {
                ba.loadHtSubs(getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
        }
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
        }

private static Context ctxt() {
return BA.applicationContext;
}
private static int drawable(String name) {
int id = ctxt().getResources().getIdentifier(name, "drawable", ctxt().getPackageName());
// getIdentifier returns 0 for an unknown name, so a missing drawable falls back to the application
// icon.
return id != 0 ? id : ctxt().getApplicationInfo().icon;
}
/** PendingIntent that starts the target (a service or activity class) with the tag. */
private static PendingIntent creatependingintent(Object target, String tag, boolean asAction) {
Intent in = new Intent(ctxt(), (Class<?>) target);
in.putExtra("Notification_Tag", tag);
if (asAction) in.setAction(tag);
int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
// Service targets use getService. Any other class is started as an activity, and it needs NEW_TASK
// because the context is the application context.
if (android.app.Service.class.isAssignableFrom((Class<?>) target))
	return PendingIntent.getService(ctxt(), ++requestCode, in, flags);
in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
return PendingIntent.getActivity(ctxt(), ++requestCode, in, flags);
}
public nb6  _addbuttonaction(String _icon,String _title,Object _target,String _tag) throws Exception{
_nbuilder.addAction(new Notification.Action.Builder(android.graphics.drawable.Icon.createWithResource(ctxt(), drawable(_icon)), _title, creatependingintent(_target, _tag, true)).build());
return this;
}
public nb6  _autocancel(boolean _b) throws Exception{
_nbuilder.setAutoCancel(_b);
return this;
}
public nb6  _badgeicontype(String _t) throws Exception{
// Index 0, 1 or 2 maps directly onto BADGE_ICON_NONE, SMALL and LARGE. Before API 26 the call is
// skipped.
if (Build.VERSION.SDK_INT >= 26) _nbuilder.setBadgeIconType(BA.switchObjectToInt(_t.toUpperCase(), "NONE", "SMALL", "LARGE"));
return this;
}
public nb6  _bigpicturestyle(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _largeicon,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _picture,Object _contenttitle,Object _summarytext) throws Exception{
Notification.BigPictureStyle _style = new Notification.BigPictureStyle().bigPicture(_picture.getObject()).setBigContentTitle(BA.ObjectToCharSequence(_contenttitle)).setSummaryText(BA.ObjectToCharSequence(_summarytext));
// When _largeicon is uninitialized, bigLargeIcon is not called.
if (_largeicon.IsInitialized()) _style.bigLargeIcon(_largeicon.getObject());
_nbuilder.setStyle(_style);
return this;
}
/**
 * Builds the notification; a tap on it starts _target with the tag. The channel is created here, after
 * SetDefaults has set its sound, lights and vibration.
 */
public anywheresoftware.b4a.objects.NotificationWrapper  _build2(Object _title,Object _content,Object _tag,Object _target) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = new anywheresoftware.b4a.objects.NotificationWrapper();
// Settings from SetDefaults and _visibility only reach the channel if they were made before this
// call.
if (_channel != null) ((NotificationManager) ctxt().getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(_channel);
_nbuilder.setContentTitle(BA.ObjectToCharSequence(_title)).setContentText(BA.ObjectToCharSequence(_content));
_nbuilder.setContentIntent(creatependingintent(_target, BA.ObjectToString(_tag), false));
_n.setObject(_nbuilder.build());
return _n;
}
public String  _class_globals() throws Exception{
_nbuilder = null;
_channel = null;
return "";
}
/** Importance: "MIN", "LOW", "DEFAULT" or "HIGH". */
public String  _initialize(BA _ba,String _channelid,String _channelname,String _importance) throws Exception{
innerInitialize(_ba);
// An unknown string gives index -1 and so 0. MIN, LOW, DEFAULT and HIGH give 1 to 4, which match
// IMPORTANCE_MIN through IMPORTANCE_HIGH. For example, "LOW" gives 1 + 1 = 2.
int _imp = 1 + BA.switchObjectToInt(_importance.toUpperCase(), "MIN", "LOW", "DEFAULT", "HIGH");
// The zero from an unmatched string becomes IMPORTANCE_DEFAULT (3).
if (_imp == 0) _imp = NotificationManager.IMPORTANCE_DEFAULT;
if (Build.VERSION.SDK_INT >= 26) {
_channel = new NotificationChannel(_channelid, _channelname, _imp);
_nbuilder = new Notification.Builder(ctxt(), _channelid);
} else {
// The importance is shifted to a priority: MIN gives 1 - 3 = -2 (PRIORITY_MIN), DEFAULT gives 0
// and HIGH gives 1.
_nbuilder = new Notification.Builder(ctxt()).setPriority(_imp - 3);
}
_nbuilder.setShowWhen(true);
return "";
}
public nb6  _largeicon(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
_nbuilder.setLargeIcon(_bmp.getObject());
return this;
}
public nb6  _ongoing(boolean _b) throws Exception{
_nbuilder.setOngoing(_b);
return this;
}
public nb6  _setdefaults(boolean _sound,boolean _light,boolean _vibrate) throws Exception{
_nbuilder.setDefaults((_sound ? Notification.DEFAULT_SOUND : 0) | (_light ? Notification.DEFAULT_LIGHTS : 0) | (_vibrate ? Notification.DEFAULT_VIBRATE : 0));
if (_channel != null) {
// Only a disabled sound touches the channel. An enabled sound leaves the channel's default sound
// in place.
if (!_sound) _channel.setSound(null, null);
_channel.enableLights(_light);
_channel.enableVibration(_vibrate);
}
return this;
}
/** The drawable resource (by name) shown in the status bar. */
public nb6  _smallicon(String _name) throws Exception{
_nbuilder.setSmallIcon(drawable(_name));
return this;
}
public nb6  _timeoutafter(long _ms) throws Exception{
// Below API 26 the timeout is silently ignored.
if (Build.VERSION.SDK_INT >= 26) _nbuilder.setTimeoutAfter(_ms);
return this;
}
/** "PUBLIC", "PRIVATE" or "SECRET". */
public nb6  _visibility(String _v) throws Exception{
// PUBLIC gives 1 - 0 = 1, PRIVATE gives 0 and SECRET gives -1, which match the VISIBILITY
// constants. An unknown string gives 1 - (-1) = 2.
int _vis = 1 - BA.switchObjectToInt(_v.toUpperCase(), "PUBLIC", "PRIVATE", "SECRET");
// The out-of-range 2 from an unmatched string falls back to VISIBILITY_PRIVATE.
if (_vis == 2) _vis = Notification.VISIBILITY_PRIVATE;
_nbuilder.setVisibility(_vis);
if (_channel != null) _channel.setLockscreenVisibility(_vis);
return this;
}
}
