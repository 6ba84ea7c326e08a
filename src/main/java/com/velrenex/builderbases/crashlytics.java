/*
 * Wraps the Crashlytics kit through JavaObject calls. _initialize builds this instance's BA and
 * runs class_globals, which creates an empty _cl wrapper. It then creates a Crashlytics object in
 * _cl and registers it with Fabric. _clog, _clogexception and _setkey all call methods on that
 * same _cl object, so _initialize must run before any of them.
 */
package com.velrenex.builderbases;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class crashlytics extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;


/**
 * Creates the BA only on the first call for this instance. The sub table is loaded by reflection
 * once and kept in the static htSubs, so later instances reuse it. class_globals then runs through
 * reflection in shell mode, or through raiseEvent2 otherwise.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "com.velrenex.builderbases.crashlytics");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
    }
    if (BA.isShellModeRuntimeCheck(ba)) 
        this.getClass().getMethod("_class_globals", crashlytics.class).invoke(this, new Object[] {null});
    else
        ba.raiseEvent2(null, true, "class_globals", false);
}

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.object.JavaObject _cl = null;
public com.velrenex.builderbases.main _main = null;
public com.velrenex.builderbases.codes _codes = null;
public com.velrenex.builderbases.overlayactivity _overlayactivity = null;
public com.velrenex.builderbases.starter _starter = null;
public ir.seldeto.builderbases.adscodemodule _adscodemodule = null;
public ir.seldeto.builderbases.adsnotifcallbackservice _adsnotifcallbackservice = null;
public com.velrenex.builderbases.pushejsonactivity _pushejsonactivity = null;
public com.velrenex.builderbases.firebasemessaging _firebasemessaging = null;
public com.velrenex.builderbases.pushejsonreceiver _pushejsonreceiver = null;
public ir.seldeto.builderbases.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
// The wrapper holds no object yet; _initialize fills it at the Crashlytics constructor call.
_cl = new anywheresoftware.b4j.object.JavaObject();
 return "";
}
public String  _clog(String _data) throws Exception{
// Forwards the text to the log method of the Crashlytics object in _cl.
_cl.RunMethod("log",new Object[]{(Object)(_data)});
 return "";
}
public String  _clogexception(Object _ex) throws Exception{
_cl.RunMethod("logException",new Object[]{_ex});
 return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4j.object.JavaObject _context) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4j.object.JavaObject _builder = new anywheresoftware.b4j.object.JavaObject();
anywheresoftware.b4j.object.JavaObject _array = null;
anywheresoftware.b4j.object.JavaObject _kits = null;
// Passing __c.Null as the argument list selects the no-argument constructor.
_cl.InitializeNewInstance("com.crashlytics.android.Crashlytics",(Object[])(__c.Null));
_array = new anywheresoftware.b4j.object.JavaObject();
// A one-element Kit array holding the Crashlytics object, so kits receives a Kit[] rather than a
// bare object.
_array.InitializeArray("io.fabric.sdk.android.Kit",new Object[]{(Object)(_cl.getObject())});
// Fabric.Builder(context).kits(crashlytics).build() is passed to Fabric.with
_kits = _builder.InitializeNewInstance("io.fabric.sdk.android.Fabric.Builder",new Object[]{(Object)(_context.getObject())}).RunMethodJO("kits",new Object[]{(Object)(_array.getObject())});
// _builder is reused: from here on it holds the built Fabric object, not the Builder.
_builder.setObject(_kits.RunMethod("build",(Object[])(__c.Null)));
new anywheresoftware.b4j.object.JavaObject().InitializeStatic("io.fabric.sdk.android.Fabric").RunMethod("with",new Object[]{(Object)(_builder.getObject())});
return "";
}
public String  _setkey(String _key,String _value) throws Exception{
_cl.RunMethod("setString",new Object[]{(Object)(_key),(Object)(_value)});
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then returns SubNotFound for every sub name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
