/*
 * Runs as an Android service that turns Pushe push messages carrying JSON into ads. A broadcast
 * receiver starts the service, service_start pulls the JSON out of the intent, and _whichtype
 * routes it by AdsType: it opens an activity, posts a notification, or runs a pop action.
 * Notifications load their images through Glide callbacks, which share the static _largeicon to
 * order the large icon before the big picture. The activity, notification and pop paths end with a
 * 3-second sleep and then StopAutomaticForeground.
 */
package com.velrenex.builderbases;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

 /**
  * Holds the Android lifecycle glue, shared by all instances through static processBA and
  * mostCurrent, plus the message-handling subs that run against processBA.
  */
 public class pushejsonreceiver extends android.app.Service{
	 /**
	  * Does no work of its own: it turns every broadcast into a start of the enclosing service.
	  */
	 public static class pushejsonreceiver_BR extends android.content.BroadcastReceiver {

		 @Override
		 public void onReceive(android.content.Context context, android.content.Intent intent) {
			 BA.LogInfo("** Receiver (pushejsonreceiver) OnReceive **");
			 // Targets the enclosing service explicitly, so only pushejsonreceiver receives the
			 // start.
			 android.content.Intent in = new android.content.Intent(context, pushejsonreceiver.class);
			 // The original broadcast travels as a nested extra, so its action and data reach the
			 // service; on a null intent the service starts with no extra.
			 if (intent != null)
				 in.putExtra("b4a_internal_intent", intent);
			 ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		 }

	 }

    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach instance state such as
     * _service only through it.
     */
    static pushejsonreceiver mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Returns the class itself rather than an instance, for code that needs the service class.
     */
    public static Class<?> getObject() {
		return pushejsonreceiver.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
		// processBA lives once per process, so this set-up runs on the first create only; later
		// creates reuse it.
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.velrenex.builderbases", "com.velrenex.builderbases.pushejsonreceiver");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
                // Reflectively runs initializeProcessGlobals on the package's main class; any
                // failure there is rethrown unchecked and aborts the create.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
} catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Fills processBA.htSubs by reflection; handleStart later looks up service_start in
            // that table.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new ServiceHelper is made on every create, so _service always belongs to the live
        // service instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.velrenex.builderbases.pushejsonreceiver", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // The create event is raised here only when the starter helper returns true; otherwise
        // onStartCommand raises it later through addWaitForLayout.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (pushejsonreceiver) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        // Runs after the create event, so any hook sees the service already set up.
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Routes the legacy start callback into the same path, with flags and startId as zero.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper accepts the runnable, handleStart runs through it; the empty statement
    	// just skips the else branch.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
			;
		else {
			// Defers both the create event and the start until the layout wait ends, then removes
			// the wait so it runs once.
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (pushejsonreceiver) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Android will not recreate the service on its own after killing it; only new start
		// intents bring it back.
		return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}
	/**
	 * Checks service_start's parameter count so the event gets an IntentWrapper only when the sub
	 * declares one; _service_start here takes one, so that branch is used.
	 */
	private void handleStart(android.content.Intent intent) {
		BA.LogInfo("** Service (pushejsonreceiver) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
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
		BA.LogInfo("** Service (pushejsonreceiver) Destroy **");
		// Raised before references are cleared, so the destroy sub can still use
		// processBA.service.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		// Marks processBA paused so no further activity-bound work is treated as running.
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind; the service is used only through start
		// intents.
		return null;
	}
/**
 * These module fields are never assigned in this class; code reaches them through mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Created in _process_globals and used by _service_start to unwrap the Pushe message.
 */
public static co.ronash.pushe.PusheV1.PusheB4AUtil _pusheutil = null;
public com.velrenex.builderbases.main _main = null;
public com.velrenex.builderbases.codes _codes = null;
/**
 * Shared, as one static slot, between CreateNotification, which clears it, the GelaydLargeIcon
 * callbacks, which set it, and the GelaydNotifImage subs, which wait for it.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _largeicon = null;
public com.velrenex.builderbases.overlayactivity _overlayactivity = null;
public com.velrenex.builderbases.starter _starter = null;
public ir.seldeto.builderbases.adscodemodule _adscodemodule = null;
public ir.seldeto.builderbases.adsnotifcallbackservice _adsnotifcallbackservice = null;
public com.velrenex.builderbases.pushejsonactivity _pushejsonactivity = null;
public com.velrenex.builderbases.firebasemessaging _firebasemessaging = null;
public ir.seldeto.builderbases.httputils2service _httputils2service = null;
/**
 * Starts the resumable sub at once; it runs until its first Sleep, then returns to the caller.
 */
public static void  _createnotification(ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _json) throws Exception{
ResumableSub_CreateNotification rsub = new ResumableSub_CreateNotification(null,_json);
rsub.resume(processBA, null);
}
/**
 * A state machine over the "state" field: each case does one step, sets the next state and breaks
 * back into the loop, and -1 ends it. A Sleep stores the state to resume at and returns, and the
 * framework calls resume again later. parent is always null, but parent.mostCurrent still works
 * because mostCurrent is static and Java reads it without dereferencing parent.
 */
public static class ResumableSub_CreateNotification extends BA.ResumableSub {
public ResumableSub_CreateNotification(com.velrenex.builderbases.pushejsonreceiver parent,ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _json) {
this.parent = parent;
this._json = _json;
}
com.velrenex.builderbases.pushejsonreceiver parent;
ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _json;
ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _notif = null;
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
ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _bigpicturestyle = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_notif = new ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject();
// Notif is a JSON string nested inside the message, so it is parsed into its own object.
_notif.Initialize2(_json.GetString("Notif"));
_notificationbuilder = new ir.seldeto.builderbases.nb6();
_sound = BA.ObjectToString(_notif.Get((Object)("Sound")));
if (true) break;

case 1:
//if
this.state = 6;
// The match is case-insensitive and ignores surrounding spaces; any other value, including an
// empty one, takes the HIGH branch.
if (_sound.toLowerCase().trim().equals("disable")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// Both branches use channel id "1" and the same name, with LOW or HIGH importance depending on
// Sound.
_notificationbuilder._initialize(processBA,"1","Advertise","LOW");
_notificationbuilder._setdefaults(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 5:
this.state = 6;
_notificationbuilder._initialize(processBA,"1","Advertise","HIGH");
_notificationbuilder._setdefaults(anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 6:
this.state = 7;
// Each builder call returns the builder, so the three settings chain.
_notificationbuilder._autocancel(anywheresoftware.b4a.keywords.Common.True)._visibility("PUBLIC")._badgeicontype("NONE");
_ongoing = BA.ObjectToString(_notif.Get((Object)("OnGoing")));
if (true) break;

case 7:
//if
this.state = 10;
// Only the text "true", in any case and with spaces trimmed, makes the notification ongoing;
// anything else leaves it unchanged.
if (_ongoing.toLowerCase().trim().equals("true")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_notificationbuilder._ongoing(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 10:
this.state = 11;
_smalliconnum = (int)(BA.ObjectToNumber(_notif.Get((Object)("SmallIconNum"))));
if (true) break;

case 11:
//if
this.state = 22;
// Picks the small icon resource name: 0 gives "icon", 1 to 11 give a numbered name such as
// notifadssmallicon5 for 5, and anything else goes to the fallback branch.
if (_smalliconnum==0) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 22;
_notificationbuilder._smallicon(BA.ObjectToString("icon"));
 if (true) break;

case 15:
this.state = 16;

case 16:
//if
this.state = 21;
if (_smalliconnum>0 && _smalliconnum<12) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
_notificationbuilder._smallicon(BA.ObjectToString("notifadssmallicon"+BA.NumberToString(_smalliconnum)));
 if (true) break;

case 20:
this.state = 21;
// out-of-range icon numbers fall back to icon 3
_notificationbuilder._smallicon(BA.ObjectToString("notifadssmallicon"+BA.NumberToString(3)));
 if (true) break;

case 21:
this.state = 22;
;
 if (true) break;

case 22:
this.state = 23;
;
_iconurl = BA.ObjectToString(_notif.Get((Object)("IconUrl")));
// Cleared for each message, so the big picture waits for this message's own large icon.
_largeicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
if (true) break;

case 23:
//if
this.state = 26;
// Nonblank IconUrl starts an asynchronous large-icon load; a blank one skips it, and the
// notification is then posted at the style check.
if (_iconurl.trim().equals("")==false) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
// A non-big-picture notification is posted from the Glide callbacks, or at the style check
// when there is no IconUrl.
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
// the tag hands the builder and the raw notification JSON to the Glide callbacks
_tag[(int) (0)] = (Object)(_notificationbuilder);
_tag[(int) (1)] = (Object)(_notif.getObject());
_gelaydtarget.Initialize(processBA,"GelaydLargeIcon",_tag);
// The result arrives later in gelaydlargeicon_onresourceready or gelaydlargeicon_onloadfailed,
// named after the "GelaydLargeIcon" event prefix given to the target.
_gelayd.Initialize(processBA).asBitmap().load(BA.ObjectToString(_notif.Get((Object)("IconUrl")))).into((com.bumptech.glide.request.target.Target)(_gelaydtarget.getObject()));
if (true) break;

case 26:
this.state = 27;
;
// A blank or whitespace-only Button1Text adds no first button, and Button1Icon is then never read.
_button1text = BA.ObjectToString(_notif.Get((Object)("Button1Text")));
if (true) break;

case 27:
//if
this.state = 40;
if (_button1text.trim().equals("")==false) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
_buttonicon1 = BA.ObjectToString(_notif.Get((Object)("Button1Icon")));
_buttonicon1 = _buttonicon1.toLowerCase().trim();
if (true) break;

case 30:
//if
this.state = 39;
// Maps the icon keyword to an action icon name; unknown keywords fall back to the "tik" icon, like
// "tik" itself.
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
this.state = 39;
_name = "notifadsactiondownload";
 if (true) break;

case 34:
this.state = 39;
_name = "notifadsactiontik";
 if (true) break;

case 36:
this.state = 39;
_name = "notifadsactionclose";
 if (true) break;

case 38:
this.state = 39;
_name = "notifadsactiontik";
 if (true) break;

case 39:
this.state = 40;
;
_btnnum = (int) (1);
_splitter = "@#%";
_jsonstr = _notif.ToString();
// The action payload is the whole Notif JSON, then "@#%", then the button number, e.g. {...}@#%1,
// handed to adsnotifcallbackservice.
_notificationbuilder._addbuttonaction(_name,_button1text,parent.mostCurrent._adsnotifcallbackservice.getObject(),_jsonstr+_splitter+BA.NumberToString(_btnnum));
if (true) break;

case 40:
this.state = 41;
;
_timeoutafter = (int) (BA.ObjectToNumber(_notif.Get((Object)("TimeoutAfter"))));
if (true) break;

case 41:
//if
this.state = 44;
// Zero leaves no timeout; e.g. 2 becomes 2*1000*60*60 = 7,200,000 ms.
if (_timeoutafter!=0) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
// TimeoutAfter is given in hours
_notificationbuilder._timeoutafter(_timeoutafter*1000*60*60);
 if (true) break;

case 44:
this.state = 45;
;
_button2text = BA.ObjectToString(_notif.Get((Object)("Button2Text")));
if (true) break;

case 45:
//if
this.state = 58;
// Same rules as the first button, but the payload ends in @#%2.
if (_button2text.trim().equals("")==false) { 
this.state = 47;
}if (true) break;

case 47:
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
this.state = 57;
_name = "notifadsactiondownload";
 if (true) break;

case 52:
this.state = 57;
_name = "notifadsactiontik";
 if (true) break;

case 54:
this.state = 57;
_name = "notifadsactionclose";
 if (true) break;

case 56:
this.state = 57;
_name = "notifadsactiontik";
 if (true) break;

case 57:
this.state = 58;
;
_btnnum = (int) (2);
_splitter = "@#%";
_jsonstr = _notif.ToString();
_notificationbuilder._addbuttonaction(_name,_button2text,parent.mostCurrent._adsnotifcallbackservice.getObject(),_jsonstr+_splitter+BA.NumberToString(_btnnum));
if (true) break;

case 58:
this.state = 59;
;
_styletype = BA.ObjectToString(_notif.Get((Object)("StyleType")));
if (true) break;

case 59:
//if
this.state = 62;
// StyleType is compared case-insensitively; BigPictureStyle starts the big image load, a blank
// IconUrl posts now, and otherwise the GelaydLargeIcon callback posts.
if (_styletype.toLowerCase().trim().equals("BigPictureStyle".toLowerCase())) { 
this.state = 61;
}else if (_iconurl.trim().equals("")) { 
// Posting here happens only when no large-icon load was started, so each message posts once.
_notifbuilder(_notificationbuilder,_notif);
}if (true) break;

case 61:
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
_tag[(int) (0)] = (Object)(_notificationbuilder);
_tag[(int) (1)] = (Object)(_notif.getObject());
_gelaydtarget.Initialize(processBA,"GelaydNotifImage",_tag);
_bigpicturestyle = new ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject();
// BigPictureStyle is another nested JSON string holding BigImgUrl, FullTitle and FullDescription.
_bigpicturestyle.Initialize2(_notif.GetString("BigPictureStyle"));
// Completion arrives in the GelaydNotifImage subs, which wait for _largeicon before building the
// big picture.
_gelayd.Initialize(processBA).asBitmap().load(BA.ObjectToString(_bigpicturestyle.Get((Object)("BigImgUrl")))).into((com.bumptech.glide.request.target.Target)(_gelaydtarget.getObject()));
if (true) break;

case 62:
this.state = -1;
;
// Setting state 63 after Sleep makes the next resume, 3000 ms later, run the foreground stop.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (3000));
this.state = 63;
return;
case 63:
this.state = -1;
;
// Runs after the fixed delay whether or not the Glide callbacks have posted the notification yet.
parent.mostCurrent._service.StopAutomaticForeground();
if (true) break;

            }
        }
    }
}
/**
 * Starts the pop sub; it runs up to its Sleep and then returns.
 */
public static void  _createpopads(ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _json) throws Exception{
ResumableSub_CreatePopAds rsub = new ResumableSub_CreatePopAds(null,_json);
rsub.resume(processBA, null);
}
/**
 * Uses the same state-machine shape as ResumableSub_CreateNotification, with one branch per
 * ReturnType value.
 */
public static class ResumableSub_CreatePopAds extends BA.ResumableSub {
public ResumableSub_CreatePopAds(com.velrenex.builderbases.pushejsonreceiver parent,ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _json) {
this.parent = parent;
this._json = _json;
}
com.velrenex.builderbases.pushejsonreceiver parent;
ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _json;
ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _pop = null;
String _returntype = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_pop = new ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject();
// Pop, like Notif, is a nested JSON string that is parsed on its own.
_pop.Initialize2(_json.GetString("Pop"));
_returntype = BA.ObjectToString(_pop.Get((Object)("ReturnType")));
if (true) break;

case 1:
//select
this.state = 14;
// switchObjectToInt returns the index of the matching value, or -1 when none match. E.g. " Bazaar
// " becomes "bazaar", index 1, state 5. An unknown value matches no case, so only the sleep and
// stop run.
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
if (true) break;

case 3:
this.state = 14;
parent.mostCurrent._adscodemodule._googleplay_event(processBA,_pop);
 if (true) break;

case 5:
this.state = 14;
parent.mostCurrent._adscodemodule._bazaar_event(processBA,_pop);
 if (true) break;

case 7:
this.state = 14;
parent.mostCurrent._adscodemodule._myket_event(processBA,_pop);
 if (true) break;

case 9:
this.state = 14;
// The Intent and WebAddres handlers take a third argument, which is passed as Null here.
parent.mostCurrent._adscodemodule._intent_event(processBA,_pop,anywheresoftware.b4a.keywords.Common.Null);
 if (true) break;

case 11:
this.state = 14;
parent.mostCurrent._adscodemodule._webaddres_event(processBA,_pop,anywheresoftware.b4a.keywords.Common.Null);
 if (true) break;

case 13:
this.state = 14;
parent.mostCurrent._adscodemodule._openotherapp_event(processBA,_pop);
 if (true) break;

case 14:
this.state = -1;
;
// As in the notification path, the foreground stop comes 3000 ms after the action.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (3000));
this.state = 15;
return;
case 15:
this.state = -1;
;
parent.mostCurrent._service.StopAutomaticForeground();
if (true) break;

            }
        }
    }
}
/**
 * Glide failure handler for the large icon: it unpacks the builder and raw JSON from the tag, then
 * uses a bundled fallback image.
 */
public static String  _gelaydlargeicon_onloadfailed(Object _errordrawable,Object _tag) throws Exception{
Object[] _tagg = null;
ir.seldeto.builderbases.nb6 _notificationbuilder = null;
ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _json = null;
_tagg = (Object[])(_tag);
_notificationbuilder = (ir.seldeto.builderbases.nb6)(_tagg[(int) (0)]);
_json = new ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject();
_json.setObject((org.json.JSONObject)(_tagg[(int) (1)]));
// Loads a 256 by 256 dip asset with aspect ratio kept; assigning _largeicon also releases any
// GelaydNotifImage wait.
_largeicon = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ads/notifads-largeicon-failed.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (256)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (256)),anywheresoftware.b4a.keywords.Common.True);
_notificationbuilder._largeicon(_largeicon);
// big picture notifications are built once the picture has loaded
if ((BA.ObjectToString(_json.Get((Object)("StyleType"))).toLowerCase().trim()).equals("BigPictureStyle".toLowerCase()) == false) { 
// Posted here only for non-big-picture notifications; a big picture one is posted by the
// GelaydNotifImage subs.
_notifbuilder(_notificationbuilder,_json);
 };
return "";
}
/**
 * Success twin of the failure handler, using the downloaded bitmap as the large icon.
 */
public static String  _gelaydlargeicon_onresourceready(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _resource,Object _transition,Object _tag) throws Exception{
Object[] _tagg = null;
ir.seldeto.builderbases.nb6 _notificationbuilder = null;
ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _json = null;
_tagg = (Object[])(_tag);
_notificationbuilder = (ir.seldeto.builderbases.nb6)(_tagg[(int) (0)]);
_json = new ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject();
_json.setObject((org.json.JSONObject)(_tagg[(int) (1)]));
// Same assignment as the failure path: the static slot is what the big-picture subs poll.
_largeicon = _resource;
_notificationbuilder._largeicon(_largeicon);
if ((BA.ObjectToString(_json.Get((Object)("StyleType"))).toLowerCase().trim()).equals("BigPictureStyle".toLowerCase()) == false) { 
_notifbuilder(_notificationbuilder,_json);
 };
return "";
}
/**
 * Resumable because it may have to wait for the large icon before posting.
 */
public static void  _gelaydnotifimage_onloadfailed(Object _errordrawable,Object _tag) throws Exception{
ResumableSub_GelaydNotifImage_onLoadFailed rsub = new ResumableSub_GelaydNotifImage_onLoadFailed(null,_errordrawable,_tag);
rsub.resume(processBA, null);
}
/**
 * Glide failure handler for the big picture; the picture becomes a bundled fallback image, while
 * the large icon still comes from the shared slot.
 */
public static class ResumableSub_GelaydNotifImage_onLoadFailed extends BA.ResumableSub {
public ResumableSub_GelaydNotifImage_onLoadFailed(com.velrenex.builderbases.pushejsonreceiver parent,Object _errordrawable,Object _tag) {
this.parent = parent;
this._errordrawable = _errordrawable;
this._tag = _tag;
}
com.velrenex.builderbases.pushejsonreceiver parent;
Object _errordrawable;
Object _tag;
Object[] _tagg = null;
ir.seldeto.builderbases.nb6 _notificationbuilder = null;
ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _notif = null;
ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _bigpicturestyle = null;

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
_notif = new ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject();
_notif.setObject((org.json.JSONObject)(_tagg[(int) (1)]));
_bigpicturestyle = new ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject();
// Parsed before the wait, so the case 0 steps fall straight into case 1 without a break.
_bigpicturestyle.Initialize2(_notif.GetString("BigPictureStyle"));

case 1:
//do while: wait until the large icon has been set
this.state = 4;
// Polls the static _largeicon, cleared for each message and assigned by a GelaydLargeIcon
// callback; without an IconUrl none is loaded, so nothing is awaited. Sleep(0) yields so that
// callback can run.
while ((parent._largeicon.IsInitialized()==anywheresoftware.b4a.keywords.Common.False && BA.ObjectToString(_notif.Get((Object)("IconUrl"))).trim().equals("")==anywheresoftware.b4a.keywords.Common.False)) {
// The while body sets state 3 and breaks at once, so it acts as a single test per pass; when the
// test fails, state stays 4 and the picture is built.
this.state = 3;
if (true) break;
}
if (true) break;

case 3:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 5;
return;
case 5:
this.state = 1;
;
 if (true) break;

case 4:
this.state = -1;
;
// The fallback asset is loaded at 400 by 300 dip with aspect ratio kept, and FullTitle and
// FullDescription come from the nested BigPictureStyle.
_notificationbuilder._bigpicturestyle(parent._largeicon,anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ads/dialogads-img-fail.jpg",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)),anywheresoftware.b4a.keywords.Common.True),_bigpicturestyle.Get((Object)("FullTitle")),_bigpicturestyle.Get((Object)("FullDescription")));
// The only post for a big picture notification whose image failed.
_notifbuilder(_notificationbuilder,_notif);
if (true) break;

            }
        }
    }
}
/**
 * Resumable for the same reason as the failure handler: the large icon may not be set yet.
 */
public static void  _gelaydnotifimage_onresourceready(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _resource,Object _transition,Object _tag) throws Exception{
ResumableSub_GelaydNotifImage_onResourceReady rsub = new ResumableSub_GelaydNotifImage_onResourceReady(null,_resource,_transition,_tag);
rsub.resume(processBA, null);
}
/**
 * Glide success handler for the big picture; it waits for the large icon, then posts with the
 * downloaded image.
 */
public static class ResumableSub_GelaydNotifImage_onResourceReady extends BA.ResumableSub {
public ResumableSub_GelaydNotifImage_onResourceReady(com.velrenex.builderbases.pushejsonreceiver parent,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _resource,Object _transition,Object _tag) {
this.parent = parent;
this._resource = _resource;
this._transition = _transition;
this._tag = _tag;
}
com.velrenex.builderbases.pushejsonreceiver parent;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _resource;
Object _transition;
Object _tag;
Object[] _tagg = null;
ir.seldeto.builderbases.nb6 _notificationbuilder = null;
ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _notif = null;
ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _bigpicturestyle = null;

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
_notif = new ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject();
_notif.setObject((org.json.JSONObject)(_tagg[(int) (1)]));

case 1:
//do while: wait until the large icon has been set
this.state = 4;
// Uses the same wait as the failure handler.
while ((parent._largeicon.IsInitialized()==anywheresoftware.b4a.keywords.Common.False && BA.ObjectToString(_notif.Get((Object)("IconUrl"))).trim().equals("")==anywheresoftware.b4a.keywords.Common.False)) {
this.state = 3;
if (true) break;
}
if (true) break;

case 3:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 5;
return;
case 5:
this.state = 1;
;
 if (true) break;

case 4:
this.state = -1;
;
_bigpicturestyle = new ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject();
_bigpicturestyle.Initialize2(_notif.GetString("BigPictureStyle"));
// Unlike the failure path, BigPictureStyle is parsed only after the wait.
_notificationbuilder._bigpicturestyle(parent._largeicon,_resource,_bigpicturestyle.Get((Object)("FullTitle")),_bigpicturestyle.Get((Object)("FullDescription")));
_notifbuilder(_notificationbuilder,_notif);
if (true) break;

            }
        }
    }
}
/**
 * Parses the raw message text into JSON and routes it; nothing is returned to the caller.
 */
public static String  _messagereceived(String _message) throws Exception{
ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _json = null;
_json = new ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject();
_json.Initialize2(_message);
_whichtype(_json);
return "";
}
/**
 * Posts the built notification; every message uses notification id 197.
 */
public static String  _notifbuilder(ir.seldeto.builderbases.nb6 _notificationbuilder,ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _notif) throws Exception{
String _jsonstr = "";
Object _title = null;
Object _description = null;
_jsonstr = _notif.ToString();
_title = _notif.Get((Object)("Title"));
_description = _notif.Get((Object)("Description"));
// The content payload is "ClickOnNotif!@#%" followed by the Notif JSON, and it is delivered to
// adsnotifcallbackservice.
_notificationbuilder._build2(_title,_description,"ClickOnNotif!@#%"+_jsonstr,mostCurrent._adsnotifcallbackservice.getObject()).Notify((int) (197));
return "";
}
/**
 * Called during process set-up; afterwards _largeicon is an empty wrapper whose IsInitialized is
 * false.
 */
public static String  _process_globals() throws Exception{
_pusheutil = new co.ronash.pushe.PusheV1.PusheB4AUtil();
_largeicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
return "";
}
/**
 * Handles only Pushe receive intents; other actions do nothing.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
String _insidejson = "";
if ((_startingintent.getAction()).equals("co.ronash.pushe.RECEIVE")) {
_insidejson = _pusheutil.getPusheJsonMsg(_startingintent.getObject());
// An empty extracted message is skipped, so only non-empty JSON is parsed.
if (anywheresoftware.b4a.keywords.Common.Not((_insidejson.equals("")))) { 
_messagereceived(_insidejson);
 };
 };
return "";
}
/**
 * Opens an activity of this app with one extra, then stops the automatic foreground after a delay.
 */
public static void  _startactivityextra(String _component,String _extrakey,Object _extravalue) throws Exception{
ResumableSub_StartActivityExtra rsub = new ResumableSub_StartActivityExtra(null,_component,_extrakey,_extravalue);
rsub.resume(processBA, null);
}
public static class ResumableSub_StartActivityExtra extends BA.ResumableSub {
public ResumableSub_StartActivityExtra(com.velrenex.builderbases.pushejsonreceiver parent,String _component,String _extrakey,Object _extravalue) {
this.parent = parent;
this._component = _component;
this._extrakey = _extrakey;
this._extravalue = _extravalue;
}
com.velrenex.builderbases.pushejsonreceiver parent;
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
this.state = -1;
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
// The data URI is the empty string; the explicit component below selects the target.
_intent.Initialize(_intent.ACTION_VIEW,"");
// Builds "package/.component" with both parts lower-cased, e.g.
// com.velrenex.builderbases/.pushejsonactivity for "PusheJsonActivity".
_intent.SetComponent(anywheresoftware.b4a.keywords.Common.Application.getPackageName().toLowerCase()+"/."+_component.toLowerCase());
_intent.PutExtra(_extrakey,_extravalue);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intent.getObject()));
// Same 3000 ms delay as the other paths before the foreground stop.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (3000));
this.state = 1;
return;
case 1:
this.state = -1;
;
parent.mostCurrent._service.StopAutomaticForeground();
if (true) break;

            }
        }
    }
}
/**
 * AdsType is trimmed and upper-cased, so "notif" and " Notif " both match NOTIF.
 */
public static String  _whichtype(ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _json) throws Exception{
String _type = "";
_type = BA.ObjectToString(_json.Get((Object)("AdsType")));
// DIALOG and WEBPAGE both open PusheJsonActivity with the whole message JSON under the extra
// "Json".
if ((_type.trim().toUpperCase()).equals("DIALOG")) { 
_startactivityextra("PusheJsonActivity","Json",(Object)(_json.ToString()));
 }else if((_type.trim().toUpperCase()).equals("WEBPAGE")) { 
_startactivityextra("PusheJsonActivity","Json",(Object)(_json.ToString()));
 }else if((_type.trim().toUpperCase()).equals("NOTIF")) { 
_createnotification(_json);
 }else if((_type.trim().toUpperCase()).equals("POP")) { 
_createpopads(_json);
 };
return "";
}
}
