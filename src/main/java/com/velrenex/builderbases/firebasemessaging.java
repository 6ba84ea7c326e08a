/*
 * Turns each incoming Firebase data message into an ad action, chosen by its AdsType field: a
 * notification, an activity launch or a pop action handled by adscodemodule. The nested receiver
 * forwards broadcasts to the service, onCreate builds the process-wide processBA once, and
 * onStartCommand routes the start intent through handleStart to _service_start, which hands it to
 * the _fm wrapper so that it raises fm_MessageArrived. Notification building can wait on
 * asynchronous Glide image loads whose callbacks get the builder and JSON back through a two-slot
 * tag array and share the static _largeicon. Each resumable sub sleeps 3000 ms before stopping
 * automatic foreground.
 */
package com.velrenex.builderbases;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import com.bumptech.glide.request.target.Target;

import ir.torrovik.arglide.ARGlide;
import ir.torrovik.arglide.ARTarget;
import ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject;
import ir.seldeto.builderbases.nb6;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class firebasemessaging extends Service {
	/**
	 * Wraps the received broadcast, when there is one, under the extra "b4a_internal_intent" of an
	 * explicit intent for this service, so that the service's start handling sees the original
	 * broadcast.
	 */
	public static class firebasemessaging_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (firebasemessaging) OnReceive **");
			Intent in = new Intent(context, firebasemessaging.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach module references such as
     * _adsnotifcallbackservice and _service through it, so they depend on a live service instance.
     */
    static firebasemessaging mostCurrent;
	/**
	 * Shared by every instance in the process; the null check in onCreate means it is built only
	 * on the first create.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return firebasemessaging.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // One-time process setup: main.initializeProcessGlobals is invoked by reflection, then
        // htSubs is filled from this class so that handleStart and raiseEvent can find subs by
        // name. A failed reflective call is rethrown unchecked and aborts the create.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.velrenex.builderbases", "com.velrenex.builderbases.firebasemessaging");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new helper is made for every service instance, even when processBA already exists.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.velrenex.builderbases.firebasemessaging", processBA, _service, Common.Density);
		}
        // When the starter helper allows it, service_create is raised here; otherwise it is raised
        // later from the deferred runnable in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (firebasemessaging) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If the starter helper cannot run the start now (returns false), the runnable queued with
    	// addWaitForLayout raises service_create before handleStart, so in that path the create
    	// sub still runs first.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (firebasemessaging) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: the system does not restart the service with a null intent after killing it.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * The start sub is looked up by name; since _service_start declares a parameter, the intent is
     * unwrapped with handleStartIntent and passed as an IntentWrapper.
     */
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (firebasemessaging) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (firebasemessaging) Destroy **");
		// The destroy event is raised before service and mostCurrent are cleared, so the sub can
		// still use them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public IBinder onBind(Intent intent) {
		return null;
	}public Common __c = null;
/**
 * Created in _process_globals and initialized with the event prefix "fm" in _service_create, which
 * links it to _fm_messagearrived.
 */
public static FirebaseNotificationsService.FirebaseMessageWrapper _fm = null;
/**
 * Replaced by an empty wrapper for each notification and set by the large-icon callbacks; the
 * big-picture subs poll its IsInitialized to know the icon is ready.
 */
public static CanvasWrapper.BitmapWrapper _largeicon = null;
public com.velrenex.builderbases.main _main = null;
public com.velrenex.builderbases.codes _codes = null;
public com.velrenex.builderbases.overlayactivity _overlayactivity = null;
public com.velrenex.builderbases.starter _starter = null;
public ir.seldeto.builderbases.adscodemodule _adscodemodule = null;
public ir.seldeto.builderbases.adsnotifcallbackservice _adsnotifcallbackservice = null;
public com.velrenex.builderbases.pushejsonactivity _pushejsonactivity = null;
public com.velrenex.builderbases.pushejsonreceiver _pushejsonreceiver = null;
public ir.seldeto.builderbases.httputils2service _httputils2service = null;
/**
 * Runs with a null parent; resume executes synchronously up to the first Sleep, then returns to
 * the caller.
 */
public static void  _createnotification(Mellalix_JSONObject _json) throws Exception{
ResumableSub_CreateNotification rsub = new ResumableSub_CreateNotification(null,_json);
rsub.resume(processBA, null);
}
/**
 * State 0 builds the whole notification and starts any image loads, then sleeps 3000 ms; state 63
 * only stops automatic foreground.
 */
public static class ResumableSub_CreateNotification extends BA.ResumableSub {
public ResumableSub_CreateNotification(com.velrenex.builderbases.firebasemessaging parent,Mellalix_JSONObject _json) {
this.parent = parent;
this._json = _json;
}
com.velrenex.builderbases.firebasemessaging parent;
Mellalix_JSONObject _json;
Mellalix_JSONObject _notif = null;
nb6 _notificationbuilder = null;
String _sound = "";
String _ongoing = "";
int _smalliconnum = 0;
String _iconurl = "";
ARGlide _gelayd = null;
ARTarget _gelaydtarget = null;
Object[] _tag = null;
String _button1text = "";
String _buttonicon1 = "";
String _name = "";
int _btnnum = 0;
String _splitter = "";
String _jsonstr = "";
int _timeoutafter = 0;
String _button2text = "";
String _buttonicon2 = "";
String _styletype = "";
Mellalix_JSONObject _bigpicturestyle = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_notif = new Mellalix_JSONObject();
// The Notif field carries a nested JSON string, parsed here into its own object from which every
// later field is read.
_notif.Initialize2(_json.GetString("Notif"));
_notificationbuilder = new nb6();
_sound = BA.ObjectToString(_notif.Get((Object)("Sound")));
// A Sound of "disable", in any case and with surrounding spaces, gives a LOW-importance channel
// "1" with only the second default enabled; any other value gives HIGH importance with all three
// defaults.
if (_sound.toLowerCase().trim().equals("disable")) { 
_notificationbuilder._initialize(processBA,"1","Advertise","LOW");
_notificationbuilder._setdefaults(Common.False,Common.True,Common.False);
 }else {
_notificationbuilder._initialize(processBA,"1","Advertise","HIGH");
_notificationbuilder._setdefaults(Common.True,Common.True,Common.True);
 };
_notificationbuilder._autocancel(Common.True)._visibility("PUBLIC")._badgeicontype("NONE");
_ongoing = BA.ObjectToString(_notif.Get((Object)("OnGoing")));
if (_ongoing.toLowerCase().trim().equals("true")) { 
_notificationbuilder._ongoing(Common.True);
 };
_smalliconnum = (int)(BA.ObjectToNumber(_notif.Get((Object)("SmallIconNum"))));
// SmallIconNum 0 uses the "icon" resource, 1 to 11 pick a numbered resource (5 gives
// notifadssmallicon5), and anything else, negative or 12 and up, falls back to notifadssmallicon3.
if (_smalliconnum==0) { 
_notificationbuilder._smallicon("icon");
 }else if(_smalliconnum>0 && _smalliconnum<12) { 
_notificationbuilder._smallicon("notifadssmallicon"+BA.NumberToString(_smalliconnum));
 }else {
_notificationbuilder._smallicon("notifadssmallicon"+BA.NumberToString(3));
 };
_iconurl = BA.ObjectToString(_notif.Get((Object)("IconUrl")));
// Cleared for each message, so the big picture waits for this message's own large icon.
_largeicon = new CanvasWrapper.BitmapWrapper();
// The load is asynchronous; the result arrives in the _gelaydlargeicon_ subs, which call
// _notifbuilder when there is no big picture.
if ((_iconurl.trim()).equals("") == false) { 
_gelayd = new ARGlide();
_gelaydtarget = new ARTarget();
// Both slots are filled with placeholders and then overwritten: index 0 holds the builder and
// index 1 the raw JSONObject, the order in which every Gelayd callback casts them back.
_tag = new Object[(int) (2)];
{
int d0 = _tag.length;
for (int i0 = 0;i0 < d0;i0++) {
_tag[i0] = new Object();
}
}
;
_tag[(int) (0)] = (Object)(_notificationbuilder);
_tag[(int) (1)] = _notif.getObject();
// the builder and the notification json travel with the target and come back in the Glide callbacks
_gelaydtarget.Initialize(processBA,"GelaydLargeIcon",_tag);
// With an IconUrl, the notification is posted from a Glide callback, not directly in this sub.
_gelayd.Initialize(processBA).asBitmap().load(BA.ObjectToString(_notif.Get((Object)("IconUrl")))).into((Target)(_gelaydtarget.getObject()));
 };
_button1text = BA.ObjectToString(_notif.Get((Object)("Button1Text")));
// A first button is added only when its text is not blank. The icon word maps to one of three
// drawables, with unknown words using the tik one. The callback payload is the notification JSON
// followed by "@#%" and the button number, e.g. "{...}@#%1", so the receiver can split off which
// button was pressed.
if ((_button1text.trim()).equals("") == false) { 
_buttonicon1 = BA.ObjectToString(_notif.Get((Object)("Button1Icon")));
_buttonicon1 = _buttonicon1.toLowerCase().trim();
if (_buttonicon1.toLowerCase().trim().equals("download")) {
_name = "notifadsactiondownload";
 }else if (_buttonicon1.toLowerCase().trim().equals("tik")) {
_name = "notifadsactiontik";
 }else if (_buttonicon1.toLowerCase().trim().equals("close")) {
_name = "notifadsactionclose";
 }else {
_name = "notifadsactiontik";
 };
_btnnum = (int) (1);
_splitter = "@#%";
_jsonstr = _notif.ToString();
_notificationbuilder._addbuttonaction(_name,_button1text,mostCurrent._adsnotifcallbackservice.getObject(),_jsonstr+_splitter+BA.NumberToString(_btnnum));
 };
_timeoutafter = (int) (BA.ObjectToNumber(_notif.Get((Object)("TimeoutAfter"))));
// A TimeoutAfter of 2 gives 2*1000*60*60 = 7,200,000 ms; 0 leaves no timeout set.
if (_timeoutafter!=0) { 
// TimeoutAfter is given in hours
_notificationbuilder._timeoutafter(_timeoutafter*1000*60*60);
 };
_button2text = BA.ObjectToString(_notif.Get((Object)("Button2Text")));
// Same mapping as the first button, but the payload ends in "@#%2"; _name is reused from the first
// button.
if ((_button2text.trim()).equals("") == false) { 
_buttonicon2 = BA.ObjectToString(_notif.Get((Object)("Button2Icon")));
_buttonicon2 = _buttonicon2.toLowerCase().trim();
if (_buttonicon2.toLowerCase().trim().equals("download")) {
_name = "notifadsactiondownload";
 }else if (_buttonicon2.toLowerCase().trim().equals("tik")) {
_name = "notifadsactiontik";
 }else if (_buttonicon2.toLowerCase().trim().equals("close")) {
_name = "notifadsactionclose";
 }else {
_name = "notifadsactiontik";
 };
_btnnum = (int) (2);
_splitter = "@#%";
_jsonstr = _notif.ToString();
_notificationbuilder._addbuttonaction(_name,_button2text,mostCurrent._adsnotifcallbackservice.getObject(),_jsonstr+_splitter+BA.NumberToString(_btnnum));
 };
_styletype = BA.ObjectToString(_notif.Get((Object)("StyleType")));
// For BigPictureStyle, a second load with event prefix GelaydNotifImage fetches BigImgUrl from the
// nested BigPictureStyle JSON, and its callbacks post the notification. Without a big picture and
// without an IconUrl, the notification is posted right away; with an IconUrl, the large-icon
// callbacks post it.
if (_styletype.toLowerCase().trim().equals(("BigPictureStyle").toLowerCase())) { 
_gelayd = new ARGlide();
_gelaydtarget = new ARTarget();
_tag = new Object[(int) (2)];
{
int d0 = _tag.length;
for (int i0 = 0;i0 < d0;i0++) {
_tag[i0] = new Object();
}
}
;
_tag[(int) (0)] = (Object)(_notificationbuilder);
_tag[(int) (1)] = _notif.getObject();
_gelaydtarget.Initialize(processBA,"GelaydNotifImage",_tag);
_bigpicturestyle = new Mellalix_JSONObject();
_bigpicturestyle.Initialize2(_notif.GetString("BigPictureStyle"));
_gelayd.Initialize(processBA).asBitmap().load(BA.ObjectToString(_bigpicturestyle.Get((Object)("BigImgUrl")))).into((Target)(_gelaydtarget.getObject()));
 }else if (_iconurl.trim().equals("")) { 
// No large icon is loaded, so no callback posts it.
_notifbuilder(_notificationbuilder,_notif);
 };
// The 3000 ms wait runs whatever the state of the image loads; only afterwards is automatic
// foreground stopped.
Common.Sleep(processBA,this,(int) (3000));
this.state = 63;
return;
case 63:
this.state = -1;
mostCurrent._service.StopAutomaticForeground();
break;

            }
        }
    }
}
/**
 * Same pattern as _createnotification: a parentless resumable sub that runs until its Sleep.
 */
public static void  _createpopads(Mellalix_JSONObject _json) throws Exception{
ResumableSub_CreatePopAds rsub = new ResumableSub_CreatePopAds(null,_json);
rsub.resume(processBA, null);
}
public static class ResumableSub_CreatePopAds extends BA.ResumableSub {
public ResumableSub_CreatePopAds(com.velrenex.builderbases.firebasemessaging parent,Mellalix_JSONObject _json) {
this.parent = parent;
this._json = _json;
}
com.velrenex.builderbases.firebasemessaging parent;
Mellalix_JSONObject _json;
Mellalix_JSONObject _pop = null;
String _returntype = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_pop = new Mellalix_JSONObject();
_pop.Initialize2(_json.GetString("Pop"));
_returntype = BA.ObjectToString(_pop.Get((Object)("ReturnType")));
// switchObjectToInt returns the index of the matching lower-cased option among the six values,
// e.g. " Intent " becomes "intent" and index 3, which calls _intent_event with a null third
// argument. A value that matches none runs no case but still reaches the sleep.
switch (BA.switchObjectToInt(_returntype.toLowerCase().trim(),("GooglePlay").toLowerCase(),("Bazaar").toLowerCase(),("Myket").toLowerCase(),("Intent").toLowerCase(),("WebAddres").toLowerCase(),("OpenOtherApp").toLowerCase())) {
case 0:
mostCurrent._adscodemodule._googleplay_event(processBA,_pop);
 break;
case 1:
mostCurrent._adscodemodule._bazaar_event(processBA,_pop);
 break;
case 2:
mostCurrent._adscodemodule._myket_event(processBA,_pop);
 break;
case 3:
mostCurrent._adscodemodule._intent_event(processBA,_pop,Common.Null);
 break;
case 4:
mostCurrent._adscodemodule._webaddres_event(processBA,_pop,Common.Null);
 break;
case 5:
mostCurrent._adscodemodule._openotherapp_event(processBA,_pop);
 break;
}
;
Common.Sleep(processBA,this,(int) (3000));
this.state = 15;
return;
case 15:
this.state = -1;
mostCurrent._service.StopAutomaticForeground();
break;

            }
        }
    }
}
/**
 * The message data map is copied into a JSON object, and _whichtype decides what to do with it.
 */
public static String  _fm_messagearrived(FirebaseNotificationsService.RemoteMessageWrapper _remotemessage) throws Exception{
Mellalix_JSONObject _json = null;
_json = new Mellalix_JSONObject();
_json.Initialize3(_remotemessage.GetData());
_whichtype(_json);
return "";
}
/**
 * On a failed large-icon load, a bundled asset resized to 256 dip square stands in. It is still
 * stored in _largeicon so that a waiting big-picture sub can proceed. The notification is posted
 * here only when there is no big picture.
 */
public static String  _gelaydlargeicon_onloadfailed(Object _errordrawable,Object _tag) throws Exception{
nb6 _notificationbuilder = null;
Mellalix_JSONObject _notif = null;
Object[] _tagg = null;
String _styletype = "";
_tagg = (Object[])(_tag);
_notificationbuilder = (ir.seldeto.builderbases.nb6)(_tagg[(int) (0)]);
_notif = new Mellalix_JSONObject();
_notif.setObject((JSONObject)(_tagg[(int) (1)]));
_largeicon = Common.LoadBitmapResize(Common.File.getDirAssets(),"ads/notifads-largeicon-failed.png",Common.DipToCurrent((int) (256)),Common.DipToCurrent((int) (256)),Common.True);
_notificationbuilder._largeicon(_largeicon);
_styletype = BA.ObjectToString(_notif.Get((Object)("StyleType")));
// with a big picture the notification is sent once the image callback has run
if (((_styletype.toLowerCase().trim().equals(("BigPictureStyle").toLowerCase())) == false)) { 
_notifbuilder(_notificationbuilder,_notif);
 };
return "";
}
/**
 * Stores the loaded bitmap in the shared _largeicon, which also releases any big-picture sub
 * polling on it, then posts the notification unless BigPictureStyle is set.
 */
public static String  _gelaydlargeicon_onresourceready(CanvasWrapper.BitmapWrapper _resque,Object _transition,Object _tag) throws Exception{
nb6 _notificationbuilder = null;
Mellalix_JSONObject _notif = null;
Object[] _tagg = null;
String _styletype = "";
_tagg = (Object[])(_tag);
_notificationbuilder = (ir.seldeto.builderbases.nb6)(_tagg[(int) (0)]);
_notif = new Mellalix_JSONObject();
_notif.setObject((JSONObject)(_tagg[(int) (1)]));
_largeicon = _resque;
_notificationbuilder._largeicon(_largeicon);
_styletype = BA.ObjectToString(_notif.Get((Object)("StyleType")));
if (((_styletype.toLowerCase().trim().equals(("BigPictureStyle").toLowerCase())) == false)) { 
_notifbuilder(_notificationbuilder,_notif);
 };
return "";
}
/**
 * Entry point for a failed big-picture load; the resumable sub may wait for the large icon before
 * posting.
 */
public static void  _gelaydnotifimage_onloadfailed(Object _errordrawable,Object _tag) throws Exception{
ResumableSub_GelaydNotifImage_onLoadFailed rsub = new ResumableSub_GelaydNotifImage_onLoadFailed(null,_errordrawable,_tag);
rsub.resume(processBA, null);
}
/**
 * State 0 unpacks the tag and state 1 tests whether to wait. State 3 sleeps 0 ms to yield to the
 * message loop, state 5 returns to the test, and state 4 builds the style and posts. The loop
 * repeats until _largeicon is initialized or there is no IconUrl.
 */
public static class ResumableSub_GelaydNotifImage_onLoadFailed extends BA.ResumableSub {
public ResumableSub_GelaydNotifImage_onLoadFailed(com.velrenex.builderbases.firebasemessaging parent,Object _errordrawable,Object _tag) {
this.parent = parent;
this._errordrawable = _errordrawable;
this._tag = _tag;
}
com.velrenex.builderbases.firebasemessaging parent;
Object _errordrawable;
Object _tag;
Object[] _tagg = null;
nb6 _notificationbuilder = null;
Mellalix_JSONObject _notif = null;
Mellalix_JSONObject _bigpicturestyle = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_tagg = (Object[])(_tag);
_notificationbuilder = (ir.seldeto.builderbases.nb6)(_tagg[(int) (0)]);
_notif = new Mellalix_JSONObject();
_notif.setObject((JSONObject)(_tagg[(int) (1)]));
_bigpicturestyle = new Mellalix_JSONObject();
_bigpicturestyle.Initialize2(_notif.GetString("BigPictureStyle"));
break;
case 1:
// waits until the large icon callback has set the icon
this.state = 4;
// Without an IconUrl no large icon is loaded, so there is nothing to wait for.
if (!_largeicon.IsInitialized() && !BA.ObjectToString(_notif.Get((Object)("IconUrl"))).trim().equals("")) { 
this.state = 3;
}
break;
case 3:
this.state = 1;
Common.Sleep(processBA,this,(int) (0));
this.state = 5;
return;
case 4:
this.state = -1;
// The big picture falls back to a bundled asset resized to 400 by 300 dip. Without an IconUrl,
// _largeicon is the empty wrapper set by the notification sub.
_notificationbuilder._bigpicturestyle(_largeicon,Common.LoadBitmapResize(Common.File.getDirAssets(),"ads/dialogads-img-fail.jpg",Common.DipToCurrent((int) (400)),Common.DipToCurrent((int) (300)),Common.True),_bigpicturestyle.Get((Object)("FullTitle")),_bigpicturestyle.Get((Object)("FullDescription")));
_notifbuilder(_notificationbuilder,_notif);
break;
case 5:
this.state = 1;
break;

            }
        }
    }
}
/**
 * Entry point for a loaded big picture; the loaded bitmap is passed on to the resumable sub.
 */
public static void  _gelaydnotifimage_onresourceready(CanvasWrapper.BitmapWrapper _resource,Object _transition,Object _tag) throws Exception{
ResumableSub_GelaydNotifImage_onResourceReady rsub = new ResumableSub_GelaydNotifImage_onResourceReady(null,_resource,_transition,_tag);
rsub.resume(processBA, null);
}
/**
 * Same wait loop as the failure case; only state 4 differs, using the loaded bitmap.
 */
public static class ResumableSub_GelaydNotifImage_onResourceReady extends BA.ResumableSub {
public ResumableSub_GelaydNotifImage_onResourceReady(com.velrenex.builderbases.firebasemessaging parent,CanvasWrapper.BitmapWrapper _resource,Object _transition,Object _tag) {
this.parent = parent;
this._resource = _resource;
this._transition = _transition;
this._tag = _tag;
}
com.velrenex.builderbases.firebasemessaging parent;
CanvasWrapper.BitmapWrapper _resource;
Object _transition;
Object _tag;
Object[] _tagg = null;
nb6 _notificationbuilder = null;
Mellalix_JSONObject _notif = null;
Mellalix_JSONObject _bigpicturestyle = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_tagg = (Object[])(_tag);
_notificationbuilder = (ir.seldeto.builderbases.nb6)(_tagg[(int) (0)]);
_notif = new Mellalix_JSONObject();
_notif.setObject((JSONObject)(_tagg[(int) (1)]));
break;
case 1:
// waits until the large icon callback has set the icon
this.state = 4;
if (!_largeicon.IsInitialized() && !BA.ObjectToString(_notif.Get((Object)("IconUrl"))).trim().equals("")) { 
this.state = 3;
}
break;
case 3:
this.state = 1;
Common.Sleep(processBA,this,(int) (0));
this.state = 5;
return;
case 4:
this.state = -1;
_bigpicturestyle = new Mellalix_JSONObject();
_bigpicturestyle.Initialize2(_notif.GetString("BigPictureStyle"));
// Combines the shared large icon, the loaded picture and the FullTitle and FullDescription from
// the nested BigPictureStyle JSON.
_notificationbuilder._bigpicturestyle(_largeicon,_resource,_bigpicturestyle.Get((Object)("FullTitle")),_bigpicturestyle.Get((Object)("FullDescription")));
_notifbuilder(_notificationbuilder,_notif);
break;
case 5:
this.state = 1;
break;

            }
        }
    }
}
/**
 * Every post uses the fixed id 197. The click payload is "ClickOnNotif!@#%" followed by the
 * notification JSON, aimed at the callback service, so the same separator as the button payloads
 * splits it.
 */
public static String  _notifbuilder(nb6 _notificationbuilder,Mellalix_JSONObject _notif) throws Exception{
String _json = "";
Object _title = null;
Object _description = null;
String _jsonstr = "";
_json = _notif.ToString();
_title = _notif.Get((Object)("Title"));
_description = _notif.Get((Object)("Description"));
_jsonstr = "ClickOnNotif!@#%"+_json;
_notificationbuilder._build2(_title,_description,_jsonstr,mostCurrent._adsnotifcallbackservice.getObject()).Notify((int) (197));
return "";
}
/**
 * Creates the static wrappers; _largeicon starts empty, which the big-picture wait loops rely on.
 */
public static String  _process_globals() throws Exception{
_fm = new FirebaseNotificationsService.FirebaseMessageWrapper();
_largeicon = new CanvasWrapper.BitmapWrapper();
return "";
}
public static String  _service_create() throws Exception{
_fm.Initialize(processBA,"fm");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * An uninitialized starting intent is skipped; otherwise the wrapper inspects it and raises the
 * message event when it carries a message.
 */
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
if (_startingintent.IsInitialized()) { 
_fm.HandleIntent((Intent)(_startingintent.getObject()));};
return "";
}
/**
 * Parentless resumable sub, run synchronously until its Sleep.
 */
public static void  _startactivityextra(String _componnentname,String _jsonname,Object _json) throws Exception{
ResumableSub_StartActivityExtra rsub = new ResumableSub_StartActivityExtra(null,_componnentname,_jsonname,_json);
rsub.resume(processBA, null);
}
public static class ResumableSub_StartActivityExtra extends BA.ResumableSub {
public ResumableSub_StartActivityExtra(com.velrenex.builderbases.firebasemessaging parent,String _componnentname,String _jsonname,Object _json) {
this.parent = parent;
this._componnentname = _componnentname;
this._jsonname = _jsonname;
this._json = _json;
}
com.velrenex.builderbases.firebasemessaging parent;
String _componnentname;
String _jsonname;
Object _json;
IntentWrapper _intent = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_intent = new IntentWrapper();
_intent.Initialize("android.intent.action.VIEW","");
// Both parts are lower-cased, for example com.velrenex.builderbases/.pushejsonactivity, matching
// the lower-case activity class names.
_intent.SetComponent(Common.Application.getPackageName().toLowerCase()+"/."+_componnentname.toLowerCase());
// The payload goes under the given extra name; _whichtype always passes "Json" with the message
// JSON as a string.
_intent.PutExtra(_jsonname,_json);
Common.StartActivity(processBA,(Object)(_intent.getObject()));
Common.Sleep(processBA,this,(int) (3000));
this.state = 1;
return;
case 1:
this.state = -1;
mostCurrent._service.StopAutomaticForeground();
break;

            }
        }
    }
}
/**
 * Passes the topic name straight to the messaging wrapper.
 */
public static String  _subscribetotopics(String _topic1) throws Exception{
_fm.SubscribeToTopic(_topic1);
return "";
}
/**
 * AdsType is trimmed and upper-cased before matching. DIALOG and WEBPAGE both open
 * PusheJsonActivity with the whole JSON, NOTIF builds a notification and POP runs a pop action.
 * Any other value is ignored.
 */
public static String  _whichtype(Mellalix_JSONObject _json) throws Exception{
String _adstype = "";
_adstype = BA.ObjectToString(_json.Get((Object)("AdsType")));
if ((_adstype.trim().toUpperCase()).equals("DIALOG")) {
_startactivityextra("PusheJsonActivity","Json",(Object)(_json.ToString()));
 }else if((_adstype.trim().toUpperCase()).equals("WEBPAGE")) { 
_startactivityextra("PusheJsonActivity","Json",(Object)(_json.ToString()));
 }else if((_adstype.trim().toUpperCase()).equals("NOTIF")) { 
_createnotification(_json);
 }else if((_adstype.trim().toUpperCase()).equals("POP")) { 
_createpopads(_json);
 };
return "";
}
}
