/*
 * Runs a push ad screen on the B4A lifecycle model. onCreate sets up the process BA once, installs
 * a BALayout and polls with WaitForLayout until it has a size. afterFirstLayout then builds the
 * activity BA, runs globals and raises activity_create and then activity_resume. _activity_create
 * reads the Json extra and loads one of two layouts by AdsType, or finishes. The click subs lead
 * to _openads, which dispatches on ReturnType to adscodemodule and closes the screen. Every static
 * sub reaches the views through the static mostCurrent, so the subs work only while an instance is
 * current.
 */
package ir.seldeto.builderbases;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity that shows a push ad (dialog or web page). It is started by component name in lower case,
 * "<package>/.pushejsonactivity", with the ad's JSON in the "Json" extra. The lifecycle forwards to the
 * subs through processBA as in main.
 */
public class pushejsonactivity extends Activity implements B4AActivity{
	/**
	 * Set in onPause only when the instance is not finishing. The reference is weak, and the next
	 * onCreate finishes that instance, so one instance at most stays alive.
	 */
	public static WeakReference<Activity> previousOne;
    /**
     * The instance being created or resumed. It is null after onPause, which makes pending
     * WaitForLayout and ResumeMessage runs stop.
     */
    public static pushejsonactivity mostCurrent;
    /**
     * True once WaitForLayout has seen a laid-out view. Each onCreate resets it.
     */
    static boolean afterFirstLayout;
    /**
     * True only until the first activity_create in the process, which receives it as its
     * first-time argument.
     */
    static boolean isFirst = true;
	BALayout layout;
	/**
	 * Shared by the whole process. The first onCreate creates it and later instances reuse it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;

    @Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily, on the first item added.
		if (menuItems == null)
			menuItems = new ArrayList<>();
		menuItems.add(item);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "ir.seldeto.builderbases", "ir.seldeto.builderbases.pushejsonactivity");
            processBA.loadHtSubs(pushejsonactivity.class);
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (pushejsonactivity).");
				p.finish();
			}
		}
        // Events stay paused until afterFirstLayout or a ResumeMessage resumes them.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // No activity BA is registered until afterFirstLayout registers the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Polling starts here only when startFromActivity returns true. Either way, wl is handed
        // to the helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
			BA.handler.postDelayed(wl, 5);
        }
	}
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout || mostCurrent == null)
                return;
            // A width of 0 means no layout has happened yet, so the check runs again every 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            // The flag is set before the call, so any run already queued returns at once.
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    private void afterFirstLayout() {
        // If another instance became current in the meantime, this one does nothing.
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "ir.seldeto.builderbases", "ir.seldeto.builderbases.pushejsonactivity");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Order matters. _globals must create _ads before activity_create calls Initialize2 on it.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (pushejsonactivity) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can run long enough for another instance to become current. Resume is
		// raised only if this one still is current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (pushejsonactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
    public static Class<?> getObject() {
		return pushejsonactivity.class;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (_activity != null && processBA.subExists("activity_keypress")) {
			// A null or true result consumes any key. A false result finishes the activity on
			// Back, and any other key then goes to the default handling.
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    @Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent lets later getIntent calls see the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override
	public void onPause() {
		super.onPause();
        // An instance that was never laid out raised no create, so no pause is raised either.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (pushejsonactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // previousOne is kept only when the user is not closing the screen, so the next onCreate
        // can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // A null activityBA means layout is still pending, and afterFirstLayout will raise resume.
        // Otherwise resume is posted to the handler.
        if (activityBA != null)
        	BA.handler.post(new ResumeMessage(mostCurrent));
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			pushejsonactivity mc = mostCurrent;
			// The run is skipped if the activity paused again or another instance took over before
			// the message ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (pushejsonactivity) Resume **");
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // A result of 0 is PackageManager.PERMISSION_GRANTED. Each permission raises its own
            // event, so two permissions raise two events.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }
	public static void initializeProcessGlobals() {
		try {
			// Process globals live on the main class of the package. Any reflection failure is
			// rethrown unchecked.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	private static void initializeGlobals() {
		// Raises the globals sub, which is _globals below.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _adspnl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _adsclose = null;
public anywheresoftware.b4a.objects.LabelWrapper _adstitle = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _adsimg = null;
public anywheresoftware.b4a.objects.LabelWrapper _adsdescription = null;
public anywheresoftware.b4a.objects.ButtonWrapper _adsaction = null;
public anywheresoftware.b4a.objects.PanelWrapper _magnethamsanpnl = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _magneticon = null;
public anywheresoftware.b4a.objects.ButtonWrapper _magnetindicative = null;
public anywheresoftware.b4a.objects.LabelWrapper _magnettitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _magnetdescription = null;
public anywheresoftware.b4a.objects.PanelWrapper _magnetcta = null;
public anywheresoftware.b4a.objects.WebViewWrapper _magnetmainimage = null;
public ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _ads = null;
public ir.seldeto.builderbases.adscodemodule _adscodemodule = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _json = null;
String _adstype = "";
ir.torrovik.arglide.ARTarget _gelaydtarget = null;
_json = new ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject();
// The whole push message, as pushejsonreceiver/firebasemessaging put it in the "Json" extra.
_json.Initialize2(BA.ObjectToString(mostCurrent._activity.GetStartingIntent().GetExtra("Json")));
// The same AdsType that selected this screen. Trimming and upper-casing mean " dialog " also
// matches.
_adstype = BA.ObjectToString(_json.Get((Object)("AdsType")));
// The ad sits on a dimmed screen.
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0)));
if (_adstype.trim().toUpperCase().equals("DIALOG")) { 
// Dialog ad ("Dialog": Title, Description, ImgUrl, ButtonText and its ReturnType target), centred.
mostCurrent._ads.Initialize2(_json.GetString("Dialog"));
mostCurrent._activity.LoadLayout("adslayout",mostCurrent.activityBA);
// PerXToCurrent(100) is the full width. With a 1080 px width and an 800 px panel, left is (1080 -
// 800) / 2 = 140.
mostCurrent._adspnl.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._adspnl.getWidth())/(double)2));
mostCurrent._adspnl.setTop((int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._adspnl.getHeight())/(double)2));
mostCurrent._adstitle.setText(BA.ObjectToCharSequence(mostCurrent._ads.Get((Object)("Title"))));
mostCurrent._adsdescription.setText(BA.ObjectToCharSequence(mostCurrent._ads.Get((Object)("Description"))));
mostCurrent._adsaction.setText(BA.ObjectToCharSequence(mostCurrent._ads.Get((Object)("ButtonText"))));
// The event prefix GelaydAdsImg routes the load result to the onresourceready and onloadfailed
// subs below.
_gelaydtarget = new ir.torrovik.arglide.ARTarget();
_gelaydtarget.Initialize(mostCurrent.activityBA,"GelaydAdsImg",anywheresoftware.b4a.keywords.Common.Null);
new ir.torrovik.arglide.ARGlide().Initialize(mostCurrent.activityBA).asBitmap().load(BA.ObjectToString(mostCurrent._ads.Get((Object)("ImgUrl")))).into((com.bumptech.glide.request.target.Target)(_gelaydtarget.getObject()));
 }else if(_adstype.trim().toUpperCase().equals("WEBPAGE")) { 
// Web-page ad ("WebPage": Title, Description, IconUrl, Url and the header's ReturnType target): the header
// above the page.
mostCurrent._ads.Initialize2(_json.GetString("WebPage"));
mostCurrent._activity.LoadLayout("hamsanlayout",mostCurrent.activityBA);
mostCurrent._magnettitle.setText(BA.ObjectToCharSequence(mostCurrent._ads.Get((Object)("Title"))));
mostCurrent._magnetdescription.setText(BA.ObjectToCharSequence(mostCurrent._ads.Get((Object)("Description"))));
new ir.torrovik.arglide.ARGlide().Initialize(mostCurrent.activityBA).asBitmap().load(BA.ObjectToString(mostCurrent._ads.Get((Object)("IconUrl")))).into(mostCurrent._magneticon.getObject());
mostCurrent._magnetmainimage.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
// The page fills the space from its top edge down. With a 1920 px height and a top of 300, the
// height becomes 1620.
mostCurrent._magnetmainimage.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._magnetmainimage.getTop()));
mostCurrent._magnetmainimage.LoadUrl(BA.ObjectToString(mostCurrent._ads.Get((Object)("Url"))));
 }else {
// Any other AdsType, including an empty one, closes the screen without loading a layout.
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Tapping the action button and the web-page header both go through _openads.
 */
public static String  _adsaction_click() throws Exception{
_openads();
return "";
}
public static String  _adsclose_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _gelaydadsimg_onloadfailed(Object _errordrawable,Object _tag) throws Exception{
// On failure a bundled asset is resized to the image view's size with its aspect ratio kept.
mostCurrent._adsimg.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ads/dialogads-img-fail.jpg",mostCurrent._adsimg.getWidth(),mostCurrent._adsimg.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
return "";
}
public static String  _gelaydadsimg_onresourceready(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _resource,Object _transition,Object _tag) throws Exception{
mostCurrent._adsimg.setBitmap((android.graphics.Bitmap)(_resource.getObject()));
return "";
}
public static String  _globals() throws Exception{
// A fresh JSON object is made for each create. _activity_create fills it from the Dialog or
// WebPage part.
mostCurrent._ads = new ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject();
return "";
}
public static String  _magnetcta_click() throws Exception{
_openads();
return "";
}
public static String  _magnetindicative_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _openads() throws Exception{
// The ad's target, chosen by ReturnType as for POP messages; then the ad closes.
switch (BA.switchObjectToInt(BA.ObjectToString(mostCurrent._ads.Get((Object)("ReturnType"))).toLowerCase().trim(),"GooglePlay".toLowerCase(),"Bazaar".toLowerCase(),"Myket".toLowerCase(),"Intent".toLowerCase(),"WebAddres".toLowerCase(),"OpenOtherApp".toLowerCase())) {
// Case indexes follow the order of names in the switch, from GooglePlay at 0 to OpenOtherApp at 5.
// An unmatched ReturnType runs no case.
case 0: {
mostCurrent._adscodemodule._googleplay_event(mostCurrent.activityBA,mostCurrent._ads);
 break; }
case 1: {
mostCurrent._adscodemodule._bazaar_event(mostCurrent.activityBA,mostCurrent._ads);
 break; }
case 2: {
mostCurrent._adscodemodule._myket_event(mostCurrent.activityBA,mostCurrent._ads);
 break; }
case 3: {
// The Intent and WebAddres handlers take an extra third argument, passed here as Null.
mostCurrent._adscodemodule._intent_event(mostCurrent.activityBA,mostCurrent._ads,anywheresoftware.b4a.keywords.Common.Null);
 break; }
case 4: {
mostCurrent._adscodemodule._webaddres_event(mostCurrent.activityBA,mostCurrent._ads,anywheresoftware.b4a.keywords.Common.Null);
 break; }
case 5: {
mostCurrent._adscodemodule._openotherapp_event(mostCurrent.activityBA,mostCurrent._ads);
 break; }
}
;
// The screen closes for every ReturnType, including one that did not match.
mostCurrent._activity.Finish();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
