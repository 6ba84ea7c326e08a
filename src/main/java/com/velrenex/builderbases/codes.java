/*
 * Static helper routines shared by the app's screens. A favourites list of map names lives in a
 * text file on external storage, one line per name, and the add, remove and check routines each
 * read it and rewrite it whole. The other routines build labels and image views, change views
 * through reflection, start intents to share text or the installed APK, open links and rate the
 * app, and show a one-time protection dialog whose "seen" flag is kept in the shared preference
 * manager _pm. _process_globals creates _pm, so it must run before _protectapphuawei or the
 * dialog's checkbox handler use it. Fonts, colours and the shared-folder path come from the main
 * and starter modules through mostCurrent.
 */
package com.velrenex.builderbases;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.preferenceactivity;
import ir.seldeto.builderbases.adscodemodule;
import ir.seldeto.builderbases.adsnotifcallbackservice;
import ir.seldeto.builderbases.httputils2service;

import pejman.nikravan.PNAlarmManager.PNAlarmManager;

public class codes {
	/**
	 * Shared instance through which routines reach other modules' fields: _main for typeface and
	 * colour, _starter for the shared folder; each of those fields starts as null here.
	 */
	private static codes mostCurrent = new codes();
	/**
	 * Preference store holding the ProtectedAppsSeen flag; it stays null until _process_globals
	 * assigns it.
	 */
	public static preferenceactivity.PreferenceManager _pm = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public main _main = null;
public overlayactivity _overlayactivity = null;
public starter _starter = null;
public adscodemodule _adscodemodule = null;
public adsnotifcallbackservice _adsnotifcallbackservice = null;
public pushejsonactivity _pushejsonactivity = null;
public firebasemessaging _firebasemessaging = null;
public pushejsonreceiver _pushejsonreceiver = null;
public httputils2service _httputils2service = null;
/**
 * A code module has no instance object, so every caller of getObject gets a RuntimeException.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Appends the name and rewrites the whole favourites file with no duplicate check, so two calls
 * store the name twice; _removefav then drops only the first copy and _isfav still reports true.
 * The button then gets the filled star at 50x50 dip, the tag "IsFav~" plus the name, and a pulse
 * animation. The result is always true.
 */
public static boolean _addfav(BA ba,String _mapname,de.amberhome.objects.appcompat.ACButtonWrapper _b) throws Exception{
List _ls = null;
flm.b4a.animationplus.AnimationPlusWrapper _a = null;
_ls = new anywheresoftware.b4a.objects.collections.List();
_ls = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),".BuilderBases/FavMapsList.txt");
_ls.Add((Object)(_mapname));
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),".BuilderBases/FavMapsList.txt",_ls);
_b.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"star-fill.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.True).getObject()));
_b.setTag((Object)("IsFav~"+_mapname));
_a = new flm.b4a.animationplus.AnimationPlusWrapper();
// Scales from 1 to 1.6 around the view's centre; repeat mode 2 (reverse) with one repeat plays the
// 400 ms grow back once, so the button swells and settles over about 800 ms.
_a.InitializeScaleCenter(ba,"",(float) (1),(float) (1),(float) (1.6),(float) (1.6),(android.view.View)(_b.getObject()));
_a.setDuration((long) (400));
_a.SetInterpolator((int) (8));
_a.setRepeatMode((int) (2));
_a.setRepeatCount((int) (1));
_a.Start((android.view.View)(_b.getObject()));
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * From API 23 the overlay permission is granted at runtime, so Settings.canDrawOverlays is called
 * reflectively with the process context; below 23 the manifest permission is enough and true is
 * returned.
 */
public static boolean _candrawoverlays(BA ba) throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
anywheresoftware.b4j.object.JavaObject _settingsjo = null;
anywheresoftware.b4j.object.JavaObject _ctxt = null;
_phone = new anywheresoftware.b4a.phone.Phone();
if (_phone.getSdkVersion()>=23) { 
_settingsjo = new anywheresoftware.b4j.object.JavaObject();
_settingsjo.InitializeStatic("android.provider.Settings");
_ctxt = new anywheresoftware.b4j.object.JavaObject();
// Uses processBA when it is set and otherwise ba itself; the same pattern recurs wherever a
// context is needed below.
_ctxt.InitializeContext(ba.processBA != null ? ba.processBA : ba);
return BA.ObjectToBoolean(_settingsjo.RunMethod("canDrawOverlays",new Object[]{(Object)(_ctxt.getObject())}));
 }else {
return anywheresoftware.b4a.keywords.Common.True;
 }
}
/**
 * Builds a content URI for dir/file through the support FileProvider; the authority is the package
 * name plus ".provider", so for package p it is "p.provider" and must match the provider declared
 * for the app. getUriForFile throws if the file is outside the paths that provider shares.
 */
public static Object _createfileprovideruri(BA ba,String _diropen,String _filenameopen) throws Exception{
anywheresoftware.b4j.object.JavaObject _provider = null;
anywheresoftware.b4j.object.JavaObject _jcontext = null;
anywheresoftware.b4j.object.JavaObject _jfile = null;
_provider = new anywheresoftware.b4j.object.JavaObject();
_jcontext = new anywheresoftware.b4j.object.JavaObject();
_jcontext.InitializeContext(ba.processBA != null ? ba.processBA : ba);
_provider.InitializeStatic("android.support.v4.content.FileProvider");
_jfile = new anywheresoftware.b4j.object.JavaObject();
_jfile.InitializeNewInstance("java.io.File",new Object[]{(Object)(_diropen),(Object)(_filenameopen)});
return _provider.RunMethod("getUriForFile",new Object[]{(Object)(_jcontext.getObject()),(Object)(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".provider"),(Object)(_jfile.getObject())});
}
/**
 * Depth-first delete: each subfolder is emptied by the recursive call before File.Delete runs on
 * it, because a non-empty folder cannot be deleted. _fold itself is kept and only its contents go;
 * the returned empty string carries no meaning.
 */
public static String  _deletefolderrecursive(BA ba,String _fold) throws Exception{
anywheresoftware.b4a.BA.IterableList group;
int index;
int groupLen;
String _tmp = "";
group = anywheresoftware.b4a.keywords.Common.File.ListFiles(_fold);
index = 0;
groupLen = group.getSize();
// Walks the name list taken before any deletion, so removing entries does not shift the iteration.
while (index < groupLen) {
_tmp = BA.ObjectToString(group.Get(index));
index++;
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_fold,_tmp)) { 
_deletefolderrecursive(ba,anywheresoftware.b4a.keywords.Common.File.Combine(_fold,_tmp));
 };
anywheresoftware.b4a.keywords.Common.File.Delete(_fold,_tmp);
 }
;
return "";
}
/**
 * Calls isRTL on the context and compares the result with Boolean true. When it equals true the
 * dialog shows with the builder's default gravity; in every other case, content, buttons, title,
 * items and stacked buttons are aligned to GRAVITY_END first. A null result would throw at equals.
 */
public static String  _dialogs_rtl(BA ba,de.amberhome.materialdialogs.MaterialDialogBuilderWrapper _b) throws Exception{
anywheresoftware.b4j.object.JavaObject _ctxt = null;
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext(ba.processBA != null ? ba.processBA : ba);
if (_ctxt.RunMethod("isRTL",(Object[]) anywheresoftware.b4a.keywords.Common.Null).equals(anywheresoftware.b4a.keywords.Common.True)) { 
_b.Show();
 }else {
_b.ContentGravity(_b.GRAVITY_END).ButtonsGravity(_b.GRAVITY_END).TitleGravity(_b.GRAVITY_END).ItemsGravity(_b.GRAVITY_END).ButtonStackedGravity(_b.GRAVITY_END).Show();
 };
return "";
}
/**
 * SDK_INT above 16 is checked first, because setLayoutDirection exists from API 17. The window's
 * decor view is then set to right-to-left, which mirrors each child that inherits layout
 * direction; on 16 and below nothing changes. The context must have getWindow, as an Activity
 * does.
 */
public static String  _forcertlsupportedallviews(BA ba) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _jov = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jov = new anywheresoftware.b4j.object.JavaObject();
_jov.InitializeStatic("android.view.View");
_jo.InitializeStatic("android.os.Build$VERSION");
if (BA.ObjectToNumber(_jo.GetField("SDK_INT"))>16) { 
_jo.InitializeContext(ba.processBA != null ? ba.processBA : ba);
_jo.RunMethodJO("getWindow",(Object[]) anywheresoftware.b4a.keywords.Common.Null).RunMethodJO("getDecorView",(Object[]) anywheresoftware.b4a.keywords.Common.Null).RunMethod("setLayoutDirection",new Object[]{_jov.GetField("LAYOUT_DIRECTION_RTL")});
 };
return "";
}
/**
 * Reads the locale of the system-wide configuration from Resources.getSystem, not the app's own
 * resources, and returns its language code, for example "fa" or "en".
 */
public static String  _getdevicelanguage(BA ba) throws Exception{
anywheresoftware.b4j.object.JavaObject _resources = null;
_resources = new anywheresoftware.b4j.object.JavaObject();
_resources.InitializeStatic("android.content.res.Resources");
return BA.ObjectToString(_resources.RunMethodJO("getSystem",(Object[]) anywheresoftware.b4a.keywords.Common.Null).RunMethodJO("getConfiguration",(Object[]) anywheresoftware.b4a.keywords.Common.Null).GetFieldJO("locale").RunMethod("getLanguage",(Object[]) anywheresoftware.b4a.keywords.Common.Null));
}
/**
 * MeasureStringWidth needs an initialized canvas, so a throwaway 1x1 dip mutable bitmap backs one.
 * Its size does not limit the measured width, which is returned for the given typeface and size.
 */
public static float  _gettextwidth(BA ba,String _text,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf,int _fontsize) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.InitializeMutable(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_cvs.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
return (float) (_cvs.MeasureStringWidth(_text,_tf.getObject(),_fontsize));
}
/**
 * The image view gets _name as its event name and _scaletype through setGravity. The bitmap is
 * applied only if it is initialized; any exception is logged with the prefix "Codes/ImgInit/", and
 * the view is still returned without an image. The caller must add it to a parent.
 */
public static anywheresoftware.b4a.objects.ImageViewWrapper  _imginit(BA ba,String _name,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _dra,int _scaletype) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _p = null;
_p = new anywheresoftware.b4a.objects.ImageViewWrapper();
_p.Initialize(ba,_name);
_p.setGravity(_scaletype);
try { 
if (_dra.IsInitialized()) { 
_p.setBitmap((android.graphics.Bitmap)(_dra.getObject()));};
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("84784135","Codes/ImgInit/"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return _p;
}
/**
 * Scans every entry and keeps going after a match; the result is true if any line equals _map
 * exactly, case included. An empty file gives size 0 and limit -1, so the loop body never runs and
 * false is returned.
 */
public static boolean  _isfav(BA ba,String _map) throws Exception{
anywheresoftware.b4a.objects.collections.List _fav = null;
boolean _state = false;
int _i = 0;
_fav = new anywheresoftware.b4a.objects.collections.List();
_fav = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),".BuilderBases/FavMapsList.txt");
_state = anywheresoftware.b4a.keywords.Common.False;
{
final int step1 = 1;
final int limit1 = (int) (_fav.getSize()-1);
// step1 is fixed at 1, so only the first condition applies; with three entries, limit1 is 2 and
// indexes 0, 1 and 2 are checked.
for (_i = (int) (0) ; (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i = ((int)(0 + _i + step1)) ) {
if (_fav.Get(_i).equals((Object)(_map))) { 
_state = anywheresoftware.b4a.keywords.Common.True;};
 }
};
return _state;
}
/**
 * True only when the system language, trimmed and lowercased, is "fa". The dialog, toast and share
 * chooser below use it to choose between Persian and English text.
 */
public static boolean  _ispersian(BA ba) throws Exception{
return (_getdevicelanguage(ba).trim().toLowerCase()).equals("fa");
}
/**
 * Label factory: _name becomes the event name and the remaining arguments set text, size, colour,
 * typeface and gravity; the caller still has to add the label to a parent.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _labelinit(BA ba,String _name,String _text,int _fontsize,int _color,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf,int _gravity) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(ba,_name);
_l.setText(BA.ObjectToCharSequence(_text));
_l.setTextSize((float) (_fontsize));
_l.setTextColor(_color);
_l.setTypeface((android.graphics.Typeface)(_tf.getObject()));
_l.setGravity(_gravity);
return _l;
}
/**
 * Any exception from building or starting the view intent, such as no app handling the URL, is
 * stored as the last exception and swallowed, so nothing is shown to the user.
 */
public static String  _openbrowser(BA ba,String _url) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
try { 
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,_url);
anywheresoftware.b4a.keywords.Common.StartActivity(ba.processBA == null ? ba : ba.processBA,_i.getObject());
 } 
       catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e); };
return "";
}
public static String  _process_globals() throws Exception{
_pm = new preferenceactivity.PreferenceManager();
return "";
}
/**
 * The dialog is shown only when DeviceIsHuawei is true and ProtectedAppsSeen is false; a key never
 * stored reads as false. The event name "ProtectedAppsDialog" sends button presses and checkbox
 * changes to the two handlers below. Both language variants use main's _tf_iransans typeface,
 * ignore touches outside the dialog and start with the checkbox unchecked.
 */
public static String  _protectapphuawei(BA ba) throws Exception{
PNAlarmManager _alm = null;
de.amberhome.materialdialogs.MaterialDialogBuilderWrapper _mb = null;
_alm = new PNAlarmManager();
if (_alm.DeviceIsHuawei && _pm.GetBoolean("ProtectedAppsSeen")==false) { 
_mb = new de.amberhome.materialdialogs.MaterialDialogBuilderWrapper();
_mb.Initialize(ba,"ProtectedAppsDialog");
if (_ispersian(ba)) { 
// Persian variant of the same title, body, checkbox prompt and positive-button text.
_mb.Title(BA.ObjectToCharSequence("(مهم) فعال کردن محافظت برنامه")).Content(BA.ObjectToCharSequence("[\u0645\u0647\u0645] \u0628\u0631\u0627\u06cc \u06a9\u0627\u0631\u06a9\u0631\u062f \u0635\u062d\u06cc\u062d \u0646\u0642\u0634\u0647 \u0634\u0646\u0627\u0648\u0631 \u062f\u0631 \u06af\u0648\u0634\u06cc\u200c\u0647\u0627\u06cc \u0647\u0648\u0627\u0648\u06cc\u060c \u0644\u0627\u0632\u0645 \u0627\u0633\u062a \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u062f\u0631 \u0642\u0633\u0645\u062a Protected Apps \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f (\u062f\u0631 \u0635\u0641\u062d\u0647 \u0628\u0639\u062f\u06cc \u0628\u0647 \u062f\u0646\u0628\u0627\u0644 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u06af\u0631\u062f\u06cc\u062f \u0648 \u0622\u0646 \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f)")).Typeface(mostCurrent._main._tf_iransans.getObject(),mostCurrent._main._tf_iransans.getObject()).CanceledOnTouchOutside(anywheresoftware.b4a.keywords.Common.False).CheckBoxPrompt(BA.ObjectToCharSequence("دیگر نمایش نده"),anywheresoftware.b4a.keywords.Common.False).ContentColor(anywheresoftware.b4a.keywords.Common.Colors.Black).PositiveText(BA.ObjectToCharSequence("برو به تنظیمات"));
 }else {
_mb.Title(BA.ObjectToCharSequence("(Important) Enable application protection")).Content(BA.ObjectToCharSequence("To properly operate the floating map on Huawei phones, you need to activate the application in the Protected Apps section (look for the application on the next page and activate it)")).Typeface(mostCurrent._main._tf_iransans.getObject(),mostCurrent._main._tf_iransans.getObject()).CanceledOnTouchOutside(anywheresoftware.b4a.keywords.Common.False).CheckBoxPrompt(BA.ObjectToCharSequence("Don't show again"),anywheresoftware.b4a.keywords.Common.False).ContentColor(anywheresoftware.b4a.keywords.Common.Colors.Black).PositiveText(BA.ObjectToCharSequence("Setting"));
 };
// Shows the dialog through the gravity logic of _dialogs_rtl.
_dialogs_rtl(ba,_mb);
 };
return "";
}
/**
 * Only the button named "positive", compared case-insensitively, opens the vendor's settings page
 * and shows a 6000 ms toast naming the app's label. Other buttons do nothing. The seen flag is not
 * touched here; only the checkbox handler changes it.
 */
public static String  _protectedappsdialog_buttonpressed_codes(BA ba,String _buttunname) throws Exception{
PNAlarmManager _alm = null;
if (_buttunname.toLowerCase().equals("positive")) { 
_alm = new PNAlarmManager();
_alm.GOTO_HuaweiSetting();
if (_ispersian(ba)) { 
_showtoast(ba,"برنامه "+anywheresoftware.b4a.keywords.Common.Application.getLabelName()+" را پیدا کرده و فعال کنید",(int) (6000));
 }else {
_showtoast(ba,"Find \""+anywheresoftware.b4a.keywords.Common.Application.getLabelName()+"\" and enable that",(int) (6000));
 };
 };
return "";
}
/**
 * Stores the checkbox state as it is, so unchecking the box again resets the flag and the dialog
 * returns on the next call.
 */
public static String  _protectedappsdialog_promptcheckchanged_codes(BA ba,boolean _state) throws Exception{
_pm.SetBoolean("ProtectedAppsSeen",_state);
return "";
}
/**
 * Passes the app's package name to the market library's method.
 */
public static String  _rateapp(BA ba) throws Exception{
anywheresoftware.b4a.ariagplib.AriaMarkets _lib = null;
_lib = new anywheresoftware.b4a.ariagplib.AriaMarkets();
_lib.Cafebazaar_SafheNazar(anywheresoftware.b4a.keywords.Common.Application.getPackageName());
return "";
}
/**
 * Only the first occurrence of the name is removed. If the name is absent, the result is false and
 * the file and button are left as they are. Otherwise the file is rewritten, the button gets the
 * outline star, the tag "NotFav~" plus the name and the same pulse as _addfav, and the result is
 * true.
 */
public static boolean  _removefav(BA ba,String _mapname,de.amberhome.objects.appcompat.ACButtonWrapper _b) throws Exception{
List _ls = null;
int _i = 0;
flm.b4a.animationplus.AnimationPlusWrapper _a = null;
_ls = new anywheresoftware.b4a.objects.collections.List();
_ls = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),".BuilderBases/FavMapsList.txt");
_i = 0;
_i = _ls.IndexOf((Object)(_mapname));
if (_i==-1) { 
return anywheresoftware.b4a.keywords.Common.False;
 }else {
_ls.RemoveAt(_i);
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),".BuilderBases/FavMapsList.txt",_ls);
_b.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"star.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.True).getObject()));
_b.setTag((Object)("NotFav~"+_mapname));
_a = new flm.b4a.animationplus.AnimationPlusWrapper();
_a.InitializeScaleCenter(ba,"",(float) (1),(float) (1),(float) (1.6),(float) (1.6),(android.view.View)(_b.getObject()));
_a.setDuration((long) (400));
_a.SetInterpolator((int) (8));
_a.setRepeatMode((int) (2));
_a.setRepeatCount((int) (1));
_a.Start((android.view.View)(_b.getObject()));
return anywheresoftware.b4a.keywords.Common.True;
 }
}
/**
 * Works on any View through reflection: turns off the vertical scrollbar and the over-scroll
 * effect. Each argument is passed as a string together with its Java type name.
 */
public static String  _scrollbarhide(BA ba,Object _v) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _v;
_r.RunMethod2("setVerticalScrollBarEnabled",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False),"java.lang.boolean");
// 2 = View.OVER_SCROLL_NEVER
_r.RunMethod2("setOverScrollMode",BA.NumberToString(2),"java.lang.int");
return "";
}
/**
 * Forces single-line mode and then calls setEllipsize with _ellipsize, declaring
 * TextUtils.TruncateAt as the parameter type.
 */
public static String  _setellipsize(BA ba,anywheresoftware.b4a.objects.LabelWrapper _l,String _ellipsize) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_l.getObject());
_r.RunMethod2("setSingleLine",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"java.lang.boolean");
_r.RunMethod2("setEllipsize",(_ellipsize),"android.text.TextUtils$TruncateAt");
return "";
}
/**
 * Reads the packageName field of BA, then the field named _drawablename in that package's
 * R$drawable class, to get the resource id. For res/drawable/panel.9.png the name is "panel". A
 * missing field makes the reflective lookup throw. The drawable is loaded from the context's
 * resources and set as the target's background.
 */
public static String  _setninepatchdrawable(BA ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _target,String _drawablename) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _resid = 0;
Object _obj = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_resid = 0;
_resid = (int)(BA.ObjectToNumber(_r.GetStaticField(BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA","packageName"))+".R$drawable",_drawablename)));
_r.Target = _r.GetContext(ba.processBA != null ? ba.processBA : ba);
_r.Target = _r.RunMethod("getResources");
_obj = _r.RunMethod2("getDrawable",BA.NumberToString(_resid),"java.lang.int");
_target.setBackground((android.graphics.drawable.Drawable)(_obj));
return "";
}
/**
 * Empties the starter's shared folder, copies the APK of _package1 into it as _name, and sends it
 * with ACTION_SEND through a chooser titled _dialogtitle, using a FileProvider URI from
 * _createfileprovideruri.
 */
public static String  _shareapk(BA ba,String _package1,String _name,String _dialogtitle) throws Exception{
anywheresoftware.b4a.BA.IterableList group;
int index;
int groupLen;
String _tmp = "";
anywheresoftware.b4j.object.JavaObject _apk = null;
String _apkpath = "";
anywheresoftware.b4a.objects.IntentWrapper _is = null;
group = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._starter._shared);
index = 0;
groupLen = group.getSize();
// Deletes only files at the top level of the shared folder, so only the new copy is left from
// earlier shares.
while (index < groupLen) {
_tmp = BA.ObjectToString(group.Get(index));
index++;
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._starter._shared,_tmp);
 }
;
_apk = new anywheresoftware.b4j.object.JavaObject();
_apk.InitializeContext(ba.processBA == null ? ba : ba.processBA);
// Reads the APK path from getApplicationPublicSourceDir on the context.
_apkpath = BA.ObjectToString(_apk.RunMethod("getApplicationPublicSourceDir",new Object[]{(Object)(_package1)}));
// The full APK path goes in the directory argument with an empty file name, so the source is that
// path itself.
anywheresoftware.b4a.keywords.Common.File.Copy(_apkpath,"",mostCurrent._starter._shared,_name);
_is = new anywheresoftware.b4a.objects.IntentWrapper();
_is.Initialize("android.intent.action.SEND","");
_is.SetType("application/*");
_is.PutExtra("android.intent.extra.STREAM",_createfileprovideruri(ba,mostCurrent._starter._shared,_name));
// FLAG_GRANT_READ_URI_PERMISSION
_is.setFlags((int) (1));
_is.WrapAsIntentChooser(_dialogtitle);
anywheresoftware.b4a.keywords.Common.StartActivity(ba.processBA != null ? ba.processBA : ba,_is.getObject());
return "";
}
/**
 * Shares plain text through a chooser whose title follows _ispersian.
 */
public static String  _sharetxt(BA ba,String _text) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _share = null;
_share = new anywheresoftware.b4a.objects.IntentWrapper();
_share.Initialize(_share.ACTION_SEND,"");
_share.PutExtra("android.intent.extra.TEXT",(Object)(_text));
_share.SetType("text/plain");
if (_ispersian(ba)) { 
_share.WrapAsIntentChooser("ارسال با:");
 }else {
_share.WrapAsIntentChooser("Send via:");
 };
anywheresoftware.b4a.keywords.Common.StartActivity(ba.processBA != null ? ba.processBA : ba,_share.getObject());
return "";
}
/**
 * On API 24 and above the system toast is used, and _time_ms only chooses its length: above 2000
 * gives a long toast, so 6000 becomes long and 2000 stays short. Below API 24 a library toast is
 * shown for exactly _time_ms. It uses iransans.ttf from assets, a white background and a 3 dip
 * border in main's _clrprimary.
 */
public static String  _showtoast(BA ba,String _txt,int _time_ms) throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
it.giuseppe.salvi.notification.core.library.ToastMessageShow _toast = null;
_phone = new anywheresoftware.b4a.phone.Phone();
if (_phone.getSdkVersion()>=24) { 
if (_time_ms>2000) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_txt),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_txt),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
_toast = new it.giuseppe.salvi.notification.core.library.ToastMessageShow();
_toast.Initialize(ba.processBA == null ? ba : ba.processBA,"ToastMessageShow");
_toast.create(BA.ObjectToCharSequence(_txt));
_toast.withDuration(_time_ms);
_toast.withTextTypeFace(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("iransans.ttf"));
_toast.withAnimation(_toast.getAnimation().Animation_Toast);
_toast.withCornerRadius((int) (0));
_toast.withBackGroundColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_toast.withStroke(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),mostCurrent._main._clrprimary);
_toast.withPaddingLeftRight((int) (20));
_toast.withPaddingTopBottom((int) (10));
try { 
// PerYToCurrent(20) is 20% of the activity height. Any failure here is recorded and ignored, so
// the toast still shows with the library's default offset.
_toast.withYOffset(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),ba));
 } 
       catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e); };
_toast.withTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_toast.withTextSize((int) (17));
_toast.withTextPadding((int) (5));
_toast.Show();
 };
return "";
}
}
