package ir.seldeto.builderbases;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Asks for the "draw over other apps" permission. GetPermission opens the system's overlay-permission screen
 * for this package (from API 23, when the app may not draw overlays yet) and completes with whether the app
 * may draw overlays afterwards: Wait For (GetPermission) Complete (Success As Boolean).
 */
public class requestdrawoverpermission
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator
{
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public Object _ion = null;

    private void innerInitialize(BA _ba) throws Exception{
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.seldeto.builderbases.requestdrawoverpermission");
            if (htSubs == null) {
                ba.loadHtSubs(getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
        }
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
        }

public boolean  _candrawoverlays() throws Exception{
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()<23) return Common.True;
return android.provider.Settings.canDrawOverlays(ba.context);
}
public String  _class_globals() throws Exception{
_ion = new Object();
return "";
}
public Common.ResumableSubWrapper  _getpermission() throws Exception{
ResumableSub_GetPermission rsub = new ResumableSub_GetPermission(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_GetPermission extends BA.ResumableSub {
public ResumableSub_GetPermission(ir.seldeto.builderbases.requestdrawoverpermission parent) {
this.parent = parent;
}
ir.seldeto.builderbases.requestdrawoverpermission parent;
anywheresoftware.b4a.objects.IntentWrapper _i = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (parent._candrawoverlays()) {
Common.ReturnFromResumableSub(this,(Object)(Common.True));return;}
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.settings.action.MANAGE_OVERLAY_PERMISSION","package:"+Common.Application.getPackageName());
parent._startactivityforresult(_i);
Common.WaitFor("ion_event", ba, this, null);
return;
case 1:
this.state = -1;
// result: MethodName ("ResultArrived") and Args (result code, intent); the answer is the permission itself
Common.ReturnFromResumableSub(this,(Object)(parent._candrawoverlays()));return;
            }
        }
    }
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Starts the intent for a result on the current activity; the result raises ion_Event (MethodName, Args)
 * on this class, as JavaObject.CreateEvent("anywheresoftware.b4a.IOnActivityResult", "ion", Null) does.
 */
public String  _startactivityforresult(anywheresoftware.b4a.objects.IntentWrapper _i) throws Exception{
_ion = new BA.IOnActivityResult() {
	public void ResultArrived(int resultCode, android.content.Intent data) {
		ba.raiseEventFromUI(_ion, "ion_event", "ResultArrived", new Object[] {resultCode, data});
	}
};
ba.startActivityForResult((BA.IOnActivityResult) _ion,_i.getObject());
return "";
}
}
