/*
 * Runs the action behind a tapped ad notification. A broadcast receiver forwards its intent to
 * this service, the service starts through the BA runtime, and handleStart raises service_start.
 * That sub reads a tag from the intent, splits it on "@#%", parses the JSON part and calls an
 * adscodemodule event chosen by its return type. The static processBA is built once per process on
 * the first onCreate and shared with the subs, while mostCurrent points at the live instance so
 * the subs can reach adscodemodule and the ServiceHelper.
 */
package ir.seldeto.builderbases;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

//Service
public class adsnotifcallbackservice extends Service {
	/**
	 * Receiver side of the service: it does no work itself and only wraps the broadcast in an
	 * explicit intent for the service class.
	 */
	public static class adsnotifcallbackservice_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (adsnotifcallbackservice) OnReceive **");
			Intent in = new Intent(context, adsnotifcallbackservice.class);
			// The broadcast travels as the b4a_internal_intent extra so the service can recover it
			// as its starting intent; a null broadcast still starts the service, just without the
			// extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
           ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; _service_start reads _adscodemodule and _service
     * through it, so it must be non-null while that sub runs.
     */
    static adsnotifcallbackservice mostCurrent;
	/**
	 * Shared by every instance for the life of the process; it is created only when null, so a
	 * recreated service reuses the same BA and its loaded subs.
	 */
	public static BA processBA;
    /**
     * Holds the tag of the last handled intent; being static it survives between starts until
     * overwritten, and _process_globals resets it to empty.
     */
    public static String _notification_tag = "";
    /**
     * Created in every onCreate, passed to the create event and to handleStartIntent, and used at
     * the end of _service_start to stop the automatic foreground state.
     */
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return adsnotifcallbackservice.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The setup in this block runs only for the first instance in the process: building the
        // BA, initialising the main module's process globals by reflection, and loading the sub
        // table that handleStart searches.
        if (processBA == null) {
		processBA = new BA(this, null, null, "ir.seldeto.builderbases", "ir.seldeto.builderbases.adsnotifcallbackservice"); 
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);		}
            try {
                    // Looks up the class <package>.main by name and calls its static
                    // initializeProcessGlobals; any failure, such as a missing class or method, is
                    // rethrown unchecked and aborts creation.
                    Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                    throw new RuntimeException(e);
            }
        
        // Fills processBA.htSubs from this class, which is where handleStart finds service_start.
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // Linked after the one-time block, so each new instance replaces the previous one on the
        // shared BA.
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "ir.seldeto.builderbases.adsnotifcallbackservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper allows it; otherwise the
        // queued runnable in onStartCommand raises it just before the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (adsnotifcallbackservice) Create ***");
            processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
        // Legacy entry point; it forwards to onStartCommand with zero flags and start id.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the starter helper returns false the start is deferred: the queued runnable raises
    	// service_create, then handleStart, then removes its own wait entry, so create always
    	// comes before start.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }}))
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
        BA.LogInfo("** Service (adsnotifcallbackservice) Create **");
        processBA.raiseEvent(null, "service_create");
        handleStart(intent);
        ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        // The hook runs whether the start was handled now or queued, and receives the intent,
        // flags and start id.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the process is killed the system does not restart the service without a
		// new start request.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (adsnotifcallbackservice) Start **");
    	// If no service_start sub was loaded, nothing is raised and the start is silently ignored.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// A service_start that takes a parameter gets the starting intent wrapped by the
    		// starter helper; a parameterless one is raised bare.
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
        BA.LogInfo("** Service (adsnotifcallbackservice) Destroy **");
    	// Raised before processBA.service is cleared, so the sub still sees the service; processBA
    	// itself is kept for the next creation.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returns null because the service supports only being started, never bound.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Resets the static tag to empty; like the other subs it returns an empty string.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 18;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 21;BA.debugLine="Private notification_tag As String";
_notification_tag = "";
 //BA.debugLineNum = 25;BA.debugLine="End Sub";
return "";
}
/**
 * Module references left null; in this class only _adscodemodule is read, and always through
 * mostCurrent.
 */
public main _main = null;
public codes _codes = null;
public overlayactivity _overlayactivity = null;
public starter _starter = null;
public adscodemodule _adscodemodule = null;
public firebasemessaging _firebasemessaging = null;
public pushejsonactivity _pushejsonactivity = null;
public pushejsonreceiver _pushejsonreceiver = null;
public httputils2service _httputils2service = null;
/**
 * Raised as service_create but has an empty body.
 */
public static String  _service_create() throws Exception{
 //BA.debugLineNum = 31;BA.debugLine="Sub Service_Create";
 //BA.debugLineNum = 34;BA.debugLine="End Sub";
return "";
}
public static String  _service_destroy() throws Exception{
 //BA.debugLineNum = 38;BA.debugLine="Sub Service_Destroy";
 //BA.debugLineNum = 40;BA.debugLine="End Sub";
return "";
}
/**
 * Tag handling, traced: a Notification_Tag extra "ClickOnNotif!@#%{json}" splits into
 * ["ClickOnNotif!", "{json}"], so part 1 is parsed and its ReturnType picks the event. Any other
 * extra uses the trimmed action if one is set, or else the extra itself, and is read as a button
 * press: "{json}@#%2" gives JSON from part 0 and button 2. A tag with fewer than two parts returns
 * early, skipping both the events and StopAutomaticForeground.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notif = null;
// Kept as BA's string form of a boolean and compared with BoolToString(false); it becomes true
// only when part 0 of a non-empty extra, trimmed, equals ClickOnNotif!.
String _get_notif_type = "";
ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _notif_json_obj = null;
String _json = "";
String _b1_return_type = "";
// Parsed from part 1 with Double.parseDouble and truncated to int, so "2" gives 2 and the lookup
// key becomes Button2ReturnType.
int _btn_number = 0;
// Holds part 0 of the tag, which on the button path is the JSON text itself.
String _del_symbol_int = "";
String _return_type = "";
 //BA.debugLineNum = 46;BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLineNum = 47;BA.debugLine="Dim notif As Notification: notif.Initialize";
_notif = new anywheresoftware.b4a.objects.NotificationWrapper();
 //BA.debugLineNum = 47;BA.debugLine="Dim notif As Notification: notif.Initialize";
_notif.Initialize();
 //BA.debugLineNum = 48;BA.debugLine="notif.Cancel(197)";
_notif.Cancel((int) (197));
 //BA.debugLineNum = 51;BA.debugLine="If StartingIntent.IsInitialized Then";
if (_startingintent.IsInitialized()) { 
 //BA.debugLineNum = 53;BA.debugLine="Dim get_notif_type As Boolean = False  '1 = No";
_get_notif_type = BA.BoolToString(false);
 //BA.debugLineNum = 55;BA.debugLine="If (StartingIntent.GetExtra(\"Notification_Tag\")";
if (_startingintent.GetExtra("Notification_Tag")!= null && _startingintent.GetExtra("Notification_Tag").equals("") == false) { 
 //BA.debugLineNum = 56;BA.debugLine="notification_tag = StartingIntent.GetExtra(\"N";
_notification_tag = BA.ObjectToString(_startingintent.GetExtra("Notification_Tag"));
 //BA.debugLineNum = 63;BA.debugLine="If Regex.Split(\"@#%\", notification_tag)(0).T";
if (anywheresoftware.b4a.keywords.Common.Regex.Split("@#%",_notification_tag)[(int) (0)].trim().equals("ClickOnNotif!")) { 
 //BA.debugLineNum = 64;BA.debugLine="get_notif_type = True";
_get_notif_type = BA.BoolToString(true);
 }else if(_startingintent.getAction()!= null && _startingintent.getAction().trim().equals("")==false) { 
 //BA.debugLineNum = 66;BA.debugLine="notification_tag = StartingIntent.Action.T";
_notification_tag = _startingintent.getAction().trim();
 //BA.debugLineNum = 67;BA.debugLine="get_notif_type = False";
_get_notif_type = BA.BoolToString(false);
 }else {
 //BA.debugLineNum = 70;BA.debugLine="notification_tag = StartingIntent.GetExtra(";
_notification_tag = BA.ObjectToString(_startingintent.GetExtra("Notification_Tag"));
 //BA.debugLineNum = 71;BA.debugLine="get_notif_type = False";
_get_notif_type = BA.BoolToString(false);
 };
 }else {
 //BA.debugLineNum = 74;BA.debugLine="notification_tag = StartingIntent.Action.Tri";
// An intent without an action leaves an empty tag, which the check below returns on.
_notification_tag = _startingintent.getAction()== null ? "" : _startingintent.getAction().trim();
 //BA.debugLineNum = 75;BA.debugLine="get_notif_type = False";
_get_notif_type = BA.BoolToString(false);
 };
 //BA.debugLineNum = 79;BA.debugLine="If get_notif_type = False Then";
if ((_get_notif_type).equals(BA.BoolToString(false))) { 
 //BA.debugLineNum = 82;BA.debugLine="Dim del_symbol_int As String";
_del_symbol_int = "";
 //BA.debugLineNum = 83;BA.debugLine="If Regex.Split(\"@#%\", notification_tag).Length";
if (anywheresoftware.b4a.keywords.Common.Regex.Split("@#%",_notification_tag).length<2) { 
 //BA.debugLineNum = 84;BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLineNum = 81;BA.debugLine="Dim btn_number As Int = Regex.Split(\"@#%\", not";
_btn_number /*int*/  = (int)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.Regex.Split("@#%",_notification_tag)[(int) (1)]));
 //BA.debugLineNum = 86;BA.debugLine="del_symbol_int = Regex.Split(\"@#%\", notificatio";
_del_symbol_int = anywheresoftware.b4a.keywords.Common.Regex.Split("@#%",_notification_tag)[(int) (0)];
 //BA.debugLineNum = 88;BA.debugLine="Dim notif_json_obj As Mellalix_JSONObject";
_notif_json_obj = new ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject();
 //BA.debugLineNum = 89;BA.debugLine="notif_json_obj.Initialize2(del_symbol_int)";
_notif_json_obj.Initialize2(_del_symbol_int);
 //BA.debugLineNum = 93;BA.debugLine="Dim b1_return_type As String = notif_json_obj.G";
_b1_return_type = BA.ObjectToString(_notif_json_obj.Get((Object)("Button"+BA.NumberToString(_btn_number)+"ReturnType")));
 //BA.debugLineNum = 94;BA.debugLine="If b1_return_type <> \"\"  Then";
if ((_b1_return_type).equals("") == false) { 
 //BA.debugLineNum = 95;BA.debugLine="Select b1_return_type.ToLowerCase";
switch (BA.switchObjectToInt(_b1_return_type.toLowerCase(),"GooglePlay".toLowerCase(),"Bazaar".toLowerCase(),"Myket".toLowerCase(),"Intent-Button1ReturnType".toLowerCase(),"WebAddres-Button1ReturnType".toLowerCase(),"Intent-Button2ReturnType".toLowerCase(),"WebAddres-Button2ReturnType".toLowerCase(),"OpenOtherApp".toLowerCase(),"JustCloseNotif".toLowerCase())) {
// Case indices follow the order of the labels given to switchObjectToInt, with both sides
// lowercased, so matching ignores case; JustCloseNotif (index 8) and any unlisted value reach no
// case, leaving only the final foreground stop.
case 0: {
 //BA.debugLineNum = 97;BA.debugLine="GooglePlay_Event(notif_json_obj)";
mostCurrent._adscodemodule._googleplay_event /*String*/ (processBA,_notif_json_obj);
 break; }
case 1: {
 //BA.debugLineNum = 99;BA.debugLine="Bazaar_event(notif_json_obj)";
mostCurrent._adscodemodule._bazaar_event /*String*/ (processBA,_notif_json_obj);
 break; }
case 2: {
 //BA.debugLineNum = 101;BA.debugLine="Myket_Event(notif_json_obj)";
mostCurrent._adscodemodule._myket_event /*String*/ (processBA,_notif_json_obj);
 break; }
// Cases 3 and 5 both call intent_event, and cases 4 and 6 both call webaddres_event; the labels
// differ only by the button they name, and all four pass btn_number along.
case 3: {
 //BA.debugLineNum = 103;BA.debugLine="Intent_Event(notif_json_obj,btn_number)";
mostCurrent._adscodemodule._intent_event /*String*/ (processBA,_notif_json_obj,_btn_number);
 break; }
case 4: {
 //BA.debugLineNum = 105;BA.debugLine="WebAddres_Event(notif_json_obj,btn_number)";
mostCurrent._adscodemodule._webaddres_event /*String*/ (processBA,_notif_json_obj,_btn_number);
 break; }
case 5: {
 //BA.debugLineNum = 107;BA.debugLine="Intent_Event(notif_json_obj,btn_number)";
mostCurrent._adscodemodule._intent_event /*String*/ (processBA,_notif_json_obj,_btn_number);
 break; }
case 6: {
 //BA.debugLineNum = 109;BA.debugLine="WebAddres_Event(notif_json_obj,btn_number)";
mostCurrent._adscodemodule._webaddres_event /*String*/ (processBA,_notif_json_obj,_btn_number);
 break; }
case 7: {
 //BA.debugLineNum = 111;BA.debugLine="OpenOtherApp_Event(notif_json_obj)";
mostCurrent._adscodemodule._openotherapp_event /*String*/ (processBA,_notif_json_obj);
 break; }
}
;
 };
 }else {
 //BA.debugLineNum = 119;BA.debugLine="Dim return_type As String";
_return_type = "";
 //BA.debugLineNum = 120;BA.debugLine="If Regex.Split(\"@#%\", notification_tag).Length";
if (anywheresoftware.b4a.keywords.Common.Regex.Split("@#%",_notification_tag).length<2) { 
 //BA.debugLineNum = 121;BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLineNum = 126;BA.debugLine="Json = Regex.Split(\"@#%\", notification_tag)(1)";
_json = anywheresoftware.b4a.keywords.Common.Regex.Split("@#%",_notification_tag)[(int) (1)];
// A fresh object for the click path, filled from part 1 of the tag by the Initialize2 call below.
_notif_json_obj = new ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject();
 //BA.debugLineNum = 129;BA.debugLine="notif_json_obj.Initialize2(Json)";
_notif_json_obj.Initialize2(_json);
 //BA.debugLineNum = 130;BA.debugLine="return_type = notif_json_obj.Get(\"ReturnType\")";
_return_type = BA.ObjectToString(_notif_json_obj.Get((Object)("ReturnType")));
 //BA.debugLineNum = 132;BA.debugLine="If return_type <> \"\"  Then";
if ((_return_type).equals("") == false) { 
 //BA.debugLineNum = 133;BA.debugLine="Select return_type.ToLowerCase";
switch (BA.switchObjectToInt(_return_type.toLowerCase(),"GooglePlay".toLowerCase(),"Bazaar".toLowerCase(),"Myket".toLowerCase(),"Intent".toLowerCase(),"WebAddres".toLowerCase(),"OpenOtherApp".toLowerCase(),"JustCloseNotif".toLowerCase())) {
// The click-path table has no button labels, so Intent and WebAddres receive Null instead of a
// button number, and JustCloseNotif (index 6) has no case.
case 0: {
 //BA.debugLineNum = 135;BA.debugLine="GooglePlay_Event(notif_json_obj)";
mostCurrent._adscodemodule._googleplay_event /*String*/ (processBA,_notif_json_obj);
 break; }
case 1: {
 //BA.debugLineNum = 137;BA.debugLine="Bazaar_event(notif_json_obj)";
mostCurrent._adscodemodule._bazaar_event /*String*/ (processBA,_notif_json_obj);
 break; }
case 2: {
 //BA.debugLineNum = 139;BA.debugLine="Myket_Event(notif_json_obj)";
mostCurrent._adscodemodule._myket_event /*String*/ (processBA,_notif_json_obj);
 break; }
case 3: {
 //BA.debugLineNum = 141;BA.debugLine="Intent_Event(notif_json_obj,Null)";
mostCurrent._adscodemodule._intent_event /*String*/ (processBA,_notif_json_obj,anywheresoftware.b4a.keywords.Common.Null);
 break; }
case 4: {
 //BA.debugLineNum = 143;BA.debugLine="WebAddres_Event(notif_json_obj,Null)";
mostCurrent._adscodemodule._webaddres_event /*String*/ (processBA,_notif_json_obj,anywheresoftware.b4a.keywords.Common.Null);
 break; }
case 5: {
 //BA.debugLineNum = 145;BA.debugLine="OpenOtherApp_Event(notif_json_obj)";
mostCurrent._adscodemodule._openotherapp_event /*String*/ (processBA,_notif_json_obj);
 break; }
}
;
 };
 };
 };
 //BA.debugLineNum = 155;BA.debugLine="StopAutomaticForeground";
mostCurrent._service.StopAutomaticForeground();
 //BA.debugLineNum = 157;BA.debugLine="End Sub";
return "";
}
}
