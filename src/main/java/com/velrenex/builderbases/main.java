/*
 * Runs the main screen: a grid of map images read from files in external storage, grouped by level
 * number, plus a favorites list and a full-screen map view. The Android lifecycle methods forward
 * each callback as a named event through the shared processBA, which reaches the static
 * underscore-prefixed subs further down. Startup goes onCreate, then WaitForLayout, then
 * afterFirstLayout, then _globals and _activity_create. That last sub starts a resumable sequence
 * that waits for storage permission, extracts the bundled maps archive when its size marker
 * changed, lists the current level and builds the views. State shared between subs lives in static
 * fields and in the instance reached through mostCurrent, so nearly every sub assumes an instance
 * is current and its globals are set.
 */
package com.velrenex.builderbases;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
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
import anywheresoftware.b4a.keywords.constants.KeyCodes;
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
import ir.seldeto.builderbases.adscodemodule;
import ir.seldeto.builderbases.adsnotifcallbackservice;
import ir.seldeto.builderbases.httpjob;
import ir.seldeto.builderbases.httputils2service;
import ir.seldeto.builderbases.requestdrawoverpermission;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import mjt.wrapper.CircleButton;

import pejman.nikravan.PNAlarmManager.PNAlarmManager;

import wir.hitex.recycler.Hitex_LayoutView;

/**
 * Extends the material-dialogs activity and implements B4AActivity so the BA runtime can add menu
 * items and raise events on it. Instances come and go with the Android lifecycle, while the static
 * fields keep the process-wide BA, the startup flags and the selected level across recreation.
 */
public class main extends MaterialDialogsActivity implements B4AActivity {
    /**
     * Set in onCreate and onResume and cleared in onPause, so it names the resumed instance or is
     * null. The subs below dereference it without checks, so calling one while it is null throws a
     * NullPointerException.
     */
    public static main mostCurrent;
    /**
     * Guard read by WaitForLayout so afterFirstLayout runs only once per created instance;
     * onCreate sets it back to false before polling starts.
     */
    static boolean afterFirstLayout;
    /**
     * True only until the first activity_create of the process has been raised, which is why it is
     * passed to that event and then cleared right after.
     */
    static boolean isFirst = true;
    /**
     * Guard for initializeProcessGlobals. It is set before the module calls run, so the process
     * globals are attempted at most once per process even if one of them throws.
     */
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Process-wide BA built by the first onCreate and reused by every later instance; events,
     * hooks and sub lookups all go through it.
     */
    public static BA processBA;
    /**
     * Per-instance BA created in afterFirstLayout. It stays null until the first layout pass, and
     * onResume relies on that to tell creation apart from a later resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and read by onCreateOptionsMenu. It stays null when nothing was added,
     * and then the menu returns false and is not shown.
     */
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that paused without finishing. A later onCreate in the same process
     * finishes it, so at most one live main instance remains.
     */
    public static WeakReference<Activity> previousOne;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mostCurrent is set before any other work so later checks such as this != mostCurrent
        // compare against the newest instance.
        super.onCreate(savedInstanceState);
        mostCurrent = this;

        // The first creation in a process builds the process BA, loads its subs and records the
        // screen density. Later creations skip that and instead finish an earlier instance that
        // paused without finishing, unless that instance is this one.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.velrenex.builderbases", "com.velrenex.builderbases.main");
            processBA.loadHtSubs(this.getClass());
            // The density scales dip values through BALayout, for example DipToCurrent(50) becomes
            // 100 px at density 2.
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
        // The activity stays marked paused until afterFirstLayout clears the flag after
        // activity_create has run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);

        // The weak link to the old activity BA is dropped here; afterFirstLayout sets a link to
        // the new one once it exists.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so WaitForLayout does its work again for this new instance.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when startFromActivity returns true. Otherwise wl is
        // handed to the helper as its continuation instead.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Runs once the root layout has a size. It builds the activity BA, runs the process and
     * instance globals, then raises activity_create and activity_resume. It returns early at entry
     * and again after activity_create when another instance has become current, because onPause or
     * a new onCreate can change mostCurrent while the handler runs.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.velrenex.builderbases", "com.velrenex.builderbases.main");

        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the view id counter for the views this instance is about to create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the create event carries the BA objects, the density and the instance.
        // SHELL is raised only for the first creation, and the activity wrapper is then rebuilt
        // for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.velrenex.builderbases.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // initializeProcessGlobals runs once per process. initializeGlobals then raises the
        // globals event on every creation, which reaches _globals and creates fresh wrappers for
        // each instance field before activity_create uses them.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared after the event so only the first activity_create of the process receives true.
        isFirst = false;
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only on API 11 or later. A failure is
        // printed and does not stop the resume.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // When an activity_actionbarhomeclick sub exists, the action bar home button is
            // enabled by reflection so its taps arrive in onOptionsItemSelected as
            // android.R.id.home. Any reflection failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation entirely, and the stored items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        // Each stored item becomes a menu entry with its icon. Items flagged addToBar get
        // setShowAsAction(1), the MenuItem.SHOW_AS_ACTION_IF_ROOM value.
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased with BA.cul so it matches the lowercased sub names that
            // processBA looks up.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises activity_actionbarhomeclick and is reported handled. Every other
        // item falls back to the default handling, since the stored items use their own click
        // listeners.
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
        // Always returns true so the menu is shown after the hook has had its chance to change it.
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
        // The event is raised only when the sub exists, which avoids a lookup miss on every focus
        // change.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Click listener for the stored menu items. It raises <eventName>_click with the item title as
     * the sender and always reports the click as handled.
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
     * Returns the class itself as the module reference, for example when httpjob is initialized
     * with main as its target.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    /**
     * Cached results of subExists, looked up on the first key event and reused afterwards; null
     * means not yet checked.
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
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs activity_keypress either right away or later from the handler. A null or true result
     * counts as handled. A false result for the back key finishes the activity, and a false result
     * for any other key returns false so the caller lets Android handle it.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // In this file _activity_keypress returns true for back, so back never reaches
            // finish() here; the exit flow in _exitpannel decides instead.
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one so a later getIntent call sees it before the hook
        // runs.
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
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so that a new onCreate in the same
        // process can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the link on destroy keeps a later onCreate from finishing an instance that is
        // already gone.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mostCurrent is set on every resume so subs raised from now on use this instance.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activity_resume is posted instead of raised at once. During creation afterFirstLayout
        // raises it itself, which is why a null activityBA skips the post.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Delayed resume message that holds its activity weakly. It does nothing if that activity is
     * gone, paused, or no longer current when the message runs, so a stale resume never reaches
     * the subs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            // mostCurrent is read once into a local so the check and the event use the same
            // instance.
            main current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to processBA first and then to the hook, which receives only the request
        // and result codes, not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals event, which runs _globals to create fresh instance fields for this
        // activity.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per requested permission, in the order Android
        // reports them, with the name and whether its result is 0
        // (PackageManager.PERMISSION_GRANTED). For example, storage granted and location denied
        // gives two events: one with true and one with false.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Polls every 5 ms until the current instance's root layout has a nonzero width. It then pins
     * the layout params to the measured size and calls afterFirstLayout once. It stops quietly
     * when layout has already been handled or no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Pinning the measured size keeps the root layout at that size; percent-based
            // positions such as PerXToCurrent and PerYToCurrent depend on it.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * True while this activity or pushejsonactivity has a current, resumed instance.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
        vis = vis | (main.mostCurrent != null);
        vis = vis | (pushejsonactivity.mostCurrent != null);
        return vis;
    }

    public Common __c = null;
    public PusheV1 _pushe = null;
    public preferenceactivity.PreferenceManager _pm = null;
    public PanelWrapper _mainpnl = null;
    public Hitex_LayoutView _lv = null;
    public ACToolbarDarkWrapper _toolbar = null;
    public ACButtonWrapper _backbtn = null;
    public Mellalix_NiceSpinner _spnr = null;
    /**
     * Primary color set in _process_globals and used for the spinner, the grid ripple, the cell
     * borders and the map view's bottom bar.
     */
    public static int _clrprimary = 0;
    /**
     * Selected level, normally 2 through 8. It is stored as preference BuilderBaseLvl, names the
     * folder under builderbase/ whose files fill the grid, and maps to spinner index _baselvl - 2.
     */
    public static int _baselvl = 0;
    /**
     * Launch count from preference UsesNum. It enables the spinner shake up to 2, the zoom hint up
     * to 3, and the rating prompt from 4 on.
     */
    public static int _usesnum = 0;
    public PanelWrapper _showpnl = null;
    public JSTouchImageView _showpnl_img = null;
    public ACButtonWrapper _starbtn = null;
    public ACButtonWrapper _share = null;
    public static TypefaceWrapper _tf_iransans = null;
    public ARGlide _glide = null;
    public ARRequestOptions _goption = null;
    public MellalixZip _zip = null;
    /**
     * Data behind the grid: file names of the current level folder, or relative paths read from
     * FavMapsList.txt when the favorites entry is selected.
     */
    public List _mapslist = null;
    /**
     * Set by _zip_zipdone or when no extraction is needed. The startup sequence sleeps in a loop
     * until it is true.
     */
    public static boolean _unzipdone = false;
    /**
     * Bitmap of the map opened last, stored by _lv_itemclick.
     */
    public static CanvasWrapper.BitmapWrapper _mapimg = null;
    /**
     * Gates the startup sub. It is set when the storage permission is granted or when the
     * permissions were already granted.
     */
    public static boolean _permissionshown = false;
    public PanelWrapper _exitpnl = null;
    public RatingBar _ratebar = null;
    public static Object _iconoverlaypanobjectas = null;
    public static Object _overlaypanobjectas = null;
    public PanelWrapper _bottomadpnl = null;
    /**
     * Ad configuration parsed from the downloaded JSON object. The keys read here are disableAd,
     * bottomBannerToken, interstitialToken, interstitialCountNum, exitPnlBannerToken and
     * mapImgShowBannerToken.
     */
    public Map _adtokens = null;
    /**
     * Eight spinner titles: indices 0 to 6 are levels 2 to 8 and index 7 is favorites. Comparisons
     * with length - 1 throughout the file test for the favorites entry.
     */
    public static String[] _spnrtitles = null;
    public AdViewWrapper.InterstitialAdWrapper _interadmob = null;
    /**
     * Number of counted taps before an interstitial is loaded. It is 2 from _globals until the ad
     * config overrides it.
     */
    public static int _interstitialcountnum = 0;
    /**
     * Counts map opens and exit taps toward _interstitialcountnum.
     */
    public static int _interstitialcounter = 0;
    public codes _codes = null;
    public overlayactivity _overlayactivity = null;
    public starter _starter = null;
    public adscodemodule _adscodemodule = null;
    public adsnotifcallbackservice _adsnotifcallbackservice = null;
    public pushejsonactivity _pushejsonactivity = null;
    public firebasemessaging _firebasemessaging = null;
    public pushejsonreceiver _pushejsonreceiver = null;
    public httputils2service _httputils2service = null;

    public static String _activity_create(boolean _firsttime) throws Exception {
        // The startup work runs as a resumable sequence, so this returns at its first wait, and
        // _firsttime is not used.
        _appinitrequiments();
        return "";
    }

    public static boolean _activity_keypress(int _keycode) throws Exception {
        // Back closes the map view when it is showing, and otherwise runs the exit flow. Returning
        // true for back keeps HandleKeyDelayed from finishing the activity; other keys return
        // false and get the default handling.
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            if (mostCurrent._showpnl.getVisible()) {
                _backbtn_click();
            } else {
                _exitpannel();
            }
            return true;
        }
        return false;
    }

    /**
     * The maps are kept in external storage: a granted storage permission ends the startup wait, a
     * denied one asks again.
     */
    public static String _activity_permissionresult(String _permission, boolean _result) throws Exception {
        // Only the storage result matters here, and the location result is ignored. A denied
        // storage permission shows the explanation dialog again through _getpermissions, so
        // startup keeps waiting until storage is granted.
        if (_permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (_result) {
                _permissionshown = true;
            } else {
                _getpermissions();
            }
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    /**
     * Adds a banner panel across the bottom of the activity when the ad config allows it. Height
     * is 90 dip on approximate screen size 6 or more. Below that it is 32 dip in landscape (full
     * width greater than full height) or 50 dip in portrait. For example, a phone in portrait gets
     * a 50 dip banner whose top is the main panel height minus 50 dip.
     */
    public static String _admobbottomad() throws Exception {
        String _disableall = "";
        int _height = 0;
        String _bottomtoken = "";
        AdViewWrapper _adview = null;
        // Returns without an ad when the config was never downloaded or was cleared.
        if (mostCurrent._adtokens == null || !mostCurrent._adtokens.IsInitialized()) {
            return "";
        }
        _disableall = BA.ObjectToString(mostCurrent._adtokens.Get("disableAd"));
        // A disableAd value of true, in any case and with surrounding spaces, turns off every
        // banner.
        if (_disableall.trim().toLowerCase().equals("true")) {
            return "";
        }
        _bottomtoken = BA.ObjectToString(mostCurrent._adtokens.Get("bottomBannerToken"));
        // The token value notshow, also case-insensitive, turns off only this banner.
        if (_bottomtoken.trim().toLowerCase().equals("notshow")) {
            return "";
        }
        if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize() < 6) {
            if (Common.PerXToCurrent(100.0F, mostCurrent.activityBA) > Common.PerYToCurrent(100.0F, mostCurrent.activityBA)) {
                _height = Common.DipToCurrent(32);
            } else {
                _height = Common.DipToCurrent(50);
            }
        } else {
            _height = Common.DipToCurrent(90);
        }
        // Any earlier banner panel is removed first so repeated calls do not stack panels.
        if (mostCurrent._bottomadpnl.IsInitialized()) {
            mostCurrent._bottomadpnl.RemoveView();
        }
        mostCurrent._bottomadpnl.Initialize(mostCurrent.activityBA, "");
        mostCurrent._activity.AddView(mostCurrent._bottomadpnl.getObject(), 0, mostCurrent._mainpnl.getHeight() - _height,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _height);
        _adview = new AdViewWrapper();
        _adview.Initialize2(mostCurrent.activityBA, "", _bottomtoken, AdViewWrapper.SIZE_SMART_BANNER);
        mostCurrent._bottomadpnl.AddView(_adview.getObject(), 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _height);
        _adview.LoadAd();
        // While a map is open the banner stays hidden; _backbtn_click shows it again.
        if (mostCurrent._showpnl.IsInitialized() && mostCurrent._showpnl.getVisible()) {
            mostCurrent._bottomadpnl.setVisible(false);
        }
        return "";
    }

    /**
     * Reads the interstitial token and the show threshold from the config and prepares the ad
     * under event name InterAdmob. Loading happens later in _lv_itemclick or BtnExit, and
     * _interadmob_receivead shows the ad once it has loaded.
     */
    public static String _admobinterstitialad() throws Exception {
        String _disableall = "";
        String _intertoken = "";
        if (mostCurrent._adtokens == null || !mostCurrent._adtokens.IsInitialized()) {
            return "";
        }
        _disableall = BA.ObjectToString(mostCurrent._adtokens.Get("disableAd"));
        if (_disableall.trim().toLowerCase().equals("true")) {
            return "";
        }
        _intertoken = BA.ObjectToString(mostCurrent._adtokens.Get("interstitialToken"));
        if (_intertoken.trim().toLowerCase().equals("notshow")) {
            return "";
        }
        // For example, an interstitialCountNum of 3 means every third map open loads an
        // interstitial.
        _interstitialcountnum = (int) BA.ObjectToNumber(mostCurrent._adtokens.Get("interstitialCountNum"));
        mostCurrent._interadmob.Initialize(mostCurrent.activityBA, "InterAdmob", _intertoken);
        return "";
    }

    public static void _adtokensinit() throws Exception {
        ResumableSub_AdTokensInit rsub = new ResumableSub_AdTokensInit(null);
        // The download continues asynchronously, so this returns at the first wait and the ads
        // appear later.
        rsub.resume(processBA, null);
    }

    /**
     * Downloads the ad config with an httpjob and waits for jobdone. When the body is not empty it
     * parses it as a JSON object into _adtokens and creates the bottom, interstitial and map-view
     * ads. Each return leaves state at the case to continue from when resume runs again with the
     * event result.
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
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        _okhttp = new httpjob();
                        _okhttp._initialize(processBA, "AdmobToken", main.getObject());
                        _okhttp._download("https://ads-config.example/builderbase/AdInit.php");
                        // Waits for the jobdone event; when it fires, resume runs again with the
                        // finished job in result[0] and continues at case 11.
                        Common.WaitFor("jobdone", processBA, this, null);
                        state = 11;
                        return;

                    case 11:
                        state = 1;
                        _job = (httpjob) result[0];
                        break;

                    case 1:
                        state = 10;
                        // A failed download goes to case 9, which returns without creating any
                        // ads.
                        if (_job._success) {
                            state = 3;
                        } else {
                            state = 9;
                        }
                        break;

                    case 3:
                        state = 4;
                        // The trimmed body is used only for the emptiness check; the parser below
                        // reads the body again.
                        _str = _job._getstring().trim();
                        break;

                    case 4:
                        state = 7;
                        if (_str.equals("")) {
                            state = 6;
                        }
                        break;

                    case 6:
                        state = 7;
                        // An empty body clears the config and the sub returns here, so no ads are
                        // created.
                        mostCurrent._adtokens.setObject((Map.MyMap) Common.Null);
                        return;

                    case 7:
                        state = 10;
                        _jsonlib = new JSONParser();
                        _jsonlib.Initialize(_job._getstring());
                        // NextObject expects the body to start with a JSON object; the ad subs
                        // below read their keys from this map.
                        mostCurrent._adtokens = _jsonlib.NextObject();
                        break;

                    case 9:
                        state = 10;
                        return;

                    case 10:
                        state = -1;
                        // The three ad subs run in this order once the config is set. Each one
                        // checks disableAd and its own token again.
                        _admobbottomad();
                        _admobinterstitialad();
                        _showpnladmobad();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Empty; the download result reaches ResumableSub_AdTokensInit through its WaitFor on jobdone.
     */
    public static void _jobdone(httpjob _job) throws Exception {
    }

    public static void _appinitrequiments() throws Exception {
        // The sequence waits on permission, folder creation and extraction, so this call returns
        // long before the views exist.
        ResumableSub_AppInitRequiments rsub = new ResumableSub_AppInitRequiments(null);
        rsub.resume(processBA, null);
    }

    /**
     * Startup sequence. It initializes the push library, asks for permissions, then loads the font
     * and the level and launch-count preferences. Next it creates the storage folder and favorites
     * file, extracts the maps archive when needed, lists the current level's files and builds the
     * views. Each Sleep(0) loop returns to the message loop and comes back to the same check, so
     * the UI thread is never blocked while waiting.
     */
    public static class ResumableSub_AppInitRequiments extends BA.ResumableSub {
        public ResumableSub_AppInitRequiments(main parent) {
            this.parent = parent;
        }

        main parent;
        String _pastmapfoldersize = "";
        String _newmapfoldersize = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            state = 1;
                            mostCurrent._pushe.initialize(processBA);
                            _getpermissions();
                            break;

                        // wait until the permission dialog has been answered
                        case 1:
                            state = 4;
                            if (!_permissionshown) {
                                state = 3;
                            }
                            break;

                        case 3:
                            state = 1;
                            // Sleep(0) yields once, then case 73 sends the sequence back to case 1
                            // to check the flag again.
                            Common.Sleep(mostCurrent.activityBA, this, 0);
                            state = 73;
                            return;

                        case 73:
                            state = 1;
                            break;

                        case 4:
                            state = 5;
                            // The font is loaded before any view is built, because every label and
                            // button below uses _tf_iransans.
                            _tf_iransans.setObject(TypefaceWrapper.LoadFromAssets("iransans.ttf"));
                            break;

                        case 5:
                            state = 8;
                            // A missing or non-numeric stored level is reset to 2, so a fresh
                            // install opens level 2.
                            if (!Common.IsNumber(mostCurrent._pm.GetString("BuilderBaseLvl"))) {
                                state = 7;
                            }
                            break;

                        case 7:
                            state = 8;
                            mostCurrent._pm.SetString("BuilderBaseLvl", BA.NumberToString(2));
                            break;

                        case 8:
                            state = 9;
                            // The stored text is parsed as a double and truncated, so a stored "5"
                            // gives level 5.
                            _baselvl = (int) Double.parseDouble(mostCurrent._pm.GetString("BuilderBaseLvl"));
                            break;

                        case 9:
                            state = 14;
                            // A missing count starts at 1; otherwise the stored count goes up by
                            // one. For example, a stored 3 becomes 4, so _usesnum is 4 on the
                            // fourth launch.
                            if (!Common.IsNumber(mostCurrent._pm.GetString("UsesNum"))) {
                                state = 11;
                            } else {
                                state = 13;
                            }
                            break;

                        case 11:
                            state = 14;
                            mostCurrent._pm.SetString("UsesNum", BA.NumberToString(1));
                            break;

                        case 13:
                            state = 14;
                            mostCurrent._pm.SetString("UsesNum", BA.NumberToString(Double.parseDouble(mostCurrent._pm.GetString("UsesNum")) + 1.0));
                            break;

                        case 14:
                            state = 15;
                            _usesnum = (int) Double.parseDouble(mostCurrent._pm.GetString("UsesNum"));
                            break;

                        case 15:
                            state = 22;
                            // The folder is created with a .nomedia file so Android media scanning
                            // skips the map images inside it.
                            if (!File.IsDirectory(File.getDirRootExternal(), ".BuilderBases")) {
                                state = 17;
                            }
                            break;

                        case 17:
                            state = 18;
                            File.MakeDir(File.getDirRootExternal(), ".BuilderBases");
                            File.WriteString(File.getDirRootExternal(), ".BuilderBases/.nomedia", "");
                            break;

                        case 18:
                            state = 21;
                            // Polls until the folder exists, since the favorites file and the
                            // archive are written into it next.
                            if (Common.Not(File.IsDirectory(File.getDirRootExternal(), ".BuilderBases"))) {
                                state = 20;
                            }
                            break;

                        case 20:
                            state = 18;
                            Common.Sleep(mostCurrent.activityBA, this, 0);
                            state = 74;
                            return;

                        case 74:
                            state = 18;
                            break;

                        case 21:
                            state = 22;
                            break;

                        case 22:
                            state = 25;
                            // An empty favorites file is created so later ReadList calls on it
                            // have a file to read.
                            if (!File.Exists(File.getDirRootExternal(), ".BuilderBases/FavMapsList.txt")) {
                                state = 24;
                            }
                            break;

                        case 24:
                            state = 25;
                            File.WriteString(File.getDirRootExternal(), ".BuilderBases/FavMapsList.txt", "");
                            break;

                        case 25:
                            state = 26;
                            // The past marker defaults to "0" when no Size.txt exists in the
                            // extracted folder, which forces an extraction.
                            _pastmapfoldersize = BA.NumberToString(0);
                            break;

                        case 26:
                            state = 29;
                            if (File.Exists(File.getDirRootExternal(), ".BuilderBases/builderbase/Size.txt")) {
                                state = 28;
                            }
                            break;

                        case 28:
                            state = 29;
                            _pastmapfoldersize = File.ReadString(File.getDirRootExternal(), ".BuilderBases/builderbase/Size.txt");
                            break;

                        case 29:
                            state = 30;
                            // The marker bundled in the assets is compared as text with the one
                            // found beside the extracted maps.
                            _newmapfoldersize = File.ReadString(File.getDirAssets(), "builderbase.txt");
                            break;

                        // the maps are extracted again only when the bundled size marker changed
                        case 30:
                            state = 51;
                            if (!_pastmapfoldersize.equals(_newmapfoldersize)) {
                                state = 32;
                            } else {
                                state = 50;
                            }
                            break;

                        case 32:
                            state = 33;
                            break;

                        case 33:
                            state = 38;
                            // A non-cancelable progress dialog covers the screen while the old
                            // folder is deleted, the archive copied and extracted.
                            if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                                state = 35;
                            } else {
                                state = 37;
                            }
                            break;

                        case 35:
                            state = 38;
                            Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("\u062f\u0631 \u062d\u0627\u0644 \u0627\u0633\u062a\u062e\u0631\u0627\u062c \u0646\u0642\u0634\u0647\u200c\u0647\u0627\u061b \u0644\u0637\u0641\u0627 \u06a9\u0645\u06cc \u0635\u0628\u0648\u0631 \u0628\u0627\u0634\u06cc\u062f (\u0641\u0642\u0637 \u062f\u0631 \u0627\u0648\u0644\u06cc\u0646 \u0627\u062c\u0631\u0627)  :)"), false);
                            break;

                        case 37:
                            state = 38;
                            Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("Please Wait... Extracting the maps!  :)"), false);
                            break;

                        case 38:
                            state = 39;
                            // Pauses 100 ms. Case 75 then clears _unzipdone so the wait at case 51
                            // holds until Zip_ZipDone reports.
                            Common.Sleep(mostCurrent.activityBA, this, 100);
                            state = 75;
                            return;

                        case 75:
                            state = 39;
                            _unzipdone = false;
                            break;

                        case 39:
                            state = 44;
                            // Deleting the old folder runs with catchState 43, so a failure is
                            // logged and the copy still goes ahead.
                            this.catchState = 43;
                            state = 41;
                            break;

                        case 41:
                            state = 44;
                            this.catchState = 43;
                            mostCurrent._codes._deletefolderrecursive(mostCurrent.activityBA, File.getDirRootExternal() + "/.BuilderBases/builderbase");
                            break;

                        case 43:
                            state = 44;
                            this.catchState = 0;
                            Common.LogImpl("8720949", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), -7829368);
                            break;

                        case 44:
                            state = 45;
                            this.catchState = 0;
                            // The archive is copied out of the assets into the storage folder, and
                            // the loop at cases 45 and 47 polls until the copy exists.
                            File.Copy(File.getDirAssets(), "builderbase.zip", File.getDirRootExternal(), ".BuilderBases/builderbase.zip");
                            break;

                        case 45:
                            state = 48;
                            if (Common.Not(File.Exists(File.getDirRootExternal(), ".BuilderBases/builderbase.zip"))) {
                                state = 47;
                            }
                            break;

                        case 47:
                            state = 45;
                            Common.Sleep(mostCurrent.activityBA, this, 0);
                            state = 76;
                            return;

                        case 76:
                            state = 45;
                            break;

                        case 48:
                            state = 51;
                            // Extraction runs on a background thread and reports through the Zip
                            // event, handled by _zip_zipdone, into the storage folder.
                            mostCurrent._zip.Initialize(processBA, File.getDirRootExternal(), ".BuilderBases/builderbase.zip", "Zip");
                            mostCurrent._zip.setRunInThread(true);
                            mostCurrent._zip.setPassWord("ZIP_PASSWORD_PLACEHOLDER");
                            mostCurrent._zip.ExtractAll(File.getDirRootExternal() + "/.BuilderBases");
                            break;

                        case 50:
                            state = 51;
                            // An unchanged marker skips extraction and marks it done at once.
                            _unzipdone = true;
                            break;

                        // Zip_ZipDone sets unzipDone when extraction finishes
                        case 51:
                            state = 54;
                            if (!_unzipdone) {
                                state = 53;
                            }
                            break;

                        case 53:
                            state = 51;
                            Common.Sleep(mostCurrent.activityBA, this, 0);
                            state = 77;
                            return;

                        case 77:
                            state = 51;
                            break;

                        case 54:
                            state = 55;
                            // Lists the folder of the saved level. An uninitialized listing is
                            // reported with a toast and replaced by an empty list, so the grid
                            // opens empty instead of failing.
                            mostCurrent._mapslist = File.ListFiles(File.getDirRootExternal() + "/.BuilderBases/builderbase/" + BA.NumberToString(_baselvl));
                            break;

                        case 55:
                            state = 72;
                            if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                                state = 57;
                            } else {
                                state = 65;
                            }
                            break;

                        case 57:
                            state = 58;
                            break;

                        case 58:
                            state = 63;
                            if (!mostCurrent._mapslist.IsInitialized()) {
                                state = 60;
                            }
                            break;

                        case 60:
                            state = 63;
                            mostCurrent._codes._showtoast(mostCurrent.activityBA, "\u0641\u0627\u06cc\u0644 \u0646\u0642\u0634\u0647 \u0647\u0627 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f | \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f", 4000);
                            mostCurrent._mapslist.Initialize();
                            break;

                        case 63:
                            state = 72;
                            break;

                        case 65:
                            state = 66;
                            break;

                        case 66:
                            state = 71;
                            if (!mostCurrent._mapslist.IsInitialized()) {
                                state = 68;
                            }
                            break;

                        case 68:
                            state = 71;
                            mostCurrent._codes._showtoast(mostCurrent.activityBA, "Maps not found! please contact to support", 4000);
                            mostCurrent._mapslist.Initialize();
                            break;

                        case 71:
                            state = 72;
                            break;

                        case 72:
                            state = -1;
                            // Sorts ascending as text, so "10.jpg" comes before "2.jpg". The
                            // progress dialog is then hidden and the views are built.
                            mostCurrent._mapslist.Sort(true);
                            Common.ProgressDialogHide();
                            _createviews();
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    // An exception inside a guarded region jumps to catchState with the exception
                    // stored for LastException. With catchState 0 it propagates to the caller.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    public static void _backbtn_click() throws Exception {
        // Runs to the end without waiting unless the favorites list is empty, when it pauses
        // before opening the drop-down.
        ResumableSub_BackBtn_click rsub = new ResumableSub_BackBtn_click(null);
        rsub.resume(processBA, null);
    }

    /**
     * Leaves the map view. It restores the bottom banner, hides the map panel and back button, and
     * shows the spinner. When favorites are selected it rereads FavMapsList.txt so the grid shows
     * the file's current contents; if that list is empty it shows a toast and opens the spinner
     * drop-down after 50 ms. The grid is refreshed in every case.
     */
    public static class ResumableSub_BackBtn_click extends BA.ResumableSub {
        public ResumableSub_BackBtn_click(main parent) {
            this.parent = parent;
        }

        main parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        break;

                    case 1:
                        state = 6;
                        if (mostCurrent._bottomadpnl.IsInitialized()) {
                            state = 3;
                        }
                        break;

                    case 3:
                        state = 6;
                        mostCurrent._bottomadpnl.setVisible(true);
                        break;

                    case 6:
                        state = 7;
                        mostCurrent._showpnl.setVisible(false);
                        mostCurrent._spnr.setVisible(true);
                        mostCurrent._backbtn.setVisible(false);
                        break;

                    case 7:
                        state = 37;
                        // The last spinner index is the favorites entry.
                        if (mostCurrent._spnr.getSelectedIndex() == _spnrtitles.length - 1) {
                            state = 9;
                        }
                        break;

                    case 9:
                        state = 10;
                        mostCurrent._mapslist = File.ReadList(File.getDirRootExternal(), ".BuilderBases/FavMapsList.txt");
                        break;

                    case 10:
                        state = 27;
                        if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                            state = 12;
                        } else {
                            state = 20;
                        }
                        break;

                    case 12:
                        state = 13;
                        break;

                    case 13:
                        state = 18;
                        if (!mostCurrent._mapslist.IsInitialized()) {
                            state = 15;
                        }
                        break;

                    case 15:
                        state = 18;
                        mostCurrent._codes._showtoast(mostCurrent.activityBA, "\u0641\u0627\u06cc\u0644 \u0646\u0642\u0634\u0647 \u0647\u0627 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f | \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f", 4000);
                        break;

                    case 18:
                        state = 27;
                        break;

                    case 20:
                        state = 21;
                        break;

                    case 21:
                        state = 26;
                        if (!mostCurrent._mapslist.IsInitialized()) {
                            state = 23;
                        }
                        break;

                    case 23:
                        state = 26;
                        mostCurrent._codes._showtoast(mostCurrent.activityBA, "Maps not found! please contact to support", 4000);
                        break;

                    case 26:
                        state = 27;
                        break;

                    case 27:
                        state = 36;
                        if (mostCurrent._mapslist.getSize() < 1) {
                            state = 29;
                        }
                        break;

                    case 29:
                        state = 30;
                        break;

                    case 30:
                        state = 35;
                        if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                            state = 32;
                        } else {
                            state = 34;
                        }
                        break;

                    case 32:
                        state = 35;
                        mostCurrent._codes._showtoast(mostCurrent.activityBA, "\u0647\u06cc\u0686 \u0646\u0642\u0634\u0647\u200c\u0627\u06cc \u0633\u062a\u0627\u0631\u0647\u200c\u062f\u0627\u0631 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a", 3000);
                        break;

                    case 34:
                        state = 35;
                        mostCurrent._codes._showtoast(mostCurrent.activityBA, "No maps in your favorites", 3000);
                        break;

                    case 35:
                        state = 36;
                        // The 50 ms pause comes before the drop-down opens; case 38 then opens it
                        // and case 36 refreshes the grid.
                        Common.Sleep(mostCurrent.activityBA, this, 50);
                        state = 38;
                        return;

                    case 38:
                        state = 36;
                        mostCurrent._spnr.ShowDropDown();
                        break;

                    case 36:
                        state = 37;
                        mostCurrent._lv.notifyDataSetChanged();
                        break;

                    case 37:
                        state = -1;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    public static void _btnexit_click() throws Exception {
        // Used by the exit dialog's Exit button, by the second back press and by the rating
        // dialog's negative button.
        ResumableSub_BtnExit_click rsub = new ResumableSub_BtnExit_click(null);
        rsub.resume(processBA, null);
    }

    /**
     * Counts an exit toward the interstitial threshold and starts loading the ad once the count is
     * reached; _interadmob_receivead shows it when it arrives. The activity finishes 10 ms later.
     * For example, with threshold 2 and counter 1, this tap makes the counter 2 and triggers a
     * load.
     */
    public static class ResumableSub_BtnExit_click extends BA.ResumableSub {
        public ResumableSub_BtnExit_click(main parent) {
            this.parent = parent;
        }

        main parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        _interstitialcounter++;
                        break;

                    case 1:
                        state = 8;
                        if (_interstitialcounter >= _interstitialcountnum) {
                            state = 3;
                        }
                        break;

                    case 3:
                        state = 4;
                        break;

                    case 4:
                        state = 7;
                        if (mostCurrent._interadmob.IsInitialized()) {
                            state = 6;
                        }
                        break;

                    case 6:
                        state = 7;
                        mostCurrent._interadmob.LoadAd();
                        break;

                    case 7:
                        state = 8;
                        break;

                    case 8:
                        state = -1;
                        // The 10 ms sleep lets the LoadAd call return before case 9 finishes the
                        // activity.
                        Common.Sleep(mostCurrent.activityBA, this, 10);
                        state = 9;
                        return;

                    case 9:
                        state = -1;
                        mostCurrent._activity.Finish();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    public static String _checkshowshenavar() throws Exception {
        // Passes through to _shenvarcodes, which launches the game and the overlay service.
        _shenvarcodes();
        return "";
    }

    /**
     * Adds a 300 by 250 dip medium-rectangle ad to the exit panel, centered horizontally and 8% of
     * the screen height from the top. It is skipped when the config is missing, disabled, or the
     * token is notshow. For example, on a 360 dip wide screen the left edge is 180 - 150 = 30 dip.
     */
    public static String _createbannerpnl_exitpnl() throws Exception {
        PanelWrapper _adpnl = null;
        AdViewWrapper _adview = null;
        if (mostCurrent._adtokens != null && mostCurrent._adtokens.IsInitialized()
                && !BA.ObjectToString(mostCurrent._adtokens.Get("disableAd")).trim().toLowerCase().equals("true")) {
            String _token = BA.ObjectToString(mostCurrent._adtokens.Get("exitPnlBannerToken"));
            if (!_token.trim().toLowerCase().equals("notshow")) {
                _adpnl = new PanelWrapper();
                _adpnl.Initialize(mostCurrent.activityBA, "");
                mostCurrent._exitpnl.AddView(_adpnl.getObject(),
                        Common.PerXToCurrent(50.0F, mostCurrent.activityBA) - Common.DipToCurrent(150),
                        Common.PerYToCurrent(8.0F, mostCurrent.activityBA), Common.DipToCurrent(300),
                        Common.DipToCurrent(250));
                _adview = new AdViewWrapper();
                _adview.Initialize2(mostCurrent.activityBA, "ExitPnlAdview", _token, AdViewWrapper.SIZE_IAB_MRECT);
                // Width and height -1 make the ad view fill its panel.
                _adpnl.AddView(_adview.getObject(), 0, 0, -1, -1);
                _adview.LoadAd();
            }
        }
        return "";
    }

    /**
     * Builds the main panel over the whole activity and starts the ad config download, which
     * finishes asynchronously. It then adds the toolbar, a two-column grid under it, and the
     * hidden map panel. The grid's top and height come from the toolbar's height, so _toolbarinit
     * must run before the grid is added.
     */
    public static String _createviews() throws Exception {
        mostCurrent._mainpnl.Initialize(mostCurrent.activityBA, "");
        mostCurrent._activity.AddView(mostCurrent._mainpnl.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        _adtokensinit();
        _toolbarinit();
        // The LV event name ties the grid to _lv_getitemcount, _lv_oncreateviewholder,
        // _lv_onbindviewholder and _lv_itemclick.
        mostCurrent._lv.Initializer(mostCurrent.activityBA, "LV").GridView(2).Build();
        mostCurrent._lv.Ripple().Color(_clrprimary);
        mostCurrent._mainpnl.AddView(mostCurrent._lv.getObject(), 0, mostCurrent._toolbar.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                mostCurrent._mainpnl.getHeight() - mostCurrent._toolbar.getHeight());
        mostCurrent._lv.Show();
        _showpnlviews();
        return "";
    }

    public static void _drawonscreendialog_buttonpressed(MaterialDialogWrapper _dialog, String _action) throws Exception {
        // The action is not checked, so any button on the overlay dialog starts the request.
        ResumableSub_DrawOnScreenDialog_ButtonPressed rsub = new ResumableSub_DrawOnScreenDialog_ButtonPressed(null, _dialog, _action);
        rsub.resume(processBA, null);
    }

    /**
     * Asks for overlay permission through requestdrawoverpermission and waits for its complete
     * event. Success goes on to _shenavarbtn_click. A refusal stops the overlay service, shows an
     * 8 s hint and asks once more. After the second ask, a refusal stops the service again with a
     * 2 s toast, and success goes on as before.
     */
    public static class ResumableSub_DrawOnScreenDialog_ButtonPressed extends BA.ResumableSub {
        public ResumableSub_DrawOnScreenDialog_ButtonPressed(main parent, MaterialDialogWrapper _dialog, String _action) {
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
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        _reqper = new requestdrawoverpermission();
                        _reqper._initialize(processBA);
                        // The wait resumes with the boolean outcome in result[0], read in case 25.
                        Common.WaitFor("complete", processBA, this, _reqper._getpermission());
                        this.state = 25;
                        return;

                    case 25:
                        this.state = 1;
                        _success = (Boolean) result[0];
                        break;

                    case 1:
                        this.state = 24;
                        if (!_success) {
                            this.state = 3;
                        } else {
                            this.state = 23;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        Common.StopService(processBA, overlayactivity.getObject());
                        break;

                    case 4:
                        this.state = 9;
                        if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                            this.state = 6;
                        } else {
                            this.state = 8;
                        }
                        break;

                    case 6:
                        this.state = 9;
                        mostCurrent._codes._showtoast(mostCurrent.activityBA, "\u0634\u0645\u0627 \u062f\u0633\u062a\u0631\u0633\u06cc \u0631\u0627 \u0641\u0639\u0627\u0644 \u0646\u06a9\u0631\u062f\u06cc\u062f\u061b \u06af\u0632\u06cc\u0646\u0647 \"\u062f\u0633\u062a\u0631\u0633\u06cc \u0645\u062c\u0627\u0632\" \u06cc\u0627 \"Allow Permission\" \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f", 8000);
                        break;

                    case 8:
                        this.state = 9;
                        mostCurrent._codes._showtoast(mostCurrent.activityBA, "You did not enable overlay permission! please click on \"Allow Permission\" or something like that", 8000);
                        break;

                    case 9:
                        this.state = 10;
                        _reqper = new requestdrawoverpermission();
                        _reqper._initialize(processBA);
                        // The second request repeats the first one, and case 26 reads its result.
                        Common.WaitFor("complete", processBA, this, _reqper._getpermission());
                        this.state = 26;
                        return;

                    case 26:
                        this.state = 10;
                        _success = (Boolean) result[0];
                        break;

                    case 10:
                        this.state = 21;
                        if (!_success) {
                            this.state = 12;
                        } else {
                            this.state = 20;
                        }
                        break;

                    case 12:
                        this.state = 13;
                        Common.StopService(processBA, overlayactivity.getObject());
                        break;

                    case 13:
                        this.state = 18;
                        if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                            this.state = 15;
                        } else {
                            this.state = 17;
                        }
                        break;

                    case 15:
                        this.state = 18;
                        mostCurrent._codes._showtoast(mostCurrent.activityBA, "\u0634\u0645\u0627 \u062f\u0633\u062a\u0631\u0633\u06cc \u0631\u0627 \u0641\u0639\u0627\u0644 \u0646\u06a9\u0631\u062f\u06cc\u062f!!", 2000);
                        break;

                    case 17:
                        this.state = 18;
                        mostCurrent._codes._showtoast(mostCurrent.activityBA, "You did not enable overlay permission!", 2000);
                        break;

                    case 18:
                        this.state = 21;
                        break;

                    case 20:
                        this.state = 21;
                        _shenavarbtn_click();
                        break;

                    case 21:
                        this.state = 24;
                        break;

                    case 23:
                        this.state = 24;
                        _shenavarbtn_click();
                        break;

                    case 24:
                        this.state = -1;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Empty; the permission result reaches the waiting sequence through WaitFor on complete.
     */
    public static void _complete(boolean _success) throws Exception {
    }

    /**
     * Runs 2.7 s after the exit hint appears, or on a tap of the dim panel. It stops the timer and
     * fades the panel out over 600 ms, so the next back press starts the exit flow again.
     */
    public static String _exitapptimer_tick() throws Exception {
        if (Common.Sender(mostCurrent.activityBA) instanceof Timer) {
            ((Timer) Common.Sender(mostCurrent.activityBA)).setEnabled(false);
        }
        if (mostCurrent._exitpnl.IsInitialized()) {
            mostCurrent._exitpnl.SetVisibleAnimated(600, false);
        }
        return "";
    }

    /**
     * Back-press exit flow with three branches. While the promoted package is not installed it
     * shows the promotion dialog. Otherwise a user with 4 or more launches who has not answered
     * the rating prompt sees that. Otherwise back must be pressed twice: the first press shows a
     * dim panel and starts a 2.7 s timer, and a second press while it is visible exits.
     */
    public static String _exitpannel() throws Exception {
        MaterialDialogBuilderWrapper _mp = null;
        Timer _exitapptimer = null;
        LabelWrapper _l = null;
        ColorDrawable _bg = null;
        // The promoted package: once it is installed, the rating prompt and overlay follow.
        if (!new PackageManagerWrapper().GetApplicationIntent("com.velrenex.clashmaps").IsInitialized()) {
            _mp = new MaterialDialogBuilderWrapper();
            _mp.Initialize(mostCurrent.activityBA, "ExitPannelDialog");
            // CustomView(false, 0) leaves the content to _exitpanneldialog_customviewready, and
            // outside taps do not close the dialog.
            _mp.CustomView(false, 0).CanceledOnTouchOutside(false);
            _mp.Show();
        } else if (!mostCurrent._pm.GetBoolean("RatingQuerySeen") && _usesnum >= 4) {
            _ratingquery();
        } else if (!mostCurrent._exitpnl.IsInitialized()) {
            mostCurrent._exitpnl.Initialize(mostCurrent.activityBA, "ExitPnl");
            // A translucent black panel with 15 dip elevation covers the main panel so the hint
            // sits above the grid.
            mostCurrent._exitpnl.setColor(Colors.ARGB(160, 0, 0, 0));
            mostCurrent._exitpnl.setElevation(Common.DipToCurrent(15));
            mostCurrent._exitpnl.setVisible(false);
            mostCurrent._mainpnl.AddView(mostCurrent._exitpnl.getObject(), 0, 0,
                    Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                    Common.PerYToCurrent(100.0F, mostCurrent.activityBA));

            _exitapptimer = new Timer();
            _exitapptimer.Initialize(processBA, "ExitAppTimer", 2700L);
            _exitapptimer.setEnabled(true);
            // The timer is kept in the panel tag so later back presses can stop or restart it.
            mostCurrent._exitpnl.setTag(_exitapptimer);

            _l = new LabelWrapper();
            if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                _l = mostCurrent._codes._labelinit(mostCurrent.activityBA, "",
                        "\u0628\u0631\u0627\u06cc \u062e\u0631\u0648\u062c\u060c \u062f\u0648\u0628\u0627\u0631\u0647 \u062f\u06a9\u0645\u0647 \u0628\u0631\u06af\u0634\u062a \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f",
                        19, Colors.White, _tf_iransans, Common.Gravity.CENTER);
            } else {
                _l = mostCurrent._codes._labelinit(mostCurrent.activityBA, "", "Press back again to exit", 19, Colors.White, _tf_iransans, Common.Gravity.CENTER);
            }
            _l.setPadding(new int[]{Common.DipToCurrent(2), 0, Common.DipToCurrent(2), 0});
            _bg = new ColorDrawable();
            // Transparent fill with 15 dip rounded corners and a 2 dip white border around the
            // hint.
            _bg.Initialize2(0, Common.DipToCurrent(15), Common.DipToCurrent(2), -1);
            _l.setBackground(_bg.getObject());
            // The 80 dip label is centered vertically: its top is half the screen height minus 40
            // dip.
            mostCurrent._exitpnl.AddView(_l.getObject(), Common.DipToCurrent(3),
                    Common.PerYToCurrent(50.0F, mostCurrent.activityBA) - Common.DipToCurrent(40),
                    mostCurrent._exitpnl.getWidth() - Common.DipToCurrent(6), Common.DipToCurrent(80));
            mostCurrent._exitpnl.SetVisibleAnimated(600, true);
            _createbannerpnl_exitpnl();
        } else {
            _exitapptimer = (Timer) mostCurrent._exitpnl.getTag();
            // A second press while the panel shows stops the timer and exits through BtnExit.
            if (mostCurrent._exitpnl.getVisible()) {
                _exitapptimer.setEnabled(false);
                _btnexit_click();
            } else {
                // A press after the panel faded resets the interval, restarts the timer and shows
                // the panel again.
                _exitapptimer.setInterval(2700L);
                _exitapptimer.setEnabled(true);
                mostCurrent._exitpnl.SetVisibleAnimated(600, true);
            }
        }
        return "";
    }

    public static void _exitpanneldialog_customviewready(MaterialDialogWrapper _dialog, PanelWrapper _customview, int _parentheight) throws Exception {
        // The sequence waits for the install button, so this returns as soon as the content is
        // laid out.
        ResumableSub_ExitPannelDialog_CustomViewReady rsub = new ResumableSub_ExitPannelDialog_CustomViewReady(null, _dialog, _customview, _parentheight);
        rsub.resume(processBA, null);
    }

    /**
     * Fills the promotion dialog's custom view with a pulsing title and a full-width image whose
     * height keeps the bitmap's aspect ratio. Below them come an Exit button one third wide and an
     * install button over the rest. It then waits for go_click and opens the promoted package's
     * page in the app market.
     */
    public static class ResumableSub_ExitPannelDialog_CustomViewReady extends BA.ResumableSub {
        public ResumableSub_ExitPannelDialog_CustomViewReady(main parent, MaterialDialogWrapper _dialog, PanelWrapper _customview, int _parentheight) {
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
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        _pnl = new PanelWrapper();
                        _pnl = _customview;
                        break;

                    case 1:
                        state = 6;
                        if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        break;

                    case 3:
                        state = 6;
                        _title = new LabelWrapper();
                        _title = mostCurrent._codes._labelinit(mostCurrent.activityBA, "",
                                "\u06cc\u06a9 \u0645\u06cc\u0644\u06cc\u0648\u0646 \u0646\u0642\u0634\u0647 \u062f\u0633\u062a\u0647\u200c\u0628\u0646\u062f\u06cc \u0634\u062f\u0647 \u0648 \u06a9\u0645\u06cc\u0627\u0628 \u062f\u0631 \u06a9\u0644\u0634 \u0628\u0627\u0632!",
                                20, -2549479, _tf_iransans, Common.Gravity.CENTER);
                        break;

                    case 5:
                        state = 6;
                        _title = new LabelWrapper();
                        _title = mostCurrent._codes._labelinit(mostCurrent.activityBA, "",
                                "Ten thousand rare and classified maps in the new application of us!", 20, -2549479,
                                _tf_iransans, Common.Gravity.CENTER);
                        break;

                    case 6:
                        state = 7;
                        _title.setPadding(new int[]{Common.DipToCurrent(3), 0, Common.DipToCurrent(3), 0});
                        _pnl.AddView(_title.getObject(), 0, Common.DipToCurrent(4), _pnl.getWidth(), Common.DipToCurrent(60));

                        _txtsize = new t8textsize();
                        _txtsize._initialize(processBA);
                        // The title text is scaled to fit the label across several lines.
                        _txtsize._multilinefittext(_title.getObject(), true);

                        _bmp = new CanvasWrapper.BitmapWrapper();
                        _bmp.InitializeResize(File.getDirAssets(), "clashbaz.jpg",
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), true);
                        _img = new ImageViewWrapper();
                        _img = mostCurrent._codes._imginit(mostCurrent.activityBA, "", _bmp, 119);
                        _pnl.AddView(_img.getObject(), 0, Common.DipToCurrent(7) + _title.getTop() + _title.getHeight(), _pnl.getWidth(), 0);
                        // Height is bitmap height over bitmap width times the view width. For
                        // example, an 800 by 600 bitmap in a 360 px wide view gets 270 px.
                        _img.setHeight((int) ((double) _bmp.getHeight() / _bmp.getWidth() * _img.getWidth()));

                        _btnexit = new ACButtonWrapper();
                        _btnexit.Initialize(mostCurrent.activityBA, "BtnExit");
                        break;

                    case 7:
                        state = 12;
                        if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                            state = 9;
                        } else {
                            state = 11;
                        }
                        break;

                    case 9:
                        state = 12;
                        _btnexit.setText(BA.ObjectToCharSequence("\u062e\u0631\u0648\u062c"));
                        break;

                    case 11:
                        state = 12;
                        _btnexit.setText(BA.ObjectToCharSequence("Exit"));
                        break;

                    case 12:
                        state = 13;
                        _btnexit.setTextColor(Colors.White);
                        _btnexit.setTextSize(18.0F);
                        _btnexit.setPadding(new int[]{0, 0, 0, 0});
                        _btnexit.setButtonColor(-9552658);
                        _btnexit.setTypeface(_tf_iransans.getObject());
                        // The Exit button sits 5 dip under the image and takes one third of the
                        // panel width.
                        _pnl.AddView(_btnexit.getObject(), 0, Common.DipToCurrent(5) + _img.getTop() + _img.getHeight(),
                                (int) (_pnl.getWidth() / 3.0), Common.DipToCurrent(50));

                        _btn = new ACButtonWrapper();
                        _btn.Initialize(mostCurrent.activityBA, "Go");
                        break;

                    case 13:
                        state = 18;
                        if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                            state = 15;
                        } else {
                            state = 17;
                        }
                        break;

                    case 15:
                        state = 18;
                        _btn.setText(BA.ObjectToCharSequence("\u0628\u0632\u0646 \u0628\u0631\u06cc\u0645!"));
                        break;

                    case 17:
                        state = 18;
                        _btn.setText(BA.ObjectToCharSequence("Install"));
                        break;

                    case 18:
                        state = -1;
                        _btn.setTextColor(Colors.White);
                        _btn.setTextSize(18.0F);
                        _btn.setPadding(new int[]{0, 0, 0, 0});
                        _btn.setButtonColor(-682219);
                        _btn.setTypeface(_tf_iransans.getObject());
                        // The install button starts 2 dip right of Exit and takes the rest of the
                        // width.
                        _pnl.AddView(_btn.getObject(),
                                _btnexit.getLeft() + _btnexit.getWidth() + Common.DipToCurrent(2),
                                _img.getTop() + _img.getHeight() + Common.DipToCurrent(5),
                                _pnl.getWidth() - (_btnexit.getWidth() + Common.DipToCurrent(2)),
                                Common.DipToCurrent(50));

                        // The panel is shortened to end at the buttons' bottom edge.
                        _pnl.setHeight(_btn.getTop() + _btn.getHeight());

                        _an = new AnimationPlusWrapper();
                        // Scales the title between 100% and 102% every 200 ms without end; repeat
                        // mode 2 reverses each cycle.
                        _an.InitializeScaleCenter(mostCurrent.activityBA, "", 1.0F, 1.0F, 1.02F, 1.02F, _title.getObject());
                        _an.setDuration(200L);
                        _an.setRepeatCount(-1);
                        _an.setRepeatMode(2);
                        _an.Start(_title.getObject());

                        _an = new AnimationPlusWrapper();
                        // Shakes the install button by 1 dip left and right every 240 ms without
                        // end.
                        _an.InitializeTranslate(mostCurrent.activityBA, "", -Common.DipToCurrent(1), 0.0F, Common.DipToCurrent(1), 0.0F);
                        _an.setDuration(240L);
                        _an.setRepeatCount(-1);
                        _an.setRepeatMode(2);
                        _an.Start(_btn.getObject());

                        // The Go button raises go_click, which resumes this sequence at case 19.
                        Common.WaitFor("go_click", processBA, this, null);
                        this.state = 19;
                        return;

                    case 19:
                        this.state = -1;
                        _market = new AriaMarkets();
                        _market.Cafebazaar_SafheBarname("com.velrenex.clashmaps");
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Empty; the click reaches the promotion sequence through its WaitFor on go_click.
     */
    public static void _go_click() throws Exception {
    }

    public static String _exitpnl_click() throws Exception {
        // A tap on the dim panel dismisses it the same way the timer does.
        _exitapptimer_tick();
        return "";
    }

    /**
     * Shows a non-cancelable explanation dialog when location and storage are not both granted;
     * its button leads to the system request in _getpermissions_buttonpressed. When both are
     * already granted it sets _permissionshown, so startup goes on without a dialog.
     */
    public static String _getpermissions() throws Exception {
        mpermission _mper = null;
        MaterialDialogBuilderWrapper _mp = null;
        RuntimePermissions _rp = null;
        _rp = new RuntimePermissions();
        _mper = new mpermission();
        _mper._initialize(processBA);

        if (!_mper._permissiongranted(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            _mp = new MaterialDialogBuilderWrapper();
            _mp.Initialize(mostCurrent.activityBA, "GetPermissions");
            if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                _mp.Title(BA.ObjectToCharSequence("\u062f\u0633\u062a\u0631\u0633\u06cc\u200c\u0647\u0627\u06cc \u0645\u0648\u0631\u062f\u0646\u06cc\u0627\u0632"))
                        .Content(BA.ObjectToCharSequence("\u0628\u0631\u0627\u06cc \u06a9\u0627\u0631\u06a9\u0631\u062f \u0635\u062d\u06cc\u062d \u0628\u0631\u0646\u0627\u0645\u0647\u060c \u0644\u0627\u0632\u0645 \u0627\u0633\u062a \u062f\u0633\u062a\u0631\u0633\u06cc\u200c\u0647\u0627\u06cc \u0645\u0648\u0631\u062f \u0646\u06cc\u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u062a\u0627\u06cc\u06cc\u062f \u06a9\u0646\u06cc\u062f\u061b \u062f\u0631 \u067e\u0646\u062c\u0631\u0647 \u0628\u0639\u062f\u06cc \u0644\u0637\u0641\u0627 \u0628\u0631 \u0631\u0648\u06cc \u062f\u06a9\u0645\u0647 \"\u0645\u062c\u0627\u0632\" \u06cc\u0627 \"Allow\" \u0644\u0645\u0633 \u06a9\u0646\u06cc\u062f "))
                        .Typeface(TypefaceWrapper.LoadFromAssets("iransans.ttf"), TypefaceWrapper.LoadFromAssets("iransans.ttf"))
                        .PositiveText(BA.ObjectToCharSequence("\u0627\u062f\u0627\u0645\u0647")).Cancelable(false);
            } else {
                _mp.Title(BA.ObjectToCharSequence("Required permissions"))
                        .Content(BA.ObjectToCharSequence("In order for the app to function properly, you need to confirm the required permissions to the app"))
                        .Typeface(TypefaceWrapper.LoadFromAssets("iransans.ttf"), TypefaceWrapper.LoadFromAssets("iransans.ttf"))
                        .PositiveText(BA.ObjectToCharSequence("Continue")).Cancelable(false);
            }
            // The built dialog is shown through codes._dialogs_rtl.
            mostCurrent._codes._dialogs_rtl(mostCurrent.activityBA, _mp);
        } else {
            _permissionshown = true;
        }
        return "";
    }

    public static String _getpermissions_buttonpressed(MaterialDialogWrapper _dialog, String _action) throws Exception {
        mpermission _mper = null;
        RuntimePermissions _rp = null;
        _rp = new RuntimePermissions();
        _mper = new mpermission();
        _mper._initialize(processBA);

        // Requests both permissions. Results come back as one activity_permissionresult event per
        // permission.
        _mper._requestmultiplepermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION"});
        return "";
    }

    /**
     * Runs on every activity creation through the globals event. It creates fresh wrappers for
     * each instance field and resets the counters and flags, including _permissionshown and
     * _unzipdone, so the startup waits begin from false. _spnrtitles gets 8 empty entries that
     * _toolbarinit fills.
     */
    public static String _globals() throws Exception {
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
        Arrays.fill(_spnrtitles, "");
        mostCurrent._exitpnl = new PanelWrapper();
        mostCurrent._ratebar = new RatingBar();
        mostCurrent._bottomadpnl = new PanelWrapper();
        mostCurrent._adtokens = new Map();
        mostCurrent._interadmob = new AdViewWrapper.InterstitialAdWrapper();
        // Default interstitial threshold until the ad config overrides it.
        _interstitialcountnum = 2;
        _interstitialcounter = 0;
        return "";
    }

    public static String _imgzoomhelp_click() throws Exception {
        ImageViewWrapper _img = null;
        LabelWrapper _l = null;
        _img = new ImageViewWrapper();
        // The tapped hint image holds its text label in its tag, so both are removed together.
        _img.setObject((ImageView) Common.Sender(mostCurrent.activityBA));
        _img.RemoveView();
        _l = new LabelWrapper();
        _l.setObject((TextView) _img.getTag());
        _l.RemoveView();
        return "";
    }

    public static String _interadmob_receivead() throws Exception {
        // Shows the interstitial as soon as it has loaded, after a map open or exit tap started
        // the load.
        mostCurrent._interadmob.Show();
        return "";
    }

    public static int _lv_getitemcount() throws Exception {
        // The grid's item count always equals the size of the current backing list.
        return mostCurrent._mapslist.getSize();
    }

    /**
     * Opens a map. It counts the tap toward the interstitial, hides the bottom banner and loads
     * the image scaled to fit 150% of the screen width. It then shows the map panel, sets the star
     * icon from codes._isfav, and stores the map path in the star and share button tags for their
     * handlers.
     */
    public static String _lv_itemclick(PanelWrapper _position, int _value) throws Exception {
        String _maplvl = "";
        CanvasWrapper.BitmapWrapper _tmpb = null;
        String _mappath = "";
        AnimationPlusWrapper _an = null;
        _interstitialcounter++;
        // When the threshold is reached and the ad is ready, a load starts and the count restarts.
        // With threshold 2, every second open loads one.
        if (_interstitialcounter >= _interstitialcountnum && mostCurrent._interadmob.IsInitialized()) {
            mostCurrent._interadmob.LoadAd();
            _interstitialcounter = 0;
        }
        if (mostCurrent._bottomadpnl.IsInitialized()) {
            mostCurrent._bottomadpnl.setVisible(false);
        }

        // favorites hold full relative paths, the other lists hold file names only
        if (mostCurrent._spnr.getSelectedIndex() == _spnrtitles.length - 1) {
            _mappath = BA.ObjectToString(mostCurrent._mapslist.Get(_value));
            _tmpb = new CanvasWrapper.BitmapWrapper();
            _tmpb = Common.LoadBitmapResize(File.getDirRootExternal(), _mappath,
                    Common.PerXToCurrent(150.0F, mostCurrent.activityBA),
                    Common.PerXToCurrent(150.0F, mostCurrent.activityBA), true);
            mostCurrent._showpnl_img.setTag(_mappath);
        } else {
            _maplvl = BA.ObjectToString(mostCurrent._mapslist.Get(_value));
            // Builds the path from the level folder, for example
            // ".BuilderBases/builderbase/3/12.jpg" for file "12.jpg" at level 3.
            _mappath = ".BuilderBases/builderbase/" + BA.NumberToString(_baselvl) + "/" + _maplvl;
            _tmpb = new CanvasWrapper.BitmapWrapper();
            _tmpb = Common.LoadBitmapResize(File.getDirRootExternal(), _mappath,
                    Common.PerXToCurrent(150.0F, mostCurrent.activityBA),
                    Common.PerXToCurrent(150.0F, mostCurrent.activityBA), true);
            mostCurrent._showpnl_img.setTag(_mappath);
        }
        mostCurrent._showpnl.setVisible(true);
        mostCurrent._showpnl_img.SetImageBitmap(_tmpb.getObject());
        // The zoom is reset so each map opens unzoomed.
        mostCurrent._showpnl_img.SetZoom1(1.0F);
        // The image is centered at 40% of the screen height.
        mostCurrent._showpnl_img.setTop((int) (Common.PerYToCurrent(40.0F, mostCurrent.activityBA)
                - mostCurrent._showpnl_img.getHeight() / 2.0));
        if (mostCurrent._codes._isfav(mostCurrent.activityBA, _mappath)) {
            mostCurrent._starbtn.SetBackgroundImage(Common.LoadBitmapSample(File.getDirAssets(), "star-fill.png",
                    Common.DipToCurrent(50), Common.DipToCurrent(50)).getObject());
            // The tag holds IsFav or NotFav, a tilde, then the path; _starbtn_click splits it back
            // apart.
            mostCurrent._starbtn.setTag("IsFav~" + _mappath);
        } else {
            mostCurrent._starbtn.SetBackgroundImage(Common.LoadBitmapSample(File.getDirAssets(), "star.png",
                    Common.DipToCurrent(50), Common.DipToCurrent(50)).getObject());
            mostCurrent._starbtn.setTag("NotFav~" + _mappath);
        }
        mostCurrent._share.setTag(_mappath);

        mostCurrent._spnr.setVisible(false);
        mostCurrent._backbtn.setVisible(true);

        // Stops the spinner shake if one was stored in its tag. When none was stored, the error is
        // recorded and ignored.
        try {
            _an = new AnimationPlusWrapper();
            _an.setObject((Animation) mostCurrent._spnr.getTag());
            AnimationPlusWrapper.Stop(mostCurrent._spnr.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        _mapimg = _tmpb;
        return "";
    }

    /**
     * Fills a recycled cell. Children 0 to 3 are read in the order _lv_oncreateviewholder added
     * them: image, title, number label and best badge. Images load asynchronously with center
     * crop. For favorites the title is the path after builderbase/ with extensions removed and
     * slashes shown as " - ". For example, ".BuilderBases/builderbase/3/1best.jpg" becomes "3 -
     * 1best", and then "3 - Best map" in English.
     */
    public static String _lv_onbindviewholder(PanelWrapper _viewholder, int _position) throws Exception {
        ImageViewWrapper _img = null;
        LabelWrapper _l = null;
        LabelWrapper _infopanel_l_mapnum = null;
        ImageViewWrapper _infopanel_img_best = null;
        String _mappath = "";
        ARRequestBuilder _rb = null;
        t8textsize _txtsz = null;
        _img = new ImageViewWrapper();
        _img.setObject((ImageView) _viewholder.GetView(0).getObject());
        _l = new LabelWrapper();
        _l.setObject((TextView) _viewholder.GetView(1).getObject());
        _infopanel_l_mapnum = new LabelWrapper();
        _infopanel_l_mapnum.setObject((TextView) _viewholder.GetView(2).getObject());
        _infopanel_img_best = new ImageViewWrapper();
        _infopanel_img_best.setObject((ImageView) _viewholder.GetView(3).getObject());

        _mappath = BA.ObjectToString(mostCurrent._mapslist.Get(_position));
        mostCurrent._goption.Initialize();
        mostCurrent._goption.centerCrop();

        if (mostCurrent._spnr.getSelectedIndex() == _spnrtitles.length - 1) {
            _rb = mostCurrent._glide.Initialize(processBA).asBitmap();
            _rb.load((Object) File.Combine(File.getDirRootExternal(), _mappath))
                    .apply(mostCurrent._goption.getObject()).into(_img.getObject());
            _l.setText(BA.ObjectToCharSequence(_mappath.substring(_mappath.indexOf("builderbase/"), _mappath.length())
                    .replace("builderbase/", "").replace(".jpg", "").replace(".png", "").replace("/", " - ")));
        } else {
            _rb = mostCurrent._glide.Initialize(processBA).asBitmap().apply(mostCurrent._goption.getObject());
            _rb.load((Object) File.Combine(File.getDirRootExternal(),
                    ".BuilderBases/builderbase/" + BA.NumberToString(_baselvl) + "/" + _mappath)).into(_img.getObject());
            // A level file's title is the name before its first dot, so "12.jpg" shows "12"; a
            // name without a dot makes substring throw.
            _l.setText(BA.ObjectToCharSequence(_mappath.substring(0, _mappath.indexOf("."))));
        }

        // Names containing 1best get the badge and a best-map title, and the number label is
        // blanked.
        if (_l.getText().contains("1best")) {
            _infopanel_img_best.setVisible(true);

            if (mostCurrent._spnr.getSelectedIndex() == _spnrtitles.length - 1) {
                if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                    _l.setText(BA.ObjectToCharSequence(_mappath.substring(_mappath.indexOf("builderbase/"), _mappath.length())
                            .replace("builderbase/", "").replace(".jpg", "").replace(".png", "").replace("/", " - ")
                            .replace("1best", "") + "\u0628\u0647\u062a\u0631\u06cc\u0646 \u0646\u0642\u0634\u0647"));
                } else {
                    _l.setText(BA.ObjectToCharSequence(_mappath.substring(_mappath.indexOf("builderbase/"), _mappath.length())
                            .replace("builderbase/", "").replace(".jpg", "").replace(".png", "").replace("/", " - ")
                            .replace("1best", "") + "Best map"));
                }
            } else {
                if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                    _l.setText(BA.ObjectToCharSequence("\u0628\u0647\u062a\u0631\u06cc\u0646 \u0646\u0642\u0634\u0647"));
                } else {
                    _l.setText(BA.ObjectToCharSequence("Best map"));
                }
            }
            _infopanel_l_mapnum.setText(BA.ObjectToCharSequence(""));
        } else {
            _infopanel_img_best.setVisible(false);
            // Other cells show their 1-based position, for example position 0 shows 1. Favorites
            // hide the number because their order follows the sorted paths, not the level files.
            _infopanel_l_mapnum.setText(BA.ObjectToCharSequence(_position + 1));

            if (mostCurrent._spnr.getSelectedIndex() == _spnrtitles.length - 1) {
                _infopanel_l_mapnum.setVisible(false);
            } else {
                _infopanel_l_mapnum.setVisible(true);
            }
        }

        _txtsz = new t8textsize();
        _txtsz._initialize(processBA);
        // Shrinks the title to fit one line at a maximum size of 13.
        _txtsz._singlelineautoscale(_l.getObject(), _l.getWidth(), 13);

        // Each cell is square, half the screen width on a side, and the title is moved to its
        // bottom edge.
        _viewholder.setHeight(Common.PerXToCurrent(50.0F, mostCurrent.activityBA));
        _viewholder.setWidth(_viewholder.getHeight());
        _l.setTop(_viewholder.getHeight() - _l.getHeight());
        return "";
    }

    /**
     * Builds a cell's views in the fixed order that the bind sub reads by index: a 2 dip inset
     * image, a title label on a translucent background, a bold number label at the top left, and a
     * hidden 50 dip best badge. Adding, removing or reordering them breaks the GetView indices in
     * _lv_onbindviewholder.
     */
    public static String _lv_oncreateviewholder(PanelWrapper _cellpanel, int _dt) throws Exception {
        ColorDrawable _bg = null;
        ImageViewWrapper _img = null;
        LabelWrapper _l = null;
        LabelWrapper _infopanel_l_mapnum = null;
        CanvasWrapper.BitmapWrapper _infopanel_img_bmp = null;
        ImageViewWrapper _infopanel_img_best = null;
        _bg = new ColorDrawable();
        // Transparent fill with no rounding and a 2 dip border in the primary color.
        _bg.Initialize2(0, 0, Common.DipToCurrent(2), _clrprimary);
        _cellpanel.setBackground(_bg.getObject());

        _img = new ImageViewWrapper();
        _img.Initialize(mostCurrent.activityBA, "");
        _img.setGravity(Common.Gravity.FILL);
        _cellpanel.AddView(_img.getObject(), Common.DipToCurrent(2), Common.DipToCurrent(2),
                Common.PerXToCurrent(50.0F, mostCurrent.activityBA) - Common.DipToCurrent(4),
                Common.PerXToCurrent(50.0F, mostCurrent.activityBA) - Common.DipToCurrent(4));
        _l = new LabelWrapper();
        _l = mostCurrent._codes._labelinit(mostCurrent.activityBA, "", "", 14, Colors.White, _tf_iransans, Common.Gravity.CENTER);
        // A translucent black background behind white text keeps the title readable over the
        // image.
        _l.setColor(Colors.ARGB(95, 0, 0, 0));
        _l.setEllipsize("END");
        _cellpanel.AddView(_l.getObject(), 0, 0, _cellpanel.getWidth(), Common.DipToCurrent(28));

        _infopanel_l_mapnum = new LabelWrapper();
        _infopanel_l_mapnum = mostCurrent._codes._labelinit(mostCurrent.activityBA, "", "", 16, Colors.White,
                (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT_BOLD), Common.Gravity.LEFT);
        _infopanel_l_mapnum.setPadding(new int[]{Common.DipToCurrent(6), 0, 0, 0});
        _cellpanel.AddView(_infopanel_l_mapnum.getObject(), 0, 0, -1, Common.DipToCurrent(25));

        _infopanel_img_bmp = new CanvasWrapper.BitmapWrapper();
        _infopanel_img_bmp = Common.LoadBitmapResize(File.getDirAssets(), "best.png",
                Common.DipToCurrent(50), Common.DipToCurrent(50), true);
        _infopanel_img_best = new ImageViewWrapper();
        _infopanel_img_best = mostCurrent._codes._imginit(mostCurrent.activityBA, "", _infopanel_img_bmp, 119);
        _infopanel_img_best.setVisible(false);
        _cellpanel.AddView(_infopanel_img_best.getObject(), 0, 0, Common.DipToCurrent(50), Common.DipToCurrent(50));
        return "";
    }

    /**
     * Accept records GooglePlayDialogSeen and hides the dialog. Read Privacy opens the policy page
     * in a browser and leaves the dialog open. Decline finishes the activity.
     */
    public static String _privacydialog_buttonpressed(MaterialDialogWrapper _dialog, String _action) throws Exception {
        if (_action.toLowerCase().trim().equals("positive")) {
            mostCurrent._pm.SetBoolean("GooglePlayDialogSeen", true);
            BA.ObjectToString(true);
            _dialog.Hide();
        } else if (_action.toLowerCase().trim().equals("neutral")) {
            BA.ObjectToString(true);
            mostCurrent._codes._openbrowser(mostCurrent.activityBA, "http://ads-config.example/privacy_policy.html");
        } else if (_action.toLowerCase().trim().equals("negative")) {
            mostCurrent._activity.Finish();
        }
        return "";
    }

    /**
     * Runs each module's process globals once per process, in a fixed order. A checked exception
     * from any of them is rethrown unchecked, and since the flag is already set, it is not
     * retried.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                codes._process_globals();
                overlayactivity._process_globals();
                starter._process_globals();
                adscodemodule._process_globals();
                adsnotifcallbackservice._process_globals();
                pushejsonactivity._process_globals();
                firebasemessaging._process_globals();
                pushejsonreceiver._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Values here live for the whole process, unlike the instance fields that _globals recreates
     * on each activity creation.
     */
    public static String _process_globals() throws Exception {
        _clrprimary = -26624;
        _tf_iransans = new TypefaceWrapper();
        _mapimg = new CanvasWrapper.BitmapWrapper();
        _iconoverlaypanobjectas = new Object();
        _overlaypanobjectas = new Object();
        return "";
    }

    /**
     * Positive records ProtectedAppsSeen, opens the PNAlarmManager settings screen and tells the
     * user, by the app's label, what to enable. Negative skips that and launches the overlay
     * through _checkshowshenavar.
     */
    public static String _protectedappsdialog_buttonpressed(MaterialDialogWrapper _dialog, String _action) throws Exception {
        if (_action.equals(MaterialDialogWrapper.ACTION_POSITIVE)) {
            mostCurrent._pm.SetBoolean("ProtectedAppsSeen", true);
            new PNAlarmManager().GOTO_HuaweiSetting();
            if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                mostCurrent._codes._showtoast(mostCurrent.activityBA,
                        "\u0628\u0631\u0646\u0627\u0645\u0647 " + B4AApplication.getLabelName()
                        + " \u0631\u0627 \u067e\u06cc\u062f\u0627 \u06a9\u0631\u062f\u0647 \u0648 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f",
                        6000);
            } else {
                mostCurrent._codes._showtoast(mostCurrent.activityBA, "Find \"" + B4AApplication.getLabelName() + "\" and enable that", 6000);
            }
        } else if (_action.equals(MaterialDialogWrapper.ACTION_NEGATIVE)) {
            _checkshowshenavar();
        }
        return "";
    }

    /**
     * Sets a word and color on the label stored in the rating bar's tag, using the bands 0 to 2,
     * 2.1 to 3, 3.1 to 4 and 4.1 to 5. For example, 3.5 stars shows "Good" in the English branch.
     */
    public static String _ratebar_changed(float _stars) throws Exception {
        LabelWrapper _l = null;
        String _txt = "";
        int _clr = 0;
        _l = new LabelWrapper();
        _l.setObject((TextView) mostCurrent._ratebar.getTag());
        if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
            if (_stars >= 0.0F && _stars <= 2.0F) {
                _txt = "\u0636\u0639\u06cc\u0641";
                _clr = -3801034;
            } else if (_stars >= 2.1 && _stars <= 3.0F) {
                _txt = "\u0645\u062a\u0648\u0633\u0637";
                _clr = -16764268;
            } else if (_stars >= 3.1 && _stars <= 4.0F) {
                _txt = "\u062e\u0648\u0628";
                _clr = -4489472;
            } else if (_stars >= 4.1 && _stars <= 5.0F) {
                _txt = "\u0639\u0627\u0644\u06cc :)";
                _clr = -16734036;
            }
        } else {
            if (_stars >= 0.0F && _stars <= 2.0F) {
                _txt = "Poor";
                _clr = -3801034;
            } else if (_stars >= 2.1 && _stars <= 3.0F) {
                _txt = "Normal";
                _clr = -16764268;
            } else if (_stars >= 3.1 && _stars <= 4.0F) {
                _txt = "Good";
                _clr = -4489472;
            } else if (_stars >= 4.1 && _stars <= 5.0F) {
                _txt = "Great :)";
                _clr = -16734036;
            }
        }
        _l.setText(BA.ObjectToCharSequence(_txt));
        _l.setTextColor(_clr);
        return "";
    }

    /**
     * Builds the rating dialog with a 300 dip custom view, filled in by
     * _ratingquerydialog_customviewready, and shows it through codes._dialogs_rtl.
     */
    public static String _ratingquery() throws Exception {
        MaterialDialogBuilderWrapper _mp = null;
        _mp = new MaterialDialogBuilderWrapper();
        _mp.Initialize(mostCurrent.activityBA, "RatingQueryDialog");
        if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
            _mp.Title(BA.ObjectToCharSequence("\u0628\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0645\u0627 \u0686\u0647 \u0627\u0645\u062a\u06cc\u0627\u0632\u06cc \u0645\u06cc\u062f\u06cc\u061f"))
                    .CustomView(false, Common.DipToCurrent(300))
                    .Typeface(_tf_iransans.getObject(), _tf_iransans.getObject())
                    .PositiveText(BA.ObjectToCharSequence("\u062b\u0628\u062a \u0646\u0638\u0631"))
                    .PositiveColor(-16746445).NegativeText(BA.ObjectToCharSequence("\u062e\u0631\u0648\u062c"))
                    .NegativeColor(-65536);
        } else {
            _mp.Title(BA.ObjectToCharSequence("How would you rate our program?"))
                    .CustomView(false, Common.DipToCurrent(300))
                    .Typeface(_tf_iransans.getObject(), _tf_iransans.getObject())
                    .PositiveText(BA.ObjectToCharSequence("Submit")).PositiveColor(-16746445)
                    .NegativeText(BA.ObjectToCharSequence("Exit"))
                    .NegativeColor(-65536);
        }
        mostCurrent._codes._dialogs_rtl(mostCurrent.activityBA, _mp);
        return "";
    }

    /**
     * Submit with 4 or more stars opens the market rating page and marks the prompt seen. Fewer
     * than 1 star asks for a choice and shows the dialog again. From 1 up to just under 4 it
     * thanks the user and marks the prompt seen. Any other button exits through BtnExit. For
     * example, 3 stars thanks the user and sets RatingQuerySeen, so _exitpannel will not ask
     * again.
     */
    public static String _ratingquerydialog_buttonpressed(MaterialDialogWrapper _dialog, String _button) throws Exception {
        if (_button.equals("POSITIVE")) {
            if (mostCurrent._ratebar.getRating() >= 4.0F) {
                mostCurrent._codes._rateapp(mostCurrent.activityBA);
                if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                    mostCurrent._codes._showtoast(mostCurrent.activityBA, "\u0644\u0637\u0641\u0627 \u0627\u0645\u062a\u06cc\u0627\u0632\u062a\u0648\u0646 \u0631\u0648 \u062a\u0648\u06cc \u0645\u0627\u0631\u06a9\u062a \u0647\u0645 \u062b\u0628\u062a \u06a9\u0646\u06cc\u062f", 4000);
                } else {
                    mostCurrent._codes._showtoast(mostCurrent.activityBA, "Please submit your rate on app market", 4000);
                }
                mostCurrent._pm.SetBoolean("RatingQuerySeen", true);
            } else if (mostCurrent._ratebar.getRating() < 1.0F) {
                if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                    mostCurrent._codes._showtoast(mostCurrent.activityBA, "\u0644\u0637\u0641\u0627 \u0627\u0632 \u0646\u0648\u0627\u0631 \u0628\u0627\u0644\u0627 \u0627\u0645\u062a\u06cc\u0627\u0632 \u062e\u0648\u062f \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f", 3000);
                } else {
                    mostCurrent._codes._showtoast(mostCurrent.activityBA, "choose a rate!", 3000);
                }
                _dialog.Show();
            } else {
                if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                    mostCurrent._codes._showtoast(mostCurrent.activityBA, "\u0633\u067e\u0627\u0633 \u0627\u0632 \u0627\u0645\u062a\u06cc\u0627\u0632\u062a\u0648\u0646", 2000);
                } else {
                    mostCurrent._codes._showtoast(mostCurrent.activityBA, "Thanks! :)", 2000);
                }
                mostCurrent._pm.SetBoolean("RatingQuerySeen", true);
            }
        } else {
            _btnexit_click();
        }
        return "";
    }

    /**
     * Adds a five-star bar with 30 dip items, centered horizontally, and a caption 20 dip below
     * it. The caption is stored in the bar's tag so _ratebar_changed can update it. The custom
     * view height is cut to end at the caption.
     */
    public static String _ratingquerydialog_customviewready(MaterialDialogWrapper _dialog, PanelWrapper _customview, int _parentheight) throws Exception {
        CanvasWrapper.BitmapWrapper _stb1 = null;
        CanvasWrapper.BitmapWrapper _stb2 = null;
        CanvasWrapper.BitmapWrapper _stb3 = null;
        LabelWrapper _title = null;
        mostCurrent._ratebar.Initialize(mostCurrent.activityBA, 5, true, "RateBar");

        _stb1 = new CanvasWrapper.BitmapWrapper();
        _stb1 = Common.LoadBitmapResize(File.getDirAssets(), "md_star.png", Common.DipToCurrent(50), Common.DipToCurrent(50), true);
        _stb2 = new CanvasWrapper.BitmapWrapper();
        _stb2 = Common.LoadBitmapResize(File.getDirAssets(), "md_star2.png", Common.DipToCurrent(50), Common.DipToCurrent(50), true);
        _stb3 = new CanvasWrapper.BitmapWrapper();
        _stb3 = Common.LoadBitmapResize(File.getDirAssets(), "md_star3.png", Common.DipToCurrent(50), Common.DipToCurrent(50), true);
        mostCurrent._ratebar.SetBitmaps(_stb1, _stb3, _stb2);

        mostCurrent._ratebar.ForceItemWidth(Common.DipToCurrent(30));
        mostCurrent._ratebar.setSpacing(0.0F);
        // Bar width is 25 dip plus five items of 30 dip, 175 dip in all.
        _customview.AddView(mostCurrent._ratebar.getObject(), 0, Common.DipToCurrent(15),
                Common.DipToCurrent(25) + Common.DipToCurrent(30) * 5, Common.DipToCurrent(34));
        mostCurrent._ratebar.setLeft((int) (_customview.getWidth() / 2.0 - mostCurrent._ratebar.getWidth() / 2.0));

        _title = new LabelWrapper();
        if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
            _title = mostCurrent._codes._labelinit(mostCurrent.activityBA, "",
                    "\u0628\u0627 \u062b\u0628\u062a \u0646\u0638\u0631 \u0645\u062b\u0628\u062a\u060c \u0627\u0632 \u0645\u0627 \u062d\u0645\u0627\u06cc\u062a \u06a9\u0646\u06cc\u062f",
                    16, -7829368, _tf_iransans, Common.Gravity.CENTER);
        } else {
            _title = mostCurrent._codes._labelinit(mostCurrent.activityBA, "", "Support us by submitting a positive review", 16, -7829368, _tf_iransans, Common.Gravity.CENTER);
        }
        _customview.AddView(_title.getObject(), Common.DipToCurrent(3),
                Common.DipToCurrent(20) + mostCurrent._ratebar.getTop() + mostCurrent._ratebar.getHeight(),
                _customview.getWidth() - Common.DipToCurrent(6), Common.DipToCurrent(30));
        mostCurrent._ratebar.setTag(_title.getObject());

        _customview.setHeight(_title.getTop() + _title.getHeight());
        return "";
    }

    /**
     * Shows the overlay-permission dialog only when codes._candrawoverlays is false. Its button
     * starts ResumableSub_DrawOnScreenDialog_ButtonPressed.
     */
    public static String _reqpermissiondrawonscreeen() throws Exception {
        MaterialDialogBuilderWrapper _mp = null;
        if (!mostCurrent._codes._candrawoverlays(mostCurrent.activityBA)) {
            _mp = new MaterialDialogBuilderWrapper();
            _mp.Initialize(mostCurrent.activityBA, "DrawOnScreenDialog");
            if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                _mp.Title(BA.ObjectToCharSequence("(\u0645\u0647\u0645) \u062f\u0633\u062a\u0631\u0633\u06cc \u0646\u0642\u0634\u0647 \u0634\u0646\u0627\u0648\u0631"))
                        .Content(BA.ObjectToCharSequence("\u062f\u0631 \u0627\u0646\u062f\u0631\u0648\u06cc\u062f 6 \u0628\u0647 \u0628\u0627\u0644\u0627\u060c \u0628\u0631\u0627\u06cc \u06a9\u0627\u0631\u06a9\u0631\u062f \u0635\u062d\u06cc\u062d \u0646\u0642\u0634\u0647 \u0634\u0646\u0627\u0648\u0631 \u0644\u0627\u0632\u0645 \u0627\u0633\u062a \u062a\u06cc\u06a9 \u0645\u0631\u0628\u0648\u0637 \u0628\u0647 \u062f\u0633\u062a\u0631\u0633\u06cc \u0646\u0642\u0634\u0647 \u0634\u0646\u0627\u0648\u0631 \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f. \u062f\u0631 \u0635\u0641\u062d\u0647 \u0628\u0639\u062f\u060c \u06af\u0632\u06cc\u0646\u0647 \"\u062f\u0633\u062a\u0631\u0633\u06cc \u0645\u062c\u0627\u0632\" \u06cc\u0627 \"Allow Permission\" \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f \u0648 \u0628\u0631\u06af\u0631\u062f\u06cc\u062f"))
                        .Typeface(_tf_iransans.getObject(), _tf_iransans.getObject()).CanceledOnTouchOutside(false)
                        .ContentColor(Colors.Black)
                        .PositiveText(BA.ObjectToCharSequence("\u0628\u0631\u0648 \u0628\u0647 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a"));
            } else {
                _mp.Title(BA.ObjectToCharSequence("Floatable Window Permission (Important)"))
                        .Content(BA.ObjectToCharSequence("On Android 6 and above, you need to enable the overlay window access checkbox to function correctly. in the next page click on ||allow permission|| or something like that and back to application"))
                        .Typeface(_tf_iransans.getObject(), _tf_iransans.getObject()).CanceledOnTouchOutside(false)
                        .ContentColor(Colors.Black).PositiveText(BA.ObjectToCharSequence("Go to Setting"));
            }
            mostCurrent._codes._dialogs_rtl(mostCurrent.activityBA, _mp);
        }
        return "";
    }

    public static void _sharebtn_click() throws Exception {
        // Returns at the first wait or when the share-app dialog is shown.
        ResumableSub_ShareBtn_click rsub = new ResumableSub_ShareBtn_click(null);
        rsub.resume(processBA, null);
    }

    /**
     * Shares the open map as a JPEG. Until HasShareApp is set, it shows the share-app dialog and
     * returns. Otherwise it replaces tmpfile.jpg in the starter's shared folder with a copy of the
     * map and polls every 50 ms until the copy exists. It then opens a chooser for a SEND intent
     * that carries a file-provider URI.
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
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        break;

                    // sharing a map requires the app itself to have been shared once
                    case 1:
                        state = 10;
                        if (!mostCurrent._pm.GetBoolean("HasShareApp")) {
                            state = 3;
                        }
                        break;

                    case 3:
                        state = 4;
                        _md = new MaterialDialogBuilderWrapper();
                        _md.Initialize(mostCurrent.activityBA, "ShareDialog");
                        _icon = new BitmapDrawable();
                        _icon.Initialize(Common.LoadBitmapSample(File.getDirAssets(), "share.png",
                                Common.DipToCurrent(50), Common.DipToCurrent(50)).getObject());
                        break;

                    case 4:
                        state = 9;
                        if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                            state = 6;
                        } else {
                            state = 8;
                        }
                        break;

                    case 6:
                        state = 9;
                        _md.Title(BA.ObjectToCharSequence("\u0627\u0631\u0633\u0627\u0644 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0631\u0627\u06cc \u062f\u0648\u0633\u062a\u0627\u0646"))
                                .Content(BA.ObjectToCharSequence("\u0628\u0631\u0627\u06cc \u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc \u0646\u0642\u0634\u0647\u060c \u0644\u0627\u0632\u0645 \u0627\u0633\u062a \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0647 \u06cc\u06a9 \u0646\u0641\u0631 \u0627\u0631\u0633\u0627\u0644 \u06a9\u0631\u062f\u0647 \u0628\u0627\u0634\u06cc\u062f"))
                                .PositiveText(BA.ObjectToCharSequence("\u0627\u0631\u0633\u0627\u0644 \u0628\u0631\u0646\u0627\u0645\u0647"))
                                .NegativeText(BA.ObjectToCharSequence("\u0627\u0646\u0635\u0631\u0627\u0641"))
                                .Icon(_icon.getObject())
                                .Typeface(_tf_iransans.getObject(), _tf_iransans.getObject());
                        break;

                    case 8:
                        state = 9;
                        _md.Title(BA.ObjectToCharSequence("Send to a friend"))
                                .Content(BA.ObjectToCharSequence("For share the map you should share the application to a friend :)"))
                                .PositiveText(BA.ObjectToCharSequence("Share App"))
                                .NegativeText(BA.ObjectToCharSequence("Cancel")).Icon(_icon.getObject())
                                .Typeface(_tf_iransans.getObject(), _tf_iransans.getObject());
                        break;

                    case 9:
                        state = 10;
                        mostCurrent._codes._dialogs_rtl(mostCurrent.activityBA, _md);
                        // The sequence ends here after showing the dialog; the dialog's handler
                        // sets HasShareApp, so the next tap shares the map.
                        return;

                    case 10:
                        state = 13;
                        // The old temp file is deleted first so the existence poll below waits for
                        // the new copy.
                        if (File.Exists(starter._shared, "tmpfile.jpg")) {
                            state = 12;
                        }
                        break;

                    case 12:
                        state = 13;
                        File.Delete(starter._shared, "tmpfile.jpg");
                        break;

                    case 13:
                        state = 14;
                        // The share tag holds the map path relative to external storage, set in
                        // _lv_itemclick.
                        _filepath = BA.ObjectToString(mostCurrent._share.getTag());
                        File.Copy(File.getDirRootExternal(), _filepath, starter._shared, "tmpfile.jpg");
                        break;

                    case 14:
                        state = 17;
                        if (!File.Exists(starter._shared, "tmpfile.jpg")) {
                            state = 16;
                        }
                        break;

                    case 16:
                        state = 14;
                        Common.Sleep(mostCurrent.activityBA, this, 50);
                        this.state = 24;
                        return;

                    case 24:
                        state = 14;
                        break;

                    case 17:
                        state = 18;
                        _in = new IntentWrapper();
                        _in.Initialize("android.intent.action.SEND", "");
                        _in.SetType("image/jpeg");
                        _in.PutExtra("android.intent.extra.STREAM", mostCurrent._codes._createfileprovideruri(mostCurrent.activityBA, starter._shared, "tmpfile.jpg"));
                        // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the
                        // receiving app read the provider URI.
                        _in.setFlags(1);
                        break;

                    case 18:
                        state = 23;
                        if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                            state = 20;
                        } else {
                            state = 22;
                        }
                        break;

                    case 20:
                        state = 23;
                        _in.WrapAsIntentChooser("\u06cc\u06a9 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0631\u0627\u06cc \u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f:");
                        break;

                    case 22:
                        state = 23;
                        _in.WrapAsIntentChooser("Choose an app:");
                        break;

                    case 23:
                        state = -1;
                        Common.StartActivity(processBA, _in.getObject());
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Positive shows a hint and shares text with the store link built from the package name.
     * HasShareApp is set for any button, so the next share tap goes straight to sharing the map.
     */
    public static String _sharedialog_buttonpressed(MaterialDialogWrapper _dialog, String _action) throws Exception {
        if (_action.equals(MaterialDialogWrapper.ACTION_POSITIVE)) {
            if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                mostCurrent._codes._showtoast(mostCurrent.activityBA, "\u0645\u06cc\u062a\u0648\u0627\u0646\u06cc\u062f \u0644\u06cc\u0646\u06a9 \u062f\u0627\u0646\u0644\u0648\u062f \u0631\u0627 \u0628\u0631\u0627\u06cc \u062f\u0648\u0633\u062a\u0627\u0646 \u062e\u0648\u062f \u0628\u0641\u0631\u0633\u062a\u06cc\u062f", 4000);
            } else {
                mostCurrent._codes._showtoast(mostCurrent.activityBA, "You can send application link", 4000);
            }
            mostCurrent._codes._sharetxt(mostCurrent.activityBA, "\u0628\u0631\u0646\u0627\u0645\u0647 " + B4AApplication.getLabelName()
                    + " \u0631\u0648 \u0627\u0632 \u0627\u06cc\u0646 \u0644\u06cc\u0646\u06a9 \u0646\u0635\u0628 \u06a9\u0646 \u0648 \u0644\u0630\u062a \u0628\u0628\u0631\nhttps://cafebazaar.ir/app/?id="
                    + B4AApplication.getPackageName());
            mostCurrent._pm.SetBoolean("HasShareApp", true);
        }
        mostCurrent._pm.SetBoolean("HasShareApp", true);
        return "";
    }

    /**
     * Float button on the map view. It calls codes._protectapphuawei first and goes on only when
     * PNAlarmManager.DeviceIsHuawei is false or ProtectedAppsSeen is set. Without overlay
     * permission it then asks for it; with it, it launches the overlay.
     */
    public static String _shenavarbtn_click() throws Exception {
        mostCurrent._codes._protectapphuawei(mostCurrent.activityBA);
        new PNAlarmManager();
        if (!PNAlarmManager.DeviceIsHuawei || mostCurrent._pm.GetBoolean("ProtectedAppsSeen")) {
            if (!mostCurrent._codes._candrawoverlays(mostCurrent.activityBA)) {
                _reqpermissiondrawonscreeen();
            } else {
                _checkshowshenavar();
            }
        }
        return "";
    }

    /**
     * Acts only when the overlay service is not running. It launches a game by its fixed package
     * name, with a toast when that package is missing, and starts the overlay service in either
     * case. While the service runs, it asks the user to close the floating window first.
     */
    public static String _shenvarcodes() throws Exception {
        PackageManagerWrapper _packagemanager = null;
        IntentWrapper _in = null;
        if (Common.IsPaused(processBA, overlayactivity.getObject())) {
            _packagemanager = new PackageManagerWrapper();
            _in = new IntentWrapper();
            _in = _packagemanager.GetApplicationIntent("com.supercell.clashofclans");
            if (_in.IsInitialized()) {
                Common.StartActivity(processBA, _in.getObject());
            } else {
                if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                    mostCurrent._codes._showtoast(mostCurrent.activityBA, "\u0628\u0631\u0646\u0627\u0645\u0647 \u06a9\u0644\u0634 \u0622\u0648 \u06a9\u0644\u0646\u0632 \u0646\u0635\u0628 \u0646\u06cc\u0633\u062a!", 3000);
                } else {
                    mostCurrent._codes._showtoast(mostCurrent.activityBA, "Clash Of Clans not installed on device!", 3000);
                }
            }
            Common.StartService(processBA, overlayactivity.getObject());
        } else {
            if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                mostCurrent._codes._showtoast(mostCurrent.activityBA, "\u0627\u0628\u062a\u062f\u0627 \u0646\u0642\u0634\u0647 \u0634\u0646\u0627\u0648\u0631 \u0641\u0639\u0627\u0644 \u0631\u0627 \u0628\u0628\u0646\u062f\u06cc\u062f!", 3000);
            } else {
                mostCurrent._codes._showtoast(mostCurrent.activityBA, "Close active floating window", 3000);
            }
        }
        return "";
    }

    /**
     * Shows the non-cancelable privacy dialog until it has been accepted; its buttons go to
     * _privacydialog_buttonpressed.
     */
    public static String _showgoogleplaydialog() throws Exception {
        MaterialDialogBuilderWrapper _md = null;
        if (!mostCurrent._pm.GetBoolean("GooglePlayDialogSeen")) {
            _md = new MaterialDialogBuilderWrapper();
            _md.Initialize(mostCurrent.activityBA, "privacyDialog");
            _md.Title(BA.ObjectToCharSequence("Privacy Policy"))
                    .Content(BA.ObjectToCharSequence("This is an Unofficial application of Clash Of Clans. By using this app, you agree to the Privacy Policy and consent to having your personal information to show you releated Ads (Such as collect all \"Package names\" installed on your phone)"))
                    .PositiveText(BA.ObjectToCharSequence("Accept")).NegativeText(BA.ObjectToCharSequence("Decline"))
                    .NeutralText(BA.ObjectToCharSequence("Read Privacy")).TitleColor(-14128385).ContentColor(-12156929)
                    .PositiveColor(-13224394).NegativeColor(-6052957).NeutralColor(-6052957).Cancelable(false).Show();
        } else {
            BA.ObjectToString(true);
        }
        return "";
    }

    /**
     * Empty handler for taps on the map panel.
     */
    public static String _showpnl_click() throws Exception {
        return "";
    }

    public static void _showpnladmobad() throws Exception {
        // Waits for the map panel to exist, so it can return before the banner is added.
        ResumableSub_ShowPnlAdmobAd rsub = new ResumableSub_ShowPnlAdmobAd(null);
        rsub.resume(processBA, null);
    }

    /**
     * Adds a banner into the map panel when the config allows, polling until the panel is
     * initialized. Height follows the same rule as _admobbottomad. The banner sits above the
     * bottom bar with top = panel height - 60 dip - height - 50 dip; for example, a 50 dip banner
     * in a 600 dip panel starts at 440 dip.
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
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        break;

                    case 1:
                        state = 6;
                        if (mostCurrent._adtokens == null || !mostCurrent._adtokens.IsInitialized()) {
                            state = 3;
                        }
                        break;

                    case 3:
                        state = 6;
                        return;

                    case 6:
                        state = 7;
                        _disablead = BA.ObjectToString(mostCurrent._adtokens.Get("disableAd"));
                        break;

                    case 7:
                        state = 12;
                        if (_disablead.trim().toLowerCase().equals("true")) {
                            state = 9;
                        }
                        break;

                    case 9:
                        state = 12;
                        return;

                    case 12:
                        state = 13;
                        _mapimgshowbannertoken = BA.ObjectToString(mostCurrent._adtokens.Get("mapImgShowBannerToken"));
                        break;

                    case 13:
                        state = 18;
                        if (_mapimgshowbannertoken.trim().toLowerCase().equals("notshow")) {
                            state = 15;
                        }
                        break;

                    case 15:
                        state = 18;
                        return;

                    case 18:
                        state = 19;
                        break;

                    // the ad goes into the map panel, so wait until it exists
                    case 19:
                        state = 22;
                        // The config download can finish before _showpnlviews has run, so this
                        // loop waits with Sleep(0).
                        if (!mostCurrent._showpnl.IsInitialized()) {
                            state = 21;
                        }
                        break;

                    case 21:
                        state = 19;
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        this.state = 37;
                        return;

                    case 37:
                        state = 19;
                        break;

                    case 22:
                        state = 23;
                        _height = 0;
                        break;

                    case 23:
                        state = 36;
                        if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize() < 6.0) {
                            state = 25;
                        } else {
                            state = 35;
                        }
                        break;

                    case 25:
                        state = 26;
                        break;

                    case 26:
                        state = 33;
                        if (Common.PerXToCurrent(100.0F, mostCurrent.activityBA) > Common.PerYToCurrent(100.0F, mostCurrent.activityBA)) {
                            state = 28;
                        } else {
                            state = 30;
                        }
                        break;

                    case 28:
                        state = 33;
                        _height = Common.DipToCurrent(32);
                        break;

                    case 30:
                        state = 33;
                        _height = Common.DipToCurrent(50);
                        break;

                    case 33:
                        state = 36;
                        break;

                    case 35:
                        state = 36;
                        _height = Common.DipToCurrent(90);
                        break;

                    case 36:
                        state = -1;
                        _adpnl = new PanelWrapper();
                        _adpnl.Initialize(mostCurrent.activityBA, "");
                        mostCurrent._showpnl.AddView(_adpnl.getObject(), 0,
                                mostCurrent._showpnl.getHeight() - Common.DipToCurrent(60) - _height - Common.DipToCurrent(50),
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _height);

                        _adview = new AdViewWrapper();
                        _adview.Initialize2(mostCurrent.activityBA, "", _mapimgshowbannertoken, AdViewWrapper.SIZE_SMART_BANNER);
                        _adpnl.AddView(_adview.getObject(), 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _height);
                        _adview.LoadAd();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds the hidden map panel under the toolbar: a zoomable image, a primary-colored bottom
     * bar, a round Float button with its label, share at the bar's left and star at its right.
     * When codes._ispersian is true during the first three launches, a zoom hint image and text
     * are added as well.
     */
    public static String _showpnlviews() throws Exception {
        PanelWrapper _p = null;
        CircleButton _ccbtn = null;
        LabelWrapper _l = null;
        ImageViewWrapper _imgzoomhelp = null;
        t8textsize _txtsize = null;
        mostCurrent._showpnl.Initialize(mostCurrent.activityBA, "ShowPnl");
        mostCurrent._showpnl.setColor(Colors.White);
        mostCurrent._showpnl.setVisible(false);
        mostCurrent._mainpnl.AddView(mostCurrent._showpnl.getObject(), 0, mostCurrent._toolbar.getHeight(),
                mostCurrent._mainpnl.getWidth(), mostCurrent._mainpnl.getHeight() - mostCurrent._toolbar.getHeight());

        mostCurrent._showpnl_img.Initialize(mostCurrent.activityBA, "js");
        mostCurrent._showpnl_img.SetScaleType(4);
        mostCurrent._showpnl.AddView(mostCurrent._showpnl_img.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), 0);

        _p = new PanelWrapper();
        _p.Initialize(mostCurrent.activityBA, "");
        _p.setColor(_clrprimary);
        // The 60 dip bar starts 50 dip above the panel bottom, so 10 dip of it lie past the edge.
        mostCurrent._showpnl.AddView(_p.getObject(), 0,
                mostCurrent._showpnl.getHeight() - Common.DipToCurrent(50), mostCurrent._showpnl.getWidth(),
                Common.DipToCurrent(60));
        // Image height is the bar top minus 18 dip minus the toolbar height; the image's top is
        // later set by _lv_itemclick.
        mostCurrent._showpnl_img.setHeight(_p.getTop() - Common.DipToCurrent(18) - mostCurrent._toolbar.getHeight());

        _ccbtn = new CircleButton();
        _ccbtn.Initialize(processBA, "ShenavarBtn");
        _ccbtn.setColor(-5317);
        _ccbtn.pressedcolor(-196756);
        _ccbtn.checkclicklistener();
        // The 100 dip round button is centered horizontally and its bottom touches the panel
        // bottom, overlapping the bar.
        mostCurrent._showpnl.AddView(_ccbtn.getObject(),
                Common.PerXToCurrent(50.0F, mostCurrent.activityBA) - Common.DipToCurrent(50),
                mostCurrent._showpnl.getHeight() - Common.DipToCurrent(100), Common.DipToCurrent(100),
                Common.DipToCurrent(100));
        _l = new LabelWrapper();
        if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
            _l = mostCurrent._codes._labelinit(mostCurrent.activityBA, "", "\u0634\u0646\u0627\u0648\u0631", 22, -1413888, _tf_iransans, Common.Gravity.CENTER);
        } else {
            _l = mostCurrent._codes._labelinit(mostCurrent.activityBA, "", "Float", 22, -1413888, _tf_iransans, Common.Gravity.CENTER);
        }
        // The label has the button's bounds, raised by 3 dip, so the text sits over the button.
        mostCurrent._showpnl.AddView(_l.getObject(), _ccbtn.getLeft(), _ccbtn.getTop() - Common.DipToCurrent(3),
                _ccbtn.getWidth(), _ccbtn.getHeight());

        mostCurrent._share.Initialize(mostCurrent.activityBA, "ShareBtn");
        mostCurrent._share.SetBackgroundImage(Common.LoadBitmapSample(File.getDirAssets(), "share.png", Common.DipToCurrent(50),
                Common.DipToCurrent(50)).getObject());
        _p.AddView(mostCurrent._share.getObject(), Common.DipToCurrent(10), Common.DipToCurrent(10),
                Common.DipToCurrent(30), Common.DipToCurrent(30));

        mostCurrent._starbtn.Initialize(mostCurrent.activityBA, "StarBtn");
        _p.AddView(mostCurrent._starbtn.getObject(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(40) - Common.DipToCurrent(4),
                Common.DipToCurrent(10), Common.DipToCurrent(30), Common.DipToCurrent(30));

        if (_usesnum <= 3) { // show info of the zoom feature during the first uses
            if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                _imgzoomhelp = new ImageViewWrapper();
                _imgzoomhelp.Initialize(mostCurrent.activityBA, "ImgZoomHelp");
                _imgzoomhelp.setGravity(Common.Gravity.FILL);
                mostCurrent._codes._setninepatchdrawable(mostCurrent.activityBA,
                        (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), _imgzoomhelp.getObject()), "zoomhelp");
                // The hint is 44% of the screen height tall, with its top at the image middle
                // minus 17% of the screen height.
                mostCurrent._showpnl.AddView(_imgzoomhelp.getObject(), 0,
                        (int) (mostCurrent._showpnl_img.getTop() + mostCurrent._showpnl_img.getHeight() / 2.0
                        - Common.PerYToCurrent(17.0F, mostCurrent.activityBA)), mostCurrent._showpnl.getWidth(),
                        Common.PerYToCurrent(44.0F, mostCurrent.activityBA));

                _l = new LabelWrapper();
                _l = mostCurrent._codes._labelinit(mostCurrent.activityBA, "",
                        "\u0628\u0627 \u00ab\u062f\u0648 \u0636\u0631\u0628\u0647\u00bb \u06cc\u0627 \u00ab\u062f\u0648 \u0627\u0646\u06af\u0634\u062a\u00bb \u0631\u0648\u06cc \u0639\u06a9\u0633 \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u06cc\u062f \u0632\u0648\u0645 \u06a9\u0646\u06cc\u062f",
                        15, Colors.Black, _tf_iransans, Common.Gravity.CENTER);
                _l.setPadding(new int[]{Common.DipToCurrent(4), Common.DipToCurrent(4), Common.DipToCurrent(4), 0});
                mostCurrent._showpnl.AddView(_l.getObject(), 0,
                        mostCurrent._showpnl.getHeight() - _ccbtn.getHeight() - Common.DipToCurrent(60),
                        mostCurrent._showpnl.getWidth(), Common.DipToCurrent(60));
                _txtsize = new t8textsize();
                _txtsize._initialize(processBA);
                _txtsize._singlelineautoscale(_l.getObject(), _l.getWidth(), 15);
                // The label is stored in the hint's tag so _imgzoomhelp_click removes both.
                _imgzoomhelp.setTag(_l.getObject());
            }
        }
        return "";
    }

    public static void _spnr_itemclick(int _position, Object _value) throws Exception {
        // Returns at the first wait when the favorites list is empty, otherwise runs to the end.
        ResumableSub_SPNR_ItemClick rsub = new ResumableSub_SPNR_ItemClick(null, _position, _value);
        rsub.resume(processBA, null);
    }

    /**
     * Switches the grid's source. The favorites entry loads FavMapsList.txt and warns when it is
     * missing or empty; if empty it refreshes and reopens the drop-down after 50 ms, otherwise it
     * sorts and refreshes. It then ends without changing the level. Any other entry stops the
     * spinner shake, sets _baselvl to position + 2, saves it, lists that folder and refreshes. For
     * example, position 0 gives level 2 and position 6 gives level 8.
     */
    public static class ResumableSub_SPNR_ItemClick extends BA.ResumableSub {
        public ResumableSub_SPNR_ItemClick(main parent, int _position, Object _value) {
            this.parent = parent;
            this._position = _position;
            this._value = _value;
        }

        main parent;
        int _position;
        Object _value;
        AnimationPlusWrapper _an = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            state = 1;
                            break;

                        // the last entry is the favorites list
                        case 1:
                            state = 31;
                            if (_position == _spnrtitles.length - 1) {
                                state = 3;
                            }
                            break;

                        case 3:
                            state = 4;
                            mostCurrent._mapslist = File.ReadList(File.getDirRootExternal(), ".BuilderBases/FavMapsList.txt");
                            break;

                        case 4:
                            state = 21;
                            if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                                state = 6;
                            } else {
                                state = 14;
                            }
                            break;

                        case 6:
                            state = 7;
                            break;

                        case 7:
                            state = 12;
                            if (!mostCurrent._mapslist.IsInitialized()) {
                                state = 9;
                            }
                            break;

                        case 9:
                            state = 12;
                            mostCurrent._codes._showtoast(mostCurrent.activityBA, "\u0641\u0627\u06cc\u0644 \u0646\u0642\u0634\u0647 \u0647\u0627 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f | \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f", 4000);
                            break;

                        case 12:
                            state = 21;
                            break;

                        case 14:
                            state = 15;
                            break;

                        case 15:
                            state = 20;
                            if (!mostCurrent._mapslist.IsInitialized()) {
                                state = 17;
                            }
                            break;

                        case 17:
                            state = 20;
                            mostCurrent._codes._showtoast(mostCurrent.activityBA, "Maps not found! please contact to support", 4000);
                            break;

                        case 20:
                            state = 21;
                            break;

                        case 21:
                            state = 30;
                            if (mostCurrent._mapslist.getSize() < 1) {
                                state = 23;
                            }
                            break;

                        case 23:
                            state = 24;
                            break;

                        case 24:
                            state = 29;
                            if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                                state = 26;
                            } else {
                                state = 28;
                            }
                            break;

                        case 26:
                            state = 29;
                            mostCurrent._codes._showtoast(mostCurrent.activityBA, "\u0647\u06cc\u0686 \u0646\u0642\u0634\u0647\u200c\u0627\u06cc \u0633\u062a\u0627\u0631\u0647\u200c\u062f\u0627\u0631 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a", 3000);
                            break;

                        case 28:
                            state = 29;
                            mostCurrent._codes._showtoast(mostCurrent.activityBA, "No maps in your favorites", 3000);
                            break;

                        case 29:
                            state = 30;
                            mostCurrent._lv.notifyDataSetChanged();
                            Common.Sleep(mostCurrent.activityBA, this, 50);
                            state = 55;
                            return;

                        case 55:
                            state = 30;
                            mostCurrent._spnr.ShowDropDown();
                            return;

                        case 30:
                            state = 31;
                            mostCurrent._mapslist.Sort(true);
                            mostCurrent._lv.notifyDataSetChanged();
                            return;

                        case 31:
                            state = 36;
                            // Stopping the shake is guarded, so when no animation was stored the
                            // error is recorded and the level change still runs.
                            this.catchState = 35;
                            this.state = 33;
                            break;

                        case 33:
                            state = 36;
                            this.catchState = 35;
                            _an = new AnimationPlusWrapper();
                            _an.setObject((Animation) mostCurrent._spnr.getTag());
                            AnimationPlusWrapper.Stop(mostCurrent._spnr.getObject());
                            break;

                        case 35:
                            state = 36;
                            this.catchState = 0;
                            break;

                        case 36:
                            state = 37;
                            this.catchState = 0;
                            _baselvl = _position + 2;
                            mostCurrent._pm.SetString("BuilderBaseLvl", BA.NumberToString(_baselvl));
                            // The saved level is read back by the next startup, so the app reopens
                            // on the last level picked.
                            mostCurrent._mapslist = File.ListFiles(File.getDirRootExternal() + "/.BuilderBases/builderbase/" + BA.NumberToString(_baselvl));
                            break;

                        case 37:
                            state = 54;
                            if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                                state = 39;
                            } else {
                                state = 47;
                            }
                            break;

                        case 39:
                            state = 40;
                            break;

                        case 40:
                            state = 45;
                            if (!mostCurrent._mapslist.IsInitialized()) {
                                state = 42;
                            }
                            break;

                        case 42:
                            state = 45;
                            mostCurrent._codes._showtoast(mostCurrent.activityBA, "\u0641\u0627\u06cc\u0644 \u0646\u0642\u0634\u0647 \u0647\u0627 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f | \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f", 4000);
                            mostCurrent._mapslist.Initialize();
                            break;

                        case 45:
                            state = 54;
                            break;

                        case 47:
                            state = 48;
                            break;

                        case 48:
                            state = 53;
                            if (!mostCurrent._mapslist.IsInitialized()) {
                                state = 50;
                            }
                            break;

                        case 50:
                            state = 53;
                            mostCurrent._codes._showtoast(mostCurrent.activityBA, "Maps not found! please contact to support", 4000);
                            mostCurrent._mapslist.Initialize();
                            break;

                        case 53:
                            state = 54;
                            break;

                        case 54:
                            state = -1;
                            mostCurrent._mapslist.Sort(true);
                            mostCurrent._lv.notifyDataSetChanged();
                            break;

                        default:
                            break;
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
     * Toggles the favorite for the open map from the tag set in _lv_itemclick; codes._removefav
     * and codes._addfav get the path and the button.
     */
    public static String _starbtn_click() throws Exception {
        ACButtonWrapper _star = null;
        String[] _parts = null;
        boolean _isfav = false;
        String _filename = "";
        _star = new ACButtonWrapper();
        _star.setObject((Button) Common.Sender(mostCurrent.activityBA));
        // the tag has the form "IsFav~path" or "NotFav~path"
        _parts = Regex.Split("~", BA.ObjectToString(_star.getTag()));
        _isfav = _parts[0].equals("IsFav");
        _filename = _parts[1];

        if (_isfav) {
            if (!mostCurrent._codes._removefav(mostCurrent.activityBA, _filename, _star)) {
            }
        } else {
            if (!mostCurrent._codes._addfav(mostCurrent.activityBA, _filename, _star)) {
            }
        }
        return "";
    }

    /**
     * Builds the toolbar used as the action bar, with the title in the app font, the level spinner
     * and a hidden back button. The spinner selection starts at _baselvl - 2. The toolbar is 56
     * dip high, and _createviews and _showpnlviews read that height for their offsets.
     */
    public static String _toolbarinit() throws Exception {
        LabelWrapper _toolbartitle = null;
        BA.IterableList _views = null;
        PanelWrapper _p = null;
        AnimationPlusWrapper _an = null;
        mostCurrent._toolbar.Initialize(mostCurrent.activityBA, "toolbar");
        mostCurrent._toolbar.setMinHeight(Common.DipToCurrent(56));
        if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
            mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence("\u0646\u0642\u0634\u0647\u200c\u0647\u0627\u06cc \u0628\u06cc\u0644\u062f\u0631\u0628\u06cc\u0633"));
        } else {
            mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence("BuilderBase Maps"));
        }
        mostCurrent._toolbar.setTitleTextColor(-1);
        mostCurrent._toolbar.SetAsActionBar(mostCurrent.activityBA);
        mostCurrent._toolbar.InitMenuListener();

        mostCurrent._toolbar.setPopupTheme(2);
        mostCurrent._mainpnl.AddView(mostCurrent._toolbar.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(56));

        // apply the app font to the toolbar title
        _toolbartitle = new LabelWrapper();
        // Every TextView found in the toolbar, including its title, gets the app font at size 18.
        _views = mostCurrent._toolbar.GetAllViewsRecursive();
        int _count = _views.getSize();
        for (int _i = 0; _i < _count; _i++) {
            if (_views.Get(_i) instanceof TextView) {
                _toolbartitle.setObject((TextView) _views.Get(_i));
                _toolbartitle.setTypeface(_tf_iransans.getObject());
                _toolbartitle.setTextSize(18.0F);
            }
        }

        _p = new PanelWrapper();
        _p.Initialize(mostCurrent.activityBA, "");
        // Empty panels are added between the toolbar's items.
        mostCurrent._toolbar.AddView(_p.getObject(), Common.DipToCurrent(16), Common.DipToCurrent(10), 3);

        mostCurrent._spnr.Initialize(mostCurrent.activityBA, "SPNR", false, false);
        mostCurrent._spnr.setColor(_clrprimary);
        mostCurrent._spnr.setTextColor(Colors.White);
        mostCurrent._spnr.setTextSize(16.0F);
        mostCurrent._spnr.setTypeface(_tf_iransans.getObject());
        mostCurrent._spnr.setGravity(Common.Gravity.CENTER);
        mostCurrent._toolbar.AddView(mostCurrent._spnr.getObject(), Common.DipToCurrent(180), Common.DipToCurrent(50), 5);

        // Fills indices 0 to 6 with levels 2 to 8; index 7, the favorites entry, is set below.
        for (int _i = 2; _i <= 8; _i++) {
            if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
                _spnrtitles[_i - 2] = "\u0628\u06cc\u0644\u062f\u0631\u0628\u06cc\u0633 " + BA.NumberToString(_i);
            } else {
                _spnrtitles[_i - 2] = "BuilderBase " + BA.NumberToString(_i);
            }
        }
        if (mostCurrent._codes._ispersian(mostCurrent.activityBA)) {
            _spnrtitles[_spnrtitles.length - 1] = "\u0639\u0644\u0627\u0642\u0647\u200c\u0645\u0646\u062f\u06cc\u200c\u0647\u0627";
        } else {
            _spnrtitles[_spnrtitles.length - 1] = "Favorites";
        }
        mostCurrent._spnr.AddItems(_spnrtitles, Colors.Black, 18.0F);
        mostCurrent._spnr.Show(Colors.Black, 16.0F);
        // For example, a stored level 5 selects index 3.
        mostCurrent._spnr.setSelectedIndex(_baselvl - 2);

        // shake the spinner during the first uses to draw attention to it
        if (_usesnum <= 2) {
            _an = new AnimationPlusWrapper();
            _an.InitializeTranslate(mostCurrent.activityBA, "", -Common.DipToCurrent(2), 0.0F, Common.DipToCurrent(2), 0.0F);
            _an.setDuration(100L);
            _an.setRepeatCount(-1);
            _an.setRepeatMode(2);
            _an.Start(mostCurrent._spnr.getObject());
            // The animation is kept in the spinner tag so _lv_itemclick and a level change can
            // stop it.
            mostCurrent._spnr.setTag(_an.getObject());
        }

        _p = new PanelWrapper();
        _p.Initialize(mostCurrent.activityBA, "");
        mostCurrent._toolbar.AddView(_p.getObject(), Common.DipToCurrent(13), Common.DipToCurrent(10), 5);

        mostCurrent._spnr.setVisible(true);

        mostCurrent._backbtn.Initialize(mostCurrent.activityBA, "BackBtn");
        mostCurrent._backbtn.SetBackgroundImage(Common.LoadBitmapResize(File.getDirAssets(), "back.png", Common.DipToCurrent(60),
                Common.DipToCurrent(60), true).getObject());
        mostCurrent._backbtn.setVisible(false);
        mostCurrent._toolbar.AddView(mostCurrent._backbtn.getObject(), Common.DipToCurrent(31), Common.DipToCurrent(31), 5);
        return "";
    }

    /**
     * A report at 100 percent with a success result ends the startup wait, and so does a failed
     * extraction; the listing then reports the missing maps. Progress reports leave _unzipdone unchanged.
     */
    public static String _zip_zipdone(String _file, int _percent) throws Exception {
        if ((_percent >= 100 && mostCurrent._zip.getResult() == mostCurrent._zip.RESULT_SUCCESS)
                || mostCurrent._zip.getResult() == mostCurrent._zip.RESULT_ERROR) {
            _unzipdone = true;
        }
        return "";
    }

    /**
     * Uses the device's default locale.
     */
    public static boolean isRTL() {
        return isRTL(Locale.getDefault());
    }

    public static boolean isRTL(Locale locale) {
        // Judges direction by the first character of the locale's display name. A name starting
        // with a right-to-left letter gives true, while "English" gives false; an empty display
        // name makes charAt throw.
        byte directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }
}
