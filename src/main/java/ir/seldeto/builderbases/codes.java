/*
 * Static helper routines shared by the app's screens and services: a favourites list kept as a
 * text file on external storage with matching star-button updates, view and dialog setup, language
 * and layout-direction checks, toasts, and share, rate and browser intents. The favourites
 * routines each read and rewrite .BuilderBases/FavMapsList.txt, so that file is the only state
 * _addfav, _isfav and _removefav share. _process_globals has to run before any routine that
 * touches _pm, because _pm stays null until then. The Protected Apps dialog built by
 * _protectapphuawei reports back through the two ProtectedAppsDialog handlers, and the flag they
 * store decides whether the dialog appears on the next call.
 */
package ir.seldeto.builderbases;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.preferenceactivity;

public class codes {
	private static codes mostCurrent = new codes();
	/**
	 * Created by _process_globals and holds the ProtectedAppsSeen flag that decides whether
	 * _protectapphuawei shows its dialog.
	 */
	public static preferenceactivity.PreferenceManager _pm = null;
	public Common __c = null;
public main _main = null;
public overlayactivity _overlayactivity = null;
public starter _starter = null;
public adscodemodule _adscodemodule = null;
public adsnotifcallbackservice _adsnotifcallbackservice = null;
public firebasemessaging _firebasemessaging = null;
public pushejsonactivity _pushejsonactivity = null;
public pushejsonreceiver _pushejsonreceiver = null;
public httputils2service _httputils2service = null;

    /**
     * A code module has no instance object, so asking for one always throws.
     */
    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
/**
 * Reads the whole favourites list, appends the name, writes the full list back and then switches
 * the star button to the filled image with an IsFav~ tag and a pulse animation; it always returns
 * True.
 */
public static boolean  _addfav(anywheresoftware.b4a.BA _ba,String _map,de.amberhome.objects.appcompat.ACButtonWrapper _starbtn) throws Exception{
anywheresoftware.b4a.objects.collections.List _maplist = null;
flm.b4a.animationplus.AnimationPlusWrapper _anim = null;
_maplist = new anywheresoftware.b4a.objects.collections.List();
// ReadList replaces the empty List created just above, so the list in memory is whatever the file
// holds.
_maplist = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),".BuilderBases/FavMapsList.txt");
_maplist.Add((Object)(_map));
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),".BuilderBases/FavMapsList.txt",_maplist);
// The star is loaded from assets resized to 50x50 dip, with the last argument True keeping its
// aspect ratio.
_starbtn.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"star-fill.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.True).getObject()));
// The tag carries state and map together: map "A1" gives "IsFav~A1", and _removefav later writes
// "NotFav~A1".
_starbtn.setTag((Object)("IsFav~"+_map));
 // scale the star up once and back again
_anim = new flm.b4a.animationplus.AnimationPlusWrapper();
// Scales from 1x to 1.6x around the view's centre; with a 400 ms duration and one repeat in mode 2
// the whole pulse runs twice that long, about 800 ms.
_anim.InitializeScaleCenter(_ba,"",(float) (1),(float) (1),(float) (1.6),(float) (1.6),(android.view.View)(_starbtn.getObject()));
_anim.setDuration((long) (400));
_anim.SetInterpolator((int) (8));
_anim.setRepeatMode((int) (2));
_anim.setRepeatCount((int) (1));
_anim.Start((android.view.View)(_starbtn.getObject()));
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Below API 23 it returns True without asking; from 23 on it calls the static
 * Settings.canDrawOverlays with the process context and converts the result to a boolean.
 */
public static boolean  _candrawoverlays(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _ctxt = null;
 // the overlay permission check only exists from API 23 on
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()<23) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeStatic("android.provider.Settings");
_ctxt = new anywheresoftware.b4j.object.JavaObject();
// processBA is used when it is set, so the context is the process-level one; the same choice
// recurs in the other routines that need a context.
_ctxt.InitializeContext((_ba.processBA == null ? _ba : _ba.processBA));
return BA.ObjectToBoolean(_jo.RunMethod("canDrawOverlays",new Object[]{(Object)(_ctxt.getObject())}));
 }
}
/**
 * Builds java.io.File(path, child) and asks the support-library FileProvider for a content uri
 * under the authority package name plus ".provider", e.g. package x.y gives x.y.provider;
 * getUriForFile throws when the file lies outside the paths that provider exposes.
 */
public static Object  _createfileprovideruri(anywheresoftware.b4a.BA _ba,String _path,String _fileorfolder) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _ctxt = null;
anywheresoftware.b4j.object.JavaObject _file = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext((_ba.processBA == null ? _ba : _ba.processBA));
_jo.InitializeStatic("android.support.v4.content.FileProvider");
_file = new anywheresoftware.b4j.object.JavaObject();
_file.InitializeNewInstance("java.io.File",new Object[]{(Object)(_path),(Object)(_fileorfolder)});
return _jo.RunMethod("getUriForFile",new Object[]{(Object)(_ctxt.getObject()),(Object)(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".provider"),(Object)(_file.getObject())});
}
/**
 * Depth-first: each subfolder is emptied by the recursive call before File.Delete removes the
 * entry itself, since a folder with contents can't be deleted. The folder passed in stays in
 * place; only what is inside it goes.
 */
public static String  _deletefolderrecursive(anywheresoftware.b4a.BA _ba,String _folder) throws Exception{
String _file = "";
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;
_file = "";
group2 = anywheresoftware.b4a.keywords.Common.File.ListFiles(_folder);
index2 = 0;
groupLen2 = group2.getSize();
while (index2 < groupLen2) {
_file = BA.ObjectToString(group2.Get(index2));
index2 = index2 + 1;
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_folder,_file)) { 
_deletefolderrecursive(_ba,anywheresoftware.b4a.keywords.Common.File.Combine(_folder,_file));
 };
anywheresoftware.b4a.keywords.Common.File.Delete(_folder,_file);
 }
;
return "";
}
/**
 * Shows the given builder. When the context's isRTL call returns a value equal to True it is shown
 * as built; otherwise content, buttons, title, items and stacked buttons are all set to
 * GRAVITY_END before Show.
 */
public static String  _dialogs_rtl(anywheresoftware.b4a.BA _ba,de.amberhome.materialdialogs.MaterialDialogBuilderWrapper _mdialog) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext((_ba.processBA == null ? _ba : _ba.processBA));
if (_jo.RunMethod("isRTL",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
_mdialog.Show();
 }else {
_mdialog.ContentGravity(_mdialog.GRAVITY_END).ButtonsGravity(_mdialog.GRAVITY_END).TitleGravity(_mdialog.GRAVITY_END).ItemsGravity(_mdialog.GRAVITY_END).ButtonStackedGravity(_mdialog.GRAVITY_END).Show();
 };
return "";
}
/**
 * Sets the current window's decor view to right-to-left layout, and only when SDK_INT is above 16,
 * because setLayoutDirection and LAYOUT_DIRECTION_RTL exist from API 17 on.
 */
public static String  _forcertlsupportedallviews(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _ho = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_ho = new anywheresoftware.b4j.object.JavaObject();
_ho.InitializeStatic("android.view.View");
if (BA.ObjectToNumber(_jo.InitializeStatic("android.os.Build$VERSION").GetField("SDK_INT"))>16) { 
_jo.InitializeContext((_ba.processBA == null ? _ba : _ba.processBA)).RunMethodJO("getWindow",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethodJO("getDecorView",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("setLayoutDirection",new Object[]{_ho.GetField("LAYOUT_DIRECTION_RTL")});
 };
return "";
}
/**
 * Reads the language of the system Resources configuration's locale, so it reports the device-wide
 * setting; a Persian device gives "fa".
 */
public static String  _getdevicelanguage(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4j.object.JavaObject _res = null;
_res = new anywheresoftware.b4j.object.JavaObject();
_res.InitializeStatic("android.content.res.Resources");
return BA.ObjectToString(_res.RunMethodJO("getSystem",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethodJO("getConfiguration",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).GetFieldJO("locale").RunMethod("getLanguage",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
/**
 * A Canvas needs a backing bitmap, so a throwaway 1x1 dip mutable bitmap is made only so that
 * MeasureStringWidth can run for the given typeface and size.
 */
public static float  _gettextwidth(anywheresoftware.b4a.BA _ba,String _t,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _ts,int _fontsize) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
_c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b.InitializeMutable(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_c.Initialize2((android.graphics.Bitmap)(_b.getObject()));
return (float) (_c.MeasureStringWidth(_t,(android.graphics.Typeface)(_ts.getObject()),(float) (_fontsize)));
}
/**
 * Creates an ImageView with the given event name and gravity. The bitmap is set only when it is
 * initialized; a failure there is stored as LastException and logged with the Codes/ImgInit/
 * prefix, and the view is still returned without an image.
 */
public static anywheresoftware.b4a.objects.ImageViewWrapper  _imginit(anywheresoftware.b4a.BA _ba,String _tag,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap,int _gravity) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _img0 = null;
_img0 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img0.Initialize(_ba,_tag);
_img0.setGravity(_gravity);
try { if (_bitmap.IsInitialized()) { 
_img0.setBitmap((android.graphics.Bitmap)(_bitmap.getObject()));};
 } 
       catch (Exception e8) {
			((BA)(_ba.processBA == null ? _ba : _ba.processBA)).setLastException(e8);
			anywheresoftware.b4a.keywords.Common.LogImpl("74784135","Codes/ImgInit/"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
return _img0;
}
/**
 * Linear scan of the favourites file for an exact, case-sensitive match that stops at the first
 * hit; an empty list makes the limit -1, so the loop never runs and the result is False.
 */
public static boolean  _isfav(anywheresoftware.b4a.BA _ba,String _map) throws Exception{
anywheresoftware.b4a.objects.collections.List _maplist = null;
boolean _ret = false;
int _i = 0;
_maplist = new anywheresoftware.b4a.objects.collections.List();
_maplist = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),".BuilderBases/FavMapsList.txt");
_ret = anywheresoftware.b4a.keywords.Common.False;
{
final int step8 = 1;
final int limit8 = (int) (_maplist.getSize()-1);
// step8 is fixed at 1, so only the first half of the condition applies and i runs from 0 to
// size-1.
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
if (_maplist.Get(_i).equals((Object)(_map))) { 
_ret = anywheresoftware.b4a.keywords.Common.True;
break;};
 }
};
return _ret;
}
/**
 * Trims and lowercases the device language before comparing it with "fa"; any other code, e.g.
 * "en", returns False.
 */
public static boolean  _ispersian(anywheresoftware.b4a.BA _ba) throws Exception{
if (_getdevicelanguage(_ba).trim().toLowerCase().equals("fa")) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Builds a label in one call, applying text, size, colour, typeface and gravity from the
 * arguments; the typeface wrapper's object is cast to Typeface, so it has to be initialized.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _labelinit(anywheresoftware.b4a.BA _ba,String _tag,String _text,int _ts,int _tc,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf,int _gravity) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(_ba,_tag);
_lbl.setText(BA.ObjectToCharSequence(_text));
_lbl.setTextSize((float) (_ts));
_lbl.setTextColor(_tc);
_lbl.setTypeface((android.graphics.Typeface)(_tf.getObject()));
_lbl.setGravity(_gravity);
return _lbl;
}
/**
 * Starts a VIEW intent for the url; any failure, e.g. no app able to handle it, is only recorded
 * as LastException, and the routine returns normally.
 */
public static String  _openbrowser(anywheresoftware.b4a.BA _ba,String _url) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
try { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW",_url);
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(_in.getObject()));
 } 
       catch (Exception e4) {
			((BA)(_ba.processBA == null ? _ba : _ba.processBA)).setLastException(e4);
 };
return "";
}
/**
 * Creates the PreferenceManager used by _protectapphuawei and the checkbox handler below.
 */
public static String  _process_globals() throws Exception{
_pm = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager();
return "";
}
/**
 * Builds the protected-apps dialog only when the library's DeviceIsHuawei flag is set and
 * ProtectedAppsSeen is false. The event name ProtectedAppsDialog routes the button and checkbox
 * events to the two handlers below. Texts are in Persian when _ispersian holds and in English
 * otherwise; both versions use main's typeface, can't be dismissed by a touch outside and start
 * with the checkbox unchecked.
 */
public static String  _protectapphuawei(anywheresoftware.b4a.BA _ba) throws Exception{
pejman.nikravan.PNAlarmManager.PNAlarmManager _alm = null;
de.amberhome.materialdialogs.MaterialDialogBuilderWrapper _mdialog = null;
_alm = new pejman.nikravan.PNAlarmManager.PNAlarmManager();
_mdialog = new de.amberhome.materialdialogs.MaterialDialogBuilderWrapper();
 // ask once on Huawei devices unless the user chose not to see it again
if (_alm.DeviceIsHuawei && !_pm.GetBoolean("ProtectedAppsSeen")) { 
_mdialog.Initialize(_ba,"ProtectedAppsDialog");
if (_ispersian(_ba)) { 
_mdialog.Title(BA.ObjectToCharSequence("(\u0645\u0647\u0645) \u0641\u0639\u0627\u0644 \u06a9\u0631\u062f\u0646 \u0645\u062d\u0627\u0641\u0638\u062a \u0628\u0631\u0646\u0627\u0645\u0647")).Content(BA.ObjectToCharSequence("[\u0645\u0647\u0645] \u0628\u0631\u0627\u06cc \u06a9\u0627\u0631\u06a9\u0631\u062f \u0635\u062d\u06cc\u062d \u0646\u0642\u0634\u0647 \u0634\u0646\u0627\u0648\u0631 \u062f\u0631 \u06af\u0648\u0634\u06cc\u200c\u0647\u0627\u06cc \u0647\u0648\u0627\u0648\u06cc\u060c \u0644\u0627\u0632\u0645 \u0627\u0633\u062a \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u062f\u0631 \u0642\u0633\u0645\u062a Protected Apps \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f (\u062f\u0631 \u0635\u0641\u062d\u0647 \u0628\u0639\u062f\u06cc \u0628\u0647 \u062f\u0646\u0628\u0627\u0644 \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u06af\u0631\u062f\u06cc\u062f \u0648 \u0622\u0646 \u0631\u0627 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f)")).Typeface(main._tf_iransans.getObject(),main._tf_iransans.getObject()).CanceledOnTouchOutside(anywheresoftware.b4a.keywords.Common.False).CheckBoxPrompt(BA.ObjectToCharSequence("\u062f\u06cc\u06af\u0631 \u0646\u0645\u0627\u06cc\u0634 \u0646\u062f\u0647"),anywheresoftware.b4a.keywords.Common.False).ContentColor(anywheresoftware.b4a.keywords.Common.Colors.Black).PositiveText(BA.ObjectToCharSequence("\u0628\u0631\u0648 \u0628\u0647 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a"));
 }else {
_mdialog.Title(BA.ObjectToCharSequence("(Important) Enable application protection")).Content(BA.ObjectToCharSequence("To properly operate the floating map on Huawei phones, you need to activate the application in the Protected Apps section (look for the application on the next page and activate it)")).Typeface(main._tf_iransans.getObject(),main._tf_iransans.getObject()).CanceledOnTouchOutside(anywheresoftware.b4a.keywords.Common.False).CheckBoxPrompt(BA.ObjectToCharSequence("Don't show again"),anywheresoftware.b4a.keywords.Common.False).ContentColor(anywheresoftware.b4a.keywords.Common.Colors.Black).PositiveText(BA.ObjectToCharSequence("Setting"));
 };
// Show is called only inside _dialogs_rtl, which sets the gravities first.
_dialogs_rtl(_ba,_mdialog);
 };
return "";
}
/**
 * Only the positive button acts: it opens the device's protected-apps settings and shows a toast
 * naming the app's label in the device language; other buttons do nothing here.
 */
public static String  _protectedappsdialog_buttonpressed_codes(anywheresoftware.b4a.BA _ba,String _buttonname) throws Exception{
pejman.nikravan.PNAlarmManager.PNAlarmManager _alm = null;
if (_buttonname.toLowerCase().equals("positive")) { 
_alm = new pejman.nikravan.PNAlarmManager.PNAlarmManager();
_alm.GOTO_HuaweiSetting();
if (_ispersian(_ba)) { 
// 6000 ms is above _showtoast's 2000 ms threshold, so from API 24 on this becomes a long system
// toast.
_showtoast(_ba,"\u0628\u0631\u0646\u0627\u0645\u0647 "+anywheresoftware.b4a.keywords.Common.Application.getLabelName()+" \u0631\u0627 \u067e\u06cc\u062f\u0627 \u06a9\u0631\u062f\u0647 \u0648 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f",(int) (6000));
 }else {
_showtoast(_ba,"Find \""+anywheresoftware.b4a.keywords.Common.Application.getLabelName()+"\" and enable that",(int) (6000));
 };
 };
return "";
}
/**
 * Stores the checkbox state each time it changes, so unchecking before closing writes false again;
 * once true is saved, _protectapphuawei stops showing the dialog.
 */
public static String  _protectedappsdialog_promptcheckchanged_codes(anywheresoftware.b4a.BA _ba,boolean _ischecked) throws Exception{
_pm.SetBoolean("ProtectedAppsSeen",_ischecked);
return "";
}
public static String  _rateapp(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.ariagplib.AriaMarkets _am = null;
_am = new anywheresoftware.b4a.ariagplib.AriaMarkets();
_am.AllMarkets_SafheBarname(anywheresoftware.b4a.keywords.Common.Application.getPackageName());
return "";
}
/**
 * Removes only the first entry IndexOf finds, rewrites the file, then resets the star to the
 * outline image with a NotFav~ tag and the same pulse as _addfav. When the name is not in the list
 * nothing is written, the button is left as it was and False is returned.
 */
public static boolean  _removefav(anywheresoftware.b4a.BA _ba,String _map,de.amberhome.objects.appcompat.ACButtonWrapper _starbtn) throws Exception{
anywheresoftware.b4a.objects.collections.List _maplist = null;
int _i = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
flm.b4a.animationplus.AnimationPlusWrapper _anim = null;
_maplist = new anywheresoftware.b4a.objects.collections.List();
_maplist = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),".BuilderBases/FavMapsList.txt");
_i = _maplist.IndexOf((Object)(_map));
if (_i!=-1) { 
_maplist.RemoveAt(_i);
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),".BuilderBases/FavMapsList.txt",_maplist);
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b.setObject((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"star.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.True).getObject()));
_starbtn.SetBackgroundImage((android.graphics.Bitmap)(_b.getObject()));
_starbtn.setTag((Object)("NotFav~"+_map));
 // scale the star up once and back again
_anim = new flm.b4a.animationplus.AnimationPlusWrapper();
_anim.InitializeScaleCenter(_ba,"",(float) (1),(float) (1),(float) (1.6),(float) (1.6),(android.view.View)(_starbtn.getObject()));
_anim.setDuration((long) (400));
_anim.SetInterpolator((int) (8));
_anim.setRepeatMode((int) (2));
_anim.setRepeatCount((int) (1));
_anim.Start((android.view.View)(_starbtn.getObject()));
return anywheresoftware.b4a.keywords.Common.True;
}else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Works through reflection on the passed view, which therefore needs both
 * setVerticalScrollBarEnabled and setOverScrollMode. RunMethod2 takes each argument as a string
 * plus its type name, so False and 2 are passed in string form.
 */
public static String  _scrollbarhide(anywheresoftware.b4a.BA _ba,Object _o) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _o;
_r.RunMethod2("setVerticalScrollBarEnabled",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False),"java.lang.boolean");
 // 2 = View.OVER_SCROLL_NEVER
_r.RunMethod2("setOverScrollMode",BA.NumberToString(2),"java.lang.int");
return "";
}
/**
 * Makes the label single-line and passes _style as a string with the TruncateAt type name, so
 * _style is expected to name one of that enum's constants such as END.
 */
public static String  _setellipsize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _lbl,String _style) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_lbl.getObject());
_r.RunMethod2("setSingleLine",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"java.lang.boolean");
_r.RunMethod2("setEllipsize",_style,"android.text.TextUtils$TruncateAt");
return "";
}
/**
 * Resolves a drawable by its resource name at run time: _filename "bg" reads the static int field
 * bg of the class named by BA.packageName plus ".R$drawable", and that id is then fetched through
 * Resources.getDrawable(int) and set as the view's background.
 */
public static String  _setninepatchdrawable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _view,String _filename) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _resid = 0;
android.graphics.drawable.Drawable _dr = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
 // look up the drawable id in the app's R$drawable class
_resid = (int) (BA.ObjectToNumber(_r.GetStaticField(BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA","packageName"))+".R$drawable",_filename)));
// The Reflection target is replaced twice, first with the context and then with its Resources, so
// getDrawable runs on the Resources object.
_r.Target = _r.GetContext((_ba.processBA == null ? _ba : _ba.processBA));
_r.Target = _r.RunMethod("getResources");
_dr = (android.graphics.drawable.Drawable)(_r.RunMethod2("getDrawable",BA.NumberToString(_resid),"java.lang.int"));
_view.setBackground(_dr);
return "";
}
/**
 * The order matters: the top-level files in starter._shared are deleted first, the apk at the path
 * returned for _processname is copied there as _apkname, and a FileProvider uri for that copy is
 * sent through a SEND chooser titled _subject.
 */
public static String  _shareapk(anywheresoftware.b4a.BA _ba,String _processname,String _apkname,String _subject) throws Exception{
anywheresoftware.b4a.BA.IterableList group1;
int index1;
int groupLen1;
String _file = "";
anywheresoftware.b4j.object.JavaObject _jo = null;
String _apkpath = "";
anywheresoftware.b4a.objects.IntentWrapper _send = null;
 // clear out the shared folder before copying the apk there
_file = "";
group1 = anywheresoftware.b4a.keywords.Common.File.ListFiles(starter._shared);
index1 = 0;
groupLen1 = group1.getSize();
while (index1 < groupLen1) {
_file = BA.ObjectToString(group1.Get(index1));
index1 = index1 + 1;
anywheresoftware.b4a.keywords.Common.File.Delete(starter._shared,_file);
 }
;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext((_ba.processBA == null ? _ba : _ba.processBA));
_apkpath = BA.ObjectToString(_jo.RunMethod("getApplicationPublicSourceDir",new Object[]{(Object)(_processname)}));
// The full apk path goes in the folder argument with an empty file name, so together they point at
// the apk file itself.
anywheresoftware.b4a.keywords.Common.File.Copy(_apkpath,"",starter._shared,_apkname);
_send = new anywheresoftware.b4a.objects.IntentWrapper();
_send.Initialize(_send.ACTION_SEND,"");
_send.SetType("application/*");
// The uri comes from _createfileprovideruri, so starter._shared has to lie under a path the
// .provider authority exposes or getUriForFile throws.
_send.PutExtra("android.intent.extra.STREAM",(Object)(_createfileprovideruri(_ba,starter._shared,_apkname)));
 // grant read permission on the shared uri
_send.setFlags((int) (1));
_send.WrapAsIntentChooser(_subject);
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(_send.getObject()));
return "";
}
/**
 * Sends plain text through a chooser whose title follows _ispersian, then starts it with the
 * process context.
 */
public static String  _sharetxt(anywheresoftware.b4a.BA _ba,String _body) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _send = null;
_send = new anywheresoftware.b4a.objects.IntentWrapper();
_send.Initialize(_send.ACTION_SEND,"");
_send.PutExtra("android.intent.extra.TEXT",(Object)(_body));
_send.SetType("text/plain");
if (_ispersian(_ba)) { 
_send.WrapAsIntentChooser("\u0627\u0631\u0633\u0627\u0644 \u0628\u0627:");
 }else {
_send.WrapAsIntentChooser("Send via:");
 };
anywheresoftware.b4a.keywords.Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(_send.getObject()));
return "";
}
/**
 * From API 24 the system toast is used, and _duration only picks the length: 2500 gives a long
 * toast, 2000 a short one. Below API 24 the library toast gets the exact duration, the
 * iransans.ttf font, a white box with a 3 dip border in main._clrprimary, fixed padding and text
 * size 17.
 */
public static String  _showtoast(anywheresoftware.b4a.BA _ba,String _msg,int _duration) throws Exception{
it.giuseppe.salvi.notification.core.library.ToastMessageShow _toast = null;
 // from Android N on use the system toast, before that a styled custom one
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()>=24) { 
if (_duration>2000) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_msg),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_msg),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
_toast = new it.giuseppe.salvi.notification.core.library.ToastMessageShow();
_toast.Initialize((_ba.processBA == null ? _ba : _ba.processBA),"ToastMessageShow");
_toast.create(BA.ObjectToCharSequence(_msg));
_toast.withDuration(_duration);
_toast.withTextTypeFace(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("iransans.ttf"));
_toast.withAnimation(_toast.getAnimation().Animation_Toast);
_toast.withCornerRadius((int) (0));
_toast.withBackGroundColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_toast.withStroke(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),main._clrprimary);
_toast.withPaddingLeftRight((int) (20));
_toast.withPaddingTopBottom((int) (10));
try { 
// The Y offset is 20% of the screen height through PerYToCurrent; if that call fails, the
// exception is recorded and the toast is still built and shown.
_toast.withYOffset((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),_ba)));
 } 
       catch (Exception e13) {
			((BA)(_ba.processBA == null ? _ba : _ba.processBA)).setLastException(e13);
 };
_toast.withTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_toast.withTextSize((int) (17));
_toast.withTextPadding((int) (5));
_toast.Show();
 };
return "";
}
}
