/*
 * Runs the launch screen of a map browser on top of the BA runtime. Android lifecycle callbacks
 * are forwarded to processBA, which raises named events such as activity_create, activity_resume
 * and activity_keypress, and the static underscore methods handle them. Per-instance views and
 * flags are fields reached through mostCurrent, while process-wide state sits in static fields
 * that outlive recreated instances. Start-up runs as resumable subs, which are state machines that
 * suspend on Sleep or WaitFor and poll static flags. They request permissions, extract the bundled
 * map archive to external storage when it changed, list the selected level, and build the toolbar,
 * grid and detail panel. Ad settings downloaded as JSON decide which banners and interstitials
 * appear.
 */
package ir.seldeto.builderbases;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.ariagplib.AriaMarkets;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.preferenceactivity;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.t8textsize;

import co.ronash.pushe.PusheV1;

import com.salvadorjhai.widgets.JSTouchImageView;

import de.amberhome.materialdialogs.MaterialDialogBuilderWrapper;
import de.amberhome.materialdialogs.MaterialDialogWrapper;
import de.amberhome.materialdialogs.MaterialDialogsActivity;
import de.amberhome.objects.appcompat.ACButtonWrapper;
import de.amberhome.objects.appcompat.ACToolbarDarkWrapper;

import flm.b4a.animationplus.AnimationPlusWrapper;
import flm.b4a.ratingbar.RatingBar;

import mellalix.nice.spinner.Mellalix_NiceSpinner;

import ir.torrovik.arglide.ARGlide;
import ir.torrovik.arglide.ARRequestBuilder;
import ir.torrovik.arglide.ARRequestOptions;
import ir.mellalix.zip.MellalixZip;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import mjt.wrapper.CircleButton;

import pejman.nikravan.PNAlarmManager.PNAlarmManager;

import wir.hitex.recycler.Hitex_LayoutView;

/**
 * The runtime can create several instances of this screen over the life of the process, so shared
 * state lives in static fields. Handlers reach the live instance through mostCurrent, which is
 * null from onPause until the next onCreate or onResume.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class main extends MaterialDialogsActivity implements B4AActivity{
	/**
	 * Instance that was paused without finishing. A later onCreate in the same process finishes it
	 * when it is not the new instance, so the old screen does not linger beside the new one.
	 * onDestroy clears it.
	 */
	public static WeakReference<Activity> previousOne;
    /**
     * Set in onCreate and onResume and cleared in onPause. Every static handler below reaches its
     * views through it, so those handlers only work while an instance is current. WaitForLayout
     * and ResumeMessage also check it so they can drop work meant for a replaced instance.
     */
    public static main mostCurrent;
    /**
     * False from each onCreate until WaitForLayout sees a measured layout. It stops
     * afterFirstLayout from running twice for one creation.
     */
    static boolean afterFirstLayout;
    /**
     * Passed as firstTime to activity_create. It is true only for the first instance laid out in
     * this process and is cleared right after that event.
     */
    static boolean isFirst = true;
    /**
     * Guard that makes initializeProcessGlobals run the module process_globals methods once per
     * process, however many instances are created.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime created by the first onCreate and reused by later instances. All events
	 * are raised through it, and it holds the paused flag that setActivityPaused toggles.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime bound to layout. It stays null until afterFirstLayout creates it, and
     * onResume uses that to tell a first creation from a return to the screen.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Items registered through addMenuItem, which onCreateOptionsMenu turns into Android menu
     * entries; null when none were added.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;

    /**
     * Accent colour assigned in _process_globals and used for the grid cell borders, list ripple,
     * spinner background and detail footer.
     */
    public static int _clrprimary = 0;
    /**
     * Wrapper allocated in _process_globals and loaded from the iransans.ttf asset during
     * _appinitrequiments. That load happens before _createviews builds any label that uses it.
     */
    public static TypefaceWrapper _tf_iransans = null;
    /**
     * Bitmap of the map last opened in the detail panel, replaced by each _lv_itemclick.
     */
    public static CanvasWrapper.BitmapWrapper _mapimg = null;
    public static Object _iconoverlaypanobjectas = null;
    public static Object _overlaypanobjectas = null;
    /**
     * Selected level from 2 to 8, stored as BuilderBaseLvl. The spinner index is _baselvl - 2 and
     * the map folder is builderbase followed by the level; level 4 uses index 2 and
     * .BuilderBases/builderbase/4.
     */
    public static int _baselvl = 0;
    /**
     * Launch count, read in _appinitrequiments after it adds one. It gates the spinner arrow
     * animation (2 or fewer launches), the zoom help (3 or fewer) and the rating query on exit (4
     * or more).
     */
    public static int _usesnum = 0;
    /**
     * Set by _zip_zipdone, or set directly when no extraction is needed. _appinitrequiments polls
     * it before it lists the maps.
     */
    public static boolean _unzipdone = false;
    /**
     * Polled by _appinitrequiments. It is set when the storage permission is granted or when both
     * permissions were already granted.
     */
    public static boolean _permissionshown = false;
    /**
     * Eight spinner titles: indices 0 to 6 name levels 2 to 8, and the last index is the
     * favourites entry. Every handler detects favourites mode by comparing a spinner index with
     * _spnrtitles.length - 1.
     */
    public static String[] _spnrtitles = null;
    /**
     * Number of counted clicks before an interstitial is loaded. _globals sets it to 2, and
     * interstitialCountNum from the ad settings replaces it.
     */
    public static int _interstitialcountnum = 0;
    /**
     * Raised by each grid click and by exit. _lv_itemclick sets it back to 0 once it loads an
     * interstitial, so with the default of 2 every second grid click loads one.
     */
    public static int _interstitialcounter = 0;
    /**
     * Set when the privacy dialog is accepted, when it was accepted on an earlier run, or when it
     * is skipped for a right-to-left locale. The create and resume subs poll it with Sleep(0).
     */
    public static boolean _playdialogisdone = false;
    /**
     * Set when the privacy page is opened from the dialog, so that _activity_resume offers the
     * dialog again when the user returns.
     */
    public static boolean _readprivacy = false;
    public Common __c = null;
    public PusheV1 _pushe = null;
    public preferenceactivity.PreferenceManager _pm = null;
    public PanelWrapper _mainpnl = null;
    public Hitex_LayoutView _lv = null;
    public ACToolbarDarkWrapper _toolbar = null;
    public ACButtonWrapper _backbtn = null;
    public Mellalix_NiceSpinner _spnr = null;
    public PanelWrapper _showpnl = null;
    public JSTouchImageView _showpnl_img = null;
    public ACButtonWrapper _starbtn = null;
    public ACButtonWrapper _share = null;
    public ARGlide _glide = null;
    public ARRequestOptions _goption = null;
    public MellalixZip _zip = null;
    /**
     * In level mode this holds file names relative to the level folder, as File.ListFiles returns
     * them. In favourites mode it holds the lines of FavMapsList.txt, which are paths relative to
     * the external root. The grid count and every cell binding read it, so each change is followed
     * by notifyDataSetChanged.
     */
    public List _mapslist = null;
    /**
     * Back-to-exit overlay, built on the first back press outside the detail panel. Its tag holds
     * the Timer that hides it again.
     */
    public PanelWrapper _exitpnl = null;
    /**
     * Rating bar of the rating dialog. Its tag holds the label that _ratebar_changed rewrites;
     * _ratingquerydialog_customviewready sets that tag.
     */
    public RatingBar _ratebar = null;
    /**
     * Bottom banner container. It is hidden while the detail panel is open, and _backbtn_click
     * shows it again.
     */
    public PanelWrapper _bottomadpnl = null;
    /**
     * Ad settings parsed from the downloaded JSON. The keys read are disableAd, bottomBannerToken,
     * interstitialToken, interstitialCountNum, exitPnlBannerToken and mapImgShowBannerToken.
     */
    public Map _adtokens = null;
    /**
     * Interstitial initialised with the event prefix InterAdmob, so _interadmob_receivead shows it
     * as soon as a LoadAd call completes.
     */
    public AdViewWrapper.InterstitialAdWrapper _interadmob = null;
    public codes _codes = null;
    public overlayactivity _overlayactivity = null;
    public starter _starter = null;
    public adscodemodule _adscodemodule = null;
    public adsnotifcallbackservice _adsnotifcallbackservice = null;
    public firebasemessaging _firebasemessaging = null;
    public pushejsonactivity _pushejsonactivity = null;
    public pushejsonreceiver _pushejsonreceiver = null;
    public httputils2service _httputils2service = null;

    @Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<>();
		menuItems.add(item);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Set before any hook runs, so handlers reached from the hooks below can find this
        // instance.
        mostCurrent = this;
        // The first creation in the process builds processBA and sets the device scale that
        // DipToCurrent relies on. A later creation keeps the existing processBA and finishes an
        // older instance still held in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "ir.seldeto.builderbases", "ir.seldeto.builderbases.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Stays marked as paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Cleared so that nothing addresses the previous instance's runtime until afterFirstLayout
        // publishes the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is posted here after 5 ms only when startFromActivity returns true; otherwise it is
        // handed to that call and not posted here.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
			BA.handler.postDelayed(wl, 5);
        }
	}
    /**
     * Polls every 5 ms until the root layout has a width. It then pins the layout params to the
     * measured pixel size and runs afterFirstLayout once. It stops without doing anything when the
     * layout was already handled or no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout || mostCurrent == null)
                return;
            // retry until the layout has been measured
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // The measured height and width are written back as fixed pixel sizes before any view
            // is added.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }

    }
    /**
     * Finishes creation once sizes are known. It builds and publishes the instance runtime, wraps
     * the activity, initialises process and then instance globals, and raises activity_create and
     * activity_resume in that order. Process globals must come first because the create handlers
     * call setObject on wrappers such as _tf_iransans that _process_globals allocates.
     */
    private void afterFirstLayout() {
        // A newer instance may have become current while the layout wait ran; in that case this
        // one does nothing.
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "ir.seldeto.builderbases", "ir.seldeto.builderbases.main");
        
        // Held weakly, so the shared runtime does not keep this activity alive after it is
        // destroyed.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime gets SHELL on the first creation only and CREATE with the
        // objects it needs, and the activity wrapper is rebuilt for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ir.seldeto.builderbases.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // activity_create runs _activity_create. That method returns at its first Sleep or at its
        // end, so the rest of start-up continues later through the message handler.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can pause or replace this instance, which changes mostCurrent. In that
		// case resume is not raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is invalidated through reflection, so items added
        // during activity_create appear.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler for activity_actionbarhomeclick
            // exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
					try {
                        if (bmi.addToBar) {
				            // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged addToBar go
				            // to the action bar when there is space.
				            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                        }
					} catch (Exception e) {
						e.printStackTrace();
					}
            }
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button raises activity_actionbarhomeclick and is consumed. Other items fall through
    // to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
 @Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
    /**
     * Raises the event through raiseEventFromUI with the item title as the sender, and always
     * reports the click as consumed.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Class reference used where a module is expected, such as the target passed to the HTTP job
     * in ResumableSub_AdTokensInit and the service started in _shenvarcodes.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Forwarded to processBA first, then to hooks, which receive only the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Cached answers to whether activity_keypress and activity_keyup handlers exist. They stay
     * null until the first key event checks.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back on API 18 and later is posted to the handler and consumed at once.
			// The keypress sub then runs after onKeyDown has returned, and it may finish the
			// activity there.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Covers keys other than back, and back on API levels below 18.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Same pattern as onKeyDown: a true or null result from activity_keyup consumes the event.
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
	    if (onKeyUpSubExist == null)
	    	onKeyUpSubExist = processBA.subExists("activity_keyup");
	    if (onKeyUpSubExist) {
	    	Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
	    	if (res == null || res == true)
	            return true;
	    }
	    return super.onKeyUp(keyCode, event);
    }
	/**
	 * Runs activity_keypress for one key code, either posted (back on API 18 and later) or
	 * directly. A true or null result counts as handled. A false result for back finishes the
	 * activity here, and false for any other key returns false so Android handles it.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
				return true;
			}
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
   
    @Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	 @Override 
	 public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event.
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared so that handlers and posted resume messages stop addressing this instance.
        mostCurrent = null;

        // A screen paused without finishing is remembered, so that a new onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Dropping the reference keeps a destroyed instance from being finished again by the next
		// onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	 public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds its target weakly and does nothing if another instance became current, or this one
      * paused, before the message ran.
      */
     private static class ResumeMessage implements Runnable {
    	 private final WeakReference<Activity> activity;
    	 public ResumeMessage(Activity activity) {
    		 this.activity = new WeakReference<Activity>(activity); 
    	 }
		@Override
		public void run() {
			main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (main) Resume **");
		    if (mc == mostCurrent)
                processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * True while this screen or pushejsonactivity has a current instance, that is, between its
	 * resume and its pause.
	 */
	public static boolean isAnyActivityVisible() {
        boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (pushejsonactivity.mostCurrent != null);
return vis;}
	/**
	 * The globals event runs _globals, which gives each new instance fresh wrapper objects and
	 * resets the per-instance flags.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		
	}
    /**
     * Raises activity_permissionresult once per requested permission; a grant result of 0 is
     * PackageManager.PERMISSION_GRANTED. Asking for storage and location together therefore yields
     * two events, and only the storage one is acted on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], 
        int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == 0)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
/**
 * Starts the create sub. It runs until its first suspension, and start-up continues later through
 * the message handler.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null, _firsttime);
rsub.resume(processBA, null);
}
/**
 * State machine for activity_create. Each resume call loops over state: continue moves to the next
 * state at once, while a break after Sleep leaves resume, and the runtime later calls it again at
 * the state set after the Sleep. Start-up work in _appinitrequiments runs interleaved with this
 * sub rather than before it.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
JavaObject _jo = null;
main parent;
boolean _firsttime;

public ResumableSub_Activity_Create(main parent, boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                state = 1;
                // _appinitrequiments returns once it suspends, so this sub goes on while that one
                // waits.
                _appinitrequiments();
                // JavaObject on the runtime's context, used to call isRTL by name.
                _jo = new JavaObject();
                _jo.InitializeContext(processBA);
                continue;
            case 1:
                state = 10;
                // the privacy dialog is only shown for left-to-right locales
                if (_jo.RunMethod("isRTL", (Object[]) Common.Null).equals(false)) {
                    state = 3;
                    continue;
                }
                state = 9;
                continue;
            case 3:
                state = 4;
                _showgoogleplaydialog();
                continue;
            // Loops through state 6 with Sleep(0) until a privacy dialog button sets
            // _playdialogisdone. When the dialog was accepted on an earlier run,
            // _showgoogleplaydialog has already set the flag and there is no wait.
            case 4:
                state = 7;
                if (!_playdialogisdone) {
                    state = 6;
                }
                continue;
            case 6:
                state = 4;
                // Sleep(0) yields to the message queue so the dialog can receive input. The sub
                // comes back at state 11, which returns to the check at state 4.
                Common.Sleep(mostCurrent.activityBA, this, 0);
                state = 11;
                break;
            case 7:
                state = 10;
                continue;
            // Right-to-left locales skip the dialog and mark it as done directly.
            case 9:
                state = 10;
                _playdialogisdone = true;
                continue;
            case 10:
                state = -1;
                continue;
            case 11:
                state = 4;
                continue;
            default:
                continue;
        }
        return;
    }
}
}
/**
 * Back is always consumed. With the detail panel open it closes the panel the way the back button
 * does; otherwise it goes through the exit sequence in _exitpannel. Other keys return false so
 * Android handles them.
 */
public static boolean _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._showpnl.getVisible()) { 
_backbtn_click();
 }else {
_exitpannel();
 }
return true;
 }
return false;
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// The maps are kept in external storage: a granted storage permission releases the wait in
// _appinitrequiments, a denied one asks again.
if (_permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) { 
if (_result) { 
_permissionshown = true;
 }else {
// A denial shows the explanation dialog again, and its button asks for both permissions once more.
_getpermissions();
 }
 }
return "";
}
/**
 * Starts the resume sub, which only does work after the privacy page was opened from the dialog.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * When _readprivacy is set, _showgoogleplaydialog runs again: it shows the dialog if it was never
 * accepted, or marks it as done. The sub then polls _playdialogisdone with Sleep(0), like the
 * create sub.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(main parent) {
this.parent = parent;
}
main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                state = 1;
                continue;
            case 1:
                state = 8;
                if (_readprivacy) {
                    state = 3;
                }
                continue;
            case 3:
                state = 4;
                _showgoogleplaydialog();
                continue;
            case 4:
                state = 7;
                if (!_playdialogisdone) {
                    state = 6;
                }
                continue;
            case 6:
                state = 4;
                Common.Sleep(mostCurrent.activityBA, this, 0);
                state = 9;
                break;
            case 7:
                state = 8;
                continue;
            case 8:
                state = -1;
                continue;
            case 9:
                state = 4;
                continue;
            default:
                continue;
        }
        return;
    }
}
}
/**
 * Places the bottom banner. It returns early when the ad settings are missing or uninitialised,
 * when disableAd is true (ignoring case and surrounding spaces), or when bottomBannerToken is
 * notshow.
 */
public static String  _admobbottomad() throws Exception{
AdViewWrapper _ad = null;
String _token = "";
int _height = 0;
if (mostCurrent._adtokens== null || !mostCurrent._adtokens.IsInitialized()) { 
return "";
 }
if (BA.ObjectToString(mostCurrent._adtokens.Get("disableAd")).trim().toLowerCase().equals("true")) { 
return "";
 }
_token = BA.ObjectToString(mostCurrent._adtokens.Get("bottomBannerToken"));
if (_token.trim().toLowerCase().equals("notshow")) { 
return "";
 }
// Banner height: on screens under 6 inches, 32 dip in landscape (width above height) or 50 dip in
// portrait; on larger screens, 90 dip. A 5.5 inch phone in portrait at density 3 gets 150 px.
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6.0) { 
if (Common.PerXToCurrent(100.0F,mostCurrent.activityBA)>Common.PerYToCurrent(100.0F,mostCurrent.activityBA)) { 
_height = Common.DipToCurrent(32);
 }else {
_height = Common.DipToCurrent(50);
 }
 }else {
_height = Common.DipToCurrent(90);
 }
// An existing banner panel is removed first, so repeated calls replace it instead of stacking.
if (mostCurrent._bottomadpnl.IsInitialized()) {
mostCurrent._bottomadpnl.RemoveView();}
mostCurrent._bottomadpnl.Initialize(mostCurrent.activityBA,"");
// Anchored to the bottom of _mainpnl: the top is the panel height minus the banner height.
mostCurrent._activity.AddView(mostCurrent._bottomadpnl.getObject(),0,mostCurrent._mainpnl.getHeight()-_height,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),_height);
_ad = new AdViewWrapper();
_ad.Initialize2(mostCurrent.activityBA,"",_token,AdViewWrapper.SIZE_SMART_BANNER);
mostCurrent._bottomadpnl.AddView(_ad.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),_height);
_ad.LoadAd();
// Kept hidden if the detail panel is already open; _backbtn_click shows it again.
if (mostCurrent._showpnl.IsInitialized() && mostCurrent._showpnl.getVisible()) { 
mostCurrent._bottomadpnl.setVisible(false);
 }
return "";
}
/**
 * Prepares the interstitial with the same gating as the bottom banner and takes the click
 * threshold from interstitialCountNum. It only initialises the ad; loading happens when the click
 * counter reaches the threshold.
 */
public static String  _admobinterstitialad() throws Exception{
String _token = "";
if (mostCurrent._adtokens== null || !mostCurrent._adtokens.IsInitialized()) { 
return "";
 }
if (BA.ObjectToString(mostCurrent._adtokens.Get("disableAd")).trim().toLowerCase().equals("true")) { 
return "";
 }
_token = BA.ObjectToString(mostCurrent._adtokens.Get("interstitialToken"));
if (_token.trim().toLowerCase().equals("notshow")) { 
return "";
 }
_interstitialcountnum = (int) (BA.ObjectToNumber(mostCurrent._adtokens.Get("interstitialCountNum")));
mostCurrent._interadmob.Initialize(mostCurrent.activityBA,"InterAdmob",_token);
return "";
}
public static void  _adtokensinit() throws Exception{
ResumableSub_AdTokensInit rsub = new ResumableSub_AdTokensInit(null);
rsub.resume(processBA, null);
}
/**
 * Downloads the ad settings through a job named AdmobToken that targets this class, then places
 * the ads. WaitFor suspends on jobdone, and the sub resumes at state 11, where result[0] is the
 * finished job.
 */
public static class ResumableSub_AdTokensInit extends BA.ResumableSub {
public ResumableSub_AdTokensInit(main parent) {
this.parent = parent;
}
main parent;
httpjob _okhttp = null;
httpjob _job = null;
String _str = "";
JSONParser _jsonlib = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                state = 1;
                _okhttp = new httpjob();
                _okhttp._initialize(processBA,"AdmobToken",main.getObject());
                _okhttp._download("https://maps-service.example/builderbase/AdInit.php");
                Common.WaitFor("jobdone", processBA, this, null);
                state = 11;
                break;
            case 1:
                state = 10;
                if (_job._success) { 
                    state = 3;
                    continue;
                }
                state = 9;
                continue;
            case 3:
                state = 4;
                // The body is trimmed only for the emptiness test that follows.
                _str = _job._getstring().trim();
                continue;
            case 4:
                state = 7;
                if (_str.equals("")) { 
                    state = 6;
                }
                continue;
            case 6:
                state = 7;
                mostCurrent._adtokens.setObject((Map.MyMap)(Common.Null));
                break;
            case 7:
                state = 10;
                // A non-empty body is parsed as a JSON object, and NextObject replaces _adtokens
                // with the resulting map.
                _jsonlib = new JSONParser();
                _jsonlib.Initialize(_job._getstring());
                mostCurrent._adtokens = _jsonlib.NextObject();
                continue;
            case 9:
                state = 10;
                break;
            case 10:
                state = -1;
                // All three ad methods read _adtokens, and each skips its ad when the map is
                // uninitialised or disables ads.
                _admobbottomad();
                _admobinterstitialad();
                _showpnladmobad();
                continue;
            case 11:
                state = 1;
                _job = (httpjob) result[0];
                continue;
            default:
                continue;
        }
        return;
    }
}
}
/**
 * Empty; the job result is taken by the WaitFor in ResumableSub_AdTokensInit.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Starts the start-up sub, which returns to the caller when it first suspends.
 */
public static void  _appinitrequiments() throws Exception{
ResumableSub_AppInitRequiments rsub = new ResumableSub_AppInitRequiments(null);
rsub.resume(processBA, null);
}
/**
 * Start-up sequence: push service and permission request, wait for storage access, load the
 * typeface, update the level and the launch counter, prepare the storage folder, extract the
 * bundled maps when they changed, list the current level and finally build the views. Each wait is
 * a Sleep loop on a flag or a file, resumed through the extra states 73 to 77.
 */
public static class ResumableSub_AppInitRequiments extends BA.ResumableSub {
public ResumableSub_AppInitRequiments(main parent) {
this.parent = parent;
}
main parent;
String _pastmapfoldersize = "";
String _newmapfoldersize = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        // The push service is initialised first; _getpermissions then either shows
                        // the permission dialog or sets the flag directly.
                        mostCurrent._pushe.initialize(processBA);
                        _getpermissions();
                        continue;
                    case 1:
                        state = 4;
                        // Loops with Sleep(0) until the storage permission is granted; the storage
                        // work below depends on it.
                        if (!_permissionshown) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 1;
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 73;
                        break;
                    case 4:
                        state = 5;
                        _tf_iransans.setObject(TypefaceWrapper.LoadFromAssets("iransans.ttf"));
                        continue;
                    case 5:
                        state = 8;
                        // A missing or non-numeric level defaults to 2, the first spinner entry.
                        if (!Common.IsNumber(mostCurrent._pm.GetString("BuilderBaseLvl"))) {
                            state = 7;
                        }
                        continue;
                    case 7:
                        state = 8;
                        mostCurrent._pm.SetString("BuilderBaseLvl", BA.NumberToString(2));
                        continue;
                    case 8:
                        state = 9;
                        // The IsNumber check above ensures that the stored text parses.
                        _baselvl = (int) Double.parseDouble(mostCurrent._pm.GetString("BuilderBaseLvl"));
                        continue;
                    case 9:
                        state = 14;
                        // The counter starts at 1 on the first run and grows by one on each start.
                        // A stored 3 becomes 3.0 + 1.0, is written back through NumberToString,
                        // and is read into _usesnum as 4.
                        if (!Common.IsNumber(mostCurrent._pm.GetString("UsesNum"))) {
                            state = 11;
                            continue;
                        }
                        state = 13;
                        continue;
                    case 11:
                        state = 14;
                        mostCurrent._pm.SetString("UsesNum", BA.NumberToString(1));
                        continue;
                    case 13:
                        state = 14;
                        mostCurrent._pm.SetString("UsesNum",
                                BA.NumberToString(Double.parseDouble(mostCurrent._pm.GetString("UsesNum")) + 1.0));
                        continue;
                    case 14:
                        state = 15;
                        _usesnum = (int) Double.parseDouble(mostCurrent._pm.GetString("UsesNum"));
                        continue;
                    case 15:
                        state = 22;
                        // The .BuilderBases folder and its .nomedia marker are created once. The
                        // loop at state 18 waits with Sleep(0) until the folder exists before any
                        // other file is written into it.
                        if (!File.IsDirectory(File.getDirRootExternal(), ".BuilderBases")) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        File.MakeDir(File.getDirRootExternal(), ".BuilderBases");
                        File.WriteString(File.getDirRootExternal(), ".BuilderBases/.nomedia", "");
                        continue;
                    case 18:
                        state = 21;
                        if (Common.Not(File.IsDirectory(File.getDirRootExternal(), ".BuilderBases"))) {
                            state = 20;
                        }
                        continue;
                    case 20:
                        state = 18;
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 74;
                        break;
                    case 21:
                        state = 22;
                        continue;
                    case 22:
                        state = 25;
                        // An empty favourites file is created, so later File.ReadList calls find
                        // it.
                        if (!File.Exists(File.getDirRootExternal(), ".BuilderBases/FavMapsList.txt")) {
                            state = 24;
                        }
                        continue;
                    case 24:
                        state = 25;
                        File.WriteString(File.getDirRootExternal(), ".BuilderBases/FavMapsList.txt", "");
                        continue;
                    case 25:
                        state = 26;
                        // Defaults to 0 when no Size.txt exists, so a first run extracts unless
                        // the asset marker holds that same text.
                        _pastmapfoldersize = BA.NumberToString(0);
                        continue;
                    case 26:
                        state = 29;
                        if (File.Exists(File.getDirRootExternal(), ".BuilderBases/builderbase/Size.txt")) {
                            state = 28;
                        }
                        continue;
                    case 28:
                        state = 29;
                        _pastmapfoldersize = File.ReadString(File.getDirRootExternal(),
                                ".BuilderBases/builderbase/Size.txt");
                        continue;
                    case 29:
                        state = 30;
                        // Marker shipped in assets. Any text different from the copy in external
                        // storage means the bundled maps must be extracted again.
                        _newmapfoldersize = File.ReadString(File.getDirAssets(), "builderbase.txt");
                        continue;
                    case 30:
                        // extract the bundled maps again only when their size marker changed
                        state = 51;
                        if (!_pastmapfoldersize.equals(_newmapfoldersize)) {
                            state = 32;
                            continue;
                        }
                        state = 50;
                        continue;
                    case 32:
                        state = 33;
                        continue;
                    case 33:
                        state = 38;
                        if (codes._ispersian(mostCurrent.activityBA)) {
                            state = 35;
                            continue;
                        }
                        state = 37;
                        continue;
                    case 35:
                        state = 38;
                        // The progress dialog is not cancelable; it stays until ProgressDialogHide
                        // at state 72.
                        Common.ProgressDialogShow2(mostCurrent.activityBA,
                                BA.ObjectToCharSequence("\u062f\u0631 \u062d\u0627\u0644 \u0627\u0633\u062a\u062e\u0631\u0627\u062c \u0646\u0642\u0634\u0647\u200c\u0647\u0627\u061b \u0644\u0637\u0641\u0627 \u06a9\u0645\u06cc \u0635\u0628\u0648\u0631 \u0628\u0627\u0634\u06cc\u062f (\u0641\u0642\u0637 \u062f\u0631 \u0627\u0648\u0644\u06cc\u0646 \u0627\u062c\u0631\u0627)  :)"),
                                false);
                        continue;
                    case 37:
                        state = 38;
                        Common.ProgressDialogShow2(mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Please Wait... Extracting the maps!  :)"), false);
                        continue;
                    case 38:
                        state = 39;
                        // The 100 ms pause lets the dialog draw before the delete and copy run.
                        // Resuming at state 75 also resets _unzipdone before extraction starts.
                        Common.Sleep(mostCurrent.activityBA, this, 100);
                        state = 75;
                        break;
                    case 39:
                        state = 44;
                        // catchState 43 sends an exception from deleting the old folder to state
                        // 43, which logs it and continues with the copy.
                        catchState = 43;
                        state = 41;
                        continue;
                    case 41:
                        state = 44;
                        catchState = 43;
                        codes._deletefolderrecursive(mostCurrent.activityBA,
                                File.getDirRootExternal() + "/.BuilderBases/builderbase");
                        continue;
                    case 43:
                        state = 44;
                        catchState = 0;
                        Common.LogImpl("7720949", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), -7829368);
                        continue;
                    case 44:
                        state = 45;
                        catchState = 0;
                        // The archive is copied out of the assets into the storage folder, where
                        // the zip library opens it.
                        File.Copy(File.getDirAssets(), "builderbase.zip", File.getDirRootExternal(),
                                ".BuilderBases/builderbase.zip");
                        continue;
                    case 45:
                        state = 48;
                        // Polls with Sleep(0) until the copied archive exists.
                        if (Common.Not(File.Exists(File.getDirRootExternal(), ".BuilderBases/builderbase.zip"))) {
                            state = 47;
                        }
                        continue;
                    case 47:
                        state = 45;
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 76;
                        break;
                    case 48:
                        state = 51;
                        // Extraction runs with setRunInThread(true) and raises events under the
                        // Zip prefix. _zip_zipdone sets _unzipdone, so the sub waits on that flag
                        // rather than on ExtractAll.
                        mostCurrent._zip.Initialize(processBA, File.getDirRootExternal(),
                                ".BuilderBases/builderbase.zip", "Zip");
                        mostCurrent._zip.setRunInThread(true);
                        mostCurrent._zip.setPassWord("ZIP_PASSWORD");
                        mostCurrent._zip.ExtractAll(File.getDirRootExternal() + "/.BuilderBases");
                        continue;
                    case 50:
                        state = 51;
                        // When the marker is unchanged, the extracted maps are reused and the wait
                        // below passes at once.
                        _unzipdone = true;
                        continue;
                    case 51:
                        state = 54;
                        // Polls with Sleep(0) until _zip_zipdone reports that the extraction
                        // ended.
                        if (!_unzipdone) {
                            state = 53;
                        }
                        continue;
                    case 53:
                        state = 51;
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 77;
                        break;
                    case 54:
                        state = 55;
                        // File.ListFiles gives names relative to the level folder. An
                        // uninitialised result is treated as missing maps: a toast is shown and
                        // the list is initialised empty, so the grid still has a list to read.
                        mostCurrent._mapslist = File.ListFiles(File.getDirRootExternal()
                                + "/.BuilderBases/builderbase/" + BA.NumberToString(_baselvl));
                        continue;
                    case 55:
                        state = 72;
                        if (codes._ispersian(mostCurrent.activityBA)) {
                            state = 57;
                            continue;
                        }
                        state = 65;
                        continue;
                    case 57:
                        state = 58;
                        continue;
                    case 58:
                        state = 63;
                        if (!mostCurrent._mapslist.IsInitialized()) {
                            state = 60;
                        }
                        continue;
                    case 60:
                        state = 63;
                        codes._showtoast(mostCurrent.activityBA,
                                "\u0641\u0627\u06cc\u0644 \u0646\u0642\u0634\u0647 \u0647\u0627 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f | \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f",
                                4000);
                        mostCurrent._mapslist.Initialize();
                        continue;
                    case 63:
                        state = 72;
                        continue;
                    case 65:
                        state = 66;
                        continue;
                    case 66:
                        state = 71;
                        if (!mostCurrent._mapslist.IsInitialized()) {
                            state = 68;
                        }
                        continue;
                    case 68:
                        state = 71;
                        codes._showtoast(mostCurrent.activityBA, "Maps not found! please contact to support", 4000);
                        mostCurrent._mapslist.Initialize();
                        continue;
                    case 71:
                        state = 72;
                        continue;
                    case 72:
                        state = -1;
                        // Sorted ascending by name; then the progress dialog is closed and the
                        // views are built with _mapslist ready for the grid.
                        mostCurrent._mapslist.Sort(true);
                        Common.ProgressDialogHide();
                        _createviews();
                        continue;
                    case 73:
                        state = 1;
                        continue;
                    case 74:
                        state = 18;
                        continue;
                    case 75:
                        state = 39;
                        _unzipdone = false;
                        continue;
                    case 76:
                        state = 45;
                        continue;
                    case 77:
                        state = 51;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        } catch (Exception e) {
            // Exceptions outside a protected state (catchState 0) propagate. Inside a protected
            // state the sub continues at catchState, with the exception stored for LastException.
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static void  _backbtn_click() throws Exception{
ResumableSub_BackBtn_click rsub = new ResumableSub_BackBtn_click(null);
rsub.resume(processBA, null);
}
/**
 * Closes the detail panel: the bottom banner, spinner and grid return, and the back button hides.
 * In favourites mode the list is reloaded from FavMapsList.txt, because the star button may have
 * changed it. An empty list shows a toast, waits 50 ms and reopens the spinner drop-down so
 * another entry can be chosen. In level mode the grid is left as it was.
 */
public static class ResumableSub_BackBtn_click extends BA.ResumableSub {
public ResumableSub_BackBtn_click(main parent) {
this.parent = parent;
}
main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                state = 1;
                continue;
            case 1:
                state = 6;
                if (mostCurrent._bottomadpnl.IsInitialized()) {
                    state = 3;
                }
                continue;
            case 3:
                state = 6;
                mostCurrent._bottomadpnl.setVisible(true);
                continue;
            case 6:
                state = 7;
                mostCurrent._showpnl.setVisible(false);
                mostCurrent._spnr.setVisible(true);
                mostCurrent._backbtn.setVisible(false);
                continue;
            case 7:
                state = 37;
                // The last spinner index means favourites mode.
                if (mostCurrent._spnr.getSelectedIndex() == _spnrtitles.length - 1) {
                    state = 9;
                }
                continue;
            case 9:
                state = 10;
                // File.ReadList gives one entry per line of the favourites file.
                mostCurrent._mapslist = File.ReadList(File.getDirRootExternal(), ".BuilderBases/FavMapsList.txt");
                continue;
            case 10:
                state = 27;
                if (codes._ispersian(mostCurrent.activityBA)) {
                    state = 12;
                    continue;
                }
                state = 20;
                continue;
            case 12:
                state = 13;
                continue;
            case 13:
                state = 18;
                if (!mostCurrent._mapslist.IsInitialized()) {
                    state = 15;
                }
                continue;
            case 15:
                state = 18;
                codes._showtoast(mostCurrent.activityBA,
                        "\u0641\u0627\u06cc\u0644 \u0646\u0642\u0634\u0647 \u0647\u0627 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f | \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f",
                        4000);
                continue;
            case 18:
                state = 27;
                continue;
            case 20:
                state = 21;
                continue;
            case 21:
                state = 26;
                if (!mostCurrent._mapslist.IsInitialized()) {
                    state = 23;
                }
                continue;
            case 23:
                state = 26;
                codes._showtoast(mostCurrent.activityBA, "Maps not found! please contact to support", 4000);
                continue;
            case 26:
                state = 27;
                continue;
            case 27:
                state = 36;
                if (mostCurrent._mapslist.getSize() < 1) {
                    state = 29;
                }
                continue;
            case 29:
                state = 30;
                continue;
            case 30:
                state = 35;
                if (codes._ispersian(mostCurrent.activityBA)) {
                    state = 32;
                    continue;
                }
                state = 34;
                continue;
            case 32:
                state = 35;
                codes._showtoast(mostCurrent.activityBA,
                        "\u0647\u06cc\u0686 \u0646\u0642\u0634\u0647\u200c\u0627\u06cc \u0633\u062a\u0627\u0631\u0647\u200c\u062f\u0627\u0631 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a",
                        3000);
                continue;
            case 34:
                state = 35;
                codes._showtoast(mostCurrent.activityBA, "No maps in your favorites", 3000);
                continue;
            case 35:
                state = 36;
                Common.Sleep(mostCurrent.activityBA, this, 50);
                state = 38;
                break;
            case 36:
                state = 37;
                // Rebinds the grid to the reloaded list; when the list was empty, this happens
                // after the drop-down has opened.
                mostCurrent._lv.notifyDataSetChanged();
                continue;
            case 37:
                state = -1;
                continue;
            case 38:
                state = 36;
                mostCurrent._spnr.ShowDropDown();
                continue;
            default:
                continue;
        }
        return;
    }
}
}
public static void  _btnexit_click() throws Exception{
ResumableSub_BtnExit_click rsub = new ResumableSub_BtnExit_click(null);
rsub.resume(processBA, null);
}
/**
 * Counts the exit as a click and loads an interstitial when the counter has reached the threshold
 * and the ad is initialised. It then finishes the activity after 10 ms. With a threshold of 2 and
 * one earlier grid click, the exit brings the count to 2 and loads the ad.
 */
public static class ResumableSub_BtnExit_click extends BA.ResumableSub {
public ResumableSub_BtnExit_click(main parent) {
this.parent = parent;
}
main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                state = 1;
                _interstitialcounter++;
                continue;
            case 1:
                state = 8;
                if (_interstitialcounter >= _interstitialcountnum) {
                    state = 3;
                }
                continue;
            case 3:
                state = 4;
                continue;
            case 4:
                state = 7;
                if (mostCurrent._interadmob.IsInitialized()) {
                    state = 6;
                }
                continue;
            case 6:
                state = 7;
                mostCurrent._interadmob.LoadAd();
                continue;
            case 7:
                state = 8;
                continue;
            case 8:
                state = -1;
                Common.Sleep(mostCurrent.activityBA, this, 10);
                state = 9;
                break;
            case 9:
                state = -1;
                mostCurrent._activity.Finish();
                continue;
            default:
                continue;
        }
        return;
    }
}
}
/**
 * Final step of the floating-window checks; it only forwards to _shenvarcodes.
 */
public static String  _checkshowshenavar() throws Exception{
_shenvarcodes();
return "";
}
/**
 * Adds a 300 x 250 dip medium rectangle banner to the exit overlay, gated like the other banners
 * by disableAd and exitPnlBannerToken. Left is 50%x minus 150 dip, which centres it: on a 1080 px
 * wide screen at density 3 that is 540 - 450 = 90 px. Top is 8% of the height.
 */
public static String  _createbannerpnl_exitpnl() throws Exception{
String _token = "";
PanelWrapper _exitadpnl = null;
AdViewWrapper _exitadv = null;
if (mostCurrent._adtokens== null || !mostCurrent._adtokens.IsInitialized()) { 
return "";
 }
if (BA.ObjectToString(mostCurrent._adtokens.Get("disableAd")).trim().toLowerCase().equals("true")) { 
return "";
 }
_token = BA.ObjectToString(mostCurrent._adtokens.Get("exitPnlBannerToken"));
if (_token.trim().toLowerCase().equals("notshow")) { 
return "";
 }
_exitadpnl = new PanelWrapper();
_exitadpnl.Initialize(mostCurrent.activityBA,"");
mostCurrent._exitpnl.AddView(_exitadpnl.getObject(),Common.PerXToCurrent(50.0F,mostCurrent.activityBA)-Common.DipToCurrent(150),Common.PerYToCurrent(8.0F,mostCurrent.activityBA),Common.DipToCurrent(300),Common.DipToCurrent(250));
_exitadv = new AdViewWrapper();
_exitadv.Initialize2(mostCurrent.activityBA,"ExitPnlAdview",_token,AdViewWrapper.SIZE_IAB_MRECT);
_exitadpnl.AddView(_exitadv.getObject(),0,0,-1,-1);
_exitadv.LoadAd();
return "";
}
/**
 * Builds the main screen. The main panel comes first because the toolbar and grid sizes are taken
 * from it, and the toolbar comes before the grid because the grid starts at the toolbar height.
 * The detail panel is added last, so it lies above the grid. _adtokensinit starts the download and
 * returns at its WaitFor, so the ads are placed after these views exist.
 */
public static String  _createviews() throws Exception{
mostCurrent._mainpnl.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView(mostCurrent._mainpnl.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
_adtokensinit();
_toolbarinit();
// Two-column grid; its item count, cell creation and binding come from the LV event handlers
// below.
mostCurrent._lv.Initializer(mostCurrent.activityBA,"LV").GridView(2).Build();
mostCurrent._lv.Ripple().Color(_clrprimary);
mostCurrent._mainpnl.AddView(mostCurrent._lv.getObject(),0,mostCurrent._toolbar.getHeight(),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),mostCurrent._mainpnl.getHeight()-mostCurrent._toolbar.getHeight());
mostCurrent._lv.Show();
_showpnlviews();
return "";
}
public static void  _drawonscreendialog_buttonpressed(MaterialDialogWrapper _dialog,String _action) throws Exception{
ResumableSub_DrawOnScreenDialog_ButtonPressed rsub = new ResumableSub_DrawOnScreenDialog_ButtonPressed(null,_dialog,_action);
rsub.resume(processBA, null);
}
/**
 * Handles the overlay permission dialog. It requests the permission and waits for the complete
 * event, whose first value says whether the permission was granted. A refusal stops the overlay
 * service, shows a long toast and asks once more; a second refusal only shows a short toast. A
 * grant at either attempt returns to _shenavarbtn_click, whose checks now pass.
 */
public static class ResumableSub_DrawOnScreenDialog_ButtonPressed extends BA.ResumableSub {
public ResumableSub_DrawOnScreenDialog_ButtonPressed(main parent,MaterialDialogWrapper _dialog,String _action) {
this.parent = parent;
this._dialog = _dialog;
this._action = _action;
}
main parent;
MaterialDialogWrapper _dialog;
String _action;
requestdrawoverpermission _reqper = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                state = 1;
                _reqper = new requestdrawoverpermission();
                _reqper._initialize(processBA);
                Common.WaitFor("complete", processBA, this, _reqper._getpermission());
                state = 25;
                break;
            case 1:
                state = 24;
                if (!_success) {
                    state = 3;
                    continue;
                }
                state = 23;
                continue;
            case 3:
                state = 4;
                Common.StopService(processBA, overlayactivity.getObject());
                continue;
            case 4:
                state = 9;
                if (codes._ispersian(mostCurrent.activityBA)) {
                    state = 6;
                    continue;
                }
                state = 8;
                continue;
            case 6:
                state = 9;
                codes._showtoast(mostCurrent.activityBA,
                        "\u0634\u0645\u0627 \u062f\u0633\u062a\u0631\u0633\u06cc \u0631\u0627 \u0641\u0639\u0627\u0644 \u0646\u06a9\u0631\u062f\u06cc\u062f\u061b \u06af\u0632\u06cc\u0646\u0647 \"\u062f\u0633\u062a\u0631\u0633\u06cc \u0645\u062c\u0627\u0632\" \u06cc\u0627 \"Allow Permission\" \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f",
                        8000);
                continue;
            case 8:
                state = 9;
                codes._showtoast(mostCurrent.activityBA,
                        "You did not enable overlay permission! please click on \"Allow Permission\" or something like that",
                        8000);
                continue;
            case 9:
                state = 10;
                _reqper = new requestdrawoverpermission();
                _reqper._initialize(processBA);
                Common.WaitFor("complete", processBA, this, _reqper._getpermission());
                state = 26;
                break;
            case 10:
                state = 21;
                if (!_success) {
                    state = 12;
                    continue;
                }
                state = 20;
                continue;
            case 12:
                state = 13;
                Common.StopService(processBA, overlayactivity.getObject());
                continue;
            case 13:
                state = 18;
                if (codes._ispersian(mostCurrent.activityBA)) {
                    state = 15;
                    continue;
                }
                state = 17;
                continue;
            case 15:
                state = 18;
                codes._showtoast(mostCurrent.activityBA,
                        "\u0634\u0645\u0627 \u062f\u0633\u062a\u0631\u0633\u06cc \u0631\u0627 \u0641\u0639\u0627\u0644 \u0646\u06a9\u0631\u062f\u06cc\u062f!!",
                        2000);
                continue;
            case 17:
                state = 18;
                codes._showtoast(mostCurrent.activityBA, "You did not enable overlay permission!", 2000);
                continue;
            case 18:
                state = 21;
                continue;
            case 20:
                state = 21;
                _shenavarbtn_click();
                continue;
            case 21:
                state = 24;
                continue;
            case 23:
                state = 24;
                _shenavarbtn_click();
                continue;
            case 24:
                state = -1;
                continue;
            case 25:
                state = 1;
                _success = (Boolean) result[0];
                continue;
            case 26:
                state = 10;
                _success = (Boolean) result[0];
                continue;
            default:
                continue;
        }
        return;
    }
}
}
/**
 * Empty; the complete event is taken by the WaitFor calls in
 * ResumableSub_DrawOnScreenDialog_ButtonPressed.
 */
public static void  _complete(boolean _success) throws Exception{
}
/**
 * Ends the 2.7 s window for a second back press: the sending timer is stopped and the overlay
 * fades out over 600 ms. When the sender is not a Timer, as with _exitpnl_click, only the fade-out
 * happens.
 */
public static String  _exitapptimer_tick() throws Exception{
if (Common.Sender(mostCurrent.activityBA) instanceof Timer) { 
((Timer) Common.Sender(mostCurrent.activityBA)).setEnabled(false);}
if (mostCurrent._exitpnl.IsInitialized()) { 
mostCurrent._exitpnl.SetVisibleAnimated(600,false);}
return "";
}
/**
 * Handles back outside the detail panel, checking in this order: a promotion dialog while a
 * certain package is not installed; the rating query after 4 or more launches until
 * RatingQuerySeen is stored; then the back-to-exit overlay. The overlay is built on first use.
 * After that, a press while it is visible exits through _btnexit_click, and a press while it is
 * hidden restarts its timer and shows it.
 */
public static String  _exitpannel() throws Exception{
Timer _exitapptimer = null;
LabelWrapper _text = null;
ColorDrawable _bd = null;
// An uninitialised launch intent for the package selects the promotion dialog.
if (!new PackageManagerWrapper().GetApplicationIntent("ir.seldeto.clashbaz").IsInitialized()) { 
MaterialDialogBuilderWrapper _md = new MaterialDialogBuilderWrapper();
_md.Initialize(mostCurrent.activityBA,"ExitPannelDialog");
_md.CustomView(false,0).CanceledOnTouchOutside(false);
_md.Show();
 }else if(!mostCurrent._pm.GetBoolean("RatingQuerySeen") && _usesnum>=4) { 
_ratingquery();
 }else if (!mostCurrent._exitpnl.IsInitialized()) { 
mostCurrent._exitpnl.Initialize(mostCurrent.activityBA,"ExitPnl");
mostCurrent._exitpnl.setColor(Colors.ARGB(160,0,0,0));
mostCurrent._exitpnl.setElevation(Common.DipToCurrent(15));
mostCurrent._exitpnl.setVisible(false);
mostCurrent._mainpnl.AddView(mostCurrent._exitpnl.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
_exitapptimer = new Timer();
// 2700 ms window for the second press. The timer is kept in the overlay's tag so later presses can
// stop or restart it.
_exitapptimer.Initialize(processBA,"ExitAppTimer",2700L);
_exitapptimer.setEnabled(true);
mostCurrent._exitpnl.setTag(_exitapptimer);
if (codes._ispersian(mostCurrent.activityBA)) { 
_text = codes._labelinit(mostCurrent.activityBA,"","\u0628\u0631\u0627\u06cc \u062e\u0631\u0648\u062c\u060c \u062f\u0648\u0628\u0627\u0631\u0647 \u062f\u06a9\u0645\u0647 \u0628\u0631\u06af\u0634\u062a \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f",19,Colors.White,_tf_iransans,Common.Gravity.CENTER);
 }else {
_text = codes._labelinit(mostCurrent.activityBA,"","Press back again to exit",19,Colors.White,_tf_iransans,Common.Gravity.CENTER);
 }
_text.setPadding(new int[]{Common.DipToCurrent(2),0,Common.DipToCurrent(2),0});
_bd = new ColorDrawable();
_bd.Initialize2(0,Common.DipToCurrent(15),Common.DipToCurrent(2),-1);
_text.setBackground(_bd.getObject());
// Centred vertically: the top is 50%y minus 40 dip for an 80 dip tall label, inset 3 dip on both
// sides.
mostCurrent._exitpnl.AddView(_text.getObject(),Common.DipToCurrent(3),Common.PerYToCurrent(50.0F,mostCurrent.activityBA)-Common.DipToCurrent(40),mostCurrent._exitpnl.getWidth()-Common.DipToCurrent(6),Common.DipToCurrent(80));
mostCurrent._exitpnl.SetVisibleAnimated(600,true);
_createbannerpnl_exitpnl();
 }else {
_exitapptimer = (Timer)(mostCurrent._exitpnl.getTag());
// A second press while the overlay is visible stops the timer and exits.
if (mostCurrent._exitpnl.getVisible()) { 
_exitapptimer.setEnabled(false);
_btnexit_click();
 }else {
_exitapptimer.setInterval(2700L);
_exitapptimer.setEnabled(true);
mostCurrent._exitpnl.SetVisibleAnimated(600,true);
 }
 }
return "";
}
public static void  _exitpanneldialog_customviewready(MaterialDialogWrapper _dialog,PanelWrapper _customview,int _parentheight) throws Exception{
ResumableSub_ExitPannelDialog_CustomViewReady rsub = new ResumableSub_ExitPannelDialog_CustomViewReady(null,_dialog,_customview,_parentheight);
rsub.resume(processBA, null);
}
/**
 * Builds the promotion dialog's custom view: a pulsing title, an asset image scaled to the panel
 * width, and Exit and Install buttons side by side. It then waits for go_click and opens the store
 * page of the promoted package. Exit raises BtnExit, which runs _btnexit_click.
 */
public static class ResumableSub_ExitPannelDialog_CustomViewReady extends BA.ResumableSub {
public ResumableSub_ExitPannelDialog_CustomViewReady(main parent,MaterialDialogWrapper _dialog,PanelWrapper _customview,int _parentheight) {
this.parent = parent;
this._dialog = _dialog;
this._customview = _customview;
this._parentheight = _parentheight;
}
main parent;
MaterialDialogWrapper _dialog;
PanelWrapper _customview;
int _parentheight;
PanelWrapper _pnl = null;
LabelWrapper _title = null;
t8textsize _txtsize = null;
CanvasWrapper.BitmapWrapper _bmp = null;
ImageViewWrapper _img = null;
ACButtonWrapper _btnexit = null;
ACButtonWrapper _btn = null;
AnimationPlusWrapper _an = null;
AriaMarkets _market = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                state = 1;
                _pnl = new PanelWrapper();
                _pnl = _customview;
                continue;
            case 1:
                state = 6;
                if (codes._ispersian(mostCurrent.activityBA)) {
                    state = 3;
                    continue;
                }
                state = 5;
                continue;
            case 3:
                state = 6;
                _title = new LabelWrapper();
                _title = codes._labelinit(mostCurrent.activityBA, "",
                        "\u06cc\u06a9 \u0645\u06cc\u0644\u06cc\u0648\u0646 \u0646\u0642\u0634\u0647 \u062f\u0633\u062a\u0647\u200c\u0628\u0646\u062f\u06cc \u0634\u062f\u0647 \u0648 \u06a9\u0645\u06cc\u0627\u0628 \u062f\u0631 \u06a9\u0644\u0634 \u0628\u0627\u0632!",
                        20, -2549479, _tf_iransans, Common.Gravity.CENTER);
                continue;
            case 5:
                state = 6;
                _title = new LabelWrapper();
                _title = codes._labelinit(mostCurrent.activityBA, "",
                        "Ten thousand rare and classified maps in the new application of us!", 20, -2549479,
                        _tf_iransans, Common.Gravity.CENTER);
                continue;
            case 6:
                state = 7;
                _title.setPadding(new int[]{Common.DipToCurrent(3), 0, Common.DipToCurrent(3), 0});
                _pnl.AddView(_title.getObject(), 0, Common.DipToCurrent(4), _pnl.getWidth(), Common.DipToCurrent(60));
                _txtsize = new t8textsize();
                _txtsize._initialize(processBA);
                _txtsize._multilinefittext(_title.getObject(), true);
                _bmp = new CanvasWrapper.BitmapWrapper();
                _bmp.InitializeResize(File.getDirAssets(), "clashbaz.jpg",
                        Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                        Common.PerXToCurrent(100.0F, mostCurrent.activityBA), true);
                _img = new ImageViewWrapper();
                _img = codes._imginit(mostCurrent.activityBA, "", _bmp, 119);
                _pnl.AddView(_img.getObject(), 0, Common.DipToCurrent(7) + _title.getTop() + _title.getHeight(),
                        _pnl.getWidth(), 0);
                // The height keeps the bitmap's aspect ratio at the panel width: a 1080 x 720
                // bitmap shown 900 px wide becomes 720 / 1080 * 900 = 600 px high.
                _img.setHeight((int) ((double) _bmp.getHeight() / _bmp.getWidth() * _img.getWidth()));
                _btnexit = new ACButtonWrapper();
                _btnexit.Initialize(mostCurrent.activityBA, "BtnExit");
                continue;
            case 7:
                state = 12;
                if (codes._ispersian(mostCurrent.activityBA)) {
                    state = 9;
                    continue;
                }
                state = 11;
                continue;
            case 9:
                state = 12;
                _btnexit.setText(BA.ObjectToCharSequence("\u062e\u0631\u0648\u062c"));
                continue;
            case 11:
                state = 12;
                _btnexit.setText(BA.ObjectToCharSequence("Exit"));
                continue;
            case 12:
                state = 13;
                _btnexit.setTextColor(Colors.White);
                _btnexit.setTextSize(18.0F);
                _btnexit.setPadding(new int[]{0, 0, 0, 0});
                _btnexit.setButtonColor(-9552658);
                _btnexit.setTypeface(_tf_iransans.getObject());
                // Exit takes a third of the width. Install starts 2 dip to its right and takes the
                // rest.
                _pnl.AddView(_btnexit.getObject(), 0, Common.DipToCurrent(5) + _img.getTop() + _img.getHeight(),
                        (int) (_pnl.getWidth() / 3.0), Common.DipToCurrent(50));
                _btn = new ACButtonWrapper();
                _btn.Initialize(mostCurrent.activityBA, "Go");
                continue;
            case 13:
                state = 18;
                if (codes._ispersian(mostCurrent.activityBA)) {
                    state = 15;
                    continue;
                }
                state = 17;
                continue;
            case 15:
                state = 18;
                _btn.setText(BA.ObjectToCharSequence("\u0628\u0632\u0646 \u0628\u0631\u06cc\u0645!"));
                continue;
            case 17:
                state = 18;
                _btn.setText(BA.ObjectToCharSequence("Install"));
                continue;
            case 18:
                state = -1;
                _btn.setTextColor(Colors.White);
                _btn.setTextSize(18.0F);
                _btn.setPadding(new int[]{0, 0, 0, 0});
                _btn.setButtonColor(-682219);
                _btn.setTypeface(_tf_iransans.getObject());
                _pnl.AddView(_btn.getObject(),
                        _btnexit.getLeft() + _btnexit.getWidth() + Common.DipToCurrent(2),
                        _img.getTop() + _img.getHeight() + Common.DipToCurrent(5),
                        _pnl.getWidth() - (_btnexit.getWidth() + Common.DipToCurrent(2)),
                        Common.DipToCurrent(50));
                // The panel is shrunk to end at the buttons, leaving no empty space below them.
                _pnl.setHeight(_btn.getTop() + _btn.getHeight());
                _an = new AnimationPlusWrapper();
                // The title scales between 1.0 and 1.02 without end in reverse mode (repeat count
                // -1, mode 2). The Install button then shakes 1 dip left and right the same way.
                _an.InitializeScaleCenter(mostCurrent.activityBA, "", 1.0F, 1.0F, 1.02F, 1.02F, _title.getObject());
                _an.setDuration(200L);
                _an.setRepeatCount(-1);
                _an.setRepeatMode(2);
                _an.Start(_title.getObject());
                _an = new AnimationPlusWrapper();
                _an.InitializeTranslate(mostCurrent.activityBA, "", -Common.DipToCurrent(1), 0.0F,
                        Common.DipToCurrent(1), 0.0F);
                _an.setDuration(240L);
                _an.setRepeatCount(-1);
                _an.setRepeatMode(2);
                _an.Start(_btn.getObject());
                // Suspends until the Install button, whose event name is Go, raises go_click.
                Common.WaitFor("go_click", processBA, this, null);
                state = 19;
                break;
            case 19:
                state = -1;
                _market = new AriaMarkets();
                _market.AllMarkets_SafheBarname("ir.seldeto.clashbaz");
                continue;
            default:
                continue;
        }
        return;
    }
}
}
/**
 * Empty; the click is taken by the WaitFor in the promotion dialog sub.
 */
public static void  _go_click() throws Exception{
}
/**
 * A tap on the overlay hides it as the timer would. The panel is the sender here, so the timer is
 * left running.
 */
public static String  _exitpnl_click() throws Exception{
_exitapptimer_tick();
return "";
}
/**
 * Shows an explanation dialog while storage or location access is missing; its button raises
 * GetPermissions_ButtonPressed, which asks for both. When the check passes, _permissionshown is
 * set at once and the wait in _appinitrequiments ends.
 */
public static String  _getpermissions() throws Exception{
MaterialDialogBuilderWrapper _md = null;
mpermission _mp = null;
_mp = new mpermission();
_mp._initialize(processBA);
if (!_mp._permissiongranted(new String[]{"android.permission.ACCESS_COARSE_LOCATION","android.permission.WRITE_EXTERNAL_STORAGE"})) { 
_md = new MaterialDialogBuilderWrapper();
_md.Initialize(mostCurrent.activityBA,"GetPermissions");
if (codes._ispersian(mostCurrent.activityBA)) { 
_md.Title(BA.ObjectToCharSequence("\u062f\u0633\u062a\u0631\u0633\u06cc\u200c\u0647\u0627\u06cc \u0645\u0648\u0631\u062f\u0646\u06cc\u0627\u0632")).Content(BA.ObjectToCharSequence("\u0628\u0631\u0627\u06cc \u06a9\u0627\u0631\u06a9\u0631\u062f \u0635\u062d\u06cc\u062d \u0628\u0631\u0646\u0627\u0645\u0647\u060c \u0644\u0627\u0632\u0645 \u0627\u0633\u062a \u062f\u0633\u062a\u0631\u0633\u06cc\u200c\u0647\u0627\u06cc \u0645\u0648\u0631\u062f \u0646\u06cc\u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u062a\u0627\u06cc\u06cc\u062f \u06a9\u0646\u06cc\u062f\u061b \u062f\u0631 \u067e\u0646\u062c\u0631\u0647 \u0628\u0639\u062f\u06cc \u0644\u0637\u0641\u0627 \u0628\u0631 \u0631\u0648\u06cc \u062f\u06a9\u0645\u0647 \"\u0645\u062c\u0627\u0632\" \u06cc\u0627 \"Allow\" \u0644\u0645\u0633 \u06a9\u0646\u06cc\u062f ")).Typeface(TypefaceWrapper.LoadFromAssets("iransans.ttf"),TypefaceWrapper.LoadFromAssets("iransans.ttf")).PositiveText(BA.ObjectToCharSequence("\u0627\u062f\u0627\u0645\u0647")).Cancelable(false);
 }else {
_md.Title(BA.ObjectToCharSequence("Required permissions")).Content(BA.ObjectToCharSequence("In order for the app to function properly, you need to confirm the required permissions to the app")).Typeface(TypefaceWrapper.LoadFromAssets("iransans.ttf"),TypefaceWrapper.LoadFromAssets("iransans.ttf")).PositiveText(BA.ObjectToCharSequence("Continue")).Cancelable(false);
 }
codes._dialogs_rtl(mostCurrent.activityBA,_md);
 }else {
_permissionshown = true;
 }
return "";
}
/**
 * Requests storage and location together, whatever the button. The answers arrive as
 * activity_permissionresult events.
 */
public static String  _getpermissions_buttonpressed(MaterialDialogWrapper _dialog,String _button) throws Exception{
mpermission _mp = null;
_mp = new mpermission();
_mp._initialize(processBA);
_mp._requestmultiplepermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.ACCESS_COARSE_LOCATION"});
return "";
}
/**
 * Runs once per instance through the globals event. Every per-instance wrapper is replaced with a
 * new object, and the counters and flags return to their defaults, such as the threshold of 2.
 * _spnrtitles gets eight empty strings that _toolbarinit fills later.
 */
public static String  _globals() throws Exception{
mostCurrent._pushe = new PusheV1();
mostCurrent._pm = new preferenceactivity.PreferenceManager();
mostCurrent._mainpnl = new PanelWrapper();
mostCurrent._lv = new Hitex_LayoutView();
mostCurrent._toolbar = new ACToolbarDarkWrapper();
mostCurrent._backbtn = new ACButtonWrapper();
mostCurrent._spnr = new Mellalix_NiceSpinner();
_baselvl = 0;
_usesnum = 0;
mostCurrent._showpnl = new PanelWrapper();
mostCurrent._showpnl_img = new JSTouchImageView();
mostCurrent._starbtn = new ACButtonWrapper();
mostCurrent._share = new ACButtonWrapper();
mostCurrent._glide = new ARGlide();
mostCurrent._goption = new ARRequestOptions();
mostCurrent._zip = new MellalixZip();
_unzipdone = false;
mostCurrent._mapslist = new List();
_permissionshown = false;
_spnrtitles = new String[8];
Arrays.fill(_spnrtitles,"");
mostCurrent._exitpnl = new PanelWrapper();
mostCurrent._ratebar = new RatingBar();
mostCurrent._bottomadpnl = new PanelWrapper();
mostCurrent._adtokens = new Map();
mostCurrent._interadmob = new AdViewWrapper.InterstitialAdWrapper();
_interstitialcountnum = 2;
_interstitialcounter = 0;
_playdialogisdone = false;
_readprivacy = false;
return "";
}
/**
 * Removes the zoom help image and the label stored in its tag, so one tap clears both.
 */
public static String  _imgzoomhelp_click() throws Exception{
ImageViewWrapper _b = null;
LabelWrapper _l = null;
_b = new ImageViewWrapper();
_b.setObject((ImageView)(Common.Sender(mostCurrent.activityBA)));
_b.RemoveView();
_l = new LabelWrapper();
_l.setObject((TextView)(_b.getTag()));
_l.RemoveView();
return "";
}
/**
 * Shows the interstitial as soon as a load finishes.
 */
public static String  _interadmob_receivead() throws Exception{
mostCurrent._interadmob.Show();
return "";
}
/**
 * Grid item count; it follows whatever _mapslist holds in the current mode.
 */
public static int  _lv_getitemcount() throws Exception{
return mostCurrent._mapslist.getSize();
}
/**
 * Opens a grid item in the detail panel. It counts the click for the interstitial, hides the
 * bottom banner, resolves the image path for the current mode and loads the image. It then centres
 * the image, sets the star and share tags, and swaps the spinner for the back button.
 */
public static String  _lv_itemclick(PanelWrapper _itemview,int _clickedposition) throws Exception{
String _filename = "";
String _filerelative = "";
CanvasWrapper.BitmapWrapper _bmp = null;
_interstitialcounter++;
// With a threshold of 2, the second click loads an ad and the count restarts at 0.
if (_interstitialcounter>=_interstitialcountnum && mostCurrent._interadmob.IsInitialized()) { 
mostCurrent._interadmob.LoadAd();
_interstitialcounter = 0;
 }
if (mostCurrent._bottomadpnl.IsInitialized()) {
mostCurrent._bottomadpnl.setVisible(false);}
if (mostCurrent._spnr.getSelectedIndex()==_spnrtitles.length-1) { 
// favorites already hold the path relative to the external root
_filename = BA.ObjectToString(mostCurrent._mapslist.Get(_clickedposition));
// Loaded to fit a square of 150%x while keeping the aspect ratio; on a 1080 px wide screen that
// box is 1620 px.
_bmp = Common.LoadBitmapResize(File.getDirRootExternal(),_filename,Common.PerXToCurrent(150.0F,mostCurrent.activityBA),Common.PerXToCurrent(150.0F,mostCurrent.activityBA),true);
mostCurrent._showpnl_img.setTag(_filename);
 }else {
_filerelative = BA.ObjectToString(mostCurrent._mapslist.Get(_clickedposition));
// Level-mode names are relative to the level folder: level 3 and 12.jpg give
// .BuilderBases/builderbase/3/12.jpg.
_filename = ".BuilderBases/builderbase/"+BA.NumberToString(_baselvl)+"/"+_filerelative;
_bmp = Common.LoadBitmapResize(File.getDirRootExternal(),_filename,Common.PerXToCurrent(150.0F,mostCurrent.activityBA),Common.PerXToCurrent(150.0F,mostCurrent.activityBA),true);
mostCurrent._showpnl_img.setTag(_filename);
 }
mostCurrent._showpnl.setVisible(true);
mostCurrent._showpnl_img.SetImageBitmap(_bmp.getObject());
mostCurrent._showpnl_img.SetZoom1(1.0F);
// Centred on 40% of the height: the top is 40%y minus half the image height.
mostCurrent._showpnl_img.setTop((int) (Common.PerYToCurrent(40.0F,mostCurrent.activityBA)-mostCurrent._showpnl_img.getHeight()/2.0));
// The star tag carries the state and the path, as IsFav~path or NotFav~path; _starbtn_click splits
// it at the tilde.
if (codes._isfav(mostCurrent.activityBA,_filename)) { 
mostCurrent._starbtn.SetBackgroundImage(Common.LoadBitmapSample(File.getDirAssets(),"star-fill.png",Common.DipToCurrent(50),Common.DipToCurrent(50)).getObject());
mostCurrent._starbtn.setTag("IsFav~"+_filename);
 }else {
mostCurrent._starbtn.SetBackgroundImage(Common.LoadBitmapSample(File.getDirAssets(),"star.png",Common.DipToCurrent(50),Common.DipToCurrent(50)).getObject());
mostCurrent._starbtn.setTag("NotFav~"+_filename);
 }
// The share button's tag is the path that ResumableSub_ShareBtn_click copies.
mostCurrent._share.setTag(_filename);
mostCurrent._spnr.setVisible(false);
mostCurrent._backbtn.setVisible(true);
// Stops the spinner's arrow animation. Any exception is stored through setLastException and
// otherwise ignored.
try {
new AnimationPlusWrapper().setObject((Animation)(mostCurrent._spnr.getTag()));
AnimationPlusWrapper.Stop(mostCurrent._spnr.getObject());
 } 
       catch (Exception e83) {
			processBA.setLastException(e83); }
_mapimg = _bmp;
return "";
}
/**
 * Fills a recycled cell. Children are read by index in the order _lv_oncreateviewholder added
 * them: image, name, position and best icon. The image is loaded with center crop from the path
 * for the current mode. The cell is then forced to a square half the screen wide, with the name
 * label at its bottom.
 */
public static String  _lv_onbindviewholder(PanelWrapper _vh,int _position) throws Exception{
ImageViewWrapper _img = null;
LabelWrapper _lblname = null;
LabelWrapper _lblpostition = null;
ImageViewWrapper _imgicon = null;
String _filename = "";
ARRequestBuilder _rm = null;
t8textsize _txt = null;
_img = new ImageViewWrapper();
_img.setObject((ImageView)(_vh.GetView(0).getObject()));
_lblname = new LabelWrapper();
_lblname.setObject((TextView)(_vh.GetView(1).getObject()));
_lblpostition = new LabelWrapper();
_lblpostition.setObject((TextView)(_vh.GetView(2).getObject()));
_imgicon = new ImageViewWrapper();
_imgicon.setObject((ImageView)(_vh.GetView(3).getObject()));
_filename = BA.ObjectToString(mostCurrent._mapslist.Get(_position));
mostCurrent._goption.Initialize();
mostCurrent._goption.centerCrop();
if (mostCurrent._spnr.getSelectedIndex()==_spnrtitles.length-1) { 
_rm=mostCurrent._glide.Initialize(processBA).asBitmap();
_rm.load((Object)(File.Combine(File.getDirRootExternal(),_filename))).apply(mostCurrent._goption.getObject()).into(_img.getObject());
// Favourites show the part from builderbase/ onward, with extensions removed and slashes turned
// into separators: .BuilderBases/builderbase/3/12.jpg becomes 3 - 12.
_lblname.setText(BA.ObjectToCharSequence(_filename.substring(_filename.indexOf("builderbase/"),_filename.length()).replace("builderbase/","").replace(".jpg","").replace(".png","").replace("/"," - ")));
 }else {
_rm=mostCurrent._glide.Initialize(processBA).asBitmap().apply(mostCurrent._goption.getObject());
_rm.load((Object)(File.Combine(File.getDirRootExternal(),".BuilderBases/builderbase/"+BA.NumberToString(_baselvl)+"/"+_filename))).into(_img.getObject());
// Level mode shows the name up to its first dot: 12.jpg becomes 12.
_lblname.setText(BA.ObjectToCharSequence(_filename.substring(0,_filename.indexOf("."))));
 }
// maps marked as best carry "1best" in their file name
if (_lblname.getText().contains("1best")) { 
// A best map shows the icon and clears the number. In favourites mode the name keeps its level
// prefix, the marker is removed and the label text is appended; in level mode the label text
// replaces the name.
_imgicon.setVisible(true);
if (mostCurrent._spnr.getSelectedIndex()==_spnrtitles.length-1) { 
if (codes._ispersian(mostCurrent.activityBA)) { 
_lblname.setText(BA.ObjectToCharSequence(_filename.substring(_filename.indexOf("builderbase/"),_filename.length()).replace("builderbase/","").replace(".jpg","").replace(".png","").replace("/"," - ").replace("1best","")+"\u0628\u0647\u062a\u0631\u06cc\u0646 \u0646\u0642\u0634\u0647"));
 }else {
_lblname.setText(BA.ObjectToCharSequence(_filename.substring(_filename.indexOf("builderbase/"),_filename.length()).replace("builderbase/","").replace(".jpg","").replace(".png","").replace("/"," - ").replace("1best","")+"Best map"));
 }
 }else {
if (codes._ispersian(mostCurrent.activityBA)) { 
_lblname.setText(BA.ObjectToCharSequence("\u0628\u0647\u062a\u0631\u06cc\u0646 \u0646\u0642\u0634\u0647"));
 }else {
_lblname.setText(BA.ObjectToCharSequence("Best map"));
 }
 }
_lblpostition.setText(BA.ObjectToCharSequence(""));
 }else {
_imgicon.setVisible(false);
// Other maps show their one-based position as a rank, so position 0 shows as 1. In favourites mode
// this label is hidden.
_lblpostition.setText(BA.ObjectToCharSequence(Integer.valueOf(_position+1)));
if (mostCurrent._spnr.getSelectedIndex()==_spnrtitles.length-1) { 
_lblpostition.setVisible(false);
 }else {
_lblpostition.setVisible(true);
 }
 }
_txt = new t8textsize();
_txt._initialize(processBA);
// Scales the name to fit on one line within the label width, with 13 as the size argument.
_txt._singlelineautoscale(_lblname.getObject(),_lblname.getWidth(),13);
// Each cell is a 50%x square, matching the two-column grid, and the name label is moved to the
// bottom edge.
_vh.setHeight(Common.PerXToCurrent(50.0F,mostCurrent.activityBA));
_vh.setWidth(_vh.getHeight());
_lblname.setTop(_vh.getHeight()-_lblname.getHeight());
return "";
}
/**
 * Builds a cell once for reuse. The order of the AddView calls fixes the indices that
 * _lv_onbindviewholder reads: 0 image, 1 name, 2 position, 3 best icon.
 */
public static String  _lv_oncreateviewholder(PanelWrapper _vh,int _position) throws Exception{
ColorDrawable _c = null;
ImageViewWrapper _img = null;
LabelWrapper _lblname = null;
LabelWrapper _lblpostiton = null;
CanvasWrapper.BitmapWrapper _b = null;
ImageViewWrapper _imgbest = null;
// Panel border
_c = new ColorDrawable();
_c.Initialize2(0,0,Common.DipToCurrent(2),_clrprimary);
_vh.setBackground(_c.getObject());
_img = new ImageViewWrapper();
_img.Initialize(mostCurrent.activityBA,"");
_img.setGravity(Common.Gravity.FILL);
// The image is inset 2 dip inside the 2 dip border, so it is a square of 50%x minus 4 dip.
_vh.AddView(_img.getObject(),Common.DipToCurrent(2),Common.DipToCurrent(2),Common.PerXToCurrent(50.0F,mostCurrent.activityBA)-Common.DipToCurrent(4),Common.PerXToCurrent(50.0F,mostCurrent.activityBA)-Common.DipToCurrent(4));
_lblname = codes._labelinit(mostCurrent.activityBA,"","",14,Colors.White,_tf_iransans,Common.Gravity.CENTER);
_lblname.setColor(Colors.ARGB(95,0,0,0));
_lblname.setEllipsize("END");
_vh.AddView(_lblname.getObject(),0,0,_vh.getWidth(),Common.DipToCurrent(28));
_lblpostiton = codes._labelinit(mostCurrent.activityBA,"","",16,Colors.White,(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),TypefaceWrapper.DEFAULT_BOLD),Common.Gravity.LEFT);
_lblpostiton.setPadding(new int[]{Common.DipToCurrent(6),0,0,0});
_vh.AddView(_lblpostiton.getObject(),0,0,-1,Common.DipToCurrent(25));
_b = Common.LoadBitmapResize(File.getDirAssets(),"best.png",Common.DipToCurrent(50),Common.DipToCurrent(50),true);
_imgbest = codes._imginit(mostCurrent.activityBA,"",_b,119);
_imgbest.setVisible(false);
_vh.AddView(_imgbest.getObject(),0,0,Common.DipToCurrent(50),Common.DipToCurrent(50));
return "";
}
/**
 * Positive stores the accepted flag and ends the waits in the create and resume subs. Neutral sets
 * _readprivacy and opens the privacy page in a browser. Negative closes the activity.
 */
public static String  _privacydialog_buttonpressed(MaterialDialogWrapper _dialog,String _button) throws Exception{
if (_button.toLowerCase().trim().equals("positive")) { 
mostCurrent._pm.SetBoolean("GooglePlayDialogSeen",true);
_playdialogisdone = true;
_dialog.Hide();
 }else if(_button.toLowerCase().trim().equals("neutral")) { 
_readprivacy = true;
codes._openbrowser(mostCurrent.activityBA,"http://maps-service.example/privacy_policy.html");
 }else if(_button.toLowerCase().trim().equals("negative")) { 
mostCurrent._activity.Finish();
 }
return "";
}
/**
 * Runs every module's process globals once per process, this module's first. A checked exception
 * is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
    if (processGlobalsRun == false) {
	    processGlobalsRun = true;
		try {
		        		main._process_globals();
codes._process_globals();
overlayactivity._process_globals();
starter._process_globals();
adscodemodule._process_globals();
adsnotifcallbackservice._process_globals();
firebasemessaging._process_globals();
pushejsonactivity._process_globals();
pushejsonreceiver._process_globals();
httputils2service._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * Process-wide defaults that survive new instances: the accent colour, plus empty wrappers that
 * are filled later.
 */
public static String  _process_globals() throws Exception{
_clrprimary = -26624;
_tf_iransans = new TypefaceWrapper();
_mapimg = new CanvasWrapper.BitmapWrapper();
_iconoverlaypanobjectas = new Object();
_overlaypanobjectas = new Object();
return "";
}
/**
 * Positive stores ProtectedAppsSeen, opens a settings page through PNAlarmManager, and tells the
 * user which app label to enable there. Negative skips the settings and starts the floating window
 * through _checkshowshenavar.
 */
public static String  _protectedappsdialog_buttonpressed(MaterialDialogWrapper _dialog,String _action) throws Exception{
if (_action.equals(MaterialDialogWrapper.ACTION_POSITIVE)) { 
mostCurrent._pm.SetBoolean("ProtectedAppsSeen",true);
new PNAlarmManager().GOTO_HuaweiSetting();
if (codes._ispersian(mostCurrent.activityBA)) { 
codes._showtoast(mostCurrent.activityBA,"\u0628\u0631\u0646\u0627\u0645\u0647 "+B4AApplication.getLabelName()+" \u0631\u0627 \u067e\u06cc\u062f\u0627 \u06a9\u0631\u062f\u0647 \u0648 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f",6000);
 }else {
codes._showtoast(mostCurrent.activityBA,"Find \""+B4AApplication.getLabelName()+"\" and enable that",6000);
 }
 }else if(_action.equals(MaterialDialogWrapper.ACTION_NEGATIVE)) { 
_checkshowshenavar();
 }
return "";
}
/**
 * Rewrites the label stored in the bar's tag with a grade and a colour. The bands are 0 to 2, 2.1
 * to 3, 3.1 to 4 and 4.1 to 5, so 3.5 falls in the third band. A value inside a gap, such as 2.05,
 * matches none and leaves empty text and colour 0.
 */
public static String  _ratebar_changed(float _rating) throws Exception{
LabelWrapper _l = null;
String _text = "";
int _c = 0;
_l = new LabelWrapper();
_l.setObject((TextView)(mostCurrent._ratebar.getTag()));
if (codes._ispersian(mostCurrent.activityBA)) { 
if (_rating>=0.0F && _rating<=2.0F) { 
_text = "\u0636\u0639\u06cc\u0641";
_c = -3801034;
 }else if(_rating>=2.1 && _rating<=3.0F) { 
_text = "\u0645\u062a\u0648\u0633\u0637";
_c = -16764268;
 }else if(_rating>=3.1 && _rating<=4.0F) { 
_text = "\u062e\u0648\u0628";
_c = -4489472;
 }else if(_rating>=4.1 && _rating<=5.0F) { 
_text = "\u0639\u0627\u0644\u06cc :)";
_c = -16734036;
 }
 }else {
if (_rating>=0.0F && _rating<=2.0F) { 
_text = "Poor";
_c = -3801034;
 }else if(_rating>=2.1 && _rating<=3.0F) { 
_text = "Normal";
_c = -16764268;
 }else if(_rating>=3.1 && _rating<=4.0F) { 
_text = "Good";
_c = -4489472;
 }else if(_rating>=4.1 && _rating<=5.0F) { 
_text = "Great :)";
_c = -16734036;
 }
 }
_l.setText(BA.ObjectToCharSequence(_text));
_l.setTextColor(_c);
return "";
}
/**
 * Builds the rating dialog with a 300 dip custom view, which _ratingquerydialog_customviewready
 * fills. Its buttons raise RatingQueryDialog_ButtonPressed.
 */
public static String  _ratingquery() throws Exception{
MaterialDialogBuilderWrapper _t = null;
_t = new MaterialDialogBuilderWrapper();
_t.Initialize(mostCurrent.activityBA,"RatingQueryDialog");
if (codes._ispersian(mostCurrent.activityBA)) { 
_t.Title(BA.ObjectToCharSequence("\u0628\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0645\u0627 \u0686\u0647 \u0627\u0645\u062a\u06cc\u0627\u0632\u06cc \u0645\u06cc\u062f\u06cc\u061f")).CustomView(false,Common.DipToCurrent(300)).Typeface(_tf_iransans.getObject(),_tf_iransans.getObject()).PositiveText(BA.ObjectToCharSequence("\u062b\u0628\u062a \u0646\u0638\u0631")).PositiveColor(-16746445).NegativeText(BA.ObjectToCharSequence("\u062e\u0631\u0648\u062c")).NegativeColor(-65536);
 }else {
_t.Title(BA.ObjectToCharSequence("How would you rate our program?")).CustomView(false,Common.DipToCurrent(300)).Typeface(_tf_iransans.getObject(),_tf_iransans.getObject()).PositiveText(BA.ObjectToCharSequence("Submit")).PositiveColor(-16746445).NegativeText(BA.ObjectToCharSequence("Exit")).NegativeColor(-65536);
 }
codes._dialogs_rtl(mostCurrent.activityBA,_t);
return "";
}
/**
 * Submit with 4 or more opens the store rating and marks the query as seen. Below 1 it asks for a
 * rating and shows the dialog again without marking it. From 1 up to below 4 it thanks the user
 * and marks the query as seen; 3 stars, for example, just gets thanks. Any other button exits
 * through _btnexit_click.
 */
public static String  _ratingquerydialog_buttonpressed(MaterialDialogWrapper _dialog,String _action) throws Exception{
if (_action.equals("POSITIVE")) { 
if (mostCurrent._ratebar.getRating()>=4.0F) { 
codes._rateapp(mostCurrent.activityBA);
if (codes._ispersian(mostCurrent.activityBA)) { 
codes._showtoast(mostCurrent.activityBA,"\u0644\u0637\u0641\u0627 \u0627\u0645\u062a\u06cc\u0627\u0632\u062a\u0648\u0646 \u0631\u0648 \u062a\u0648\u06cc \u0645\u0627\u0631\u06a9\u062a \u0647\u0645 \u062b\u0628\u062a \u06a9\u0646\u06cc\u062f",4000);
 }else {
codes._showtoast(mostCurrent.activityBA,"Please submit your rate on app market",4000);
 }
mostCurrent._pm.SetBoolean("RatingQuerySeen",true);
 }else if(mostCurrent._ratebar.getRating()<1.0F) { 
if (codes._ispersian(mostCurrent.activityBA)) { 
codes._showtoast(mostCurrent.activityBA,"\u0644\u0637\u0641\u0627 \u0627\u0632 \u0646\u0648\u0627\u0631 \u0628\u0627\u0644\u0627 \u0627\u0645\u062a\u06cc\u0627\u0632 \u062e\u0648\u062f \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f",3000);
 }else {
codes._showtoast(mostCurrent.activityBA,"choose a rate!",3000);
 }
_dialog.Show();
 }else {
if (codes._ispersian(mostCurrent.activityBA)) { 
codes._showtoast(mostCurrent.activityBA,"\u0633\u067e\u0627\u0633 \u0627\u0632 \u0627\u0645\u062a\u06cc\u0627\u0632\u062a\u0648\u0646",2000);
 }else {
codes._showtoast(mostCurrent.activityBA,"Thanks! :)",2000);
 }
mostCurrent._pm.SetBoolean("RatingQuerySeen",true);
 }
 }else {
_btnexit_click();
 }
return "";
}
/**
 * Builds the rating view: a five-star bar 25 dip + 5 x 30 dip = 175 dip wide, centred by setting
 * its left to half the view width minus half the bar width, then a hint label 20 dip below it. The
 * label is stored in the bar's tag for _ratebar_changed, and the view height ends at the label.
 */
public static String  _ratingquerydialog_customviewready(MaterialDialogWrapper _dialog,PanelWrapper _customview,int _parentheight) throws Exception{
LabelWrapper _l = null;
CanvasWrapper.BitmapWrapper _b = null;
CanvasWrapper.BitmapWrapper _b1 = null;
CanvasWrapper.BitmapWrapper _b2 = null;
mostCurrent._ratebar.Initialize(mostCurrent.activityBA,5,true,"RateBar");
_b = Common.LoadBitmapResize(File.getDirAssets(),"md_star.png",Common.DipToCurrent(50),Common.DipToCurrent(50),true);
_b1 = Common.LoadBitmapResize(File.getDirAssets(),"md_star2.png",Common.DipToCurrent(50),Common.DipToCurrent(50),true);
_b2 = Common.LoadBitmapResize(File.getDirAssets(),"md_star3.png",Common.DipToCurrent(50),Common.DipToCurrent(50),true);
mostCurrent._ratebar.SetBitmaps(_b,_b2,_b1);
mostCurrent._ratebar.ForceItemWidth(Common.DipToCurrent(30));
mostCurrent._ratebar.setSpacing(0.0F);
_customview.AddView(mostCurrent._ratebar.getObject(),0,Common.DipToCurrent(15),Common.DipToCurrent(25)+Common.DipToCurrent(30)*5,Common.DipToCurrent(34));
mostCurrent._ratebar.setLeft((int) (_customview.getWidth()/2.0-mostCurrent._ratebar.getWidth()/2.0));
if (codes._ispersian(mostCurrent.activityBA)) { 
_l = codes._labelinit(mostCurrent.activityBA,"","\u0628\u0627 \u062b\u0628\u062a \u0646\u0638\u0631 \u0645\u062b\u0628\u062a\u060c \u0627\u0632 \u0645\u0627 \u062d\u0645\u0627\u06cc\u062a \u06a9\u0646\u06cc\u062f",16,-7829368,_tf_iransans,Common.Gravity.CENTER);
 }else {
_l = codes._labelinit(mostCurrent.activityBA,"","Support us by submitting a positive review",16,-7829368,_tf_iransans,Common.Gravity.CENTER);
 }
_customview.AddView(_l.getObject(),Common.DipToCurrent(3),Common.DipToCurrent(20)+mostCurrent._ratebar.getTop()+mostCurrent._ratebar.getHeight(),_customview.getWidth()-Common.DipToCurrent(6),Common.DipToCurrent(30));
mostCurrent._ratebar.setTag(_l.getObject());
_customview.setHeight(_l.getTop()+_l.getHeight());
return "";
}
/**
 * Shows the overlay permission explanation only while overlays are not allowed. Its button raises
 * DrawOnScreenDialog_ButtonPressed, which asks for the permission.
 */
public static String  _reqpermissiondrawonscreeen() throws Exception{
MaterialDialogBuilderWrapper _dialog = null;
if (!codes._candrawoverlays(mostCurrent.activityBA)) { 
_dialog = new MaterialDialogBuilderWrapper();
_dialog.Initialize(mostCurrent.activityBA,"DrawOnScreenDialog");
if (codes._ispersian(mostCurrent.activityBA)) { 
_dialog.Title(BA.ObjectToCharSequence("(\u0645\u0647\u0645) \u062f\u0633\u062a\u0631\u0633\u06cc \u0646\u0642\u0634\u0647 \u0634\u0646\u0627\u0648\u0631")).Content(BA.ObjectToCharSequence("\u062f\u0631 \u0627\u0646\u062f\u0631\u0648\u06cc\u062f 6 \u0628\u0647 \u0628\u0627\u0644\u0627\u060c \u0628\u0631\u0627\u06cc \u06a9\u0627\u0631\u06a9\u0631\u062f \u0635\u062d\u06cc\u062d \u0646\u0642\u0634\u0647 \u0634\u0646\u0627\u0648\u0631 \u0644\u0627\u0632\u0645 \u0627\u0633\u062a \u062a\u06cc\u06a9 \u0645\u0631\u0628\u0648\u0637 \u0628\u0647 \u062f\u0633\u062a\u0631\u0633\u06cc \u0646\u0642\u0634\u0647 \u0634\u0646\u0627\u0648\u0631 \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f. \u062f\u0631 \u0635\u0641\u062d\u0647 \u0628\u0639\u062f\u060c \u06af\u0632\u06cc\u0646\u0647 \"\u062f\u0633\u062a\u0631\u0633\u06cc \u0645\u062c\u0627\u0632\" \u06cc\u0627 \"Allow Permission\" \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f \u0648 \u0628\u0631\u06af\u0631\u062f\u06cc\u062f")).Typeface(_tf_iransans.getObject(),_tf_iransans.getObject()).CanceledOnTouchOutside(false).ContentColor(Colors.Black).PositiveText(BA.ObjectToCharSequence("\u0628\u0631\u0648 \u0628\u0647 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a"));
 }else {
_dialog.Title(BA.ObjectToCharSequence("Floatable Window Permission (Important)")).Content(BA.ObjectToCharSequence("On Android 6 and above, you need to enable the overlay window access checkbox to function correctly. in the next page click on ||allow permission|| or something like that and back to application")).Typeface(_tf_iransans.getObject(),_tf_iransans.getObject()).CanceledOnTouchOutside(false).ContentColor(Colors.Black).PositiveText(BA.ObjectToCharSequence("Go to Setting"));
 }
codes._dialogs_rtl(mostCurrent.activityBA,_dialog);
 }
return "";
}
public static void  _sharebtn_click() throws Exception{
ResumableSub_ShareBtn_click rsub = new ResumableSub_ShareBtn_click(null);
rsub.resume(processBA, null);
}
/**
 * Shares the open map as an image. When HasShareApp is false, a dialog about sharing the app is
 * shown first. The map is copied from the path in the share button's tag to tmpfile.jpg in
 * starter._shared, and the sub polls every 50 ms until the copy exists. A SEND intent of type
 * image/jpeg, carrying a file provider URI and flag 1 (FLAG_GRANT_READ_URI_PERMISSION), is wrapped
 * in a chooser and started.
 */
public static class ResumableSub_ShareBtn_click extends BA.ResumableSub {
public ResumableSub_ShareBtn_click(main parent) {
this.parent = parent;
}
main parent;
MaterialDialogBuilderWrapper _md = null;
BitmapDrawable _icon = null;
String _filepath = "";
IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                state = 1;
                continue;
            case 1:
                state = 10;
                if (!mostCurrent._pm.GetBoolean("HasShareApp")) {
                    state = 3;
                }
                continue;
            case 3:
                state = 4;
                _md = new MaterialDialogBuilderWrapper();
                _md.Initialize(mostCurrent.activityBA, "ShareDialog");
                _icon = new BitmapDrawable();
                _icon.Initialize(Common.LoadBitmapSample(File.getDirAssets(), "share.png",
                        Common.DipToCurrent(50), Common.DipToCurrent(50)).getObject());
                continue;
            case 4:
                state = 9;
                if (codes._ispersian(mostCurrent.activityBA)) {
                    state = 6;
                    continue;
                }
                state = 8;
                continue;
            case 6:
                {
                    state = 9;
                    MaterialDialogBuilderWrapper _builder = _md.Title(BA.ObjectToCharSequence("\u0627\u0631\u0633\u0627\u0644 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0631\u0627\u06cc \u062f\u0648\u0633\u062a\u0627\u0646"))
                            .Content(BA.ObjectToCharSequence("\u0628\u0631\u0627\u06cc \u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc \u0646\u0642\u0634\u0647\u060c \u0644\u0627\u0632\u0645 \u0627\u0633\u062a \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0647 \u06cc\u06a9 \u0646\u0641\u0631 \u0627\u0631\u0633\u0627\u0644 \u06a9\u0631\u062f\u0647 \u0628\u0627\u0634\u06cc\u062f"))
                            .PositiveText(BA.ObjectToCharSequence("\u0627\u0631\u0633\u0627\u0644 \u0628\u0631\u0646\u0627\u0645\u0647"))
                            .NegativeText(BA.ObjectToCharSequence("\u0627\u0646\u0635\u0631\u0627\u0641"))
                            .Icon(_icon.getObject());
                    Typeface _typeface = _tf_iransans.getObject();
                    _builder.Typeface(_typeface, _tf_iransans.getObject());
                    continue;
                }
            case 8:
                {
                    state = 9;
                    MaterialDialogBuilderWrapper _builder = _md.Title(BA.ObjectToCharSequence("Send to a friend"))
                            .Content(BA.ObjectToCharSequence("For share the map you should share the application to a friend :)"))
                            .PositiveText(BA.ObjectToCharSequence("Share App"))
                            .NegativeText(BA.ObjectToCharSequence("Cancel")).Icon(_icon.getObject());
                    Typeface _typeface = _tf_iransans.getObject();
                    _builder.Typeface(_typeface, _tf_iransans.getObject());
                    continue;
                }
            case 9:
                state = 10;
                codes._dialogs_rtl(mostCurrent.activityBA, _md);
                break;
            case 10:
                state = 13;
                if (File.Exists(starter._shared, "tmpfile.jpg")) {
                    state = 12;
                }
                continue;
            case 12:
                state = 13;
                // An earlier copy is deleted so the existence check below sees the new file.
                File.Delete(starter._shared, "tmpfile.jpg");
                continue;
            case 13:
                state = 14;
                _filepath = BA.ObjectToString(mostCurrent._share.getTag());
                File.Copy(File.getDirRootExternal(), _filepath, starter._shared, "tmpfile.jpg");
                continue;
            case 14:
                state = 17;
                if (!File.Exists(starter._shared, "tmpfile.jpg")) {
                    state = 16;
                }
                continue;
            case 16:
                state = 14;
                Common.Sleep(mostCurrent.activityBA, this, 50);
                state = 24;
                break;
            case 17:
                state = 18;
                _in = new IntentWrapper();
                _in.Initialize("android.intent.action.SEND", "");
                _in.SetType("image/jpeg");
                _in.PutExtra("android.intent.extra.STREAM",
                        codes._createfileprovideruri(mostCurrent.activityBA, starter._shared, "tmpfile.jpg"));
                _in.setFlags(1);
                continue;
            case 18:
                state = 23;
                if (codes._ispersian(mostCurrent.activityBA)) {
                    state = 20;
                    continue;
                }
                state = 22;
                continue;
            case 20:
                state = 23;
                _in.WrapAsIntentChooser("\u06cc\u06a9 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0631\u0627\u06cc \u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f:");
                continue;
            case 22:
                state = 23;
                _in.WrapAsIntentChooser("Choose an app:");
                continue;
            case 23:
                state = -1;
                Common.StartActivity(processBA, _in.getObject());
                continue;
            case 24:
                state = 14;
                continue;
            default:
                continue;
        }
        return;
    }
}
}
/**
 * Positive tells the user to send the app link, then shares the installed APK and a text through
 * codes. HasShareApp becomes true whichever button is pressed, so later shares skip the dialog.
 */
public static String  _sharedialog_buttonpressed(MaterialDialogWrapper _dialog,String _action) throws Exception{
if (_action.equals(MaterialDialogWrapper.ACTION_POSITIVE)) { 
if (codes._ispersian(mostCurrent.activityBA)) { 
codes._showtoast(mostCurrent.activityBA,"\u0645\u06cc\u062a\u0648\u0627\u0646\u06cc\u062f \u0644\u06cc\u0646\u06a9 \u062f\u0627\u0646\u0644\u0648\u062f \u0631\u0627 \u0628\u0631\u0627\u06cc \u062f\u0648\u0633\u062a\u0627\u0646 \u062e\u0648\u062f \u0628\u0641\u0631\u0633\u062a\u06cc\u062f",4000);
 }else {
codes._showtoast(mostCurrent.activityBA,"You can send application link",4000);
 }
if (codes._ispersian(mostCurrent.activityBA)) { 
codes._shareapk(mostCurrent.activityBA,B4AApplication.getPackageName(),"ClashBaz-BestMaps.apk","\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0628\u0647 \u0648\u0633\u06cc\u0644\u0647:");
 }else {
codes._shareapk(mostCurrent.activityBA,B4AApplication.getPackageName(),"ClashBaz-BestMaps.apk","Choose an app:");
 }
codes._sharetxt(mostCurrent.activityBA,"");
mostCurrent._pm.SetBoolean("HasShareApp",true);
 }
mostCurrent._pm.SetBoolean("HasShareApp",true);
return "";
}
/**
 * Floating window button. It goes on only when the PNAlarmManager device check is false or
 * ProtectedAppsSeen is stored. It then asks for overlay permission when overlays are not allowed,
 * or starts the floating window.
 */
public static String  _shenavarbtn_click() throws Exception{
codes._protectapphuawei(mostCurrent.activityBA);
new PNAlarmManager();
// on Huawei devices wait until the protected apps dialog has been seen
if (!PNAlarmManager.DeviceIsHuawei || mostCurrent._pm.GetBoolean("ProtectedAppsSeen")) { 
if (!codes._candrawoverlays(mostCurrent.activityBA)) { 
_reqpermissiondrawonscreeen();
 }else {
_checkshowshenavar();
 }
 }
return "";
}
/**
 * Starts the floating window only while the overlay service is paused. It launches the package
 * named here when that package has a launch intent, otherwise shows a not-installed toast, and
 * starts the service either way. While the service runs, a toast asks the user to close the active
 * window first.
 */
public static String  _shenvarcodes() throws Exception{
PackageManagerWrapper _pm = null;
IntentWrapper _intent1 = null;
if (Common.IsPaused(processBA,overlayactivity.getObject())) { 
_pm = new PackageManagerWrapper();
_intent1 = _pm.GetApplicationIntent("com.supercell.clashofclans");
if (_intent1.IsInitialized()) { 
Common.StartActivity(processBA,_intent1.getObject());
 }else {
if (codes._ispersian(mostCurrent.activityBA)) { 
codes._showtoast(mostCurrent.activityBA,"\u0628\u0631\u0646\u0627\u0645\u0647 \u06a9\u0644\u0634 \u0622\u0648 \u06a9\u0644\u0646\u0632 \u0646\u0635\u0628 \u0646\u06cc\u0633\u062a!",3000);
 }else {
codes._showtoast(mostCurrent.activityBA,"Clash Of Clans not installed on device!",3000);
 }
 }
Common.StartService(processBA,overlayactivity.getObject());
 }else {
if (codes._ispersian(mostCurrent.activityBA)) { 
codes._showtoast(mostCurrent.activityBA,"\u0627\u0628\u062a\u062f\u0627 \u0646\u0642\u0634\u0647 \u0634\u0646\u0627\u0648\u0631 \u0641\u0639\u0627\u0644 \u0631\u0627 \u0628\u0628\u0646\u062f\u06cc\u062f!",3000);
 }else {
codes._showtoast(mostCurrent.activityBA,"Close active floating window",3000);
 }
 }
return "";
}
/**
 * Shows the privacy dialog, which cannot be cancelled, until it has been accepted once; its
 * buttons raise privacyDialog_ButtonPressed. When it was accepted before, the flag polled by the
 * create and resume subs is set at once.
 */
public static String  _showgoogleplaydialog() throws Exception{
MaterialDialogBuilderWrapper _dialog = null;
if (!mostCurrent._pm.GetBoolean("GooglePlayDialogSeen")) { 
_dialog = new MaterialDialogBuilderWrapper();
_dialog.Initialize(mostCurrent.activityBA,"privacyDialog");
_dialog.Title(BA.ObjectToCharSequence("Privacy Policy")).Content(BA.ObjectToCharSequence("This is an Unofficial application of Clash Of Clans. By using this app, you agree to the Privacy Policy and consent to having your personal information to show you releated Ads (Such as collect all \"Package names\" installed on your phone)")).PositiveText(BA.ObjectToCharSequence("Accept")).NegativeText(BA.ObjectToCharSequence("Decline")).NeutralText(BA.ObjectToCharSequence("Read Privacy")).TitleColor(-14128385).ContentColor(-12156929).PositiveColor(-13224394).NegativeColor(-6052957).NeutralColor(-6052957).Cancelable(false).Show();
 }else {
_playdialogisdone = true;
 }
return "";
}
public static String  _showpnl_click() throws Exception{
return "";
}
public static void  _showpnladmobad() throws Exception{
ResumableSub_ShowPnlAdmobAd rsub = new ResumableSub_ShowPnlAdmobAd(null);
rsub.resume(processBA, null);
}
/**
 * Places a banner inside the detail panel, gated by disableAd and mapImgShowBannerToken like the
 * other banners. It waits with Sleep(0) until _showpnl is initialised, then picks the same heights
 * as the bottom banner.
 */
public static class ResumableSub_ShowPnlAdmobAd extends BA.ResumableSub {
public ResumableSub_ShowPnlAdmobAd(main parent) {
this.parent = parent;
}
main parent;
String _disablead = "";
String _mapimgshowbannertoken = "";
int _height = 0;
PanelWrapper _adpnl = null;
AdViewWrapper _adview = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                state = 1;
                continue;
            case 1:
                state = 6;
                if (mostCurrent._adtokens != null && mostCurrent._adtokens.IsInitialized()) {
                    continue;
                }
                state = 3;
                continue;
            case 3:
                state = 6;
                break;
            case 6:
                state = 7;
                _disablead = BA.ObjectToString(mostCurrent._adtokens.Get("disableAd"));
                continue;
            case 7:
                state = 12;
                if (_disablead.trim().toLowerCase().equals("true")) {
                    state = 9;
                }
                continue;
            case 9:
                state = 12;
                break;
            case 12:
                state = 13;
                _mapimgshowbannertoken = BA.ObjectToString(mostCurrent._adtokens.Get("mapImgShowBannerToken"));
                continue;
            case 13:
                state = 18;
                if (_mapimgshowbannertoken.trim().toLowerCase().equals("notshow")) {
                    state = 15;
                }
                continue;
            case 15:
                state = 18;
                break;
            case 18:
                state = 19;
                continue;
            case 19:
                state = 22;
                if (!mostCurrent._showpnl.IsInitialized()) {
                    state = 21;
                }
                continue;
            case 21:
                state = 19;
                Common.Sleep(mostCurrent.activityBA, this, 0);
                state = 37;
                break;
            case 22:
                state = 23;
                _height = 0;
                continue;
            case 23:
                state = 36;
                if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize() < 6.0) {
                    state = 25;
                    continue;
                }
                state = 35;
                continue;
            case 25:
                state = 26;
                continue;
            case 26:
                state = 33;
                if (Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                        > Common.PerYToCurrent(100.0F, mostCurrent.activityBA)) {
                    state = 28;
                    continue;
                }
                state = 30;
                continue;
            case 28:
                state = 33;
                _height = Common.DipToCurrent(32);
                continue;
            case 30:
                state = 33;
                _height = Common.DipToCurrent(50);
                continue;
            case 33:
                state = 36;
                continue;
            case 35:
                state = 36;
                _height = Common.DipToCurrent(90);
                continue;
            case 36:
                state = -1;
                _adpnl = new PanelWrapper();
                _adpnl.Initialize(mostCurrent.activityBA, "");
                // The banner sits above the footer area: its top is the panel height minus 60 dip,
                // the banner height and 50 dip. For an 1800 px panel at density 3 with a 150 px
                // banner, that is 1800 - 180 - 150 - 150 = 1320 px.
                mostCurrent._showpnl.AddView(_adpnl.getObject(), 0,
                        mostCurrent._showpnl.getHeight() - Common.DipToCurrent(60) - _height - Common.DipToCurrent(50),
                        Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _height);
                _adview = new AdViewWrapper();
                _adview.Initialize2(mostCurrent.activityBA, "", _mapimgshowbannertoken, AdViewWrapper.SIZE_SMART_BANNER);
                _adpnl.AddView(_adview.getObject(), 0, 0,
                        Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _height);
                _adview.LoadAd();
                continue;
            case 37:
                state = 19;
                continue;
            default:
                continue;
        }
        return;
    }
}
}
/**
 * Builds the hidden detail panel below the toolbar. It holds a zoomable image, a footer with share
 * and star buttons, a round float button with its caption, and zoom help during the first three
 * launches.
 */
public static String  _showpnlviews() throws Exception{
PanelWrapper _footer = null;
CircleButton _shenavarbtn = null;
LabelWrapper _shenavar = null;
ImageViewWrapper _infotmp = null;
LabelWrapper _tmpl = null;
t8textsize _txt = null;
mostCurrent._showpnl.Initialize(mostCurrent.activityBA,"ShowPnl");
mostCurrent._showpnl.setColor(Colors.White);
mostCurrent._showpnl.setVisible(false);
mostCurrent._mainpnl.AddView(mostCurrent._showpnl.getObject(),0,mostCurrent._toolbar.getHeight(),mostCurrent._mainpnl.getWidth(),mostCurrent._mainpnl.getHeight()-mostCurrent._toolbar.getHeight());
mostCurrent._showpnl_img.Initialize(mostCurrent.activityBA,"js");
mostCurrent._showpnl_img.SetScaleType(4);
// The image height starts at 0 and is set once the footer position is known.
mostCurrent._showpnl.AddView(mostCurrent._showpnl_img.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),0);
_footer = new PanelWrapper();
_footer.Initialize(mostCurrent.activityBA,"");
_footer.setColor(_clrprimary);
// The footer top is 50 dip above the panel bottom while its height is 60 dip, so it runs 10 dip
// past the edge.
mostCurrent._showpnl.AddView(_footer.getObject(),0,mostCurrent._showpnl.getHeight()-Common.DipToCurrent(50),mostCurrent._showpnl.getWidth(),Common.DipToCurrent(60));
// The image ends 18 dip above the footer, minus the toolbar height.
mostCurrent._showpnl_img.setHeight(_footer.getTop()-Common.DipToCurrent(18)-mostCurrent._toolbar.getHeight());
_shenavarbtn = new CircleButton();
_shenavarbtn.Initialize(processBA,"ShenavarBtn");
_shenavarbtn.setColor(-5317);
_shenavarbtn.pressedcolor(-196756);
_shenavarbtn.checkclicklistener();
// A 100 dip round button centred horizontally at the bottom; the caption label is laid over it 3
// dip higher.
mostCurrent._showpnl.AddView(_shenavarbtn.getObject(),Common.PerXToCurrent(50.0F,mostCurrent.activityBA)-Common.DipToCurrent(50),mostCurrent._showpnl.getHeight()-Common.DipToCurrent(100),Common.DipToCurrent(100),Common.DipToCurrent(100));
if (codes._ispersian(mostCurrent.activityBA)) { 
_shenavar = codes._labelinit(mostCurrent.activityBA,"","\u0634\u0646\u0627\u0648\u0631",22,-1413888,_tf_iransans,Common.Gravity.CENTER);
 }else {
_shenavar = codes._labelinit(mostCurrent.activityBA,"","Float",22,-1413888,_tf_iransans,Common.Gravity.CENTER);
 }
mostCurrent._showpnl.AddView(_shenavar.getObject(),_shenavarbtn.getLeft(),_shenavarbtn.getTop()-Common.DipToCurrent(3),_shenavarbtn.getWidth(),_shenavarbtn.getHeight());
mostCurrent._share.Initialize(mostCurrent.activityBA,"ShareBtn");
mostCurrent._share.SetBackgroundImage(Common.LoadBitmapSample(File.getDirAssets(),"share.png",Common.DipToCurrent(50),Common.DipToCurrent(50)).getObject());
_footer.AddView(mostCurrent._share.getObject(),Common.DipToCurrent(10),Common.DipToCurrent(10),Common.DipToCurrent(30),Common.DipToCurrent(30));
mostCurrent._starbtn.Initialize(mostCurrent.activityBA,"StarBtn");
// The star button sits 44 dip from the right edge: 100%x minus 40 dip minus 4 dip.
_footer.AddView(mostCurrent._starbtn.getObject(),Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(40)-Common.DipToCurrent(4),Common.DipToCurrent(10),Common.DipToCurrent(30),Common.DipToCurrent(30));
// show the zoom help only for the first 3 uses
if (_usesnum<=3) { 
// The help is built only when codes._ispersian is true.
if (codes._ispersian(mostCurrent.activityBA)) { 
_infotmp = new ImageViewWrapper();
_infotmp.Initialize(mostCurrent.activityBA,"ImgZoomHelp");
_infotmp.setGravity(Common.Gravity.FILL);
codes._setninepatchdrawable(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_infotmp.getObject()))),"zoomhelp");
// The help image is centred on the map: its top is the image centre minus 17%y, and its height is
// 44%y.
mostCurrent._showpnl.AddView(_infotmp.getObject(),0,(int) (mostCurrent._showpnl_img.getTop()+mostCurrent._showpnl_img.getHeight()/2.0-Common.PerYToCurrent(17.0F,mostCurrent.activityBA)),mostCurrent._showpnl.getWidth(),Common.PerYToCurrent(44.0F,mostCurrent.activityBA));
_tmpl = codes._labelinit(mostCurrent.activityBA,"","\u0628\u0627 \u00ab\u062f\u0648 \u0636\u0631\u0628\u0647\u00bb \u06cc\u0627 \u00ab\u062f\u0648 \u0627\u0646\u06af\u0634\u062a\u00bb \u0631\u0648\u06cc \u0639\u06a9\u0633 \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u06cc\u062f \u0632\u0648\u0645 \u06a9\u0646\u06cc\u062f",15,Colors.Black,_tf_iransans,Common.Gravity.CENTER);
_tmpl.setPadding(new int[]{Common.DipToCurrent(4),Common.DipToCurrent(4),Common.DipToCurrent(4),0});
mostCurrent._showpnl.AddView(_tmpl.getObject(),0,mostCurrent._showpnl.getHeight()-_shenavarbtn.getHeight()-Common.DipToCurrent(60),mostCurrent._showpnl.getWidth(),Common.DipToCurrent(60));
_txt = new t8textsize();
_txt._initialize(processBA);
_txt._singlelineautoscale(_tmpl.getObject(),_tmpl.getWidth(),15);
// The label is kept in the image's tag so that _imgzoomhelp_click removes both.
_infotmp.setTag(_tmpl.getObject());
 }
 }
return "";
}
public static void  _spnr_itemclick(int _position,Object _value) throws Exception{
ResumableSub_SPNR_ItemClick rsub = new ResumableSub_SPNR_ItemClick(null,_position,_value);
rsub.resume(processBA, null);
}
/**
 * Spinner selection. Favourites (the last index) reload FavMapsList.txt. An empty list shows a
 * toast, refreshes the grid, waits 50 ms and reopens the drop-down. Either way the favourites path
 * ends after a refresh and leaves _baselvl unchanged. A level entry stops the arrow animation,
 * sets and stores _baselvl, and lists that level's folder. If the folder cannot be listed, a toast
 * is shown and the list is empty.
 */
public static class ResumableSub_SPNR_ItemClick extends BA.ResumableSub {
public ResumableSub_SPNR_ItemClick(main parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
main parent;
int _position;
Object _value;
AnimationPlusWrapper _an = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 31;
                        if (_position == _spnrtitles.length - 1) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // File.ReadList gives one entry per line of the favourites file.
                        mostCurrent._mapslist = File.ReadList(File.getDirRootExternal(), ".BuilderBases/FavMapsList.txt");
                        continue;
                    case 4:
                        state = 21;
                        if (codes._ispersian(mostCurrent.activityBA)) {
                            state = 6;
                            continue;
                        }
                        state = 14;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 12;
                        if (!mostCurrent._mapslist.IsInitialized()) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 12;
                        codes._showtoast(mostCurrent.activityBA,
                                "\u0641\u0627\u06cc\u0644 \u0646\u0642\u0634\u0647 \u0647\u0627 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f | \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f",
                                4000);
                        continue;
                    case 12:
                        state = 21;
                        continue;
                    case 14:
                        state = 15;
                        continue;
                    case 15:
                        state = 20;
                        if (!mostCurrent._mapslist.IsInitialized()) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 20;
                        codes._showtoast(mostCurrent.activityBA, "Maps not found! please contact to support", 4000);
                        continue;
                    case 20:
                        state = 21;
                        continue;
                    case 21:
                        state = 30;
                        if (mostCurrent._mapslist.getSize() < 1) {
                            state = 23;
                        }
                        continue;
                    case 23:
                        state = 24;
                        continue;
                    case 24:
                        state = 29;
                        if (codes._ispersian(mostCurrent.activityBA)) {
                            state = 26;
                            continue;
                        }
                        state = 28;
                        continue;
                    case 26:
                        state = 29;
                        codes._showtoast(mostCurrent.activityBA,
                                "\u0647\u06cc\u0686 \u0646\u0642\u0634\u0647\u200c\u0627\u06cc \u0633\u062a\u0627\u0631\u0647\u200c\u062f\u0627\u0631 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a",
                                3000);
                        continue;
                    case 28:
                        state = 29;
                        codes._showtoast(mostCurrent.activityBA, "No maps in your favorites", 3000);
                        continue;
                    case 29:
                        state = 30;
                        mostCurrent._lv.notifyDataSetChanged();
                        Common.Sleep(mostCurrent.activityBA, this, 50);
                        state = 55;
                        break;
                    case 30:
                        state = 31;
                        mostCurrent._mapslist.Sort(true);
                        mostCurrent._lv.notifyDataSetChanged();
                        break;
                    case 31:
                        state = 36;
                        // Stopping the arrow animation is protected: any exception jumps to state
                        // 35, and the level change still happens.
                        catchState = 35;
                        state = 33;
                        continue;
                    case 33:
                        state = 36;
                        catchState = 35;
                        _an = new AnimationPlusWrapper();
                        _an.setObject((Animation) mostCurrent._spnr.getTag());
                        AnimationPlusWrapper.Stop(mostCurrent._spnr.getObject());
                        continue;
                    case 35:
                        state = 36;
                        catchState = 0;
                        continue;
                    case 36:
                        state = 37;
                        catchState = 0;
                        // Index to level: index 0 is level 2 and index 6 is level 8.
                        _baselvl = _position + 2;
                        mostCurrent._pm.SetString("BuilderBaseLvl", BA.NumberToString(_baselvl));
                        mostCurrent._mapslist = File.ListFiles(File.getDirRootExternal()
                                + "/.BuilderBases/builderbase/" + BA.NumberToString(_baselvl));
                        continue;
                    case 37:
                        state = 54;
                        if (codes._ispersian(mostCurrent.activityBA)) {
                            state = 39;
                            continue;
                        }
                        state = 47;
                        continue;
                    case 39:
                        state = 40;
                        continue;
                    case 40:
                        state = 45;
                        if (!mostCurrent._mapslist.IsInitialized()) {
                            state = 42;
                        }
                        continue;
                    case 42:
                        state = 45;
                        codes._showtoast(mostCurrent.activityBA,
                                "\u0641\u0627\u06cc\u0644 \u0646\u0642\u0634\u0647 \u0647\u0627 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f | \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f",
                                4000);
                        mostCurrent._mapslist.Initialize();
                        continue;
                    case 45:
                        state = 54;
                        continue;
                    case 47:
                        state = 48;
                        continue;
                    case 48:
                        state = 53;
                        if (!mostCurrent._mapslist.IsInitialized()) {
                            state = 50;
                        }
                        continue;
                    case 50:
                        state = 53;
                        codes._showtoast(mostCurrent.activityBA, "Maps not found! please contact to support", 4000);
                        mostCurrent._mapslist.Initialize();
                        continue;
                    case 53:
                        state = 54;
                        continue;
                    case 54:
                        state = -1;
                        mostCurrent._mapslist.Sort(true);
                        mostCurrent._lv.notifyDataSetChanged();
                        continue;
                    case 55:
                        state = 30;
                        mostCurrent._spnr.ShowDropDown();
                        break;
                    default:
                        continue;
                }
                return;
            }
        } catch (Exception e) {
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Toggles the favourite state of the open map from the star button's tag. For example,
 * NotFav~.BuilderBases/builderbase/3/12.jpg adds that path. codes._addfav and codes._removefav
 * also receive the button.
 */
public static String  _starbtn_click() throws Exception{
ACButtonWrapper _b = null;
String[] _parts = null;
boolean _isfav = false;
String _mapname = "";
_b = new ACButtonWrapper();
_b.setObject((Button)(Common.Sender(mostCurrent.activityBA)));
// the tag has the form "IsFav~path" or "NotFav~path"
_parts = Regex.Split("~",BA.ObjectToString(_b.getTag()));
_isfav = _parts[0].equals("IsFav");
_mapname = _parts[1];
if (_isfav) { 
codes._removefav(mostCurrent.activityBA,_mapname,_b);
 }else {
codes._addfav(mostCurrent.activityBA,_mapname,_b);
 }
return "";
}
/**
 * Builds the toolbar: a 56 dip action bar with a localised title in the app font, a level spinner,
 * a back button and two empty panels. The spinner titles are filled here, and the selection is set
 * from _baselvl.
 */
public static String  _toolbarinit() throws Exception{
PanelWrapper _logo = null;
LabelWrapper _l = null;
PanelWrapper _rpnl = null;
AnimationPlusWrapper _an = null;
mostCurrent._toolbar.Initialize(mostCurrent.activityBA,"toolbar");
mostCurrent._toolbar.setMinHeight(Common.DipToCurrent(56));
if (codes._ispersian(mostCurrent.activityBA)) { 
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence("\u0646\u0642\u0634\u0647\u200c\u0647\u0627\u06cc \u0628\u06cc\u0644\u062f\u0631\u0628\u06cc\u0633"));
 }else {
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence("BuilderBase Maps"));
 }
mostCurrent._toolbar.setTitleTextColor(-1);
mostCurrent._toolbar.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._toolbar.InitMenuListener();
mostCurrent._toolbar.setPopupTheme(2);
mostCurrent._mainpnl.AddView(mostCurrent._toolbar.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(56));
// Change font of toolbar
_l = new LabelWrapper();
{
// Every TextView inside the toolbar, including the title, gets the app font at size 18.
final BA.IterableList group9 = mostCurrent._toolbar.GetAllViewsRecursive();
final int groupLen9 = group9.getSize();
for (int index9 = 0; index9 < groupLen9;index9++){
if (group9.Get(index9) instanceof TextView) { 
_l.setObject((TextView) group9.Get(index9));
_l.setTypeface(_tf_iransans.getObject());
_l.setTextSize(18.0F);
 }
 }
}
_logo = new PanelWrapper();
_logo.Initialize(mostCurrent.activityBA,"");
mostCurrent._toolbar.AddView(_logo.getObject(),Common.DipToCurrent(16),Common.DipToCurrent(10),3);
mostCurrent._spnr.Initialize(mostCurrent.activityBA,"SPNR",false,false);
mostCurrent._spnr.setColor(_clrprimary);
mostCurrent._spnr.setTextColor(Colors.White);
mostCurrent._spnr.setTextSize(16.0F);
mostCurrent._spnr.setTypeface(_tf_iransans.getObject());
mostCurrent._spnr.setGravity(Common.Gravity.CENTER);
mostCurrent._toolbar.AddView(mostCurrent._spnr.getObject(),Common.DipToCurrent(180),Common.DipToCurrent(50),5);
// Levels 2 to 8 fill indices 0 to 6, so level 2 goes to index 0.
for (int _l1 = 2; _l1 <= 8; _l1++) {
if (codes._ispersian(mostCurrent.activityBA)) { 
_spnrtitles[_l1-2] = "\u0628\u06cc\u0644\u062f\u0631\u0628\u06cc\u0633 "+BA.NumberToString(_l1);
 }else {
_spnrtitles[_l1-2] = "BuilderBase "+BA.NumberToString(_l1);
 }
 }
if (codes._ispersian(mostCurrent.activityBA)) { 
_spnrtitles[_spnrtitles.length-1] = "\u0639\u0644\u0627\u0642\u0647\u200c\u0645\u0646\u062f\u06cc\u200c\u0647\u0627";
 }else {
_spnrtitles[_spnrtitles.length-1] = "Favorites";
 }
mostCurrent._spnr.AddItems(_spnrtitles,Colors.Black,18.0F);
mostCurrent._spnr.Show(Colors.Black,16.0F);
// The selection comes from the stored level: level 5 selects index 3.
mostCurrent._spnr.setSelectedIndex(_baselvl-2);
// Arrow
if (_usesnum<=2) { 
_an = new AnimationPlusWrapper();
_an.InitializeTranslate(mostCurrent.activityBA,"",-Common.DipToCurrent(2),0.0F,Common.DipToCurrent(2),0.0F);
_an.setDuration(100L);
_an.setRepeatCount(-1);
_an.setRepeatMode(2);
_an.Start(mostCurrent._spnr.getObject());
// The animation is kept in the spinner's tag so that choosing a level or opening a map can stop
// it.
mostCurrent._spnr.setTag(_an.getObject());
 }
_rpnl = new PanelWrapper();
_rpnl.Initialize(mostCurrent.activityBA,"");
mostCurrent._toolbar.AddView(_rpnl.getObject(),Common.DipToCurrent(13),Common.DipToCurrent(10),5);
mostCurrent._spnr.setVisible(true);
mostCurrent._backbtn.Initialize(mostCurrent.activityBA,"BackBtn");
mostCurrent._backbtn.SetBackgroundImage(Common.LoadBitmapResize(File.getDirAssets(),"back.png",Common.DipToCurrent(60),Common.DipToCurrent(60),true).getObject());
// Hidden until a map is opened; _lv_itemclick shows it and _backbtn_click hides it.
mostCurrent._backbtn.setVisible(false);
mostCurrent._toolbar.AddView(mostCurrent._backbtn.getObject(),Common.DipToCurrent(31),Common.DipToCurrent(31),5);
return "";
}
/**
 * A complete, successful extraction releases the wait in _appinitrequiments, and so does a failed
 * one; the listing then reports the missing maps. Progress reports leave _unzipdone false.
 */
public static String  _zip_zipdone(String _zipname,int _percent) throws Exception{
if ((_percent>=100 && mostCurrent._zip.getResult()==mostCurrent._zip.RESULT_SUCCESS) || mostCurrent._zip.getResult()==mostCurrent._zip.RESULT_ERROR) { 
_unzipdone = true;}
return "";
}
/**
 * Default-locale check, called by name through JavaObject from ResumableSub_Activity_Create.
 */
public static boolean  isRTL(){
    	return isRTL(Locale.getDefault());
    }
public static boolean isRTL(Locale locale){
    // Decides from the first character of the locale's display name. A name starting with an
    // Arabic-script letter has DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC and gives true; a name starting
    // with a Latin letter gives false.
    final int directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
    return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
            directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
}
// called by name from codes._shareapk: the APK path of an installed package
public String getApplicationPublicSourceDir(String packageName) throws Exception {
    // getApplicationInfo throws PackageManager.NameNotFoundException when the package is not
    // installed. publicSourceDir is the path of the package's APK as other apps can see it.
    return getPackageManager().getApplicationInfo(packageName, 0).publicSourceDir;
}
}
