/*
 * Runs an Android service that shows two floating windows over other apps: a full map overlay, and
 * a small icon that stands in for the map while it is minimized. When the service starts, it
 * raises service_create and service_start on the process-wide runtime object. These build both
 * windows and put the service in the foreground under notification 13249. Both view roots are
 * stored in main's fields, and every click and seek-bar handler finds its child views there by
 * fixed index, so the child order built in _createoverlayview must stay in step with those
 * indexes. An exception while reading the saved level starts an HTTP error report, and a resumable
 * state machine handles its outcome.
 */
package ir.seldeto.builderbases;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class overlayactivity extends  android.app.Service{
	/**
	 * Forwards any broadcast to the service: the received intent is wrapped as the extra
	 * b4a_internal_intent of a new explicit intent, and the service is started through
	 * StarterHelper rather than directly.
	 */
	public static class overlayactivity_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (overlayactivity) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, overlayactivity.class);
			// A null intent still starts the service, just without the wrapped extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static event handlers reach main, codes and
     * _service through it, so they need a live service instance.
     */
    static overlayactivity mostCurrent;
	/**
	 * Created on the first onCreate in the process and kept across service restarts; later
	 * onCreate calls only rebind its service field.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return overlayactivity.class;
	}
	 @Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Process globals and the sub table are set up only the first time, so a recreated service
        // reuses the handlers already loaded.
        if (processBA == null) {
			processBA = new BA(this, null, null, "ir.seldeto.builderbases", "ir.seldeto.builderbases.overlayactivity");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}			
            try {
                // Runs main's initializeProcessGlobals by reflection before the sub table is
                // built; any failure (missing class, missing method or an exception inside it) is
                // rethrown unchecked and aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Fills the table of event subs that handleStart later searches for service_start.
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        // A new helper per instance, used by _service_create for foreground mode and by
        // handleStart to unwrap the start intent.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "ir.seldeto.builderbases.overlayactivity", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter allows it; otherwise the deferred
        // runnable in onStartCommand raises it, right before the first start event.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (overlayactivity) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(Intent intent, int startId) {
		// The legacy start callback routes through onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// When StarterHelper.onStartCommand returns true, the start is handled through the
    	// runnable given to it; when it returns false, the branch below queues the work with
    	// addWaitForLayout.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// Covers the case where onCreate did not raise service_create: the queued runnable
			// raises it first and then handles the start, so create still comes before start.
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (overlayactivity) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    // Clears the wait registration once the queued start has run.
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the system kills the process, the service is not recreated until
		// something starts it again.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
	public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (overlayactivity) Start **");
    	// If there is no service_start sub, the start is silently ignored.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// Picks the call form by the sub's parameter count; _service_start in this file takes
    		// one argument, so the intent is wrapped and passed.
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
        BA.LogInfo("** Service (overlayactivity) Destroy **");
		// The destroy event is raised before the references below are cleared, so it runs while
		// processBA.service and mostCurrent still point to this instance.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(Intent intent) {
		// The service is only started, never bound; returning null refuses any bind request.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public ir.seldeto.builderbases.main _main = null;
public ir.seldeto.builderbases.codes _codes = null;
public ir.seldeto.builderbases.starter _starter = null;
public ir.seldeto.builderbases.adscodemodule _adscodemodule = null;
public ir.seldeto.builderbases.adsnotifcallbackservice _adsnotifcallbackservice = null;
public ir.seldeto.builderbases.firebasemessaging _firebasemessaging = null;
public ir.seldeto.builderbases.pushejsonactivity _pushejsonactivity = null;
public ir.seldeto.builderbases.pushejsonreceiver _pushejsonreceiver = null;
public ir.seldeto.builderbases.httputils2service _httputils2service = null;
/**
 * The map window; created in _process_globals, filled in _createoverlayview and torn down by the
 * close button and _service_destroy.
 */
public static ir.torrovik.arfloatingview.Floating _aroverlay = null;
/**
 * The 65dip icon window shown in place of the map while it is minimized.
 */
public static ir.torrovik.arfloatingview.Floating _ariconoverlay = null;
public static ir.torrovik.arfloatingview.ARWindowParams _arwindowparams = null;
/**
 * The foreground notification; its id 13249 is shared by StartForeground and both Cancel calls, so
 * they must change together.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper _notif = null;
/**
 * Seek-bar handler: the value, from 0 to the bar's max of 255, is applied as the map image's
 * alpha; the image is child 1 of the overlay panel, right after the toolbar.
 */
public static String  _alphasickbar_valuechanged(int _value,boolean _userchanged) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
com.salvadorjhai.widgets.JSTouchImageView _img = null;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_panel.setObject((android.view.ViewGroup)(mostCurrent._main._overlaypanobjectas));
_img = new com.salvadorjhai.widgets.JSTouchImageView();
_img.setObject((com.ortiz.touch.TouchImageView)(_panel.GetView((int) (1)).getObject()));
_changealpha(_img,_value);
return "";
}
public static String  _changealpha(com.salvadorjhai.widgets.JSTouchImageView _img,int _val) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
// Wraps the underlying image view so setAlpha can be called by reflection with an int; for
// example, 128 makes the map about half transparent.
_jo.setObject(_img.getObject());
_jo.RunMethod("setAlpha",new Object[]{(Object)(_val)});
return "";
}
public static String  _closebtn_click() throws Exception{
// Destroys only the map window, cancels the notification, then stops the service.
_aroverlay.onDestroy();
_notif.Cancel((int) (13249));
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
return "";
}
public static String  _createiconoverlayview() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
anywheresoftware.b4a.objects.ImageViewWrapper _ico = null;
anywheresoftware.b4a.object.XmlLayoutBuilder _xbuilder = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _d = null;
int _windowtype = 0;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
// The panel starts hidden; _minimizebtn_click shows it and _iconoverlay_click hides it again. The
// panel and the image both raise IconOverlay events, so a tap on the icon reaches
// _iconoverlay_click.
_panel.Initialize(processBA,"IconOverlay");
_panel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ico = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ico.Initialize(processBA,"IconOverlay");
_xbuilder = new anywheresoftware.b4a.object.XmlLayoutBuilder();
_d = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// The icon drawable is loaded as a resource by name, and its bitmap is reused for the floating
// icon.
_d.setObject((android.graphics.drawable.BitmapDrawable)(_xbuilder.GetDrawable("icon")));
_ico.setBitmap(_d.getBitmap());
_ico.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// A width and height of -1 make the image fill the panel.
_panel.AddView((android.view.View)(_ico.getObject()),(int) (0),(int) (0),(int) (-1),(int) (-1));
// window type: 2038 (application overlay) from API 26 on, 2010 before
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()>=26) { 
_windowtype = (int) (2038);
 }else {
_windowtype = (int) (2010);
 };
// Builds a 65dip square window that holds the icon panel; the other numeric arguments are passed
// to Floating as they stand.
_ariconoverlay.Initialize(processBA,(android.view.View)(_panel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65)),(int) (3),_windowtype,(int) (8),new int[]{0,0,0,0});
// Stored in main so the click handlers can toggle its visibility later.
mostCurrent._main._iconoverlaypanobjectas = (android.view.View)(_panel.getObject());
return "";
}
public static String  _createoverlayview() throws Exception{
int _width = 0;
int _height = 0;
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
anywheresoftware.b4a.objects.PanelWrapper _toolbar = null;
anywheresoftware.b4a.objects.ImageViewWrapper _closebtn = null;
anywheresoftware.b4a.objects.ImageViewWrapper _minimizebtn = null;
anywheresoftware.b4a.objects.ButtonWrapper _zoomoutbtn = null;
anywheresoftware.b4a.objects.ButtonWrapper _zoominbtn = null;
anywheresoftware.b4a.objects.ImageViewWrapper _logo = null;
anywheresoftware.b4a.object.XmlLayoutBuilder _xbuilder = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _d = null;
anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager _appcon = null;
anywheresoftware.b4a.objects.LabelWrapper _label = null;
int _labelwidth = 0;
com.salvadorjhai.widgets.JSTouchImageView _img = null;
anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
anywheresoftware.b4a.objects.SeekBarWrapper _alphasickbar = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.objects.ButtonWrapper _resetalphabtn = null;
int _windowtype = 0;
// Base overlay width is 270dip; _height (22dip) is the height of the alpha bar strip, not of the
// window.
_width = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (270));
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22));
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_panel.Initialize(processBA,"Overlay");
_toolbar = new anywheresoftware.b4a.objects.PanelWrapper();
_toolbar.Initialize(processBA,"");
_toolbar.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The toolbar is child 0 of the outer panel; _setzoom and the alpha handlers depend on this order:
// 0 toolbar, 1 image, 2 alpha strip.
_panel.AddView((android.view.View)(_toolbar.getObject()),(int) (0),(int) (0),_width,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_closebtn = new anywheresoftware.b4a.objects.ImageViewWrapper();
_closebtn.Initialize(processBA,"CloseBtn");
// Bitmaps are loaded at 50dip with their aspect kept, then shown in 25dip views.
_closebtn.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"close.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.True).getObject()));
_closebtn.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// Toolbar buttons are 25dip squares laid out left to right with 3dip gaps. Close sits at 0,
// minimize at 28, zoom out at 56 and zoom in at 84dip; each left edge is the previous view's left
// plus its width plus 3.
_toolbar.AddView((android.view.View)(_closebtn.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_minimizebtn = new anywheresoftware.b4a.objects.ImageViewWrapper();
_minimizebtn.Initialize(processBA,"MinimizeBtn");
_minimizebtn.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"minimize.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.True).getObject()));
_minimizebtn.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_toolbar.AddView((android.view.View)(_minimizebtn.getObject()),(int) (_closebtn.getLeft()+_closebtn.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_zoomoutbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
_zoomoutbtn.Initialize(processBA,"ZoomOutBtn");
_zoomoutbtn.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zoomout.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.True).getObject()));
_toolbar.AddView((android.view.View)(_zoomoutbtn.getObject()),(int) (_minimizebtn.getLeft()+_minimizebtn.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_zoominbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
_zoominbtn.Initialize(processBA,"ZoomInBtn");
_zoominbtn.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zoomin.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.True).getObject()));
_toolbar.AddView((android.view.View)(_zoominbtn.getObject()),(int) (_zoomoutbtn.getLeft()+_zoomoutbtn.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_logo = new anywheresoftware.b4a.objects.ImageViewWrapper();
_logo.Initialize(processBA,"");
_xbuilder = new anywheresoftware.b4a.object.XmlLayoutBuilder();
_d = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_d.setObject((android.graphics.drawable.BitmapDrawable)(_xbuilder.GetDrawable("icon")));
_logo.setBitmap(_d.getBitmap());
_logo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// The logo sits flush right, at 270 - 25 = 245dip.
_toolbar.AddView((android.view.View)(_logo.getObject()),(int) (_width-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25))),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_appcon = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager();
_label = new anywheresoftware.b4a.objects.LabelWrapper();
_label.Initialize(processBA,"");
// The title includes the saved BuilderBaseLvl preference; if reading it throws, the error is
// reported with code 1000 and a fixed fallback title is shown instead.
try { 
_label.setText(BA.ObjectToCharSequence("بیلدربیس "+_appcon.GetString("BuilderBaseLvl")));
 } 
       catch (Exception e38) {
			processBA.setLastException(e38);
// Starts the report without waiting for it, so the fallback text below is set at once.
_senderrortoserver("نقشه شناور: 1000");
_label.setText(BA.ObjectToCharSequence("نقشه شناور کلش"));
 };
_label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_label.setTextSize((float) (14));
_label.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("iransans.ttf"));
_label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
// Long titles are cut with an ellipsis at the end, and right gravity keeps short ones against the
// logo.
mostCurrent._codes._setellipsize(processBA,_label,"END");
// the title fills the space between the minimize button and the logo
_labelwidth = (int) (_logo.getLeft()-(_minimizebtn.getWidth()+_minimizebtn.getLeft()));
// At base size, minimize ends at 28 + 25 = 53dip, so _labelwidth = 245 - 53 = 192dip. The label
// then starts at 245 - (6 + 192) = 47dip and ends 6dip before the logo.
_toolbar.AddView((android.view.View)(_label.getObject()),(int) (_logo.getLeft()-(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))+_labelwidth)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_labelwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_img = new com.salvadorjhai.widgets.JSTouchImageView();
_img.Initialize(processBA,"");
_img.SetScaleType((int) (7));
// Shows the map bitmap held by main; _setzoom sets the same bitmap again when the view shrinks.
_img.SetImageBitmap((android.graphics.Bitmap)(mostCurrent._main._mapimg.getObject()));
// The image goes under the toolbar and is the width minus the toolbar height tall (270 - 25 =
// 245dip). Toolbar, image and the 22dip strip then add up to the 292dip window height passed to
// Floating below.
_panel.AddView((android.view.View)(_img.getObject()),(int) (0),_toolbar.getHeight(),_width,(int) (_width-_toolbar.getHeight()));
_panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
_panel2.Initialize(processBA,"");
_panel2.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The alpha strip sits right below the image; _setzoom recomputes this top after every resize.
_panel.AddView((android.view.View)(_panel2.getObject()),(int) (0),(int) (_img.getTop()+_img.getHeight()),_width,_height);
_alphasickbar = new anywheresoftware.b4a.objects.SeekBarWrapper();
_alphasickbar.Initialize(processBA,"AlphaSickbar");
// The range of 0 to 255, starting at 255, matches the integer alpha used by _changealpha, so the
// map starts fully opaque.
_alphasickbar.setMax((int) (255));
_alphasickbar.setValue((int) (255));
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(processBA);
// calls changecolorseek on this service through reflection
_jo.RunMethod("changecolorseek",new Object[]{(Object)(_alphasickbar.getObject()),(Object)(-14575885),(Object)(-11549705)});
// The seek bar takes the strip width minus a square slot for the reset button: 270 - 22 = 248dip.
_panel2.AddView((android.view.View)(_alphasickbar.getObject()),(int) (0),(int) (0),(int) (_panel2.getWidth()-_height),_panel2.getHeight());
_resetalphabtn = new anywheresoftware.b4a.objects.ButtonWrapper();
_resetalphabtn.Initialize(processBA,"ResetAlphaBtn");
_resetalphabtn.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"reset.png",_height,_height,anywheresoftware.b4a.keywords.Common.True).getObject()));
// The reset button sits at 248 + 1 = 249dip, 1dip from the top, as a 22 - 2 = 20dip square.
_panel2.AddView((android.view.View)(_resetalphabtn.getObject()),(int) (_alphasickbar.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),(int) (_height-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
// window type: 2038 (application overlay) from API 26 on, 2010 before
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()>=26) { 
_windowtype = (int) (2038);
 }else {
_windowtype = (int) (2010);
 };
// The window is _width wide and _width + _height tall, which is 292dip at base size.
_aroverlay.Initialize(processBA,(android.view.View)(_panel.getObject()),_width,(int) (_width+_height),(int) (17),_windowtype,(int) (8),new int[]{0,0,0,0});
// Stored in main; every handler that touches the map view finds it here.
mostCurrent._main._overlaypanobjectas = (android.view.View)(_panel.getObject());
return "";
}
public static String  _iconoverlay_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
// Hides the icon window and shows the map; _minimizebtn_click does the reverse.
_panel.setObject((android.view.ViewGroup)(mostCurrent._main._iconoverlaypanobjectas));
_panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
_panel2.setObject((android.view.ViewGroup)(mostCurrent._main._overlaypanobjectas));
_panel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_panel2.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _minimizebtn_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_panel.setObject((android.view.ViewGroup)(mostCurrent._main._iconoverlaypanobjectas));
_panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
_panel2.setObject((android.view.ViewGroup)(mostCurrent._main._overlaypanobjectas));
// The opposite of _iconoverlay_click: shows the icon and hides the map, without destroying either
// window.
_panel.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel2.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _process_globals() throws Exception{
// Creates the objects that the create methods and handlers later initialize and use; until this
// runs these static fields are null, which _service_destroy checks for.
_aroverlay = new ir.torrovik.arfloatingview.Floating();
_ariconoverlay = new ir.torrovik.arfloatingview.Floating();
_arwindowparams = new ir.torrovik.arfloatingview.ARWindowParams();
_notif = new anywheresoftware.b4a.objects.NotificationWrapper();
return "";
}
public static String  _resetalphabtn_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
anywheresoftware.b4a.objects.PanelWrapper _inpanel = null;
anywheresoftware.b4a.objects.SeekBarWrapper _seek = null;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_panel.setObject((android.view.ViewGroup)(mostCurrent._main._overlaypanobjectas));
_inpanel = new anywheresoftware.b4a.objects.PanelWrapper();
// Child 2 of the overlay is the alpha strip and its child 0 is the seek bar, which is set back to
// its maximum of 255.
_inpanel.setObject((android.view.ViewGroup)(_panel.GetView((int) (2)).getObject()));
_seek = new anywheresoftware.b4a.objects.SeekBarWrapper();
_seek.setObject((android.widget.SeekBar)(_inpanel.GetView((int) (0)).getObject()));
_seek.setValue((int) (255));
return "";
}
public static void  _senderrortoserver(String _errname) throws Exception{
// The resumable sub gets no parent instance and is started at once; it runs until WaitFor and then
// returns, so the caller carries on before the HTTP reply arrives.
ResumableSub_SendErrorToServer rsub = new ResumableSub_SendErrorToServer(null,_errname);
rsub.resume(processBA, null);
}
// receives the jobdone event; the result is handled in ResumableSub_SendErrorToServer
public static void  _jobdone(ir.seldeto.builderbases.httpjob _job) throws Exception{
}
public static class ResumableSub_SendErrorToServer extends BA.ResumableSub {
public ResumableSub_SendErrorToServer(ir.seldeto.builderbases.overlayactivity parent,String _errname) {
this.parent = parent;
this._errname = _errname;
}
ir.seldeto.builderbases.overlayactivity parent;
String _errname;
ir.seldeto.builderbases.httpjob _job = null;
anywheresoftware.b4a.phone.Phone _phone = null;
/**
 * The sub's locals are kept as fields so they survive between resume calls.
 */
int _sdkver = 0;
String _model = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _postedstring = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // state picks where to continue: 0 builds and posts, 11 receives the finished job, 1 to 9
        // choose the outcome, 10 ends, and -1 makes any later call return at once.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_phone = new anywheresoftware.b4a.phone.Phone();
_sdkver = _phone.getSdkVersion();
_model = _phone.getModel();
_postedstring = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_postedstring.Initialize();
// The body is key=value pairs joined by &, for example ErrName=<name>&SdkVer=30&Model=<model>;
// values are appended as they are.
_postedstring.Append("ErrName="+_errname);
_postedstring.Append("&");
_postedstring.Append("SdkVer="+BA.NumberToString(_sdkver));
_postedstring.Append("&");
_postedstring.Append("Model="+_model);
_job = new ir.seldeto.builderbases.httpjob();
// Job events are sent to this module, whose jobdone event is the one WaitFor listens for.
_job._initialize(processBA,"",overlayactivity.getObject());
_job._poststring("http://errorlog.example/builderbases/ErrorSave/ErrorSave.php",_postedstring.ToString());
// Registers this sub for the jobdone event, sets the resume state to 11 and returns; the next
// resume call brings the finished job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
// Takes the finished job from the event arguments before the outcome is checked.
_job = (ir.seldeto.builderbases.httpjob) result[0];
;
if (true) break;

case 1:
// a failed request, or a reply other than "success", is saved locally
this.state = 10;
// A successful request still counts as a failure unless the body is exactly success.
if (_job._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
// equals is case-sensitive and exact, so a reply such as Success, or success with trailing
// whitespace, goes to state 6.
if (!(_job._getstring()).equals("success")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// The error name overwrites <package>_crash2.txt in the external storage root, so only the latest
// unsent error is kept; a toast is then shown for 7000 ms.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"_crash2.txt",_errname);
mostCurrent._codes._showtoast(processBA,"\u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062f\u0631 \u062a\u0644\u06af\u0631\u0627\u0645 \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f",(int) (7000));
if (true) break;

case 7:
this.state = 10;
;
if (true) break;

case 9:
this.state = 10;
// The same local save and toast as state 6, here for a request that did not succeed.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"_crash2.txt",_errname);
mostCurrent._codes._showtoast(processBA,"\u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062f\u0631 \u062a\u0644\u06af\u0631\u0627\u0645 \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f",(int) (7000));
if (true) break;

case 10:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static String  _service_create() throws Exception{
// Foreground setup runs on create: a silent notification with no sound, vibration or light is
// built, and the service is put in the foreground under id 13249.
mostCurrent._service.AutomaticForegroundMode = (int) (1);
_notif.Initialize2((int) (2));
_notif.setIcon("icon");
_notif.setSound(anywheresoftware.b4a.keywords.Common.False);
_notif.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_notif.setLight(anywheresoftware.b4a.keywords.Common.False);
_notif.SetInfoNew(processBA,BA.ObjectToCharSequence("نقشه شناور"),BA.ObjectToCharSequence("درحال اجرا است"),anywheresoftware.b4a.keywords.Common.Null);
mostCurrent._service.StartForeground((int) (13249),(android.app.Notification)(_notif.getObject()));
return "";
}
public static String  _service_destroy() throws Exception{
// The null checks cover a destroy before _process_globals has created the windows; the
// notification is cancelled with the same id used by StartForeground.
if (_ariconoverlay!= null) { 
_ariconoverlay.onDestroy();
 };
if (_aroverlay!= null) { 
_aroverlay.onDestroy();
 };
_notif.Cancel((int) (13249));
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The icon window is built first and left hidden, then the map window is built, so the map is what
// shows at start.
_createiconoverlayview();
_createoverlayview();
return "";
}
/**
 * _i is a pixel delta, plus or minus 40dip from the zoom buttons. The caller has already resized
 * the outer panel, and this method adjusts its children by _i (the toolbar keeps its 25dip height).
 */
public static String  _setzoom(int _i) throws Exception{
// Finds every view by fixed child index under the stored overlay root, so these indexes must track
// the build order in _createoverlayview.
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
anywheresoftware.b4a.objects.PanelWrapper _inpanel = null;
anywheresoftware.b4a.objects.ImageViewWrapper _logo = null;
anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
com.salvadorjhai.widgets.JSTouchImageView _img = null;
anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
anywheresoftware.b4a.objects.SeekBarWrapper _alphasickbar = null;
anywheresoftware.b4a.objects.ButtonWrapper _resetalphabtn = null;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_panel.setObject((android.view.ViewGroup)(mostCurrent._main._overlaypanobjectas));
_inpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_inpanel.setObject((android.view.ViewGroup)(_panel.GetView((int) (0)).getObject()));
// toolbar children: 0 close, 1 minimize, 2 zoom out, 3 zoom in, 4 logo, 5 title
_logo = new anywheresoftware.b4a.objects.ImageViewWrapper();
_logo.setObject((android.widget.ImageView)(_inpanel.GetView((int) (4)).getObject()));
// Keeps the logo flush right after the resize; for example, after one zoom in from 270dip the
// panel is 310dip wide and the logo moves to 285dip.
_logo.setLeft((int) (_panel.getWidth()-_logo.getWidth()));
_titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_titlelabel.setObject((android.widget.TextView)(_inpanel.GetView((int) (5)).getObject()));
_img = new com.salvadorjhai.widgets.JSTouchImageView();
_img.setObject((com.ortiz.touch.TouchImageView)(_panel.GetView((int) (1)).getObject()));
_panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
_panel2.setObject((android.view.ViewGroup)(_panel.GetView((int) (2)).getObject()));
_alphasickbar = new anywheresoftware.b4a.objects.SeekBarWrapper();
_alphasickbar.setObject((android.widget.SeekBar)(_panel2.GetView((int) (0)).getObject()));
_resetalphabtn = new anywheresoftware.b4a.objects.ButtonWrapper();
_resetalphabtn.setObject((android.widget.Button)(_panel2.GetView((int) (1)).getObject()));
if (_i>0) { 
_inpanel.setWidth((int) (_inpanel.getWidth()+_i));
_titlelabel.setWidth((int) (_titlelabel.getWidth()+_i));
_img.setWidth((int) (_img.getWidth()+_i));
// The image grows by the same amount in both directions, so at a 310dip panel width it becomes 310
// by 285dip.
_img.setHeight((int) (_img.getHeight()+_i));
// Re-anchors the strip under the resized image, for example at 25 + 285 = 310dip.
_panel2.setTop((int) (_img.getTop()+_img.getHeight()));
_panel2.setWidth((int) (_panel2.getWidth()+_i));
_alphasickbar.setWidth((int) (_alphasickbar.getWidth()+_i));
// The final seek bar width comes from the panel width, leaving room for the 20dip reset button and
// a 1dip gap: 310 - 20 - 1 = 289dip, with the button moved to 290dip.
_alphasickbar.setWidth((int) (_panel.getWidth()-_resetalphabtn.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_resetalphabtn.setLeft((int) (_alphasickbar.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
 }else {
_inpanel.setWidth((int) (_inpanel.getWidth()+_i));
_titlelabel.setWidth((int) (_titlelabel.getWidth()+_i));
_img.setWidth((int) (_img.getWidth()+_i));
_img.setHeight((int) (_img.getHeight()+_i));
// The shrink path sets the bitmap and scale type again before moving the strip.
_img.SetImageBitmap((android.graphics.Bitmap)(mostCurrent._main._mapimg.getObject()));
_img.SetScaleType((int) (7));
_panel2.setTop((int) (_img.getTop()+_img.getHeight()));
_panel2.setWidth((int) (_panel2.getWidth()+_i));
_alphasickbar.setWidth((int) (_panel.getWidth()-_resetalphabtn.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_resetalphabtn.setLeft((int) (_alphasickbar.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
 };
// Pushes the new sizes to the floating window; without this the window keeps its old size.
_updatelayout(_panel);
// Any alpha chosen earlier is reset to fully opaque after a zoom.
_changealpha(_img,(int) (255));
return "";
}
public static String  _updatelayout(anywheresoftware.b4a.objects.PanelWrapper _v) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _joo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(_v.getObject());
_joo = new anywheresoftware.b4j.object.JavaObject();
_joo.InitializeContext(processBA);
// re-applies the view's layout params through the WindowManager
_joo.RunMethodJO("getSystemService",new Object[]{(Object)("window")}).RunMethod("updateViewLayout",new Object[]{(Object)(_v.getObject()),(Object)(_jo.RunMethod("getLayoutParams",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))});
return "";
}
public static String  _zoominbtn_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_panel.setObject((android.view.ViewGroup)(mostCurrent._main._overlaypanobjectas));
// Grows only while the width is at most the device width divided by 1.3. On a 1080px-wide device
// at density 2, the 540px panel becomes 620, 700, 780 and then 860; since 860 > 830.8, it stops
// growing.
if (_panel.getWidth()<=anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(processBA).Width/(double)1.3) { 
// The outer panel is resized first, then _setzoom adjusts the children by the same 40dip and
// pushes the new window size.
_panel.setWidth((int) (_panel.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))));
_panel.setHeight((int) (_panel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))));
_setzoom(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
 };
return "";
}
public static String  _zoomoutbtn_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_panel.setObject((android.view.ViewGroup)(mostCurrent._main._overlaypanobjectas));
// Shrinks only while the width is at least 200dip, so from 270dip it goes to 230, then 190, and
// stops there.
if (_panel.getWidth()>=anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200))) { 
_panel.setWidth((int) (_panel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))));
_panel.setHeight((int) (_panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))));
_setzoom(-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
 };
return "";
}
/**
 * Called by reflection from _createoverlayview, so it must stay a public instance method with this
 * name and parameter list. The progress drawable is tinted with the first color and the thumb with
 * the second; SRC_IN keeps each drawable's shape and replaces its color.
 */
public void changecolorseek (android.widget.SeekBar _seek,int _color1,int _color2){
 _seek.getProgressDrawable().setColorFilter(_color1,
	   android.graphics.PorterDuff.Mode.SRC_IN);
  _seek.getThumb().setColorFilter(_color2,
	   android.graphics.PorterDuff.Mode.SRC_IN);
  
}
}
