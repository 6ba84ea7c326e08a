/*
 * Static handlers that turn a JSON payload into an activity launch. They open an app page through
 * one of three market helper classes, open a URI or URL with ACTION_VIEW, or start another
 * installed app. Each handler reads its target from the given Mellalix_JSONObject and launches
 * from the process BA when one exists, otherwise from the BA it was given. Exceptions thrown by
 * StartActivity are stored with setLastException instead of being passed on, except in
 * _openotherapp_event, which simply skips the launch when no intent is found.
 */
package ir.seldeto.builderbases;

import anywheresoftware.b4a.BA;

public class adscodemodule {
	private static adscodemodule mostCurrent = new adscodemodule();
	public static Object getObject() {
		// A code module has no wrapped object, so this always throws.
		throw new RuntimeException("Code module does not support this method.");
	}
	public anywheresoftware.b4a.keywords.Common __c = null;
public ir.seldeto.builderbases.main _main = null;
public ir.seldeto.builderbases.codes _codes = null;
public ir.seldeto.builderbases.overlayactivity _overlayactivity = null;
public ir.seldeto.builderbases.starter _starter = null;
public ir.seldeto.builderbases.adsnotifcallbackservice _adsnotifcallbackservice = null;
public ir.seldeto.builderbases.firebasemessaging _firebasemessaging = null;
public ir.seldeto.builderbases.pushejsonactivity _pushejsonactivity = null;
public ir.seldeto.builderbases.pushejsonreceiver _pushejsonreceiver = null;
public ir.seldeto.builderbases.httputils2service _httputils2service = null;
public static String  _bazaar_event(anywheresoftware.b4a.BA _ba,ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _jsonreturn) throws Exception{
ir.basicapp.markets.bazaar _pmybasicmarket = null;
_pmybasicmarket = new ir.basicapp.markets.bazaar();
try {
// The package name comes from the "ReturnType-PackageName" key, and the object returned by
// _apppage is the intent that gets started.
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,(_pmybasicmarket._apppage(BA.ObjectToString(_jsonreturn.Get("ReturnType-PackageName")))).getObject());
 } 
       catch (Exception e) {
			((_ba.processBA == null ? _ba : _ba.processBA)).setLastException(e);};
return "";
}
public static String  _googleplay_event(anywheresoftware.b4a.BA _ba,ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _jsonreturn) throws Exception{
ir.basicapp.markets.playstore _pmybasicmarket = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
_pmybasicmarket = new ir.basicapp.markets.playstore();
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i = _pmybasicmarket._apppage(BA.ObjectToString(_jsonreturn.Get("ReturnType-PackageName")));
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((java.lang.Object)(_i.getObject()));
// Restricts the intent to the com.android.vending package; if no activity in that package can
// handle it, StartActivity throws and the exception is recorded below.
_jo.RunMethod("setPackage",new Object[]{(Object)(BA.ObjectToString("com.android.vending"))});
try {
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e) {
			((_ba.processBA == null ? _ba : _ba.processBA)).setLastException(e);};
return "";
}
public static String  _intent_event(anywheresoftware.b4a.BA _ba,ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _jsonreturn,Object _buttonid) throws Exception{
ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _jsonreturn2 = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_jsonreturn2 = new ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject();
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// With no button id the nested JSON is read from "Intent"; with button id 2 it is read from
// "Intent-Button2ReturnType". In both cases the value is JSON text that Initialize2 parses.
if ((_buttonid== null)) { 
_jsonreturn2.Initialize2(_jsonreturn.GetString("Intent"));
 }else {
_jsonreturn2.Initialize2(_jsonreturn.GetString("Intent-Button"+BA.ObjectToString(_buttonid)+"ReturnType"));
 };
// Opens whatever the nested object's "Uri" field holds, with ACTION_VIEW.
_i.Initialize(_i.ACTION_VIEW,BA.ObjectToString(_jsonreturn2.Get("Uri")));
try {
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e) {
			((_ba.processBA == null ? _ba : _ba.processBA)).setLastException(e);};
return "";
}
public static String  _myket_event(anywheresoftware.b4a.BA _ba,ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _jsonreturn) throws Exception{
ir.basicapp.markets.myket _pmybasicmarket = null;
_pmybasicmarket = new ir.basicapp.markets.myket();
try {
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,(_pmybasicmarket._apppage(BA.ObjectToString(_jsonreturn.Get("ReturnType-PackageName")))).getObject());
 } 
       catch (Exception e) {
			((_ba.processBA == null ? _ba : _ba.processBA)).setLastException(e);};
return "";
}
public static String  _openotherapp_event(anywheresoftware.b4a.BA _ba,ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _jsonreturn) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
flm.b4a.packageutils.PackageUtils _pu = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_pu = new flm.b4a.packageutils.PackageUtils();
// If GetLaunchIntent gives back an uninitialized intent, nothing is launched and no error is
// recorded.
_i = _pu.GetLaunchIntent(BA.ObjectToString(_jsonreturn.Get("ReturnType-PackageName")));
if ((_i.IsInitialized())) { 
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,(Object)(_i.getObject()));
 };
return "";
}
/**
 * The module declares no process globals.
 */
public static String  _process_globals() throws Exception{
return "";
}
public static String  _webaddres_event(anywheresoftware.b4a.BA _ba,ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _jsonreturn,Object _buttonid) throws Exception{
ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject _jsonreturn2 = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_jsonreturn2 = new ir.b4a.hitexroid.mellalix_volley.Mellalix_JSONObject();
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// Same key pattern as _intent_event but with "WebAddres" keys; for example button id 1 reads
// "WebAddres-Button1ReturnType", and the "Url" field is opened.
if ((_buttonid== null)) { 
_jsonreturn2.Initialize2(_jsonreturn.GetString("WebAddres"));
 }else {
_jsonreturn2.Initialize2(_jsonreturn.GetString("WebAddres-Button"+BA.ObjectToString(_buttonid)+"ReturnType"));
 };
_i.Initialize(_i.ACTION_VIEW,BA.ObjectToString(_jsonreturn2.Get("Url")));
try {
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e) {
			((_ba.processBA == null ? _ba : _ba.processBA)).setLastException(e);};
return "";
}
}
