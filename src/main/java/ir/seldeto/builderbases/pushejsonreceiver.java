/*
 * Turns incoming push broadcasts into ads. The nested receiver restarts this service, and
 * _service_start pulls a JSON message out of the intent. _whichtype dispatches on its AdsType: a
 * dialog or web page starts an activity, a notification is assembled with nb6, and a pop is handed
 * to adscodemodule. Notification assembly is split across resumable state machines and image-load
 * callbacks. These share the static _largeicon and receive the builder and notification JSON
 * through a two-element tag array. Every static sub uses processBA, so onCreate must run before
 * any message is handled.
 */
package ir.seldeto.builderbases;

import anywheresoftware.b4a.BA;

import com.bumptech.glide.request.target.Target;

import ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject;

/**
 * Forwards every broadcast to the service. A non-null received intent rides along as the
 * "b4a_internal_intent" extra, so the start path can still see its action; a null intent starts
 * the service without it.
 */
public class pushejsonreceiver extends android.app.Service {public static class pushejsonreceiver_BR extends android.content.BroadcastReceiver {

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        BA.LogInfo("** Receiver (pushejsonreceiver) OnReceive **");
        android.content.Intent in = new android.content.Intent(context, pushejsonreceiver.class);
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                (context, in, false, BA.class);
    }

}
	/**
	 * Set in onCreate and cleared in onDestroy. The resumable subs reach it through a null parent
	 * reference, which works because a static field access through a null reference does not throw
	 * in Java.
	 */
	static pushejsonreceiver mostCurrent;
	/**
	 * Created once per process by the first onCreate and reused by later instances; every static
	 * sub and resumable here passes it on.
	 */
	public static BA processBA;
    public static co.ronash.pushe.PusheV1.PusheB4AUtil _pusheutil = null;
/**
 * Large icon for the message being built. It is reset to an empty bitmap for each notification,
 * filled by the GelaydLargeIcon callbacks, and polled by the big-picture callbacks until it is
 * initialized.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _largeicon = null;
private anywheresoftware.b4a.objects.ServiceHelper _service;
public anywheresoftware.b4a.keywords.Common __c = null;
public ir.seldeto.builderbases.main _main = null;
public ir.seldeto.builderbases.codes _codes = null;
public ir.seldeto.builderbases.overlayactivity _overlayactivity = null;
public ir.seldeto.builderbases.starter _starter = null;
public ir.seldeto.builderbases.adscodemodule _adscodemodule = null;
public ir.seldeto.builderbases.adsnotifcallbackservice _adsnotifcallbackservice = null;
public ir.seldeto.builderbases.firebasemessaging _firebasemessaging = null;
public ir.seldeto.builderbases.pushejsonactivity _pushejsonactivity = null;
public ir.seldeto.builderbases.httputils2service _httputils2service = null;
    public static Class<?> getObject() {
		return pushejsonreceiver.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "ir.seldeto.builderbases", "ir.seldeto.builderbases.pushejsonreceiver");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Runs the process-wide global initialization through reflection; any lookup or
                // invocation failure is rethrown unchecked and aborts service creation.
                Class<?> cls = Class.forName(BA.applicationContext.getPackageName() + ".main");
                cls.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            
            // Builds the sub table that handleStart searches for "service_start"; without it no
            // start event is found.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "ir.seldeto.builderbases.pushejsonreceiver", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper declines here, service_create is not raised now; the waiting
        // branch in onStartCommand raises it just before the first start.
        if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				
		}
		else {
		    processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (pushejsonreceiver) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
        
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback reuses onStartCommand, passing zero for flags and startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper accepts the runnable, it runs handleStart itself. Otherwise the
    	// start is queued until layout is ready, and that path raises service_create first, so the
    	// create event always comes before the start event.
    	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {

    	public void run() {
        handleStart(intent);
    }})) {
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {public void run() {
				processBA.setActivityPaused(false);
		        BA.LogInfo("** Service (pushejsonreceiver) Create **");
			    processBA.raiseEvent(null, "service_create");
			    handleStart(intent);
			    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        
        // The system does not recreate this service with a null intent after killing it; each run
        // depends on a real broadcast.
        return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (pushejsonreceiver) Start **");
    	// A service_start sub that takes a parameter gets the intent wrapped, which _service_start
    	// needs for its action check. A sub without one is called bare, and if no sub exists
    	// nothing happens.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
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
		// The destroy event is raised before processBA.service and mostCurrent are cleared, so the
		// handler can still reach the live instance.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {return null;
	}
/**
 * Parses the raw JSON text into an object and dispatches it by type. Malformed JSON throws from
 * Initialize2 before any dispatch.
 */
public static String  _messagereceived(String _json) throws Exception{
Mellalix_JSONObject _jobject = new Mellalix_JSONObject();
_jobject.Initialize2(_json);
_whichtype(_jobject);
return "";
}
public static void  _createnotification(Mellalix_JSONObject _json) throws Exception{
// The resumable starts with a null parent and runs synchronously up to its first Sleep, so the
// notification builder is fully configured before this call returns.
ResumableSub_CreateNotification rsub = new ResumableSub_CreateNotification(null,_json);
rsub.resume(processBA, null);
}
/**
 * State machine for one notification. Each case sets the next state, and break loops back to the
 * switch. Returning at a Sleep suspends it until the framework calls resume again with the stored
 * state.
 */
public static class ResumableSub_CreateNotification extends BA.ResumableSub {
public ResumableSub_CreateNotification(ir.seldeto.builderbases.pushejsonreceiver parent,Mellalix_JSONObject _json) {
this.parent = parent;
this._json = _json;
}
ir.seldeto.builderbases.pushejsonreceiver parent;
Mellalix_JSONObject _json;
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
this.state = 1;
_notif = new Mellalix_JSONObject();
// The "Notif" value is itself a JSON string, so it is parsed into its own object instead of being
// read as a nested object.
_notif.Initialize2(_json.GetString("Notif"));
_notificationbuilder = new ir.seldeto.builderbases.nb6();
_sound = BA.ObjectToString(_notif.Get("Sound"));
if (true) break;

case 1:
//if
this.state = 6;
// A Sound of "disable", in any case and with surrounding spaces, picks LOW importance with only
// the second default on. Any other value, including an empty one, picks HIGH with all three
// defaults on. Both paths use channel id "1".
if (_sound.toLowerCase().trim().equals("disable")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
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
_notificationbuilder._autocancel(anywheresoftware.b4a.keywords.Common.True)._visibility("PUBLIC")._badgeicontype("NONE");
_ongoing = BA.ObjectToString(_notif.Get("OnGoing"));
if (true) break;

case 7:
//if
this.state = 10;
// Ongoing is set only for the text "true" in any case; any other value leaves the builder's
// default.
if (_ongoing.toLowerCase().trim().equals("true")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_notificationbuilder._ongoing(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 10:
this.state = 11;
// SmallIconNum picks the small icon resource. 0 gives "icon", 1 through 11 give
// "notifadssmallicon" plus the number, and anything else falls back to 3. For example, 7 gives
// "notifadssmallicon7", while 15 or -2 give "notifadssmallicon3".
_smalliconnum = (int) (BA.ObjectToNumber(_notif.Get("SmallIconNum")));
if (true) break;

case 11:
//if
this.state = 22;
if (_smalliconnum==0) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 22;
_notificationbuilder._smallicon("icon");
 if (true) break;

case 15:
this.state = 16;
if (true) break;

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
_notificationbuilder._smallicon(("notifadssmallicon"+BA.NumberToString(_smalliconnum)));
 if (true) break;

case 20:
this.state = 21;
_notificationbuilder._smallicon(("notifadssmallicon"+BA.NumberToString(3)));
 if (true) break;

case 21:
this.state = 22;
 if (true) break;

case 22:
this.state = 23;
_iconurl = BA.ObjectToString(_notif.Get("IconUrl"));
// Cleared for each message, so the big picture waits for this message's own large icon.
_largeicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
if (true) break;

case 23:
//if
this.state = 26;
// The large icon is fetched only for a non-blank IconUrl. For a non-big-picture notif, the
// notification is posted from that load's callbacks, or below when there is no IconUrl.
if ((_iconurl.trim()).equals("") == false) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
_gelayd = new ir.torrovik.arglide.ARGlide();
_gelaydtarget = new ir.torrovik.arglide.ARTarget();
// The loop's placeholder objects are overwritten at once. The callbacks cast index 0 to nb6 and
// index 1 to org.json.JSONObject, so this order must not change.
_tag = new Object[(int) (2)];
{
int d0 = _tag.length;
for (int i0 = 0;i0 < d0;i0++) {
_tag[i0] = new Object();
}
}
_tag[(int) (0)] = (Object)(_notificationbuilder);
_tag[(int) (1)] = (Object)(_notif.getObject());
// The event prefix "GelaydLargeIcon" matches the _gelaydlargeicon_onresourceready and
// _gelaydlargeicon_onloadfailed subs below, which receive _tag.
_gelaydtarget.Initialize(processBA,"GelaydLargeIcon",_tag);
// The URL is read again from the JSON, so it is passed untrimmed, unlike the blank check on
// _iconurl.
_gelayd.Initialize(processBA).asBitmap().load(BA.ObjectToString(_notif.Get("IconUrl"))).into((Target)(_gelaydtarget.getObject()));
 if (true) break;

case 26:
this.state = 27;
_button1text = BA.ObjectToString(_notif.Get("Button1Text"));
if (true) break;

case 27:
//if
this.state = 40;
// A first button is added only when Button1Text is non-blank. Its icon maps "download" and "close"
// to their own drawables, and "tik" or any other value to the tik drawable.
if ((_button1text.trim()).equals("") == false) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
_buttonicon1 = BA.ObjectToString(_notif.Get("Button1Icon"));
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
_btnnum = (int) (1);
// The button payload is the notification JSON, the "@#%" separator and the button number. For
// example, {"Title":"x"} becomes {"Title":"x"}@#%1, and the second button ends with @#%2.
_splitter = "@#%";
_jsonstr = _notif.ToString();
_notificationbuilder._addbuttonaction(_name,_button1text,mostCurrent._adsnotifcallbackservice.getObject(),_jsonstr+_splitter+BA.NumberToString(_btnnum));
 if (true) break;

case 40:
this.state = 41;
// TimeoutAfter is treated as hours, and 0 means no timeout. For example, 2 becomes 2*1000*60*60 =
// 7,200,000 ms. Values above 596 exceed int range during the multiplication and wrap around.
_timeoutafter = (int)(BA.ObjectToNumber(_notif.Get("TimeoutAfter")));
if (true) break;

case 41:
//if
this.state = 44;
if (_timeoutafter!=0) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
// hours to milliseconds
_notificationbuilder._timeoutafter(_timeoutafter*1000*60*60);
 if (true) break;

case 44:
this.state = 45;
_button2text = BA.ObjectToString(_notif.Get("Button2Text"));
if (true) break;

case 45:
//if
this.state = 58;
// The second button follows the same rules as the first, with the same icon mapping and a payload
// ending in @#%2.
if ((_button2text.trim()).equals("") == false) { 
this.state = 47;
}if (true) break;

case 47:
this.state = 48;
_buttonicon2 = BA.ObjectToString(_notif.Get("Button2Icon"));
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
_btnnum = (int) (2);
_splitter = "@#%";
_jsonstr = _notif.ToString();
_notificationbuilder._addbuttonaction(_name,_button2text,mostCurrent._adsnotifcallbackservice.getObject(),_jsonstr+_splitter+BA.NumberToString(_btnnum));
 if (true) break;

case 58:
this.state = 59;
_styletype = BA.ObjectToString(_notif.Get("StyleType"));
if (true) break;

case 59:
//if
this.state = 62;
// BigPictureStyle, compared case-insensitively, defers posting to the big-image callbacks. Without
// that style and with a blank IconUrl, the notification is posted immediately.
if (_styletype.toLowerCase().trim().equals("BigPictureStyle".toLowerCase())) { 
this.state = 61;
}else if (_iconurl.trim().equals("")) { 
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
_tag[(int) (0)] = (Object)(_notificationbuilder);
_tag[(int) (1)] = (Object)(_notif.getObject());
// The "GelaydNotifImage" prefix routes this load's result to the _gelaydnotifimage_* subs. Those
// subs wait for the large icon before posting.
_gelaydtarget.Initialize(processBA,"GelaydNotifImage",_tag);
_bigpicturestyle = new Mellalix_JSONObject();
// BigImgUrl sits inside the BigPictureStyle value, which is another JSON string parsed on its own.
_bigpicturestyle.Initialize2(_notif.GetString("BigPictureStyle"));
_gelayd.Initialize(processBA).asBitmap().load(BA.ObjectToString(_bigpicturestyle.Get("BigImgUrl"))).into((Target)(_gelaydtarget.getObject()));
 if (true) break;

case 62:
this.state = -1;
// After setup finishes, the sub sleeps three seconds and then, in state 63, stops the service's
// automatic foreground mode. Image callbacks run independently of this wait.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,3000);
this.state = 63;
return;
case 63:
this.state = -1;
parent.mostCurrent._service.StopAutomaticForeground();
if (true) break;

            }
        }
    }
}
public static void  _startactivityextra(String _component,String _extrakey,Object _extravalue) throws Exception{
// Runs the activity launch as a resumable so that the three-second wait after starting the
// activity does not block the caller.
ResumableSub_StartActivityExtra rsub = new ResumableSub_StartActivityExtra(null,_component,_extrakey,_extravalue);
rsub.resume(processBA, null);
}
public static class ResumableSub_StartActivityExtra extends BA.ResumableSub {
public ResumableSub_StartActivityExtra(ir.seldeto.builderbases.pushejsonreceiver parent,String _component,String _extrakey,Object _extravalue) {
this.parent = parent;
this._component = _component;
this._extrakey = _extrakey;
this._extravalue = _extravalue;
}
ir.seldeto.builderbases.pushejsonreceiver parent;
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
this.state = 1;
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
// VIEW action with an empty data string; the target is chosen only by the explicit component
// below.
_intent.Initialize("android.intent.action.VIEW","");
// Builds "package/.component" in lower case. For example "PusheJsonActivity" becomes
// "ir.seldeto.builderbases/.pushejsonactivity", so the activity's class name must be all lower
// case.
_intent.SetComponent(anywheresoftware.b4a.keywords.Common.Application.getPackageName().toLowerCase()+"/."+_component.toLowerCase());
// The extra value is passed as given; _whichtype always sends the full message JSON text under
// "Json".
_intent.PutExtra(_extrakey,_extravalue);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intent.getObject()));
// Waits three seconds after the start request, then stops automatic foreground mode in state 1.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,3000);
this.state = 1;
return;
case 1:
this.state = -1;
parent.mostCurrent._service.StopAutomaticForeground();
if (true) break;

            }
        }
    }
}
/**
 * Resets the process-wide statics: a fresh push utility, and an empty large icon so that
 * IsInitialized starts out false.
 */
public static String  _process_globals() throws Exception{
_pusheutil = new co.ronash.pushe.PusheV1.PusheB4AUtil();
_largeicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Only the push library's receive action is handled, and an empty extracted message is dropped.
// Any other broadcast starts the service but does nothing.
if (_startingintent.getAction().equals("co.ronash.pushe.RECEIVE")) { 
String _msg = _pusheutil.getPusheJsonMsg(_startingintent.getObject());
if ((_msg).equals("") == false) { 
_messagereceived(_msg);
 }
 }
return "";
}
public static void  _createpopads(Mellalix_JSONObject _json) throws Exception{
// Handles a pop ad by reading the nested "Pop" JSON and calling the matching adscodemodule
// handler.
ResumableSub_CreatePopAds rsub = new ResumableSub_CreatePopAds(null,_json);
rsub.resume(processBA, null);
}
public static class ResumableSub_CreatePopAds extends BA.ResumableSub {
public ResumableSub_CreatePopAds(ir.seldeto.builderbases.pushejsonreceiver parent,Mellalix_JSONObject _json) {
this.parent = parent;
this._json = _json;
}
ir.seldeto.builderbases.pushejsonreceiver parent;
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
this.state = 1;
_pop = new Mellalix_JSONObject();
_pop.Initialize2(_json.GetString("Pop"));
_returntype = BA.ObjectToString(_pop.Get("ReturnType"));
if (true) break;

case 1:
//select
this.state = 14;
// Matches ReturnType trimmed and lower-cased against six names, and the position of the match
// picks the state. For example, " Bazaar " becomes "bazaar", index 1, state 5. A value with no
// match reaches none of the cases and falls through to state 14, so only the sleep runs.
switch (BA.switchObjectToInt(_returntype.toLowerCase().trim(),"GooglePlay".toLowerCase(),"Bazaar".toLowerCase(),"Myket".toLowerCase(),"Intent".toLowerCase(),"WebAddres".toLowerCase(),"OpenOtherApp".toLowerCase())) {
case 0: {
this.state = 3;
continue; }
case 1: {
this.state = 5;
continue; }
case 2: {
this.state = 7;
continue; }
case 3: {
this.state = 9;
continue; }
case 4: {
this.state = 11;
continue; }
case 5: {
this.state = 13;
continue; }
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
// The intent and web-address handlers take an extra third argument, which is passed as Null here.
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
// Every path, matched or not, ends with the three-second wait and then stops automatic foreground
// mode.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,3000);
this.state = 15;
return;
case 15:
this.state = -1;
parent.mostCurrent._service.StopAutomaticForeground();
if (true) break;

            }
        }
    }
}
public static String  _whichtype(Mellalix_JSONObject _json) throws Exception{
// AdsType is compared trimmed and upper-cased, so "notif " and "Notif" both count as a
// notification.
String _adstype = BA.ObjectToString(_json.Get("AdsType"));
if (_adstype.trim().toUpperCase().equals("DIALOG")) { 
// Dialog and web-page messages take the same path: the whole JSON goes to PusheJsonActivity under
// the key "Json", and that activity tells them apart. Unknown types fall through and show nothing.
_startactivityextra("PusheJsonActivity","Json",(Object)(_json.ToString()));
 }else if(_adstype.trim().toUpperCase().equals("WEBPAGE")) { 
_startactivityextra("PusheJsonActivity","Json",(Object)(_json.ToString()));
 }else if(_adstype.trim().toUpperCase().equals("NOTIF")) { 
_createnotification(_json);
 }else if(_adstype.trim().toUpperCase().equals("POP")) { 
_createpopads(_json);
 };
return "";
}
public static String  _notifbuilder(ir.seldeto.builderbases.nb6 _mnotifbuilder,Mellalix_JSONObject _mnotif) throws Exception{
String _jsonstr = _mnotif.ToString();
Object _title = _mnotif.Get("Title");
Object _description = _mnotif.Get("Description");
// The tap payload is the marker "ClickOnNotif!@#%" followed by the JSON. It shares the "@#%"
// separator with the button payloads but puts the JSON after the separator.
String _navigateopen = "ClickOnNotif!@#%"+_jsonstr;
// Title and Description are passed as raw JSON values, and the notification is always posted with
// id 197.
_mnotifbuilder._build2(_title,_description,(Object)(_navigateopen),mostCurrent._adsnotifcallbackservice.getObject()).Notify((int) (197));
return "";
}
/**
 * When the large icon fails to load, a 256x256 dip asset is used instead. Setting _largeicon also
 * ends the wait loop of any big-picture callback for the same message.
 */
public static String  _gelaydlargeicon_onloadfailed(Object _errordrawable,Object _tag) throws Exception{
Object[] _tagg = (Object[])(_tag);
ir.seldeto.builderbases.nb6 _mnotifbuilder = (ir.seldeto.builderbases.nb6)(_tagg[(int) (0)]);
Mellalix_JSONObject _mnotif = new Mellalix_JSONObject();
_mnotif.setObject((org.json.JSONObject)(_tagg[(int) (1)]));
// The final True asks LoadBitmapResize to keep the asset's aspect ratio within the 256 dip box.
_largeicon = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ads/notifads-largeicon-failed.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (256)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (256)),anywheresoftware.b4a.keywords.Common.True);
_mnotifbuilder._largeicon(_largeicon);
String _styletypee = BA.ObjectToString(_mnotif.Get("StyleType"));
// big picture notifications are built once the image has loaded
if (_styletypee.toLowerCase().trim().equals("BigPictureStyle".toLowerCase())==false) { 
_notifbuilder(_mnotifbuilder,_mnotif);
 }
return "";
}
public static String  _gelaydlargeicon_onresourceready(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _resource,Object _transition,Object _tag) throws Exception{
Object[] _tagg = (Object[])(_tag);
ir.seldeto.builderbases.nb6 _mnotifbuilder = (ir.seldeto.builderbases.nb6)(_tagg[(int) (0)]);
Mellalix_JSONObject _mnotif = new Mellalix_JSONObject();
_mnotif.setObject((org.json.JSONObject)(_tagg[(int) (1)]));
// Stores the downloaded bitmap both in the shared field, which big-picture callbacks poll, and on
// this message's builder.
_largeicon = _resource;
_mnotifbuilder._largeicon(_largeicon);
String _styletypee = BA.ObjectToString(_mnotif.Get("StyleType"));
// big picture notifications are built once the image has loaded
if (_styletypee.toLowerCase().trim().equals("BigPictureStyle".toLowerCase())==false) { 
_notifbuilder(_mnotifbuilder,_mnotif);
 }
return "";
}
public static void  _gelaydnotifimage_onloadfailed(Object _errordrawable,Object _tag) throws Exception{
// Runs as a resumable because it may have to wait across several message-queue turns for the large
// icon.
ResumableSub_GelaydNotifImage_onLoadFailed rsub = new ResumableSub_GelaydNotifImage_onLoadFailed(null,_errordrawable,_tag);
rsub.resume(processBA, null);
}
/**
 * Fallback path for a big-picture image that failed to load. It waits for the large icon when an
 * IconUrl exists, then posts using a 400x300 dip asset as the big picture.
 */
public static class ResumableSub_GelaydNotifImage_onLoadFailed extends BA.ResumableSub {
public ResumableSub_GelaydNotifImage_onLoadFailed(ir.seldeto.builderbases.pushejsonreceiver parent,Object _errordrawable,Object _tag) {
this.parent = parent;
this._errordrawable = _errordrawable;
this._tag = _tag;
}
ir.seldeto.builderbases.pushejsonreceiver parent;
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
this.state = 1;
_tagg = (Object[])(_tag);
_notificationbuilder = (ir.seldeto.builderbases.nb6)(_tagg[(int) (0)]);
_notif = new Mellalix_JSONObject();
_notif.setObject((org.json.JSONObject)(_tagg[(int) (1)]));
_bigpicturestyle = new Mellalix_JSONObject();
// BigPictureStyle is parsed before the wait so that its title and description are ready when
// posting.
_bigpicturestyle.Initialize2(_notif.GetString("BigPictureStyle"));
if (true) break;

case 1:
//do while: wait until the large icon is available
this.state = 4;
// _largeicon is cleared for each message; without an IconUrl none is loaded, so nothing is awaited.
// Sleep(0) yields to the message queue between checks so the large-icon callback can run.
while (parent._largeicon.IsInitialized()==anywheresoftware.b4a.keywords.Common.False && BA.ObjectToString(_notif.Get("IconUrl")).trim().equals("")==anywheresoftware.b4a.keywords.Common.False) {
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
 if (true) break;

case 4:
this.state = -1;
// Whatever _largeicon holds at this point is used as the large icon; with a blank IconUrl it stays
// the empty bitmap set for this message.
_notificationbuilder._bigpicturestyle(parent._largeicon,anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ads/dialogads-img-fail.jpg",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)),anywheresoftware.b4a.keywords.Common.True),_bigpicturestyle.Get("FullTitle"),_bigpicturestyle.Get("FullDescription"));
_notifbuilder(_notificationbuilder,_notif);
if (true) break;

            }
        }
    }
}
public static void  _gelaydnotifimage_onresourceready(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _resource,Object _transition,Object _tag) throws Exception{
// Same waiting scheme as the failure path, but posts with the downloaded big image.
ResumableSub_GelaydNotifImage_onResourceReady rsub = new ResumableSub_GelaydNotifImage_onResourceReady(null,_resource,_transition,_tag);
rsub.resume(processBA, null);
}
/**
 * Success path for the big-picture image. It polls until the large-icon callback has filled
 * _largeicon, or skips the wait when IconUrl is blank, so the posted notification carries both
 * images.
 */
public static class ResumableSub_GelaydNotifImage_onResourceReady extends BA.ResumableSub {
public ResumableSub_GelaydNotifImage_onResourceReady(ir.seldeto.builderbases.pushejsonreceiver parent,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _resource,Object _transition,Object _tag) {
this.parent = parent;
this._resource = _resource;
this._transition = _transition;
this._tag = _tag;
}
ir.seldeto.builderbases.pushejsonreceiver parent;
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
this.state = 1;
_tagg = (Object[])(_tag);
_notificationbuilder = (ir.seldeto.builderbases.nb6)(_tagg[(int) (0)]);
_notif = new Mellalix_JSONObject();
_notif.setObject((org.json.JSONObject)(_tagg[(int) (1)]));
if (true) break;

case 1:
//do while: wait until the large icon is available
this.state = 4;
// The loop ends once either the large-icon callback has run, whether it succeeded or failed, or
// IconUrl is blank. Otherwise it sleeps for zero milliseconds and checks again.
while (parent._largeicon.IsInitialized()==anywheresoftware.b4a.keywords.Common.False && BA.ObjectToString(_notif.Get("IconUrl")).trim().equals("")==anywheresoftware.b4a.keywords.Common.False) {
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
 if (true) break;

case 4:
this.state = -1;
_bigpicturestyle = new Mellalix_JSONObject();
_bigpicturestyle.Initialize2(_notif.GetString("BigPictureStyle"));
// The downloaded image is passed straight through as the big picture, with FullTitle and
// FullDescription taken as raw values from the nested style JSON.
_notificationbuilder._bigpicturestyle(parent._largeicon,_resource,_bigpicturestyle.Get("FullTitle"),_bigpicturestyle.Get("FullDescription"));
_notifbuilder(_notificationbuilder,_notif);
if (true) break;

            }
        }
    }
}
}
