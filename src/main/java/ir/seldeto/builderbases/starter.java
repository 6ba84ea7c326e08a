package ir.seldeto.builderbases;

import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * The starter service: created before any other module of the process (ServiceHelper.StarterHelper holds back
 * the activities and services until its Service_Create has run). It starts the process-wide parts: the shared
 * folder that the FileProvider exposes, crash reporting and the push topic.
 */
public class starter extends  android.app.Service{
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
			processBA = new BA(this, null, null, "ir.seldeto.builderbases", "ir.seldeto.builderbases.starter");
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        // The starter is never deferred: its create runs at once, then the activities and services that
        // waited for it.
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
		ServiceHelper.StarterHelper.runWaitForLayouts();
    }
	@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
		handleStart(intent);
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
	public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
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
        BA.LogInfo("** Service (starter) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
@Override
	public android.os.IBinder onBind(Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Folder for the files handed to other apps (the shared map image, the apk); the FileProvider
 * "<package>.provider" exposes it (external files dir, "shared").
 */
public static String _shared = "";
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public static ir.seldeto.builderbases.crashlytics _crash = null;
public static String  _process_globals() throws Exception{
_shared = "";
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_crash = new ir.seldeto.builderbases.crashlytics();
return "";
}
public static String  _service_create() throws Exception{
anywheresoftware.b4j.object.JavaObject _ctxt = null;
_shared = _rp.GetSafeDirDefaultExternal("shared");
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext(processBA);
_crash._initialize(processBA,_ctxt);
// Starts the firebasemessaging service, whose Service_Create initializes the messaging object, and
// then subscribes to the topic that the push ads are sent to.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(firebasemessaging.getObject()),"SubscribeToTopics",(Object)("general"));
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
}
