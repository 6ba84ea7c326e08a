/*
 * Wraps a Volley StringRequest so script code can build a GET request or one with a chosen method,
 * with its response and error reported as events named from a caller-given prefix. Body, content
 * type, headers and params are worked out only when Volley asks for them. Maps stored by SetParams
 * or SetHeaders are used first, then a matching sub on the activity called by reflection, and
 * otherwise Volley's own default. SetParams and SetHeaders must be called before Initialize1 or
 * Initialize2, because both throw once IsInitialized is true. The remaining members pass straight
 * through to the wrapped request.
 */
package ir.b4a.hitexroid.mellalix_volley;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

@BA.ShortName("Mellalix_StringRequest")
@BA.ActivityObject
public class Mellalix_StringRequest extends AbsObjectWrapper<com.android.volley.toolbox.StringRequest> {
    public Mellalix_StringRequest(){}
    /**
     * Wraps an existing request; because the wrapper is then already initialized, SetParams and
     * SetHeaders will throw on it.
     */
    public Mellalix_StringRequest(com.android.volley.toolbox.StringRequest stringRequest){
        setObject(stringRequest);
    }

    /**
     * No-op that both initializers call first; it does not clear stored params or headers.
     */
    @BA.Hide
    public void Initialize(){}
    /**
     * Params map from SetParams; when non-null it takes priority over any _getparams sub for the
     * request built afterwards.
     */
    private Map mParams = null;
    private Map mHeaders = null;
    public void SetParams(Map prms){
        // The check only looks at whether a request object exists, so any initialize call or the
        // wrapping constructor blocks later changes.
        if (IsInitialized())
            throw new IllegalStateException("Just call 'SetParams' method before of 'Initialize'");
        mParams = prms;
    }
    public void SetHeaders(Map hdrs){
        if (IsInitialized())
            throw new IllegalStateException("Just call 'SetHeaders' method before of 'Initialize'");
        mHeaders = hdrs;
    }

    // Initialize with method Get
    public Mellalix_QuickRequest Initialize1(final BA ba, final String eventName, String url){
        Initialize();
        // Lower-cased so every event and sub name built from it is lower case; for example "MyReq"
        // raises myreq_onstringresponse and myreq_onerrorresponse.
        final String ev = eventName.toLowerCase(BA.cul);
        setObject(new com.android.volley.toolbox.StringRequest(url,
            new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The wrapped request is passed as sender and the response text is the only
                    // event argument.
                    ba.raiseEventFromDifferentThread(getObject(), null, 1, ev + "_onstringresponse", false, new String[]{response});
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(com.android.volley.VolleyError error) {
                    // Only the text of the VolleyError reaches the event, not the error object
                    // itself.
                    ba.raiseEventFromDifferentThread(getObject(), null, 1, ev + "_onerrorresponse", false, new String[]{error.toString()});
                }
            }){
                @Override
                public byte[] getBody() throws com.android.volley.AuthFailureError {
                    // Each override asks the matching helper first and falls back to the
                    // StringRequest default only when the helper returns null.
                    byte[] _body = getmBody(ba, ev);
                    return _body == null ? super.getBody() : _body;
                }
                @Override
                public String getBodyContentType() {
                    String _bodyContentType = getmBodyContentType(ba, ev);
                    return _bodyContentType == null ? super.getBodyContentType() : _bodyContentType;
                }
                @Override
                public java.util.Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    java.util.Map<String, String> _header = getmHeaders(ba, ev);
                    return _header == null ? super.getHeaders() : _header;
                }
                @Override
                protected java.util.Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                    java.util.Map<String, String> _params = getmParams(ba, ev);
                    return _params == null ? super.getParams() : _params;
                }
        });
        // The returned wrapper holds the same request object that this wrapper now holds.
        return new Mellalix_QuickRequest(getObject());
    }

    // Initialize with a given method (Post, Put, Delete, etc.)
    public Mellalix_QuickRequest Initialize2(final BA ba, final String eventName, int method, String url){
        Initialize();
        final String ev = eventName.toLowerCase(BA.cul);
        // Same wiring as Initialize1, but the method value is passed through; the GET to PATCH
        // fields below supply valid values.
        setObject(new com.android.volley.toolbox.StringRequest(method, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ba.raiseEventFromDifferentThread(getObject(), null, 1, ev + "_onstringresponse", false, new String[]{response});
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        ba.raiseEventFromDifferentThread(getObject(), null, 1, ev + "_onerrorresponse", false, new String[]{error.toString()});
                    }
                }){
            @Override
            public byte[] getBody() throws com.android.volley.AuthFailureError {
                byte[] _body = getmBody(ba, ev);
                return _body == null ? super.getBody() : _body;
            }
            @Override
            public String getBodyContentType() {
                String _bodyContentType = getmBodyContentType(ba, ev);
                return _bodyContentType == null ? super.getBodyContentType() : _bodyContentType;
            }
            @Override
            public java.util.Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                java.util.Map<String, String> _header = getmHeaders(ba, ev);
                return _header == null ? super.getHeaders() : _header;
            }
            @Override
            protected java.util.Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                java.util.Map<String, String> _params = getmParams(ba, ev);
                return _params == null ? super.getParams() : _params;
            }
        });
        return new Mellalix_QuickRequest(getObject());
    }

    /**
     * Returns null when no _getbody sub exists, so Volley's default body is used. If the sub
     * exists but the reflective call fails, the empty array set first is returned, so the request
     * is sent with an empty body rather than the default one.
     */
    private byte[] getmBody(BA ba, String ev){
        byte[] _body = null;
        if (ba.subExists(ev + "_getbody")){
            _body = new byte[0];
            try {
                // The sub must be a public, parameterless method named "_" + prefix + "_getbody"
                // on the activity class, or getMethod throws NoSuchMethodException.
                Method method = ba.activity.getClass().getMethod("_" + ev + "_getbody");
                _body = (byte[]) method.invoke(ba.activity);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return _body;
    }

    /**
     * Returns null when the sub is missing or the call fails, and either case falls back to the
     * default content type.
     */
    private String getmBodyContentType(BA ba, String ev){
        String _bodyContentType = null;
        if (ba.subExists(ev + "_getbodycontenttype")){
            try {
                Method method = ba.activity.getClass().getMethod("_" + ev + "_getbodycontenttype");
                _bodyContentType = (String) method.invoke(ba.activity);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return _bodyContentType;
    }

    /**
     * Priority is stored headers, then the _getheaders sub, then null so Volley's defaults apply.
     * Keys and values go through String.valueOf, so a null value is sent as the text "null".
     */
    private java.util.Map<String, String> getmHeaders(BA ba, String ev){
        java.util.Map<String, String> _header = new HashMap<>();
        if (mHeaders != null){
            for (int i = 0; i < mHeaders.getSize(); i++){
                _header.put(String.valueOf(mHeaders.GetKeyAt(i)), String.valueOf(mHeaders.GetValueAt(i)));
            }
        }else if (ba.subExists(ev + "_getheaders")){
            // The sub receives a fresh empty initialized Map, and the Map it returns is copied
            // into the result.
            Map _inputHeaders = new Map();
            _inputHeaders.Initialize();
            Map _header_result = new Map();
            try {
                Method method = ba.activity.getClass().getMethod("_" + ev + "_getheaders", Map.class);
                _header_result = (Map) method.invoke(ba.activity, _inputHeaders);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < _header_result.getSize(); i++){
                _header.put(String.valueOf(_header_result.GetKeyAt(i)), String.valueOf(_header_result.GetValueAt(i)));
            }
        }else {
            _header = null;
        }
        return _header;
    }

    /**
     * Works like getmHeaders. When no _getbody sub exists, Volley's default getBody encodes
     * whatever this returns, so these params become the form body.
     */
    private java.util.Map<String, String> getmParams(BA ba, String ev){
        java.util.Map<String, String> _params = new HashMap<>();
        if (mParams != null){
            for (int i = 0; i < mParams.getSize(); i++){
                _params.put(String.valueOf(mParams.GetKeyAt(i)), String.valueOf(mParams.GetValueAt(i)));
            }
        }else if (ba.subExists(ev + "_getparams")){
            Map _inputParams = new Map();
            _inputParams.Initialize();
            Map _params_result = new Map();
            try {
                Method method = ba.activity.getClass().getMethod("_" + ev + "_getparams", Map.class);
                _params_result = (Map) method.invoke(ba.activity, _inputParams);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Copies each returned entry into the HashMap; since a B4A Map has unique keys, no
            // entry is overwritten.
            for (int i = 0; i < _params_result.getSize(); i++){
                _params.put(String.valueOf(_params_result.GetKeyAt(i)), String.valueOf(_params_result.GetValueAt(i)));
            }
        }else {
            _params = null;
        }
        return _params;
    }

    /**
     * Method constants exposed as instance fields so scripts can pass them to Initialize2.
     */
    public int GET = Request.Method.GET;
    public int POST = Request.Method.POST;
    public int PUT = Request.Method.PUT;
    public int DELETE = Request.Method.DELETE;
    public int HEAD = Request.Method.HEAD;
    public int OPTIONS = Request.Method.OPTIONS;
    public int TRACE = Request.Method.TRACE;
    public int PATCH = Request.Method.PATCH;

    // common functions for all kind of Request
    public int getTimeoutMs(){
        return getObject().getTimeoutMs();
    }
    public int getMethod(){
        return getObject().getMethod();
    }
    public int getTrafficStatsTag(){
        return getObject().getTrafficStatsTag();
    }
    public int getSequence(){
        return getObject().getSequence();
    }
    public String getBodyContentType(){
        return getObject().getBodyContentType();
    }
    public String getCacheKey(){
        return getObject().getCacheKey();
    }
    public String getUrl(){
        return getObject().getUrl();
    }
    public String getIdentifier(){
        return getObject().getIdentifier();
    }
    public String getOriginUrl(){
        return getObject().getOriginUrl();
    }
    public Object getTag(){
        return getObject().getTag();
    }
    /**
     * Volley's setters return the same request, so the new Mellalix_Request wraps the object this
     * wrapper already holds.
     */
    public Mellalix_Request SetTag(Object tag){
        return new Mellalix_Request(getObject().setTag(tag));
    }
    public Mellalix_Request SetShouldCache(boolean shouldCache){
        return new Mellalix_Request(getObject().setShouldCache(shouldCache));
    }
    public void MarkDelivered(){
        getObject().markDelivered();
    }
    public void AddMarker(String tag){
        getObject().addMarker(tag);
    }
    public boolean getShouldCache(){
        return getObject().shouldCache();
    }
    public boolean getIsCanceled() {
        return getObject().isCanceled();
    }
    public void setRedirectUrl(String url) {
        getObject().setRedirectUrl(url);
    }
    public Mellalix_Request SetRequestQueue(Mellalix_RequestQueue requestQueue) {
        return new Mellalix_Request(getObject().setRequestQueue(requestQueue.getObject()));
    }
    /**
     * Goes through the overridden getBody, so it gives the sub's bytes or the default encoding of
     * the params.
     */
    public byte[] getBody() throws AuthFailureError {
        return getObject().getBody();
    }
    public Mellalix_Request SetRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        // With Volley's DefaultRetryPolicy, each retry grows the timeout by timeout times
        // multiplier; for example 5000, 2 and 1.0 give timeouts of 5000, 10000 and 20000 ms.
        return new Mellalix_Request(getObject().setRetryPolicy(new DefaultRetryPolicy(initialTimeoutMs, maxNumRetries, backoffMultiplier)));
    }
    /**
     * Volley skips delivery for a canceled request, so neither event is raised after this.
     */
    public void Cancel(){
        getObject().cancel();
    }

}
