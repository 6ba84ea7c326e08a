/*
 * Checks and requests Android runtime permissions. _initialize creates the BA, runs class_globals
 * to create _jo, then binds _jo to the context. _checkpermission and every request method call
 * through _jo, so they need _initialize first. _permissiongranted uses its own RuntimePermissions
 * object instead. Multi-permission requests use request code 1 and single-permission requests use
 * code 2. The rationale variants show _infotext in a message box before making the request.
 */
package com.velrenex.builderbases;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.phone.Phone;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mpermission extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;


private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "com.velrenex.builderbases.mpermission");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
    }
    if (BA.isShellModeRuntimeCheck(ba)) 
        this.getClass().getMethod("_class_globals", mpermission.class).invoke(this, new Object[] {null});
    else
        ba.raiseEvent2(null, true, "class_globals", false);
}

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.object.JavaObject _jo = null;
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
public boolean  _checkpermission(String _permission) throws Exception{
// From API 23 on, the result comes from the context's own permission check.
if (Phone.getSdkVersion()>=23) { 
// checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted
if (true) return (((int)(BA.ObjectToNumber(_jo.RunMethod("checkSelfPermission",new Object[]{(Object)(_permission)}))))==0);
 }else 
{
// Below API 23, permissions are granted at install time, so this branch reports true without
// asking.
if (Phone.getSdkVersion()<23) { 
if (true) return __c.True;
 }else {
if (true) return __c.False;
 };};
return false;
}
public String  _class_globals() throws Exception{
_jo = new anywheresoftware.b4j.object.JavaObject();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Binds _jo to this class's context, so requestPermissions and checkSelfPermission run on that
// object.
_jo.InitializeContext(ba);
return "";
}
/**
 * Returns false at the first permission that Check reports as not granted, and true only if all
 * pass. With an empty array, limit2 is -1, the loop is skipped and the result is true. A null
 * array throws when its length is read.
 */
public boolean  _permissiongranted(String[] _permissions) throws Exception{
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
int _i = 0;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
{
final int step2 = 1;
final int limit2 = (int) (_permissions.length-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
if (_rp.Check(_permissions[_i])==__c.False) { 
if (true) return __c.False;
 };
 }
};
if (true) return __c.True;
return false;
}
public String  _requestmultiplepermissions(Object _permissionsarray) throws Exception{
// Request code 1 marks a multi-permission request in the result callback. _permissionsarray is
// passed through unchanged as the String array argument.
_jo.RunMethod("requestPermissions",new Object[]{_permissionsarray,(Object)(1)});
return "";
}
public String  _requestmultiplepermissionswithrationale(Object _permissionsarray,String _infotext) throws Exception{
// Uses an empty title and the activity BA, so it depends on an activity being available.
__c.Msgbox(BA.ObjectToCharSequence(_infotext),BA.ObjectToCharSequence(""),getActivityBA());
_jo.RunMethod("requestPermissions",new Object[]{_permissionsarray,(Object)(1)});
return "";
}
public String  _requestpermission(String _permission) throws Exception{
String[] _permissions = null;
_permissions = new String[(int) (1)];
// The fill is overwritten at once: the result is a one-element array holding _permission.
java.util.Arrays.fill(_permissions,"");
_permissions[(int) (0)] = _permission;
// Request code 2 marks a single-permission request, as distinct from code 1 above.
_jo.RunMethod("requestPermissions",new Object[]{(Object)(_permissions),(Object)(2)});
return "";
}
public String  _requestpermissionwithrationale(String _permission,String _infotext) throws Exception{
__c.Msgbox(BA.ObjectToCharSequence(_infotext),BA.ObjectToCharSequence(""),getActivityBA());
// Makes the same request as _requestpermission, building the one-element array inline.
_jo.RunMethod("requestPermissions",new Object[]{(Object)(new String[]{_permission}),(Object)(2)});
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then returns SubNotFound for every sub name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
