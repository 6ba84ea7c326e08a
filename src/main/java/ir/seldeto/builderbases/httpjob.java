/*
 * Holds one HTTP request and its result. _initialize must run first: it builds ba and raises
 * class_globals, which resets every field, and only then stores the name and the module to notify.
 * _download or _poststring sets _link and _postdata and submits the job to httputils2service. A
 * worker thread fills _response, and _complete runs later on the main thread to store the task id
 * and queue JobDone on _target.
 */
package ir.seldeto.builderbases;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One HTTP request. Download or PostString hands it to httputils2service; when it ends, JobDone(job) is raised
 * on the target module, where Wait For JobDone resumes with it. Success and GetString are read afterwards.
 */
public class httpjob
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator
{
    /**
     * Shared by all instances: the first instance loads the sub table, and later instances reuse
     * it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public String _jobname = "";
    public boolean _success = false;
    public Object _target = null;
    public int _taskid = 0;
    public String _link = "";
    public byte[] _postdata = null;
    public byte[] _response = null;
    public httputils2service _httputils2service = null;

    private void innerInitialize(BA _ba) throws Exception{
        // ba is built only on the first initialize of an instance, but class_globals runs on every
        // call.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.seldeto.builderbases.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
        }
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and always reports SubNotFound, so no sub is dispatched through this path.
BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
        }

public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_target = new Object();
_taskid = 0;
_link = "";
_postdata = null;
_response = null;
return "";
}
public String  _complete(int _id) throws Exception{
_taskid = _id;
// Queued instead of called directly, so JobDone runs on the target after _complete returns.
Common.CallSubDelayed2(ba,_target,"JobDone",this);
return "";
}
public String  _download(String _link) throws Exception{
this._link = _link;
// Cleared so that a job reused after _poststring sends a GET, because execute sends a POST
// whenever _postdata is non-null.
_postdata = null;
_httputils2service._submitjob(this);
return "";
}
public String  _getstring() throws Exception{
// _response is still null when the request failed before any body was read, so the caller gets an
// empty string.
if (_response == null) return "";
return new String(_response,"UTF8");
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _poststring(String _link,String _text) throws Exception{
this._link = _link;
_postdata = _text.getBytes("UTF8");
_httputils2service._submitjob(this);
return "";
}
}
