/*
 * Runs an Android service that shows two floating windows above other apps: a small icon window
 * and a larger panel with a header row of buttons, a zoomable map image and an opacity seek bar.
 * On first creation it builds the process-wide BA, runs main's process globals and registers this
 * class's subs, so service_create can make the service foreground with a notification and
 * service_start can build both windows. Both window roots are stored in main's static fields.
 * Every click handler finds its child views by fixed index inside those panels, so the AddView
 * order in _createoverlayview is a contract. A failure to read the saved level is reported through
 * an asynchronous HTTP post.
 */
package com.velrenex.builderbases;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.IBinder;
import android.view.ViewGroup;
import android.widget.SeekBar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.preferenceactivity;
import anywheresoftware.b4j.object.JavaObject;

import com.ortiz.touch.TouchImageView;
import com.salvadorjhai.widgets.JSTouchImageView;
import ir.seldeto.builderbases.httpjob;

import java.lang.reflect.Method;

public class overlayactivity extends Service {
    /**
     * Set in onCreate and cleared in onDestroy; _service_create reaches the ServiceHelper through
     * it, so it only works while an instance is alive.
     */
    static overlayactivity mostCurrent;

    public static Class<?> getObject() {
        return overlayactivity.class;
    }

    /**
     * Shared by every instance and built once per process; the null check in onCreate keeps the
     * setup below from running again when the service is recreated.
     */
    public static BA processBA;
    private ServiceHelper _service;

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.velrenex.builderbases", "com.velrenex.builderbases.overlayactivity");
            if (BA.isShellModeRuntimeCheck(processBA)) {

                processBA.raiseEvent2(null, true, "SHELL", false);

            }
            try {
                // Calls main.initializeProcessGlobals by reflection, using a class name built from
                // the package name; any failure becomes a RuntimeException, so the service cannot
                // be created without it.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }


            // Registers this class's subs by name; it must come before any raiseEvent, otherwise
            // "service_create" and "service_start" find no method.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();

        }
        _service = new ServiceHelper(this);
        processBA.service = this;

        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.velrenex.builderbases.overlayactivity", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);

        }
        // When this returns true, service_create is raised here; otherwise it is raised later from
        // the wait-for-layout runnable in onStartCommand, just before the start is handled.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (overlayactivity) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);

    }

    @Override
    public void onStart(final Intent intent, final int startId) {
        // The legacy start callback forwards to onStartCommand with zero flags and id.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // If the starter helper cannot run the start now, the runnable below is queued instead,
        // and it raises service_create before handleStart so creation still precedes the start.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {

                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (overlayactivity) Create **");
                    processBA.raiseEvent(null, "service_create");

                    handleStart(intent);ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // Not sticky: after the system kills the process, the service is not recreated on its own.
        return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Looks up the registered service_start sub and passes a wrapped intent only if that sub takes
     * parameters; _service_start here takes one IntentWrapper, so the first branch is used.
     */
    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (overlayactivity) Start **");
        Method m;
        m = processBA.htSubs.get("service_start");
        if (m != null) {
            if (m.getParameterTypes().length > 0) {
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
        // The destroy event runs while processBA.service and mostCurrent are still set; after the
        // next lines any sub that relies on mostCurrent would fail.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

@Override
	public IBinder onBind(Intent intent) {
		// No binding is offered; the service is only started.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Floating window holders for the main panel and the icon; allocated in _process_globals and given
 * their views in the create subs.
 */
public static ir.torrovik.arfloatingview.Floating _aroverlay = null;
public static ir.torrovik.arfloatingview.Floating _ariconoverlay = null;
public static ir.torrovik.arfloatingview.ARWindowParams _arwindowparams = null;
public static anywheresoftware.b4a.objects.NotificationWrapper _notif = null;
public com.velrenex.builderbases.main _main = null;
public com.velrenex.builderbases.codes _codes = null;
public com.velrenex.builderbases.starter _starter = null;
public ir.seldeto.builderbases.adscodemodule _adscodemodule = null;
public ir.seldeto.builderbases.adsnotifcallbackservice _adsnotifcallbackservice = null;
public com.velrenex.builderbases.pushejsonactivity _pushejsonactivity = null;
public com.velrenex.builderbases.firebasemessaging _firebasemessaging = null;
public com.velrenex.builderbases.pushejsonreceiver _pushejsonreceiver = null;
public ir.seldeto.builderbases.httputils2service _httputils2service = null;
/**
 * Puts the service in the foreground with a silent notification; it needs _notif from
 * _process_globals and a live mostCurrent. The id 13249 is the same one cancelled in
 * _service_destroy and _closebtn_click, so these must stay equal.
 */
public static String  _service_create() throws Exception{
mostCurrent._service.AutomaticForegroundMode = 1;
_notif.Initialize2((int) (2));
_notif.setIcon("icon");
// Sound, vibration and light are all off, so the foreground notification does not alert the user.
_notif.setSound(anywheresoftware.b4a.keywords.Common.False);
_notif.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_notif.setLight(anywheresoftware.b4a.keywords.Common.False);
_notif.SetInfoNew(processBA,BA.ObjectToCharSequence("\u0646\u0642\u0634\u0647 \u0634\u0646\u0627\u0648\u0631"),BA.ObjectToCharSequence("\u062f\u0631\u062d\u0627\u0644 \u0627\u062c\u0631\u0627 \u0627\u0633\u062a"),anywheresoftware.b4a.keywords.Common.Null);
mostCurrent._service.StartForeground((int) (13249),(android.app.Notification)(_notif.getObject()));
return "";
}
public static String  _service_destroy() throws Exception{
// The null checks cover overlays that were never allocated; _notif is cancelled without a check
// because _process_globals creates it.
if (_ariconoverlay != null) { 
_ariconoverlay.onDestroy();
 };
if (_aroverlay != null) { 
_aroverlay.onDestroy();
 };
_notif.Cancel((int) (13249));
return "";
}
/**
 * Builds the icon window first and then the main panel. Each start builds fresh windows and
 * overwrites the handles stored in main.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_createiconoverlayview();
_createoverlayview();
return "";
}
/**
 * Allocates the shared wrappers; it must run before service_create, which uses _notif, and before
 * service_start, which initializes both Floating objects.
 */
public static String  _process_globals() throws Exception{
_aroverlay = new ir.torrovik.arfloatingview.Floating();
_ariconoverlay = new ir.torrovik.arfloatingview.Floating();
_arwindowparams = new ir.torrovik.arfloatingview.ARWindowParams();
_notif = new anywheresoftware.b4a.objects.NotificationWrapper();
return "";
}
/**
 * Shrinks by 40dip only while the width is at least 200dip. Example from the 270dip start: 270
 * becomes 230, 230 becomes 190, and at 190 the test fails, so 190dip is the smallest size reached.
 */
public static String  _zoomoutbtn_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _overlaypan = null;
_overlaypan = new anywheresoftware.b4a.objects.PanelWrapper();
_overlaypan.setObject((android.view.ViewGroup)(main._overlaypanobjectas));
if (_overlaypan.getWidth()>=anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200))) { 
_overlaypan.setWidth((int) (_overlaypan.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))));
// Height changes by the same amount as width, and _setzoom then applies the same delta to the
// inner views.
_overlaypan.setHeight((int) (_overlaypan.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))));
_setzoom((int) (-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))));
 };
return "";
}
/**
 * Grows by 40dip while the width is at most the device width (pixels) divided by 1.3. Example: a
 * 1080px screen gives a limit of about 830.8px; at density 3 the 810px start passes and becomes
 * 930px, and then the test fails. Because the test comes before the add, the final width can pass
 * the limit by up to 40dip.
 */
public static String  _zoominbtn_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _overlaypan = null;
_overlaypan = new anywheresoftware.b4a.objects.PanelWrapper();
_overlaypan.setObject((android.view.ViewGroup)(main._overlaypanobjectas));
if (_overlaypan.getWidth()<=(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(processBA).Width/(double)1.3)) { 
_overlaypan.setWidth((int) (_overlaypan.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))));
_overlaypan.setHeight((int) (_overlaypan.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))));
_setzoom(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
 };
return "";
}
/**
 * _ii is signed: positive grows the inner views, negative shrinks them (the header keeps its
 * height). The caller has already resized the outer panel by the same amount, and _updatelayout then pushes the new size to the
 * window.
 */
public static String  _setzoom(int _ii) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _overlaypan = null;
anywheresoftware.b4a.objects.PanelWrapper _headerpan = null;
anywheresoftware.b4a.objects.ImageViewWrapper _logoimg = null;
anywheresoftware.b4a.objects.LabelWrapper _headertxt = null;
JSTouchImageView _mapbmp = null;
anywheresoftware.b4a.objects.PanelWrapper _optionspan = null;
anywheresoftware.b4a.objects.SeekBarWrapper _alphask = null;
anywheresoftware.b4a.objects.ButtonWrapper _resetbtn = null;
_overlaypan = new anywheresoftware.b4a.objects.PanelWrapper();
_overlaypan.setObject((android.view.ViewGroup)(main._overlaypanobjectas));
_headerpan = new anywheresoftware.b4a.objects.PanelWrapper();
// Children are found by AddView order: overlay index 0 is the header, 1 the map, 2 the options
// row; in the header, 4 is the logo and 5 the title; in the options row, 0 is the seek bar and 1
// the reset button.
_headerpan.setObject((android.view.ViewGroup)(_overlaypan.GetView((int) (0)).getObject()));
_logoimg = new anywheresoftware.b4a.objects.ImageViewWrapper();
_logoimg.setObject((android.widget.ImageView)(_headerpan.GetView((int) (4)).getObject()));
// The caller has already resized the panel, so this pins the logo to the new right edge.
_logoimg.setLeft((int) (_overlaypan.getWidth()-_logoimg.getWidth()));
_headertxt = new anywheresoftware.b4a.objects.LabelWrapper();
_headertxt.setObject((android.widget.TextView)(_headerpan.GetView((int) (5)).getObject()));
_mapbmp = new JSTouchImageView();
_mapbmp.setObject((TouchImageView)(_overlaypan.GetView((int) (1)).getObject()));
_optionspan = new anywheresoftware.b4a.objects.PanelWrapper();
_optionspan.setObject((android.view.ViewGroup)(_overlaypan.GetView((int) (2)).getObject()));
_alphask = new anywheresoftware.b4a.objects.SeekBarWrapper();
_alphask.setObject((android.widget.SeekBar)(_optionspan.GetView((int) (0)).getObject()));
_resetbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
_resetbtn.setObject((android.widget.Button)(_optionspan.GetView((int) (1)).getObject()));
if (_ii>0) { 
_headerpan.setWidth((int) (_headerpan.getWidth()+_ii));
_headertxt.setWidth((int) (_headertxt.getWidth()+_ii));
_mapbmp.setWidth((int) (_mapbmp.getWidth()+_ii));
_mapbmp.setHeight((int) (_mapbmp.getHeight()+_ii));
// The options row is moved to sit directly under the resized map.
_optionspan.setTop((int) (_mapbmp.getTop()+_mapbmp.getHeight()));
_optionspan.setWidth((int) (_optionspan.getWidth()+_ii));
_alphask.setWidth((int) (_alphask.getWidth()+_ii));
// The seek bar is sized from the panel width minus the reset button and a 1dip gap, and the button
// is placed just after it.
_alphask.setWidth((int) (_overlaypan.getWidth()-_resetbtn.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_resetbtn.setLeft((int) (_alphask.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
 }else {
_headerpan.setWidth((int) (_headerpan.getWidth()+_ii));
_headertxt.setWidth((int) (_headertxt.getWidth()+_ii));
_mapbmp.setWidth((int) (_mapbmp.getWidth()+_ii));
_mapbmp.setHeight((int) (_mapbmp.getHeight()+_ii));
// Only the shrink branch sets the bitmap again from main._mapimg and applies the scale type again.
_mapbmp.SetImageBitmap((android.graphics.Bitmap)(main._mapimg.getObject()));
// 7: center inside
_mapbmp.SetScaleType((int) (7));
_optionspan.setTop((int) (_mapbmp.getTop()+_mapbmp.getHeight()));
_optionspan.setWidth((int) (_optionspan.getWidth()+_ii));
_alphask.setWidth((int) (_overlaypan.getWidth()-_resetbtn.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_resetbtn.setLeft((int) (_alphask.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
 };
_updatelayout(_overlaypan);
// The map's opacity goes back to full 255 after every zoom step; the seek bar's value is not
// changed here.
_changealpha(_mapbmp,(int) (255));
return "";
}
/**
 * Builds the 65dip icon window. Both the panel and the image use the "IconOverlay" event prefix,
 * so a click on either goes to _iconoverlay_click.
 */
public static String  _createiconoverlayview() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _iconoverlaypan = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iconoverlay = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _d = null;
XmlLayoutBuilder _xmllayoutbuilder1 = null;
anywheresoftware.b4a.phone.Phone _phoneid = null;
int _flags = 0;
_iconoverlaypan = new anywheresoftware.b4a.objects.PanelWrapper();
_iconoverlaypan.Initialize(processBA,"IconOverlay");
// Starts hidden, so only the main panel shows until the minimize button is pressed.
_iconoverlaypan.setVisible(anywheresoftware.b4a.keywords.Common.False);
_iconoverlay = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iconoverlay.Initialize(processBA,"IconOverlay");
_d = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_xmllayoutbuilder1 = new XmlLayoutBuilder();
// The "icon" drawable is cast to BitmapDrawable; a resource of another drawable type would throw
// here.
_d.setObject((android.graphics.drawable.BitmapDrawable)(_xmllayoutbuilder1.GetDrawable("icon")));
_iconoverlay.setBitmap(_d.getBitmap());
_iconoverlay.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// Width and height of -1 (match parent) make the image fill the whole icon panel.
_iconoverlaypan.AddView((android.view.View)(_iconoverlay.getObject()),(int) (0),(int) (0),(int) (-1),(int) (-1));
_phoneid = new anywheresoftware.b4a.phone.Phone();
// overlay window type depends on the API level
if (_phoneid.getSdkVersion()>=26) { 
_flags = 2038;
 }else {
_flags = 2010;
 };
_ariconoverlay.Initialize(processBA,(android.view.View)(_iconoverlaypan.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65)),anywheresoftware.b4a.keywords.Common.Gravity.LEFT,_flags,(int) (8),new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
// The panel is published in main so the click handlers can find it after this sub's locals are
// gone.
main._iconoverlaypanobjectas = _iconoverlaypan.getObject();
return "";
}
/**
 * Builds the main panel, whose height splits as header 25dip plus map 245dip plus options row
 * 22dip, which is 292dip, the same as the window height panwidth + btnlen.
 */
public static String  _createoverlayview() throws Exception{
int _panwidth = 0;
int _btnlen = 0;
int _txtwidth = 0;
anywheresoftware.b4a.objects.PanelWrapper _overlaypan = null;
anywheresoftware.b4a.objects.PanelWrapper _headerpan = null;
anywheresoftware.b4a.objects.ImageViewWrapper _closebtn = null;
anywheresoftware.b4a.objects.ImageViewWrapper _minimizebtn = null;
anywheresoftware.b4a.objects.ButtonWrapper _zoomoutbtn = null;
anywheresoftware.b4a.objects.ButtonWrapper _zoominbtn = null;
anywheresoftware.b4a.objects.ImageViewWrapper _logoimg = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _d = null;
XmlLayoutBuilder _xmllayoutbuilder2 = null;
anywheresoftware.b4a.objects.LabelWrapper _headertxt = null;
preferenceactivity.PreferenceManager _pref = null;
JSTouchImageView _mapbmp = null;
anywheresoftware.b4a.objects.PanelWrapper _optionspan = null;
anywheresoftware.b4a.objects.SeekBarWrapper _alphask = null;
anywheresoftware.b4a.objects.ButtonWrapper _resetbtn = null;
anywheresoftware.b4a.phone.Phone _phoneid = null;
int _flags = 0;
_panwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (270));
_btnlen = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22));
_overlaypan = new anywheresoftware.b4a.objects.PanelWrapper();
_overlaypan.Initialize(processBA,"Overlay");
_headerpan = new anywheresoftware.b4a.objects.PanelWrapper();
_headerpan.Initialize(processBA,"");
_headerpan.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Added first, so it is child 0; the map and options row must follow in this order to get indexes
// 1 and 2.
_overlaypan.AddView((android.view.View)(_headerpan.getObject()),(int) (0),(int) (0),_panwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_closebtn = new anywheresoftware.b4a.objects.ImageViewWrapper();
_closebtn.Initialize(processBA,"CloseBtn");
_closebtn.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"close.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.True).getObject()));
_closebtn.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_headerpan.AddView((android.view.View)(_closebtn.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_minimizebtn = new anywheresoftware.b4a.objects.ImageViewWrapper();
_minimizebtn.Initialize(processBA,"MinimizeBtn");
_minimizebtn.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"minimize.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.True).getObject()));
_minimizebtn.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// Each button starts 3dip after the previous one ends: close at 0, minimize at 28, zoom out at 56
// and zoom in at 84dip, each 25dip square.
_headerpan.AddView((android.view.View)(_minimizebtn.getObject()),(int) (_closebtn.getLeft()+_closebtn.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_zoomoutbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
_zoomoutbtn.Initialize(processBA,"ZoomOutBtn");
_zoomoutbtn.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zoomout.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.True).getObject()));
_headerpan.AddView((android.view.View)(_zoomoutbtn.getObject()),(int) (_minimizebtn.getLeft()+_minimizebtn.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_zoominbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
_zoominbtn.Initialize(processBA,"ZoomInBtn");
_zoominbtn.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"zoomin.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.True).getObject()));
_headerpan.AddView((android.view.View)(_zoominbtn.getObject()),(int) (_zoomoutbtn.getLeft()+_zoomoutbtn.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_logoimg = new anywheresoftware.b4a.objects.ImageViewWrapper();
_logoimg.Initialize(processBA,"");
_d = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_xmllayoutbuilder2 = new XmlLayoutBuilder();
_d.setObject((android.graphics.drawable.BitmapDrawable)(_xmllayoutbuilder2.GetDrawable("icon")));
_logoimg.setBitmap(_d.getBitmap());
_logoimg.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// The logo is the fifth header child (index 4) and sits at 270 minus 25, which is 245dip, flush
// with the right edge; _setzoom moves it there again after a resize.
_headerpan.AddView((android.view.View)(_logoimg.getObject()),(int) (_panwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25))),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_pref = new preferenceactivity.PreferenceManager();
_headertxt = new anywheresoftware.b4a.objects.LabelWrapper();
_headertxt.Initialize(processBA,"");
try {
// The title appends the level saved in preferences; if reading it throws, the exception is
// recorded, reported with a fixed error name, and a fixed fallback title is shown.
_headertxt.setText(BA.ObjectToCharSequence("\u0628\u06cc\u0644\u062f\u0631\u0628\u06cc\u0633 "+_pref.GetString("BuilderBaseLvl")));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// The report runs asynchronously, so the fallback title is set without waiting for the post.
_senderrortoserver("\u0646\u0642\u0634\u0647 \u0634\u0646\u0627\u0648\u0631: 1000");
_headertxt.setText(BA.ObjectToCharSequence("\u0646\u0642\u0634\u0647 \u0634\u0646\u0627\u0648\u0631 \u06a9\u0644\u0634"));
 };
_headertxt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_headertxt.setTextSize((float) (14));
_headertxt.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("iransans.ttf"));
_headertxt.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
codes._setellipsize(processBA,_headertxt,"END");
// the title fills the gap between the minimize button and the logo
_txtwidth = (int) (_logoimg.getLeft()-(_minimizebtn.getWidth()+_minimizebtn.getLeft()));
// Trace: minimize ends at 28 + 25 = 53dip, so the width is 245 minus 53, which is 192dip, and x is
// 245 minus (6 + 192), which is 47dip. The label spans 47 to 239dip and ends 6dip before the logo;
// right gravity keeps the text at that end.
_headerpan.AddView((android.view.View)(_headertxt.getObject()),(int) (_logoimg.getLeft()-(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))+_txtwidth)),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),_txtwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_mapbmp = new JSTouchImageView();
_mapbmp.Initialize(processBA,"");
// 7: center inside
_mapbmp.SetScaleType((int) (7));
_mapbmp.SetImageBitmap((android.graphics.Bitmap)(main._mapimg.getObject()));
// The map sits under the 25dip header at 270 by 245dip; taking the height from the header keeps
// the two in step.
_overlaypan.AddView((android.view.View)(_mapbmp.getObject()),(int) (0),_headerpan.getHeight(),_panwidth,_panwidth-_headerpan.getHeight());
_optionspan = new anywheresoftware.b4a.objects.PanelWrapper();
_optionspan.Initialize(processBA,"");
_optionspan.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The options row starts where the map ends, at 270dip, and is btnlen (22dip) tall.
_overlaypan.AddView((android.view.View)(_optionspan.getObject()),(int) (0),(int) (_mapbmp.getTop()+_mapbmp.getHeight()),_panwidth,_btnlen);
_alphask = new anywheresoftware.b4a.objects.SeekBarWrapper();
// The event prefix must match _alphasickbar_valuechanged exactly, spelling included, or value
// changes are not delivered.
_alphask.Initialize(processBA,"AlphaSickbar");
// The 0 to 255 range matches the int value passed to the image's setAlpha, so no scaling is
// needed.
_alphask.setMax((int) (255));
_alphask.setValue((int) (255));
// tint the seek bar track and thumb
new JavaObject().InitializeContext(processBA).RunMethod("changecolorseek",new Object[]{(Object)(_alphask.getObject()),(Object)(-14575885),(Object)(-11549705)});
// Width is 270 minus 22, which is 248dip, leaving room for the reset button.
_optionspan.AddView((android.view.View)(_alphask.getObject()),(int) (0),(int) (0),(int) (_optionspan.getWidth()-_btnlen),_optionspan.getHeight());
_resetbtn = new anywheresoftware.b4a.objects.ButtonWrapper();
_resetbtn.Initialize(processBA,"ResetAlphaBtn");
_resetbtn.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"reset.png",_btnlen,_btnlen,anywheresoftware.b4a.keywords.Common.True).getObject()));
// The reset button sits at 249dip, 1dip down, and is 20dip square, so it is inset 1dip inside the
// 22dip row.
_optionspan.AddView((android.view.View)(_resetbtn.getObject()),(int) (_alphask.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (_btnlen-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),(int) (_btnlen-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_phoneid = new anywheresoftware.b4a.phone.Phone();
// overlay window type depends on the API level
if (_phoneid.getSdkVersion()>=26) { 
_flags = 2038;
 }else {
_flags = 2010;
 };
// The window is centered and sized 270 by 292dip, matching the children laid out above.
_aroverlay.Initialize(processBA,(android.view.View)(_overlaypan.getObject()),_panwidth,(int) (_panwidth+_btnlen),anywheresoftware.b4a.keywords.Common.Gravity.CENTER,_flags,(int) (8),new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
main._overlaypanobjectas = _overlaypan.getObject();
return "";
}
/**
 * _userchanged is ignored, so programmatic changes, such as the reset button's setValue(255), also
 * reach the map. Android fires no change when the value is already 255.
 */
public static String  _alphasickbar_valuechanged(int _value,boolean _userchanged) throws Exception{
PanelWrapper _overlaypan = new PanelWrapper();
_overlaypan.setObject((ViewGroup)(main._overlaypanobjectas));
JSTouchImageView _mapbmp = new JSTouchImageView();
_mapbmp.setObject((TouchImageView)(_overlaypan.GetView((int) (1)).getObject()));
_changealpha(_mapbmp,_value);
return "";
}
/**
 * Calls setAlpha by reflection on the map's underlying view with the boxed int value.
 */
public static String  _changealpha(JSTouchImageView _mapbmp,int _alpha) throws Exception{
JavaObject _jo = new JavaObject();
_jo.setObject(_mapbmp.getObject());
_jo.RunMethod("setAlpha",new Object[]{(Object)(_alpha)});
return "";
}
/**
 * Destroys only the main window and cancels the notification; the icon window is destroyed later
 * in _service_destroy, when the stopped service is torn down.
 */
public static String  _closebtn_click() throws Exception{
_aroverlay.onDestroy();
_notif.Cancel((int) (13249));
Common.StopService(processBA,(Object)(""));
return "";
}
/**
 * Both windows stay alive; minimize and restore only swap their visibility.
 */
public static String  _iconoverlay_click() throws Exception{
PanelWrapper _iconoverlaypan = new PanelWrapper();
_iconoverlaypan.setObject((ViewGroup)(main._iconoverlaypanobjectas));
PanelWrapper _overlaypan = new PanelWrapper();
_overlaypan.setObject((ViewGroup)(main._overlaypanobjectas));
_iconoverlaypan.setVisible(Common.False);
_overlaypan.setVisible(Common.True);
return "";
}
public static String  _minimizebtn_click() throws Exception{
PanelWrapper _iconoverlaypan = new PanelWrapper();
_iconoverlaypan.setObject((ViewGroup)(main._iconoverlaypanobjectas));
PanelWrapper _overlaypan = new PanelWrapper();
_overlaypan.setObject((ViewGroup)(main._overlaypanobjectas));
_iconoverlaypan.setVisible(Common.True);
_overlaypan.setVisible(Common.False);
return "";
}
/**
 * Only the seek bar is reset; the map's opacity follows through the value-changed event, if the
 * value actually changes.
 */
public static String  _resetalphabtn_click() throws Exception{
PanelWrapper _overlaypan = new PanelWrapper();
_overlaypan.setObject((ViewGroup)(main._overlaypanobjectas));
PanelWrapper _optionspan = new PanelWrapper();
_optionspan.setObject((ViewGroup)(_overlaypan.GetView((int) (2)).getObject()));
SeekBarWrapper _alphask = new SeekBarWrapper();
_alphask.setObject((SeekBar)(_optionspan.GetView((int) (0)).getObject()));
_alphask.setValue((int) (255));
return "";
}
public static void  _senderrortoserver(String _errname) throws Exception{
// Starts the resumable sub with no parent instance; it returns once the post is queued, and the
// rest runs when the job completes.
new ResumableSub_SendErrorToServer(null,_errname).resume(processBA, null);
}
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Changing a window root's size does not move the window, so the panel's current layout params are
 * passed back to the window manager through updateViewLayout.
 */
public static String  _updatelayout(PanelWrapper _overlaypan) throws Exception{
JavaObject _panjo = new JavaObject();
_panjo.setObject(_overlaypan.getObject());
JavaObject _ctxjo = new JavaObject();
_ctxjo.InitializeContext(processBA);
_ctxjo.RunMethodJO("getSystemService",new Object[]{(Object)("window")}).RunMethod("updateViewLayout",new Object[]{(Object)(_overlaypan.getObject()),_panjo.RunMethod("getLayoutParams",(Object[])(Common.Null))});
return "";
}
/**
 * SRC_IN replaces the drawables' colors but keeps their shapes, so the track and thumb are tinted
 * without changing their outline.
 */
public void changecolorseek(SeekBar seekBar, int progressColor, int thumbColor) {
    seekBar.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
    seekBar.getThumb().setColorFilter(thumbColor, PorterDuff.Mode.SRC_IN);
}
/**
 * A state machine that resume drives. State 0 posts the report and waits; 11 receives the finished
 * job; 1 branches on success. On success, 4 checks that the body equals "success"; if not, 6
 * writes the error name to a file and shows a toast. On failure, 9 does the same. Then 10 sets -1,
 * and the loop ends.
 */
public static class ResumableSub_SendErrorToServer extends BA.ResumableSub {
public ResumableSub_SendErrorToServer(com.velrenex.builderbases.overlayactivity parent,String _errname) {
this.parent = parent;
this._errname = _errname;
}
com.velrenex.builderbases.overlayactivity parent;
String _errname;
anywheresoftware.b4a.phone.Phone _phone = null;
int _sdkver = 0;
String _model = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _postedstring = null;
httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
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
// With values filled in, the body reads like "ErrName=X&SdkVer=30&Model=Y".
_postedstring.Append(("ErrName="+_errname));
_postedstring.Append("&");
_postedstring.Append(("SdkVer="+BA.NumberToString(_sdkver)));
_postedstring.Append("&");
_postedstring.Append(("Model="+_model));
_job = new httpjob();
// This class is the job's target, so its completion event comes back to this module, where the
// WaitFor below catches it.
_job._initialize(overlayactivity.processBA,"",overlayactivity.getObject());
_job._poststring("http://reports.example/builderbases/ErrorSave/ErrorSave.php",_postedstring.ToString());
// WaitFor registers this sub for "jobdone". The return below leaves resume, and the next resume
// call arrives in state 11 with the job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", overlayactivity.processBA, this, (Object)(null));
this.state = 11;
return;
case 11:
this.state = 1;
_job = (httpjob) result[0];
// Each "if (true) break" leaves the switch so the loop runs again with the new state.
if (true) break;

case 1:
this.state = 10;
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
if (!(_job._getstring()).equals("success")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// Writes the error name to a file named from the package in the external root, replacing any
// earlier contents, and shows a toast for 7000ms.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"_crash2.txt",_errname);
codes._showtoast(overlayactivity.processBA,"\u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062f\u0631 \u062a\u0644\u06af\u0631\u0627\u0645 \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f",(int) (7000));
if (true) break;

case 7:
this.state = 10;
if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"_crash2.txt",_errname);
codes._showtoast(overlayactivity.processBA,"\u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062f\u0631 \u062a\u0644\u06af\u0631\u0627\u0645 \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f",(int) (7000));
if (true) break;

case 10:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Forwards a broadcast to the service, attaching the received intent as an extra when it is not
 * null.
 */
public static class overlayactivity_BR extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BA.LogInfo("** Receiver (overlayactivity) OnReceive **");
        Intent serviceIntent = new Intent(context, overlayactivity.class);
        if (intent != null)
            serviceIntent.putExtra("b4a_internal_intent", intent);
        ServiceHelper.StarterHelper.startServiceFromReceiver(context, serviceIntent, false, BA.class);
    }
}
}
