/*
 * Checks and requests Android runtime permissions for the context wrapped in _jo. _initialize must
 * run before any other method, since it creates _jo through class_globals and binds it to the BA
 * context. _checkpermission asks that context directly, while _permissiongranted checks a list
 * through RuntimePermissions. The request methods call requestPermissions with code 1 for an array
 * of permissions and code 2 for a single one, and the rationale variants show a message box first.
 */
package ir.seldeto.builderbases;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mpermission
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator
{
    /**
     * Shared by every instance and filled once from this class by the first instance to
     * initialize.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public JavaObject _jo = null;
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
            ba = new BA(_ba, this, htSubs, "ir.seldeto.builderbases.mpermission");
            if (htSubs == null) {
                ba.loadHtSubs(getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            getClass().getMethod("_class_globals", mpermission.class).invoke(this, new Object[]{null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
        }
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
        }

public boolean  _checkpermission(String _permission) throws Exception{
 // runtime permissions exist only from API 23; older versions grant at install time
if ((Phone.getSdkVersion()>=23)) { 
 // 0 is PackageManager.PERMISSION_GRANTED
if ((int)(BA.ObjectToNumber(_jo.RunMethod("checkSelfPermission",new Object[]{(Object)(_permission)})))==0) { 
if (true) return __c.True;
 }else {
if (true) return __c.False;
 };
 }else if((Phone.getSdkVersion()<23)) { 
if (true) return __c.True;
 }else {
if (true) return __c.False;
 };
return false;
}
public String  _class_globals() throws Exception{
_jo = new JavaObject();
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// Binds _jo to the context so that checkSelfPermission and requestPermissions can be called on it.
_jo.InitializeContext(ba);
return "";
}
/**
 * Returns false at the first permission that Check reports as not granted, and true once all pass.
 * An empty array gives a limit of -1, so the loop is skipped and the result is true. For example,
 * three permissions where the second is denied return false after two checks.
 */
public boolean  _permissiongranted(String[] _permissions) throws Exception{
anywheresoftware.b4a.objects.RuntimePermissions _r = null;
int _index = 0;
boolean _granted = false;
_r = new anywheresoftware.b4a.objects.RuntimePermissions();
{
final int step = 1;
final int limit = (int) (_permissions.length-1);
_index = (int) (0) ;
for (;_index <= limit ;_index = _index + step ) {
_granted = false;
_granted = _r.Check(_permissions[_index]);
if (_granted==__c.False) { 
if (true) return __c.False;
 };
 }
};
if (true) return __c.True;
return false;
}
public String  _requestmultiplepermissions(Object _permissions) throws Exception{
// Request code 1 marks the multiple-permission requests; the array is passed through unchanged as
// the permissions argument.
_jo.RunMethod("requestPermissions",new Object[]{_permissions,(Object)(1)});
return "";
}
public String  _requestmultiplepermissionswithrationale(Object _permissions,String _rationale) throws Exception{
// Shows the rationale with an empty title on the activity's BA before asking.
__c.Msgbox(BA.ObjectToCharSequence(_rationale),BA.ObjectToCharSequence(""),getActivityBA());
_jo.RunMethod("requestPermissions",new Object[]{_permissions,(Object)(1)});
return "";
}
public String  _requestpermission(String _permission) throws Exception{
// The single permission is wrapped in a one-element array and sent with request code 2.
_jo.RunMethod("requestPermissions",new Object[]{(Object)(new String[]{_permission}),(Object)(2)});
return "";
}
public String  _requestpermissionwithrationale(String _permission,String _rationale) throws Exception{
__c.Msgbox(BA.ObjectToCharSequence(_rationale),BA.ObjectToCharSequence(""),getActivityBA());
_jo.RunMethod("requestPermissions",new Object[]{(Object)(new String[]{_permission}),(Object)(2)});
return "";
}
}
