/*
 * Reports logs, exceptions and string keys to the Crashlytics SDK through reflection, keeping the
 * Crashlytics instance in _cl. _initialize has to run first: it sets up the BA runtime, whose
 * class_globals step creates _cl. It then registers that instance as the single kit of a Fabric
 * built from the given context and passes the result to Fabric.with. _clog, _clogexception and
 * _setkey then forward their arguments to log, logException and setString on that same instance.
 */
package ir.seldeto.builderbases;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

public class crashlytics
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator
{
    /**
     * Shared by every instance: the first one to initialize fills it from this class, and later
     * ones pass it to their BA.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public JavaObject _cl = null;
    public main _main = null;
    public codes _codes = null;
    public overlayactivity _overlayactivity = null;
    public starter _starter = null;
    public adscodemodule _adscodemodule = null;
    public adsnotifcallbackservice _adsnotifcallbackservice = null;
    public firebasemessaging _firebasemessaging = null;
    public pushejsonactivity _pushejsonactivity = null;
    public pushejsonreceiver _pushejsonreceiver = null;
    public httputils2service _httputils2service = null;

    private void innerInitialize(BA _ba) throws Exception{
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.seldeto.builderbases.crashlytics");
            if (htSubs == null) {
                ba.loadHtSubs(getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode the class globals are set through a reflective call; otherwise the
        // class_globals event is raised, which is the step that creates _cl.
        if (BA.isShellModeRuntimeCheck(ba)) {
            getClass().getMethod("_class_globals", crashlytics.class).invoke(this, new Object[]{null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
        }
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender, then reports every sub name as not found.
BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
        }

public String  _class_globals() throws Exception{
_cl = new JavaObject();
return "";
}
public String  _clog(String _msg) throws Exception{
_cl.RunMethod("log",new Object[]{(Object)(_msg)});
return "";
}
public String  _clogexception(Object _e) throws Exception{
_cl.RunMethod("logException",new Object[]{_e});
return "";
}
/**
 * _context must wrap the object handed to the Fabric.Builder constructor, an Android Context.
 */
public String  _initialize(BA _ba,anywheresoftware.b4j.object.JavaObject _context) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4j.object.JavaObject _fabric = new anywheresoftware.b4j.object.JavaObject();
_cl.InitializeNewInstance("com.crashlytics.android.Crashlytics",(Object[]) Common.Null);
 // Crashlytics is handed to the Fabric builder as its only kit
anywheresoftware.b4j.object.JavaObject _kit = new anywheresoftware.b4j.object.JavaObject();
// A one-element Kit array, the form that the builder's kits method takes.
_kit.InitializeArray("io.fabric.sdk.android.Kit",new Object[]{(Object)(_cl.getObject())});
_fabric = _fabric.InitializeNewInstance("io.fabric.sdk.android.Fabric.Builder",new Object[]{(Object)(_context.getObject())});
_fabric = _fabric.RunMethodJO("kits",new Object[]{(Object)(_kit.getObject())});
// From here the wrapper holds the built Fabric object rather than the builder, and that object is
// what Fabric.with receives.
_fabric.setObject(_fabric.RunMethod("build",(Object[]) Common.Null));
new anywheresoftware.b4j.object.JavaObject().InitializeStatic("io.fabric.sdk.android.Fabric").RunMethod("with",new Object[]{(Object)(_fabric.getObject())});
return "";
}
public String  _setkey(String _key,String _value) throws Exception{
_cl.RunMethod("setString",new Object[]{(Object)(_key),(Object)(_value)});
return "";
}
}
