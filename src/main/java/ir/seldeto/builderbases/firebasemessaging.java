/*
 * Turns Firebase data messages into ads shown by an Android service: an activity for dialog or web
 * page ads, a system notification, or a pop action, chosen by the message's AdsType field.
 * onCreate builds one shared processBA runtime per process, the "fm" Firebase wrapper is started
 * in _service_create, and every start intent reaches _service_start, which hands it to _fm.
 * _fm_messagearrived then parses the data into JSON and dispatches through _whichtype.
 * Notification ads run as a resumable state machine that starts image loads whose callbacks share
 * the static _largeicon and finish through _notifbuilder. Most paths wait three seconds and then
 * stop the automatic foreground mode through mostCurrent.
 */
package ir.seldeto.builderbases;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import com.bumptech.glide.request.target.Target;

import ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject;

import java.lang.reflect.Method;

public class firebasemessaging extends Service{
    /**
     * Set in onCreate and cleared in onDestroy. The static subs reach the live instance through
     * it, for example to stop automatic foreground or to get _adsnotifcallbackservice in
     * _notifbuilder.
     */
    static firebasemessaging mostCurrent;
	public static FirebaseNotificationsService.FirebaseMessageWrapper _fm = null;
/**
 * Shared by the image-load callbacks of the message being built: the large-icon callbacks set it,
 * and the big-picture callbacks poll it until it is initialized.
 */
public static CanvasWrapper.BitmapWrapper _largeicon = null;
private ServiceHelper _service;
     /**
      * Created only on the first onCreate in the process and reused after that. Every static sub
      * passes it when raising events, sleeping or starting activities.
      */
     public static BA processBA;
public Common __c = null;
public main _main = null;
public codes _codes = null;
public overlayactivity _overlayactivity = null;
public starter _starter = null;
public adscodemodule _adscodemodule = null;
public adsnotifcallbackservice _adsnotifcallbackservice = null;
public pushejsonactivity _pushejsonactivity = null;
public pushejsonreceiver _pushejsonreceiver = null;
public httputils2service _httputils2service = null;
    
       @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // A later onCreate, after the service was destroyed and started again, skips this block
        // and keeps the runtime and registered subs it built before.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "ir.seldeto.builderbases", "ir.seldeto.builderbases.firebasemessaging");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Looks up main.initializeProcessGlobals by reflection and calls it statically.
                // Any failure is rethrown as RuntimeException, so the service's creation fails
                // instead of running with the globals left unset.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                Method m =  c.getMethod("initializeProcessGlobals");
                m.invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's methods by lowercase name, so that raiseEvent calls such as
            // "service_create" and handleStart's lookup of "service_start" can find them.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "ir.seldeto.builderbases.firebasemessaging", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, no create event is raised here. The wait-for-layout runnable in
        // onStartCommand raises service_create just before it handles the start intent.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (firebasemessaging) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
        
    }
		@Override
	public void onStart(Intent intent, int startId) {
		// The older start callback forwards to onStartCommand with flags and startId set to zero.
		onStartCommand(intent, 0, 0);
	}
    @Override

    public int onStartCommand(final Intent intent, int flags, int startId) {
        // If StarterHelper accepts the runnable, it runs handleStart itself. Otherwise a queued
        // runnable raises service_create first and then handles the intent, so the start event
        // never comes before creation. After that it clears the wait.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
            handleStart(intent);
        }
     })){
			;}
		else {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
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
		// The system is not asked to recreate the service just because it was killed.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

    }
    /**
     * Raises service_start only if such a sub was registered. If the sub takes a parameter, the
     * raw intent is first wrapped by StarterHelper; here _service_start takes an IntentWrapper, so
     * the first branch applies.
     */
    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (firebasemessaging) Start **");
        Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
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
		processBA.raiseEvent(null, "service_destroy");
        // Once these are cleared, the static subs below have no live instance; any of them that
        // reads mostCurrent later sees null.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static Class<?> getObject() {
		return firebasemessaging.class;
	}
	/**
	 * Forwards a broadcast to the service. The received intent travels as the
	 * "b4a_internal_intent" extra, and a null intent starts the service without that extra.
	 */
	public static class firebasemessaging_BR extends BroadcastReceiver {
                @Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
		    BA.LogInfo("** Receiver (firebasemessaging) OnReceive **");
                Intent in = new Intent(context, firebasemessaging.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
                ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
                }
	}
	/**
	 * Runs the state machine at once on the calling thread until its first Sleep. The parent is
	 * null, which still works because parent.mostCurrent is a static field and reading it does not
	 * dereference the null reference.
	 */
	public static void _createnotification(Mellalix_JSONObject _json) throws Exception{
ResumableSub_CreateNotification rsub = new ResumableSub_CreateNotification(null,_json);
rsub.resume(processBA, null);
}
/**
 * Each case is one step. state chooses the next case, -1 ends the run, and a return after Sleep
 * pauses until the runtime calls resume again, which picks up at the state set just before that
 * return.
 */
public static class ResumableSub_CreateNotification extends BA.ResumableSub {
public ResumableSub_CreateNotification(ir.seldeto.builderbases.firebasemessaging parent,Mellalix_JSONObject _json) {
this.parent = parent;
this._json = _json;
}
ir.seldeto.builderbases.firebasemessaging parent;
Mellalix_JSONObject _json;
/**
 * Values used across steps are fields, not locals, so they outlive the pause at Sleep.
 */
Mellalix_JSONObject _notif = null;
ir.seldeto.builderbases.nb6 _notificationbuilder = null;
String _sound = "";
String _ongoing = "";
int _smalliconnum = 0;
String _iconurl = "";
ir.torrovik.arglide.ARGlide _gelayd = null;
ir.torrovik.arglide.ARTarget _gelaydtarget = null;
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
//C
this.state = 1;
// The data field "Notif" holds a nested JSON string, which is parsed into its own object; every
// notification setting below is read from it.
_notif = new Mellalix_JSONObject();
_notif.Initialize2(_json.GetString("Notif"));
_notificationbuilder = new ir.seldeto.builderbases.nb6();
_sound = BA.ObjectToString(_notif.Get((Object)("Sound")));
if (true) break;

case 1:
//if
this.state = 6;
// "disable" is matched after trimming and lowercasing, so " Disable " also picks the LOW
// importance channel with only the middle default set. Any other value, including an empty one,
// picks HIGH with all three defaults.
if (_sound.toLowerCase().trim().equals("disable")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 6;
_notificationbuilder._initialize(processBA,"1","Advertise","LOW");
_notificationbuilder._setdefaults(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 5:
//C
this.state = 6;
_notificationbuilder._initialize(processBA,"1","Advertise","HIGH");
_notificationbuilder._setdefaults(anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 6:
//C
this.state = 7;
// These settings apply to every notification ad. OnGoing only adds a flag when its text is "true"
// in any case.
_notificationbuilder._autocancel(anywheresoftware.b4a.keywords.Common.True)._visibility("PUBLIC")._badgeicontype("NONE");
_ongoing = BA.ObjectToString(_notif.Get((Object)("OnGoing")));
if (true) break;

case 7:
//if
this.state = 10;
if (_ongoing.toLowerCase().trim().equals("true")) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
_notificationbuilder._ongoing(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 10:
//C
this.state = 11;
_smalliconnum = (int) (BA.ObjectToNumber(_notif.Get((Object)("SmallIconNum"))));
if (true) break;

case 11:
//if
this.state = 22;
// SmallIconNum chooses the resource name: 0 gives "icon", 1 to 11 give for example
// "notifadssmallicon5" for 5, and 12 or a negative value take the fallback branch.
if (_smalliconnum==0) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
//C
this.state = 22;
_notificationbuilder._smallicon("icon");
 if (true) break;

case 15:
//C
this.state = 16;
if (true) break;

case 16:
//if
this.state = 21;
if (0<_smalliconnum && _smalliconnum<12) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
//C
this.state = 21;
_notificationbuilder._smallicon("notifadssmallicon"+BA.NumberToString(_smalliconnum));
 if (true) break;

case 20:
//C
this.state = 21;
// out-of-range icon numbers fall back to icon 3
_notificationbuilder._smallicon("notifadssmallicon"+BA.NumberToString(3));
 if (true) break;

case 21:
//C
this.state = 22;
;
 if (true) break;

case 22:
//C
this.state = 23;
;
_iconurl = BA.ObjectToString(_notif.Get((Object)("IconUrl")));
// Cleared for each message, so the big picture waits for this message's own large icon.
_largeicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
if (true) break;

case 23:
//if
this.state = 26;
// The large-icon load starts only when IconUrl is not blank. Its result arrives later in the
// GelaydLargeIcon callbacks, not in this run.
if (anywheresoftware.b4a.keywords.Common.Not((_iconurl.trim().equals("")))) { 
this.state = 25;
}if (true) break;

case 25:
//C
this.state = 26;
_gelayd = new ir.torrovik.arglide.ARGlide();
_gelaydtarget = new ir.torrovik.arglide.ARTarget();
// The array is first filled with placeholder objects; both slots are then overwritten.
_tag = new Object[(int) (2)];
{
int d0 = _tag.length;
for (int i0 = 0;i0 < d0;i0++) {
_tag[i0] = new Object();
}
}
;
// the tag carries the builder and the notification JSON to the load callbacks
_tag[(int) (0)] = _notificationbuilder;
_tag[(int) (1)] = _notif.getObject();
// The event prefix routes load results to _gelaydlargeicon_onresourceready and
// _gelaydlargeicon_onloadfailed, which rebuild the builder and JSON from the tag.
_gelaydtarget.Initialize(processBA,"GelaydLargeIcon",_tag);
_gelayd.Initialize(processBA).asBitmap().load(BA.ObjectToString(_notif.Get((Object)("IconUrl")))).into((Target)(_gelaydtarget.getObject()));
 if (true) break;

case 26:
//C
this.state = 27;
;
_button1text = BA.ObjectToString(_notif.Get((Object)("Button1Text")));
if (true) break;

case 27:
//if
this.state = 40;
// The first button is added only when Button1Text is not blank. Its icon word picks an action icon
// name; "download" and "close" have their own, and any other word uses the "tik" icon.
if (anywheresoftware.b4a.keywords.Common.Not((_button1text.trim().equals("")))) { 
this.state = 29;
}if (true) break;

case 29:
//C
this.state = 30;
_buttonicon1 = BA.ObjectToString(_notif.Get((Object)("Button1Icon")));
_buttonicon1 = _buttonicon1.toLowerCase().trim();
 if (true) break;

case 30:
//if
this.state = 39;
if (_buttonicon1.toLowerCase().trim().equals("download")) { 
this.state = 32;
}else if(_buttonicon1.toLowerCase().trim().equals("tik")) { 
this.state = 34;
}else if(_buttonicon1.toLowerCase().trim().equals("close")) { 
this.state = 36;
}else {
this.state = 38;
}if (true) break;

case 32:
//C
this.state = 39;
_name = "notifadsactiondownload";
 if (true) break;

case 34:
//C
this.state = 39;
_name = "notifadsactiontik";
 if (true) break;

case 36:
//C
this.state = 39;
_name = "notifadsactionclose";
 if (true) break;

case 38:
//C
this.state = 39;
_name = "notifadsactiontik";
 if (true) break;

case 39:
//C
this.state = 40;
;
// The button payload is the whole notification JSON, then "@#%", then the button number. For
// {"Title":"A"} the first button carries {"Title":"A"}@#%1.
_btnnum = (int) (1);
_splitter = "@#%";
_jsonstr = _notif.ToString();
_notificationbuilder._addbuttonaction(_name,_button1text,(Object)(parent.mostCurrent._adsnotifcallbackservice.getObject()),_jsonstr+_splitter+BA.NumberToString(_btnnum));
 if (true) break;

case 40:
//C
this.state = 41;
;
// A TimeoutAfter of 0 adds no timeout. For 2 the builder gets 2*1000*60*60 = 7,200,000 ms.
_timeoutafter = (int) (BA.ObjectToNumber(_notif.Get((Object)("TimeoutAfter"))));
if (true) break;

case 41:
//if
this.state = 44;
if (_timeoutafter!=0) { 
this.state = 43;
}if (true) break;

case 43:
//C
this.state = 44;
// TimeoutAfter is given in hours
_notificationbuilder._timeoutafter((long) (_timeoutafter*1000*60*60));
 if (true) break;

case 44:
//C
this.state = 45;
;
_button2text = BA.ObjectToString(_notif.Get((Object)("Button2Text")));
if (true) break;

case 45:
//if
this.state = 58;
// The second button follows the same rules as the first, and its payload ends in "@#%2".
if (anywheresoftware.b4a.keywords.Common.Not((_button2text.trim().equals("")))) { 
this.state = 47;
}if (true) break;

case 47:
//C
this.state = 48;
_buttonicon2 = BA.ObjectToString(_notif.Get((Object)("Button2Icon")));
_buttonicon2 = _buttonicon2.toLowerCase().trim();
 if (true) break;

case 48:
//if
this.state = 57;
if (_buttonicon2.toLowerCase().trim().equals("download")) { 
this.state = 50;
}else if(_buttonicon2.toLowerCase().trim().equals("tik")) { 
this.state = 52;
}else if(_buttonicon2.toLowerCase().trim().equals("close")) { 
this.state = 54;
}else {
this.state = 56;
}if (true) break;

case 50:
//C
this.state = 57;
_name = "notifadsactiondownload";
 if (true) break;

case 52:
//C
this.state = 57;
_name = "notifadsactiontik";
 if (true) break;

case 54:
//C
this.state = 57;
_name = "notifadsactionclose";
 if (true) break;

case 56:
//C
this.state = 57;
_name = "notifadsactiontik";
 if (true) break;

case 57:
//C
this.state = 58;
;
_btnnum = (int) (2);
_splitter = "@#%";
_jsonstr = _notif.ToString();
_notificationbuilder._addbuttonaction(_name,_button2text,(Object)(parent.mostCurrent._adsnotifcallbackservice.getObject()),_jsonstr+_splitter+BA.NumberToString(_btnnum));
 if (true) break;

case 58:
//C
this.state = 59;
;
_styletype = BA.ObjectToString(_notif.Get((Object)("StyleType")));
if (true) break;

case 59:
//if
this.state = 62;
// The style decides who posts the notification. BigPictureStyle posts it from the GelaydNotifImage
// callbacks, no IconUrl posts it right here, and otherwise the large-icon callback posts it once
// the icon is in.
if (_styletype.toLowerCase().trim().equals("BigPictureStyle".toLowerCase())) { 
this.state = 61;
}else if (_iconurl.trim().equals("")) { 
// No large icon is loaded, so no callback posts it.
_notifbuilder(_notificationbuilder,_notif);
}if (true) break;

case 61:
//C
this.state = 62;
_gelayd = new ir.torrovik.arglide.ARGlide();
_gelaydtarget = new ir.torrovik.arglide.ARTarget();
_tag = new Object[(int) (2)];
{
int d0 = _tag.length;
for (int i0 = 0;i0 < d0;i0++) {
_tag[i0] = new Object();
}
}
;
_tag[(int) (0)] = _notificationbuilder;
_tag[(int) (1)] = _notif.getObject();
// This prefix sends the big image result to the _gelaydnotifimage_* subs, which also wait for the
// large icon before building.
_gelaydtarget.Initialize(processBA,"GelaydNotifImage",_tag);
_bigpicturestyle = new Mellalix_JSONObject();
// "BigPictureStyle" is another nested JSON string; BigImgUrl names the image, and the callbacks
// read FullTitle and FullDescription from it.
_bigpicturestyle.Initialize2(_notif.GetString("BigPictureStyle"));
_gelayd.Initialize(processBA).asBitmap().load(BA.ObjectToString(_bigpicturestyle.Get((Object)("BigImgUrl")))).into((Target)(_gelaydtarget.getObject()));
 if (true) break;

case 62:
//C
this.state = -1;
;
// Whatever branch was taken, the run pauses three seconds and then leaves automatic foreground
// mode. Image callbacks that are still pending at that point still post the notification when they
// finish.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (3000));
this.state = 63;
return;
case 63:
//C
this.state = -1;
;
parent.mostCurrent._service.StopAutomaticForeground();
if (true) break;

            }
        }
    }
}
/**
 * Runs the pop-ad state machine at once; like _createnotification it passes a null parent and
 * reads only the static mostCurrent through it.
 */
public static void _createpopads(Mellalix_JSONObject _json) throws Exception{
ResumableSub_CreatePopAds rsub = new ResumableSub_CreatePopAds(null,_json);
rsub.resume(processBA, null);
}
public static class ResumableSub_CreatePopAds extends BA.ResumableSub {
public ResumableSub_CreatePopAds(ir.seldeto.builderbases.firebasemessaging parent,Mellalix_JSONObject _json) {
this.parent = parent;
this._json = _json;
}
ir.seldeto.builderbases.firebasemessaging parent;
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
//C
this.state = 1;
_pop = new Mellalix_JSONObject();
_pop.Initialize2(_json.GetString("Pop"));
_returntype = BA.ObjectToString(_pop.Get((Object)("ReturnType")));
if (true) break;

case 1:
//select
this.state = 14;
// switchObjectToInt returns the index of the first matching value. For example "myket" gives 2 and
// leads to state 7. A value that matches none hits no case, so state stays 14 and the run goes
// straight to the three-second pause. The spelling "WebAddres" has to match the data exactly.
switch (BA.switchObjectToInt(_returntype.toLowerCase().trim(),"GooglePlay".toLowerCase(),"Bazaar".toLowerCase(),"Myket".toLowerCase(),"Intent".toLowerCase(),"WebAddres".toLowerCase(),"OpenOtherApp".toLowerCase())) {
case 0: {
this.state = 3;
if (true) break;
}
case 1: {
this.state = 5;
if (true) break;
}
case 2: {
this.state = 7;
if (true) break;
}
case 3: {
this.state = 9;
if (true) break;
}
case 4: {
this.state = 11;
if (true) break;
}
case 5: {
this.state = 13;
if (true) break;
}
}
;
 if (true) break;

case 3:
//C
this.state = 14;
parent.mostCurrent._adscodemodule._googleplay_event(processBA,_pop);
 if (true) break;

case 5:
//C
this.state = 14;
parent.mostCurrent._adscodemodule._bazaar_event(processBA,_pop);
 if (true) break;

case 7:
//C
this.state = 14;
parent.mostCurrent._adscodemodule._myket_event(processBA,_pop);
 if (true) break;

case 9:
//C
this.state = 14;
// The Intent and WebAddres handlers take a third argument, which here is always Null.
parent.mostCurrent._adscodemodule._intent_event(processBA,_pop,anywheresoftware.b4a.keywords.Common.Null);
 if (true) break;

case 11:
//C
this.state = 14;
parent.mostCurrent._adscodemodule._webaddres_event(processBA,_pop,anywheresoftware.b4a.keywords.Common.Null);
 if (true) break;

case 13:
//C
this.state = 14;
parent.mostCurrent._adscodemodule._openotherapp_event(processBA,_pop);
 if (true) break;

case 14:
//C
this.state = -1;
;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (3000));
this.state = 15;
return;
case 15:
//C
this.state = -1;
;
parent.mostCurrent._service.StopAutomaticForeground();
if (true) break;

            }
        }
    }
}
/**
 * Converts the message's data map into JSON and dispatches it through _whichtype; the empty return
 * value is not used.
 */
public static String _fm_messagearrived(FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
Mellalix_JSONObject _json = null;
_json = new Mellalix_JSONObject();
_json.Initialize3(_message.GetData());
_whichtype(_json);
return "";
}
/**
 * Handles a failed big image load; it still posts a big-picture notification, using a bundled
 * asset as the picture.
 */
public static void _gelaydnotifimage_onloadfailed(Object _errordrawable,Object _tag) throws Exception{
ResumableSub_GelaydNotifImage_onLoadFailed rsub = new ResumableSub_GelaydNotifImage_onLoadFailed(null,_errordrawable,_tag);
rsub.resume(processBA, null);
}
public static class ResumableSub_GelaydNotifImage_onLoadFailed extends BA.ResumableSub {
public ResumableSub_GelaydNotifImage_onLoadFailed(ir.seldeto.builderbases.firebasemessaging parent,Object _errordrawable,Object _tag) {
this.parent = parent;
this._errordrawable = _errordrawable;
this._tag = _tag;
}
ir.seldeto.builderbases.firebasemessaging parent;
Object _errordrawable;
Object _tag;
Object[] _tagg = null;
ir.seldeto.builderbases.nb6 _notificationbuilder = null;
Mellalix_JSONObject _notif = null;
Mellalix_JSONObject _bigpicturestyle = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
// The tag is the two-slot array from the notification state machine: slot 0 is the builder, and
// slot 1 is the raw JSONObject, wrapped again here.
_tagg = (Object[])(_tag);
_notificationbuilder = (ir.seldeto.builderbases.nb6)(_tagg[(int) (0)]);
_notif = new Mellalix_JSONObject();
_notif.setObject((org.json.JSONObject)(_tagg[(int) (1)]));
_bigpicturestyle = new Mellalix_JSONObject();
_bigpicturestyle.Initialize2(_notif.GetString("BigPictureStyle"));
if (true) break;

case 1:
//do while
// wait until the large icon has been set
this.state = 4;
// _largeicon is cleared for each message; without an IconUrl none is loaded, so nothing is awaited.
// Sleep(0) yields to the message loop so the large-icon callback can run between checks.
while (_largeicon.IsInitialized()==anywheresoftware.b4a.keywords.Common.False && BA.ObjectToString(_notif.Get((Object)("IconUrl"))).trim().equals("")==anywheresoftware.b4a.keywords.Common.False) {
this.state = 3;
if (true) break;
}
if (true) break;

case 3:
//C
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 5;
return;
case 5:
//C
this.state = 1;
;
 if (true) break;

case 4:
//C
this.state = -1;
;
// Once the loop exits, the notification uses the bundled failure image, resized to 400x300 dip,
// with _largeicon. Without an IconUrl that icon is still the empty bitmap set for this message.
_notificationbuilder._bigpicturestyle(_largeicon,anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ads/dialogads-img-fail.jpg",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)),anywheresoftware.b4a.keywords.Common.True),_bigpicturestyle.Get((Object)("FullTitle")),_bigpicturestyle.Get((Object)("FullDescription")));
_notifbuilder(_notificationbuilder,_notif);
if (true) break;

            }
        }
    }
}
/**
 * Handles a loaded big image; it waits like the failure path, then posts with the downloaded
 * picture.
 */
public static void _gelaydnotifimage_onresourceready(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _resource,Object _transition,Object _tag) throws Exception{
ResumableSub_GelaydNotifImage_onResourceReady rsub = new ResumableSub_GelaydNotifImage_onResourceReady(null,_resource,_transition,_tag);
rsub.resume(processBA, null);
}
public static class ResumableSub_GelaydNotifImage_onResourceReady extends BA.ResumableSub {
public ResumableSub_GelaydNotifImage_onResourceReady(ir.seldeto.builderbases.firebasemessaging parent,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _resource,Object _transition,Object _tag) {
this.parent = parent;
this._resource = _resource;
this._transition = _transition;
this._tag = _tag;
}
ir.seldeto.builderbases.firebasemessaging parent;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _resource;
Object _transition;
Object _tag;
Object[] _tagg = null;
ir.seldeto.builderbases.nb6 _notificationbuilder = null;
Mellalix_JSONObject _notif = null;
Mellalix_JSONObject _bigpicturestyle = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_tagg = (Object[])(_tag);
_notificationbuilder = (ir.seldeto.builderbases.nb6)(_tagg[(int) (0)]);
_notif = new Mellalix_JSONObject();
_notif.setObject((org.json.JSONObject)(_tagg[(int) (1)]));
_bigpicturestyle = new Mellalix_JSONObject();
if (true) break;

case 1:
//do while
// wait until the large icon has been set
this.state = 4;
// Same wait as the failure path: it loops while the icon is unset and an IconUrl exists, yielding
// with Sleep(0) each time.
while (_largeicon.IsInitialized()==anywheresoftware.b4a.keywords.Common.False && BA.ObjectToString(_notif.Get((Object)("IconUrl"))).trim().equals("")==anywheresoftware.b4a.keywords.Common.False) {
this.state = 3;
if (true) break;
}
if (true) break;

case 3:
//C
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 5;
return;
case 5:
//C
this.state = 1;
;
 if (true) break;

case 4:
//C
this.state = -1;
;
_bigpicturestyle.Initialize2(_notif.GetString("BigPictureStyle"));
// Uses the freshly loaded bitmap as the big picture, with the full title and description from the
// nested style JSON.
_notificationbuilder._bigpicturestyle(_largeicon,_resource,(Object)(_bigpicturestyle.Get((Object)("FullTitle"))),(Object)(_bigpicturestyle.Get((Object)("FullDescription"))));
_notifbuilder(_notificationbuilder,_notif);
if (true) break;

            }
        }
    }
}
/**
 * Large-icon load failed: a bundled 256x256 dip image stands in. Storing it in _largeicon also
 * lets any waiting big-picture callback continue.
 */
public static String _gelaydlargeicon_onloadfailed(Object _errordrawable,Object _tag) throws Exception{
ir.seldeto.builderbases.nb6 _notificationbuilder = null;
Mellalix_JSONObject _notif = null;
Object[] _tagg = null;
_tagg = (Object[])(_tag);
_notificationbuilder = (ir.seldeto.builderbases.nb6)(_tagg[(int) (0)]);
_notif = new Mellalix_JSONObject();
_notif.setObject((org.json.JSONObject)(_tagg[(int) (1)]));
_largeicon = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ads/notifads-largeicon-failed.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (256)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (256)),anywheresoftware.b4a.keywords.Common.True);
_notificationbuilder._largeicon(_largeicon);
// big picture notifications are built once the big image has loaded
if (BA.ObjectToString(_notif.Get((Object)("StyleType"))).toLowerCase().trim().equals("BigPictureStyle".toLowerCase())==anywheresoftware.b4a.keywords.Common.False) { 
_notifbuilder(_notificationbuilder,_notif);
 };
return "";
}
public static String _gelaydlargeicon_onresourceready(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _resource,Object _transition,Object _tag) throws Exception{
ir.seldeto.builderbases.nb6 _notificationbuilder = null;
Mellalix_JSONObject _notif = null;
Object[] _tagg = null;
_tagg = (Object[])(_tag);
_notificationbuilder = (ir.seldeto.builderbases.nb6)(_tagg[(int) (0)]);
_notif = new Mellalix_JSONObject();
_notif.setObject((org.json.JSONObject)(_tagg[(int) (1)]));
// Setting the shared field is what ends the polling loops in the big-picture callbacks.
_largeicon = _resource;
_notificationbuilder._largeicon(_largeicon);
if (BA.ObjectToString(_notif.Get((Object)("StyleType"))).toLowerCase().trim().equals("BigPictureStyle".toLowerCase())==anywheresoftware.b4a.keywords.Common.False) { 
_notifbuilder(_notificationbuilder,_notif);
 };
return "";
}
/**
 * Every notification ad ends here. The click tag is "ClickOnNotif", then the separator "!@#%",
 * then the notification JSON; this separator is not the "@#%" used in button payloads. The
 * notification is posted with id 197.
 */
public static String _notifbuilder(ir.seldeto.builderbases.nb6 _nb,Mellalix_JSONObject _json) throws Exception{
String _jsonstr = "";
Object _title = null;
Object _description = null;
Object _tag = null;
_jsonstr = _json.ToString();
_title = _json.Get((Object)("Title"));
_description = _json.Get((Object)("Description"));
_tag = (Object)("ClickOnNotif"+"!@#%"+_jsonstr);
_nb._build2(_title,_description,_tag,(Object)(mostCurrent._adsnotifcallbackservice.getObject())).Notify((int) (197));
return "";
}
/**
 * Resets the shared Firebase wrapper and the large-icon bitmap to new, uninitialized objects.
 */
public static String _process_globals() throws Exception{
_fm = new FirebaseNotificationsService.FirebaseMessageWrapper();
_largeicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
return "";
}
public static String _service_create() throws Exception{
// The "fm" prefix links arriving messages to _fm_messagearrived.
_fm.Initialize(processBA,"fm");
return "";
}
public static String _service_destroy() throws Exception{
return "";
}
public static String _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// An uninitialized wrapper, which is what arrives when there is no start intent to pass on, is
// skipped instead of handed to _fm.
if (_startingintent.IsInitialized()) { 
_fm.HandleIntent((android.content.Intent)(_startingintent.getObject()));};
return "";
}
/**
 * Opens an activity with one extra, waits three seconds, and then stops automatic foreground.
 */
public static void _startactivityextra(String _component,String _extrakey,Object _extravalue) throws Exception{
ResumableSub_StartActivityExtra rsub = new ResumableSub_StartActivityExtra(null,_component,_extrakey,_extravalue);
rsub.resume(processBA, null);
}
public static class ResumableSub_StartActivityExtra extends BA.ResumableSub {
public ResumableSub_StartActivityExtra(ir.seldeto.builderbases.firebasemessaging parent,String _component,String _extrakey,Object _extravalue) {
this.parent = parent;
this._component = _component;
this._extrakey = _extrakey;
this._extravalue = _extravalue;
}
ir.seldeto.builderbases.firebasemessaging parent;
String _component;
String _extrakey;
Object _extravalue;
anywheresoftware.b4a.objects.IntentWrapper _intent = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_intent.Initialize(_intent.ACTION_VIEW,"");
// The component is the app package and the class name, both lowercased, joined by "/.". For
// package p and "PusheJsonActivity" this gives p/.pushejsonactivity.
_intent.SetComponent(B4AApplication.getPackageName().toLowerCase()+"/."+_component.toLowerCase());
_intent.PutExtra(_extrakey,_extravalue);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intent.getObject()));
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (3000));
this.state = 1;
return;
case 1:
//C
this.state = -1;
;
parent.mostCurrent._service.StopAutomaticForeground();
if (true) break;

            }
        }
    }
}
/**
 * Passes the topic straight to the Firebase wrapper; _fm must already be initialized by
 * _service_create.
 */
public static String _subscribetotopics(String _topic) throws Exception{
_fm.SubscribeToTopic(_topic);
return "";
}
/**
 * AdsType is compared after trimming and uppercasing. DIALOG and WEBPAGE both open
 * PusheJsonActivity with the whole message JSON under "Json", NOTIF and POP go to their state
 * machines, and any other value is ignored.
 */
public static String _whichtype(Mellalix_JSONObject _json) throws Exception{
String _ads = "";
_ads = BA.ObjectToString(_json.Get((Object)("AdsType")));
if (_ads.trim().toUpperCase().equals("DIALOG")) { 
_startactivityextra("PusheJsonActivity","Json",(Object)(_json.ToString()));
 }else if(_ads.trim().toUpperCase().equals("WEBPAGE")) { 
_startactivityextra("PusheJsonActivity","Json",(Object)(_json.ToString()));
 }else if(_ads.trim().toUpperCase().equals("NOTIF")) { 
_createnotification(_json);
 }else if(_ads.trim().toUpperCase().equals("POP")) { 
_createpopads(_json);
 };
return "";
}
}
