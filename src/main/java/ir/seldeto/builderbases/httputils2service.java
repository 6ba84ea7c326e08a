/*
 * Runs the HTTP jobs of httpjob and hosts the Android service lifecycle for them. _submitjob
 * numbers each job from the static _taskcounter and calls execute. execute does the network I/O on
 * a new thread and posts _completejob to the main handler, which sets the job's success flag and
 * hands the job back through _complete. The lifecycle methods build processBA once per process and
 * raise service_create, service_start and service_destroy. The job path uses only static members,
 * so it does not depend on these callbacks.
 */
package ir.seldeto.builderbases;

import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Runs the HTTP requests of httpjob: each submitted job gets a task id and runs on its own thread; the
 * result is completed on the main thread, where the job raises JobDone on its target module. The subs are
 * static, so SubmitJob works whether or not the service itself is running.
 */
public class httputils2service extends  android.app.Service{
    /**
     * Set in onCreate and cleared in onDestroy; _service_start dereferences it without a check.
     */
    static httputils2service mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return httputils2service.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Built once per process; a later onCreate reuses it and skips loading the sub table.
        if (processBA == null) {
			processBA = new BA(this, null, null, "ir.seldeto.builderbases", "ir.seldeto.builderbases.httputils2service");
            try {
                // Looks up main.initializeProcessGlobals by name, so process globals are set even
                // when the service starts before the activity; any failure aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        // When the starter helper declines, service_create is raised later inside the
        // wait-for-layout runnable below.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (httputils2service) Create ***");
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
    	// A true result means the helper has taken the start runnable; otherwise create and start
    	// are deferred until layout.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (httputils2service) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not restart the service after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (httputils2service) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent is wrapped and passed only when the service_start sub takes a parameter.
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
        BA.LogInfo("** Service (httputils2service) Destroy **");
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
public static int _taskcounter = 0;
public static String  _completejob(ir.seldeto.builderbases.httpjob _job,int _taskid,boolean _success) throws Exception{
// Set before _complete so that the JobDone handler reads the final value.
_job._success = _success;
_job._complete(_taskid);
return "";
}
public static String  _process_globals() throws Exception{
_taskcounter = 0;
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static int  _submitjob(ir.seldeto.builderbases.httpjob _job) throws Exception{
// Reset to 0 by _process_globals, so the first job gets 1 and the second gets 2.
_taskcounter = (int) (_taskcounter+1);
execute(_job,_taskcounter);
return _taskcounter;
}
/**
 * Sends the job's request with HttpURLConnection on a new thread: GET, or POST with the job's body as a
 * form. A 2xx reply is a success; its body (or the error body) is kept in the job for GetString.
 */
public static void execute(final ir.seldeto.builderbases.httpjob job, final int taskId) {
	new Thread(new Runnable() {
		public void run() {
			boolean ok = false;
			try {
				java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(job._link).openConnection();
				// Each limit is 30 s; a timeout throws and takes the catch path below.
				c.setConnectTimeout(30000);
				c.setReadTimeout(30000);
				if (job._postdata != null) {
					// Enabling output makes HttpURLConnection send a POST instead of a GET.
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					c.getOutputStream().write(job._postdata);
				}
				int code = c.getResponseCode();
				// For example, 204 counts as success, while 404 reads the error stream and logs
				// the code.
				ok = code >= 200 && code < 300;
				java.io.InputStream in = ok ? c.getInputStream() : c.getErrorStream();
				java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
				byte[] b = new byte[8192];
				// getErrorStream can return null, which leaves an empty body; read returns -1 at
				// the end of the stream.
				for (int n; in != null && (n = in.read(b)) > 0;)
					out.write(b, 0, n);
				job._response = out.toByteArray();
				if (!ok)
					BA.LogError("HTTP " + code + " " + job._link);
				c.disconnect();
			} catch (Exception e) {
				ok = false;
				// The job's _response keeps whatever value it had before the failure.
				BA.LogError(job._link + ": " + e);
			}
			final boolean fok = ok;
			// Posted to the main thread, so _complete and JobDone never run on the worker thread.
			BA.handler.post(new Runnable() {
				public void run() {
					try {
						_completejob(job, taskId, fok);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
		}
	}).start();
}
}
