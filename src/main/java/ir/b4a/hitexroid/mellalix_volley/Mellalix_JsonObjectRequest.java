/*
 * Wraps a Volley JSON-object request for a B4A program and reports results back as events:
 * "<event>_onjsonobjectresponse" with a wrapped JSONObject, or "<event>_onerrorresponse" with the
 * error's text. Each InitializeN builds the request as an anonymous subclass whose body,
 * content-type, header and param hooks first ask the private getm helpers. Those helpers use maps
 * stored by SetParams/SetHeaders or call matching subs on the activity by reflection, and they
 * return null to fall back to Volley's defaults. SetParams and SetHeaders must be called before an
 * InitializeN, because they throw once a request is held. The remaining members forward to the
 * wrapped request.
 */
package ir.b4a.hitexroid.mellalix_volley;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import org.json.JSONObject;

@BA.ShortName("Mellalix_JsonObjectRequest")
@BA.ActivityObject
public class Mellalix_JsonObjectRequest extends AbsObjectWrapper<JsonObjectRequest> {
    /**
     * Volley's method codes exposed as fields so B4A code can pass them as the Method argument of
     * Initialize3, Initialize4 and Initialize5.
     */
    public int GET     = Request.Method.GET;
    public int POST    = Request.Method.POST;
    public int PUT     = Request.Method.PUT;
    public int DELETE  = Request.Method.DELETE;
    public int HEAD    = Request.Method.HEAD;
    public int OPTIONS = Request.Method.OPTIONS;
    public int TRACE   = Request.Method.TRACE;
    public int PATCH   = Request.Method.PATCH;
    /**
     * The helpers read these fields each time Volley asks for params or headers, not when the
     * request is built; they stay null unless the setters ran before initialization.
     */
    private Map mParams = null;
    private Map mHeaders = null;

    /**
     * Holds no request until an InitializeN runs, which is what lets SetParams and SetHeaders pass
     * their IsInitialized check.
     */
    public Mellalix_JsonObjectRequest() {
    }

    /**
     * Wraps a request built elsewhere, so the getm helpers and the stored maps play no part in it,
     * and SetParams/SetHeaders throw from then on.
     */
    public Mellalix_JsonObjectRequest(JsonObjectRequest jsonObjectRequest) {
        setObject(jsonObjectRequest);
    }

    /**
     * Hidden no-op; the numbered Initialize variants are the ones that build the request.
     */
    @BA.Hide
    public void Initialize()
    {
    }

    /**
     * A map set here replaces any "<event>_getparams" sub entirely; each key and value is turned
     * into a String with String.valueOf when Volley reads params.
     */
    public void SetParams(Map params) {
        if (IsInitialized()) {
            throw new IllegalStateException("Just call 'SetParams' method before of 'Initialize'");
        }
        mParams = params;
    }

    /**
     * Same ordering rule as SetParams: once set, this map overrides any "<event>_getheaders" sub.
     */
    public void SetHeaders(Map headers) {
        if (IsInitialized()) {
            throw new IllegalStateException("Just call 'SetHeaders' method before of 'Initialize'");
        }
        mHeaders = headers;
    }

    /**
     * The HTTP method is not passed here, so it is left to Volley's own constructor. The returned
     * Mellalix_QuickRequest wraps this same request.
     */
    public Mellalix_QuickRequest Initialize1(final BA ba, String EventName, String URL) {
        // The event name is lowercased once with BA.cul and reused for both the raised event names
        // and the reflective method names, so "MyReq" becomes "myreq_onerrorresponse" and
        // "_myreq_getbody".
        final String finalEventName = EventName.toLowerCase(BA.cul);
        setObject(new JsonObjectRequest(URL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Called on Volley's callback thread, so the event is handed to B4A through
                // raiseEventFromDifferentThread, with the request itself as the sender.
                ba.raiseEventFromDifferentThread(getObject(),null,1,finalEventName + "_onjsonobjectresponse",false,new Object[] {new Mellalix_JSONObject(response)});
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the error's toString() text reaches the program; the VolleyError object
                // itself is not passed on.
                ba.raiseEventFromDifferentThread(getObject(),null,1,finalEventName + "_onerrorresponse",false,new String[] {error.toString()});
            }
        }) {
            @Override
            public byte[] getBody() {
                // A null body means no "_getbody" sub exists, so Volley's own body for this
                // request is sent instead.
                byte[] body = getmBody(ba, finalEventName);
                return body == null ? super.getBody() : body;
            }

            @Override
            public String getBodyContentType() {
                String bodyContentType = getmBodyContentType(ba, finalEventName);
                return bodyContentType == null ? super.getBodyContentType() : bodyContentType;
            }

            @Override
            public java.util.Map<String, String> getHeaders() throws AuthFailureError {
                // Null only when neither SetHeaders nor a "_getheaders" sub supplied headers;
                // otherwise the returned map fully replaces Volley's defaults.
                java.util.Map<String, String> headers = getmHeaders(ba, finalEventName);
                return headers == null ? super.getHeaders() : headers;
            }

            @Override
            protected java.util.Map<String, String> getParams() throws AuthFailureError {
                java.util.Map<String, String> params = getmParams(ba, finalEventName);
                return params == null ? super.getParams() : params;
            }
        });
        // The returned QuickRequest and this wrapper both refer to the one request just built.
        return new Mellalix_QuickRequest(getObject());
    }

    /**
     * JSONRequest must not be null, since its getObject() is read here to supply the request body.
     */
    public Mellalix_QuickRequest Initialize2(final BA ba, String EventName, String URL, final Mellalix_JSONObject JSONRequest) {
        final String finalEventName = EventName.toLowerCase(BA.cul);
        setObject(new JsonObjectRequest(URL, JSONRequest.getObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ba.raiseEventFromDifferentThread(getObject(),null,1,finalEventName + "_onjsonobjectresponse",false,new Object[] {new Mellalix_JSONObject(response)});
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ba.raiseEventFromDifferentThread(getObject(),null,1,finalEventName + "_onerrorresponse",false,new String[] {error.toString()});
            }
        }) {
            @Override
            public byte[] getBody() {
                byte[] body = getmBody(ba, finalEventName);
                return body == null ? super.getBody() : body;
            }

            @Override
            public String getBodyContentType() {
                String bodyContentType = getmBodyContentType(ba, finalEventName);
                return bodyContentType == null ? super.getBodyContentType() : bodyContentType;
            }

            @Override
            public java.util.Map<String, String> getHeaders() throws AuthFailureError {
                java.util.Map<String, String> headers = getmHeaders(ba, finalEventName);
                return headers == null ? super.getHeaders() : headers;
            }

            @Override
            protected java.util.Map<String, String> getParams() throws AuthFailureError {
                java.util.Map<String, String> params = getmParams(ba, finalEventName);
                return params == null ? super.getParams() : params;
            }
        });
        return new Mellalix_QuickRequest(getObject());
    }

    /**
     * Method is one of the code fields above, for example POST; the overrides behave exactly as in
     * Initialize1.
     */
    public Mellalix_QuickRequest Initialize3(final BA ba, String EventName, int Method, String URL) {
        final String finalEventName = EventName.toLowerCase(BA.cul);
        setObject(new JsonObjectRequest(Method, URL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ba.raiseEventFromDifferentThread(getObject(),null,1,finalEventName + "_onjsonobjectresponse",false,new Object[] {new Mellalix_JSONObject(response)});
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ba.raiseEventFromDifferentThread(getObject(),null,1,finalEventName + "_onerrorresponse",false,new String[] {error.toString()});
            }
        }) {
            @Override
            public byte[] getBody() {
                byte[] body = getmBody(ba, finalEventName);
                return body == null ? super.getBody() : body;
            }

            @Override
            public String getBodyContentType() {
                String bodyContentType = getmBodyContentType(ba, finalEventName);
                return bodyContentType == null ? super.getBodyContentType() : bodyContentType;
            }

            @Override
            public java.util.Map<String, String> getHeaders() throws AuthFailureError {
                java.util.Map<String, String> headers = getmHeaders(ba, finalEventName);
                return headers == null ? super.getHeaders() : headers;
            }

            @Override
            protected java.util.Map<String, String> getParams() throws AuthFailureError {
                java.util.Map<String, String> params = getmParams(ba, finalEventName);
                return params == null ? super.getParams() : params;
            }
        });
        return new Mellalix_QuickRequest(getObject());
    }

    public Mellalix_QuickRequest Initialize4(final BA ba, String EventName, int Method, String URL, String JSONRequest) {
        final String finalEventName = EventName.toLowerCase(BA.cul);
        // The JSON body is passed to Volley as a raw string, so this wrapper never parses it.
        setObject(new JsonObjectRequest(Method, URL, JSONRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ba.raiseEventFromDifferentThread(getObject(),null,1,finalEventName + "_onjsonobjectresponse",false,new Object[] {new Mellalix_JSONObject(response)});
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ba.raiseEventFromDifferentThread(getObject(),null,1,finalEventName + "_onerrorresponse",false,new String[] {error.toString()});
            }
        }) {
            @Override
            public byte[] getBody() {
                byte[] body = getmBody(ba, finalEventName);
                return body == null ? super.getBody() : body;
            }

            @Override
            public String getBodyContentType() {
                String bodyContentType = getmBodyContentType(ba, finalEventName);
                return bodyContentType == null ? super.getBodyContentType() : bodyContentType;
            }

            @Override
            public java.util.Map<String, String> getHeaders() throws AuthFailureError {
                java.util.Map<String, String> headers = getmHeaders(ba, finalEventName);
                return headers == null ? super.getHeaders() : headers;
            }

            @Override
            protected java.util.Map<String, String> getParams() throws AuthFailureError {
                java.util.Map<String, String> params = getmParams(ba, finalEventName);
                return params == null ? super.getParams() : params;
            }
        });
        return new Mellalix_QuickRequest(getObject());
    }

    public Mellalix_QuickRequest Initialize5(final BA ba, String EventName, int Method, String URL, final Mellalix_JSONObject JSONRequest) {
        final String finalEventName = EventName.toLowerCase(BA.cul);
        // Combines an explicit method with a wrapped JSONObject body, which must not be null.
        setObject(new JsonObjectRequest(Method, URL, JSONRequest.getObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ba.raiseEventFromDifferentThread(getObject(),null,1,finalEventName + "_onjsonobjectresponse",false,new Object[] {new Mellalix_JSONObject(response)});
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ba.raiseEventFromDifferentThread(getObject(),null,1,finalEventName + "_onerrorresponse",false,new String[] {error.toString()});
            }
        }) {
            @Override
            public byte[] getBody() {
                byte[] body = getmBody(ba, finalEventName);
                return body == null ? super.getBody() : body;
            }

            @Override
            public String getBodyContentType() {
                String bodyContentType = getmBodyContentType(ba, finalEventName);
                return bodyContentType == null ? super.getBodyContentType() : bodyContentType;
            }

            @Override
            public java.util.Map<String, String> getHeaders() throws AuthFailureError {
                java.util.Map<String, String> headers = getmHeaders(ba, finalEventName);
                return headers == null ? super.getHeaders() : headers;
            }

            @Override
            protected java.util.Map<String, String> getParams() throws AuthFailureError {
                java.util.Map<String, String> params = getmParams(ba, finalEventName);
                return params == null ? super.getParams() : params;
            }
        });
        return new Mellalix_QuickRequest(getObject());
    }

    // Calls the "<event>_getbody" sub of the activity by reflection, if it exists
    private byte[] getmBody(BA ba, String finalEventName) {
        // null is the "no sub" signal that makes the getBody override fall back to
        // super.getBody().
        byte[] body = null;
        if (ba.subExists(finalEventName + "_getbody")) {
            // Preset to an empty array, so if the reflective call fails, an empty body is sent
            // instead of Volley's default.
            body = new byte[]{};
            try {
                // Looks up a public no-argument method on the activity's class: for event "myreq"
                // it calls "_myreq_getbody" and casts the result to byte[].
                body = (byte[])ba.activity.getClass().getMethod("_" + finalEventName + "_getbody").invoke(ba.activity);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return body;
    }

    private String getmBodyContentType(BA ba, String finalEventName) {
        String bodyContentType = null;
        if (ba.subExists(finalEventName + "_getbodycontenttype")) {
            try {
                // Stays null if the sub is missing, the call fails or the sub returns null; in
                // each of those cases the override uses Volley's content type.
                bodyContentType = (String)ba.activity.getClass().getMethod("_" + finalEventName + "_getbodycontenttype").invoke(ba.activity);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return bodyContentType;
    }

    // Headers set with SetHeaders win over the "<event>_getheaders" sub
    private java.util.Map<String, String> getmHeaders(BA ba, String finalEventName) {
        // Values are stringified: a SetHeaders map {"X-Id": 5} yields the header "X-Id" with value
        // "5".
        java.util.Map<String, String> headers = new HashMap<String, String>();
        if (mHeaders != null) {
            for (int i = 0; i < mHeaders.getSize(); i++) {
                headers.put(String.valueOf(mHeaders.GetKeyAt(i)), String.valueOf(mHeaders.GetValueAt(i)));
            }
        }else if (ba.subExists(finalEventName + "_getheaders")) {
            // The sub is invoked with one Map argument, an empty initialized map; only the Map it
            // returns is copied into the headers, not this argument.
            Map parameter = new Map();
            parameter.Initialize();
            Map mapped = new Map();
            try {
                mapped = (Map)ba.activity.getClass().getMethod("_" + finalEventName + "_getheaders", Map.class).invoke(ba.activity, parameter);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < mapped.getSize(); i++) {
                headers.put(String.valueOf(mapped.GetKeyAt(i)), String.valueOf(mapped.GetValueAt(i)));
            }
        }else{
            // null, not an empty map, so the override can tell that nothing was supplied and defer
            // to super.getHeaders().
            headers = null;
        }
        return headers;
    }

    // Params set with SetParams win over the "<event>_getparams" sub
    private java.util.Map<String, String> getmParams(BA ba, String finalEventName) {
        // Mirrors getmHeaders: the stored SetParams map wins, then a "_getparams" sub taking one
        // Map argument, else null.
        java.util.Map<String, String> params = new HashMap<String, String>();
        if (mParams != null) {
            for (int i = 0; i < mParams.getSize(); i++) {
                params.put(String.valueOf(mParams.GetKeyAt(i)), String.valueOf(mParams.GetValueAt(i)));
            }
        }else if (ba.subExists(finalEventName + "_getparams")) {
            Map parameter = new Map();
            parameter.Initialize();
            Map mapped = new Map();
            try {
                mapped = (Map)ba.activity.getClass().getMethod("_" + finalEventName + "_getparams", Map.class).invoke(ba.activity, parameter);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < mapped.getSize(); i++) {
                params.put(String.valueOf(mapped.GetKeyAt(i)), String.valueOf(mapped.GetValueAt(i)));
            }
        }else{
            // null lets the getParams override fall back to super.getParams().
            params = null;
        }
        return params;
    }

    /**
     * This getter and those that follow forward straight to the wrapped request, so they need an
     * InitializeN to have run first.
     */
    public int getTimeoutMs() {
        return getObject().getTimeoutMs();
    }

    public int getMethod() {
        return getObject().getMethod();
    }

    public int getTrafficStatsTag() {
        return getObject().getTrafficStatsTag();
    }

    public int getSequence() {
        return getObject().getSequence();
    }

    /**
     * Goes through the anonymous override, so this may call the "_getbodycontenttype" sub rather
     * than just reading a stored value.
     */
    public String getBodyContentType() {
        return getObject().getBodyContentType();
    }

    public String getCacheKey() {
        return getObject().getCacheKey();
    }

    public String getUrl() {
        return getObject().getUrl();
    }

    public String getIdentifier() {
        return getObject().getIdentifier();
    }

    public String getOriginUrl() {
        return getObject().getOriginUrl();
    }

    public Object getTag() {
        return getObject().getTag();
    }

    /**
     * This setter and the ones like it return a new Mellalix_Request around the same underlying
     * request, so calls can be chained.
     */
    public Mellalix_Request SetTag(Object o) {
        // Volley's setTag returns the same request, so the new Mellalix_Request wraps the request
        // this wrapper already holds.
        return new Mellalix_Request(getObject().setTag(o));
    }

    public Mellalix_Request SetShouldCache(boolean shouldCache) {
        return new Mellalix_Request(getObject().setShouldCache(shouldCache));
    }

    public void MarkDelivered() {
        getObject().markDelivered();
    }

    public void AddMarker(String tag) {
        getObject().addMarker(tag);
    }

    public boolean getShouldCache() {
        return getObject().shouldCache();
    }

    public boolean getIsCanceled() {
        return getObject().isCanceled();
    }

    public void setRedirectUrl(String url) {
        getObject().setRedirectUrl(url);
    }

    /**
     * Associates the request with the given queue's underlying Volley queue; it does not enqueue
     * the request.
     */
    public Mellalix_Request SetRequestQueue(Mellalix_RequestQueue requestQueue) {
        return new Mellalix_Request(getObject().setRequestQueue(requestQueue.getObject()));
    }

    /**
     * Like getBodyContentType, this runs the getBody override and may invoke the "_getbody" sub on
     * each call.
     */
    public byte[] getBody() throws AuthFailureError {
        return getObject().getBody();
    }

    public Mellalix_Request SetRetryPolicy(int timeout, int maxRetry, float multiplier) {
        // DefaultRetryPolicy takes the initial timeout in milliseconds, the maximum number of
        // retries and the backoff multiplier; for example, (5000, 2, 1.5f) allows two retries with
        // a growing timeout.
        return new Mellalix_Request(getObject().setRetryPolicy(new DefaultRetryPolicy(timeout, maxRetry, multiplier)));
    }

    public void Cancel() {
        // After cancel, Volley does not deliver the response to the listeners, so neither event is
        // raised.
        getObject().cancel();
    }
}
