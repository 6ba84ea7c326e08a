/*
 * Wraps a Volley JsonArrayRequest so B4A code can build, configure and inspect one and receive its
 * results as events. Each InitializeN lower-cases the event prefix, builds a request whose
 * listeners raise "<event>_onjsonarrayresponse" or "<event>_onerrorresponse" from Volley's thread,
 * and stores it as the wrapped object. When Volley asks for the body, content type, headers or
 * params, the built request first uses the maps stored by SetParams and SetHeaders, then B4A subs
 * found by reflection on ba.activity, and otherwise falls back to Volley's defaults. SetParams and
 * SetHeaders must run before any InitializeN. The remaining methods delegate to whatever request
 * is currently wrapped.
 */
package ir.b4a.hitexroid.mellalix_volley;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * B4A exposes the class under this short name, and ActivityObject ties it to an activity, which
 * matches the use of ba.activity when the optional subs are invoked.
 */
@BA.ShortName("Mellalix_JsonArrayRequest")
@BA.ActivityObject
public class Mellalix_JsonArrayRequest extends AbsObjectWrapper<com.android.volley.toolbox.JsonArrayRequest> {
    /**
     * Method codes copied from Volley's Request.Method, so B4A code can pass them as the method
     * argument of Initialize4 to Initialize7 and compare them with getMethod.
     */
    public int GET = Request.Method.GET;
    public int POST = Request.Method.POST;
    public int PUT = Request.Method.PUT;
    public int DELETE = Request.Method.DELETE;
    public int HEAD = Request.Method.HEAD;
    public int OPTIONS = Request.Method.OPTIONS;
    public int TRACE = Request.Method.TRACE;
    public int PATCH = Request.Method.PATCH;

    /**
     * Null until SetParams runs; a non-null map, even an empty one, replaces the
     * "<event>_getparams" sub and Volley's default params.
     */
    private Map mParams;
    /**
     * Null until SetHeaders runs; a non-null map, even an empty one, replaces the
     * "<event>_getheaders" sub and Volley's default headers.
     */
    private Map mHeaders;

    public Mellalix_JsonArrayRequest() {
        mParams = null;
        mHeaders = null;
    }

    /**
     * A request passed in here keeps its own getBody, getHeaders and getParams, because only the
     * request subclasses built by InitializeN consult mParams, mHeaders or the B4A subs.
     */
    public Mellalix_JsonArrayRequest(final com.android.volley.toolbox.JsonArrayRequest jsonArrayRequest) {
        mParams = null;
        mHeaders = null;
        setObject(jsonArrayRequest);
    }

    /**
     * Hidden from B4A and empty; requests are built only through the InitializeN overloads, which
     * need the event prefix and URL.
     */
    @BA.Hide
    public void Initialize() {

    }

    /**
     * The map is kept by reference and read each time Volley asks for params, so entries the
     * caller changes before the request is sent are still picked up.
     */
    public void SetParams(Map params) {
        // Guard keeping the rule that overrides are fixed before the request exists, so a request
        // being sent never sees its params swapped.
        if (IsInitialized()) {
            throw new IllegalStateException("Just call 'SetParams' method before of 'Initialize'");
        }

        mParams = params;
    }

    /**
     * Same ordering rule and by-reference storage as SetParams, applied to headers.
     */
    public void SetHeaders(Map headers) {
        if (IsInitialized()) {
            throw new IllegalStateException("Just call 'SetHeaders' method before of 'Initialize'");
        }

        mHeaders = headers;
    }

    /**
     * Uses Volley's URL-only constructor, which sends a GET. Every InitializeN replaces the
     * wrapped request and returns a Mellalix_QuickRequest around that same object.
     */
    public Mellalix_QuickRequest Initialize1(final BA ba, final String eventName, final String url) {
        // Lower-cased with B4A's culture so the names built from it match subExists and the
        // generated sub names; for example "MyReq" gives events "myreq_onjsonarrayresponse" and
        // "myreq_onerrorresponse".
        final String finalEventName = eventName.toLowerCase(BA.cul);
        setObject(new com.android.volley.toolbox.JsonArrayRequest(url, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                // getObject() is read when the response arrives, so if InitializeN ran again in
                // the meantime, the sender is the newer request. The event receives the parsed
                // array wrapped as Mellalix_JSONArray.
                ba.raiseEventFromDifferentThread(getObject(), null, 1, finalEventName + "_onjsonarrayresponse", false, new Object[]{new Mellalix_JSONArray(jsonArray)});
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error event carries one String argument, built from volleyError.toString(),
                // so B4A receives the error as text rather than the VolleyError object.
                ba.raiseEventFromDifferentThread(getObject(), null, 1, finalEventName + "_onerrorresponse", false, new String[]{ volleyError.toString()});
            }
        }) {
            // Each of the four overrides asks its helper first and treats null as meaning no
            // override, falling back to Volley's own implementation.
            @Override
            public byte[] getBody() {
                byte[] result = getmBody(ba, finalEventName);

                if (result == null)
                    result = super.getBody();

                return result;
            }

            @Override
            public String getBodyContentType() {
                // Null means no "<event>_getbodycontenttype" sub was found or it failed, so
                // Volley's default content type is kept.
                String result = getmBodyContentType(ba, finalEventName);

                if (result == null)
                    result = super.getBodyContentType();

                return result;
            }

            @Override
            public java.util.Map<String, String> getHeaders() throws AuthFailureError {
                // Headers from SetHeaders win over the B4A sub; null from the helper means neither
                // is present, so Volley's headers are used.
                java.util.Map<String, String> result = getmHeaders(ba, finalEventName);

                if (result == null)
                    result = super.getHeaders();

                return result;
            }

            @Override
            protected java.util.Map<String, String> getParams() throws AuthFailureError {
                java.util.Map<String, String> result = getmParams(ba, finalEventName);

                if (result == null)
                    result = super.getParams();

                return result;
            }
        });

        // Setting the new request before building the returned wrapper ensures the wrapper and the
        // event sender are the same request object.
        return new Mellalix_QuickRequest(getObject());
    }

    /**
     * Sends the given JSON object as the request body, taken from the wrapper's getObject(), so
     * jsonRequest must be a non-null wrapper; a "<event>_getbody" sub, when it exists, still
     * replaces that body.
     */
    public Mellalix_QuickRequest Initialize2(final BA ba, final String eventName, final String url, Mellalix_JSONObject jsonRequest) {
        final String finalEventName = eventName.toLowerCase(BA.cul);
        setObject(new com.android.volley.toolbox.JsonArrayRequest(url, jsonRequest.getObject(), new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                // Uses the same event name and argument shape as Initialize1, so B4A handlers work
                // whichever overload built the request.
                ba.raiseEventFromDifferentThread(getObject(), null, 1, finalEventName + "_onjsonarrayresponse", false, new Object[]{new Mellalix_JSONArray(jsonArray)});
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ba.raiseEventFromDifferentThread(getObject(), null, 1, finalEventName + "_onerrorresponse", false, new String[]{volleyError.toString()});
            }
        }) {
            @Override
            public byte[] getBody() {
                // A body from the B4A sub takes precedence over the JSON object passed to this
                // overload.
                byte[] result = getmBody(ba, finalEventName);

                if (result == null)
                    result = super.getBody();

                return result;
            }

            @Override
            public String getBodyContentType() {
                String result = getmBodyContentType(ba, finalEventName);

                if (result == null)
                    result = super.getBodyContentType();

                return result;
            }

            @Override
            public java.util.Map<String, String> getHeaders() throws AuthFailureError {
                java.util.Map<String, String> result = getmHeaders(ba, finalEventName);

                if (result == null)
                    result = super.getHeaders();

                return result;
            }

            @Override
            protected java.util.Map<String, String> getParams() throws AuthFailureError {
                java.util.Map<String, String> result = getmParams(ba, finalEventName);

                if (result == null)
                    result = super.getParams();

                return result;
            }
        });

        return new Mellalix_QuickRequest(getObject());
    }

    /**
     * Same as Initialize2 but the body is built from a wrapped JSONArray; jsonRequest must not be
     * null because its getObject() is called here.
     */
    public Mellalix_QuickRequest Initialize3(final BA ba, final String eventName, final String url, Mellalix_JSONArray jsonRequest) {
        final String finalEventName = eventName.toLowerCase(BA.cul);
        setObject(new com.android.volley.toolbox.JsonArrayRequest(url, jsonRequest.getObject(), new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                ba.raiseEventFromDifferentThread(getObject(), null, 1, finalEventName + "_onjsonarrayresponse", false, new Object[]{new Mellalix_JSONArray(jsonArray)});
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ba.raiseEventFromDifferentThread(getObject(), null, 1, finalEventName + "_onerrorresponse", false, new String[]{ volleyError.toString()});
            }
        }) {
            @Override
            public byte[] getBody() {
                // A body from the B4A sub takes precedence over the JSON array passed to this
                // overload.
                byte[] result = getmBody(ba, finalEventName);

                if (result == null)
                    result = super.getBody();

                return result;
            }

            @Override
            public String getBodyContentType() {
                String result = getmBodyContentType(ba, finalEventName);

                if (result == null)
                    result = super.getBodyContentType();

                return result;
            }

            @Override
            public java.util.Map<String, String> getHeaders() throws AuthFailureError {
                java.util.Map<String, String> result = getmHeaders(ba, finalEventName);

                if (result == null)
                    result = super.getHeaders();

                return result;
            }

            @Override
            protected java.util.Map<String, String> getParams() throws AuthFailureError {
                java.util.Map<String, String> result = getmParams(ba, finalEventName);

                if (result == null)
                    result = super.getParams();

                return result;
            }
        });

        return new Mellalix_QuickRequest(getObject());
    }

    /**
     * method should be one of the method constants above.
     */
    public Mellalix_QuickRequest Initialize4(final BA ba, final String eventName, final int method, final String url) {
        // Passes method straight to Volley with no JSON body, so any body sent comes only from the
        // "<event>_getbody" sub.
        final String finalEventName = eventName.toLowerCase(BA.cul);
        setObject(new com.android.volley.toolbox.JsonArrayRequest(method, url, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                ba.raiseEventFromDifferentThread(getObject(), null, 1, finalEventName + "_onjsonarrayresponse", false, new Object[]{new Mellalix_JSONArray(jsonArray)});
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ba.raiseEventFromDifferentThread(getObject(), null, 1, finalEventName + "_onerrorresponse", false, new String[]{ volleyError.toString()});
            }
        }) {
            @Override
            public byte[] getBody() {
                byte[] result = getmBody(ba, finalEventName);

                if (result == null)
                    result = super.getBody();

                return result;
            }

            @Override
            public String getBodyContentType() {
                String result = getmBodyContentType(ba, finalEventName);

                if (result == null)
                    result = super.getBodyContentType();

                return result;
            }

            @Override
            public java.util.Map<String, String> getHeaders() throws AuthFailureError {
                java.util.Map<String, String> result = getmHeaders(ba, finalEventName);

                if (result == null)
                    result = super.getHeaders();

                return result;
            }

            @Override
            protected java.util.Map<String, String> getParams() throws AuthFailureError {
                java.util.Map<String, String> result = getmParams(ba, finalEventName);

                if (result == null)
                    result = super.getParams();

                return result;
            }
        });

        return new Mellalix_QuickRequest(getObject());
    }

    /**
     * The body is the raw string exactly as given, with no JSON parsing or validation in this
     * class.
     */
    public Mellalix_QuickRequest Initialize5(final BA ba, final String eventName, final int method, final String url, final String jsonRequest) {
        final String finalEventName = eventName.toLowerCase(BA.cul);
        setObject(new com.android.volley.toolbox.JsonArrayRequest(method, url, jsonRequest, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                ba.raiseEventFromDifferentThread(getObject(), null, 1, finalEventName + "_onjsonarrayresponse", false, new Object[]{new Mellalix_JSONArray(jsonArray)});
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ba.raiseEventFromDifferentThread(getObject(), null, 1, finalEventName + "_onerrorresponse", false, new String[]{ volleyError.toString()});
            }
        }) {
            @Override
            public byte[] getBody() {
                // A body from the B4A sub takes precedence over the raw string passed to this
                // overload.
                byte[] result = getmBody(ba, finalEventName);

                if (result == null)
                    result = super.getBody();

                return result;
            }

            @Override
            public String getBodyContentType() {
                String result = getmBodyContentType(ba, finalEventName);

                if (result == null)
                    result = super.getBodyContentType();

                return result;
            }

            @Override
            public java.util.Map<String, String> getHeaders() throws AuthFailureError {
                java.util.Map<String, String> result = getmHeaders(ba, finalEventName);

                if (result == null)
                    result = super.getHeaders();

                return result;
            }

            @Override
            protected java.util.Map<String, String> getParams() throws AuthFailureError {
                java.util.Map<String, String> result = getmParams(ba, finalEventName);

                if (result == null)
                    result = super.getParams();

                return result;
            }
        });

        return new Mellalix_QuickRequest(getObject());
    }

    /**
     * Combines an explicit method with a JSON object body; as in Initialize2, jsonRequest must be
     * a non-null wrapper.
     */
    public Mellalix_QuickRequest Initialize6(final BA ba, final String eventName, final int method, final String url, Mellalix_JSONObject jsonRequest) {
        final String finalEventName = eventName.toLowerCase(BA.cul);
        setObject(new com.android.volley.toolbox.JsonArrayRequest(method, url, jsonRequest.getObject(), new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                ba.raiseEventFromDifferentThread(getObject(), null, 1, finalEventName + "_onjsonarrayresponse", false, new Object[]{new Mellalix_JSONArray(jsonArray)});
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ba.raiseEventFromDifferentThread(getObject(), null, 1, finalEventName + "_onerrorresponse", false, new String[]{ volleyError.toString()});
            }
        }) {
            @Override
            public byte[] getBody() {
                byte[] result = getmBody(ba, finalEventName);

                if (result == null)
                    result = super.getBody();

                return result;
            }

            @Override
            public String getBodyContentType() {
                String result = getmBodyContentType(ba, finalEventName);

                if (result == null)
                    result = super.getBodyContentType();

                return result;
            }

            @Override
            public java.util.Map<String, String> getHeaders() throws AuthFailureError {
                java.util.Map<String, String> result = getmHeaders(ba, finalEventName);

                if (result == null)
                    result = super.getHeaders();

                return result;
            }

            @Override
            protected java.util.Map<String, String> getParams() throws AuthFailureError {
                java.util.Map<String, String> result = getmParams(ba, finalEventName);

                if (result == null)
                    result = super.getParams();

                return result;
            }
        });

        return new Mellalix_QuickRequest(getObject());
    }

    /**
     * Combines an explicit method with a JSON array body; as in Initialize3, jsonRequest must be a
     * non-null wrapper.
     */
    public Mellalix_QuickRequest Initialize7(final BA ba, final String eventName, final int method, final String url, Mellalix_JSONArray jsonRequest) {
        final String finalEventName = eventName.toLowerCase(BA.cul);
        setObject(new com.android.volley.toolbox.JsonArrayRequest(method, url, jsonRequest.getObject(), new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                ba.raiseEventFromDifferentThread(getObject(), null, 1, finalEventName + "_onjsonarrayresponse", false, new Object[]{new Mellalix_JSONArray(jsonArray)});
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Error text is delivered in the same single-String form used by every other
                // overload.
                ba.raiseEventFromDifferentThread(getObject(), null, 1, finalEventName + "_onerrorresponse", false, new String[]{volleyError.toString()});
            }
        }) {
            @Override
            public byte[] getBody() {
                byte[] result = getmBody(ba, finalEventName);

                if (result == null)
                    result = super.getBody();

                return result;
            }

            @Override
            public String getBodyContentType() {
                String result = getmBodyContentType(ba, finalEventName);

                if (result == null)
                    result = super.getBodyContentType();

                return result;
            }

            @Override
            public java.util.Map<String, String> getHeaders() throws AuthFailureError {
                java.util.Map<String, String> result = getmHeaders(ba, finalEventName);

                if (result == null)
                    result = super.getHeaders();

                return result;
            }

            @Override
            protected java.util.Map<String, String> getParams() throws AuthFailureError {
                java.util.Map<String, String> result = getmParams(ba, finalEventName);

                if (result == null)
                    result = super.getParams();

                return result;
            }
        });

        return new Mellalix_QuickRequest(getObject());
    }

    // Returns the body from the optional B4A sub "<event>_getbody", or null when it is not defined.
    private byte[] getmBody(BA ba, String finalEventName) {
        byte[] result = null;

        if (ba.subExists(finalEventName + "_getbody")) {
            // Pre-set to an empty array so that, once the sub exists, a reflection failure sends
            // an empty body instead of falling back to Volley's body.
            result = new byte[0];

            try {
                // Looks up a public no-argument method named "_" plus the sub name; if the sub
                // takes any parameter, the lookup fails and an empty body results.
                Method method = ba.activity.getClass().getMethod("_" + finalEventName + "_getbody");
                // If the sub itself returns null, result becomes null again and the caller falls
                // back to Volley's body.
                result = (byte[])method.invoke(ba.activity);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Unlike getmBody there is no pre-set value, so a missing sub or a failed call both yield null
     * and the default content type.
     */
    private String getmBodyContentType(BA ba, String finalEventName) {
        String result = null;

        if (ba.subExists(finalEventName + "_getbodycontenttype")) {
            try {
                // The sub must be a public method taking no arguments; its return value is used as
                // the content type string unchanged.
                Method method = ba.activity.getClass().getMethod("_" + finalEventName + "_getbodycontenttype");
                result = (String)method.invoke(ba.activity);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    // Headers set by SetHeaders take precedence over the optional B4A sub "<event>_getheaders".
    private java.util.Map<String, String> getmHeaders(BA ba, String finalEventName) {
        java.util.Map<String, String> result = null;

        if (mHeaders != null) {
            // Each key and value goes through String.valueOf, so a value 5 becomes "5" and a null
            // value becomes the text "null".
            result = new HashMap<>();

            for (int i = 0; i < mHeaders.getSize(); ++i) {
                result.put(String.valueOf(mHeaders.GetKeyAt(i)), String.valueOf(mHeaders.GetValueAt(i)));
            }
        } else {
            if (ba.subExists(finalEventName + "_getheaders")) {
                // The result exists as soon as the sub exists, so a sub that returns an empty map
                // still replaces Volley's headers with none.
                result = new HashMap<>();

                // An empty, initialized Map is handed to the sub, which can fill it and return it
                // or return a different map; only the returned map is read.
                Map headers = new Map();
                headers.Initialize();
                Map returned = new Map();
                try {
                    // The lookup asks for exactly one parameter of the B4A Map type, so a sub with
                    // another signature is not found and the error is only printed.
                    Method method = ba.activity.getClass().getMethod("_" + finalEventName + "_getheaders", Map.class);
                    returned = (Map)method.invoke(ba.activity, headers);
                } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
                    ex.printStackTrace();
                }

                // Entries are copied in index order; each key is already unique in the Map, so no
                // entry overwrites another.
                for (int i = 0; i < returned.getSize(); ++i) {
                    result.put(String.valueOf(returned.GetKeyAt(i)), String.valueOf(returned.GetValueAt(i)));
                }
            }
        }

        return result;
    }

    // Params set by SetParams take precedence over the optional B4A sub "<event>_getparams".
    private java.util.Map<String, String> getmParams(BA ba, String finalEventName) {
        java.util.Map<String, String> result = null;

        if (mParams != null) {
            // As with headers, an empty map from SetParams still counts as an override and
            // replaces Volley's params with none.
            result = new HashMap<>();

            for (int i = 0; i < mParams.getSize(); ++i) {
                result.put(String.valueOf(mParams.GetKeyAt(i)), String.valueOf(mParams.GetValueAt(i)));
            }
        } else {
            if (ba.subExists(finalEventName + "_getparams")) {
                result = new HashMap<>();

                // The sub receives a fresh empty Map and its returned map supplies the params.
                Map params = new Map();
                params.Initialize();
                Map returned = new Map();
                try {
                    // The sub must take one B4A Map parameter; any other signature leads to the
                    // printed NoSuchMethodException.
                    Method method = ba.activity.getClass().getMethod("_" + finalEventName + "_getparams", Map.class);
                    returned = (Map)method.invoke(ba.activity, params);
                } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
                    ex.printStackTrace();
                }

                // Converting with String.valueOf turns every key and value into text, for example
                // a Boolean true becomes "true".
                for (int i = 0; i < returned.getSize(); ++i) {
                    result.put(String.valueOf(returned.GetKeyAt(i)), String.valueOf(returned.GetValueAt(i)));
                }
            }
        }

        return result;
    }

    /**
     * Every accessor below reads the currently wrapped request, so it reflects the latest
     * InitializeN call; before any request is wrapped there is nothing to delegate to.
     */
    public int getTimeoutMs() {
        // Volley takes this value from the request's retry policy, so it changes after
        // SetRetryPolicy.
        return getObject().getTimeoutMs();
    }

    public int getMethod() {
        return getObject().getMethod();
    }

    public int getTrafficStatsTag() {
        return getObject().getTrafficStatsTag();
    }

    public int getSequence() {
        // The sequence number is assigned by Volley when the request is added to a queue.
        return getObject().getSequence();
    }

    public String getBodyContentType() {
        // Goes through the overridden method on requests built by InitializeN, so it can invoke
        // the "<event>_getbodycontenttype" sub.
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

    /**
     * Keeps the URL the request was built with, while getUrl returns the redirect URL once one is
     * set.
     */
    public String getOriginUrl() {
        return getObject().getOriginUrl();
    }

    public Object getTag() {
        return getObject().getTag();
    }

    /**
     * Volley's setters return the request itself, so the new Mellalix_Request wraps the same object.
     */
    public Mellalix_Request SetTag(Object tag) {
        // The tag is stored on the request itself and can be read back with getTag on this
        // wrapper.
        return new Mellalix_Request(getObject().setTag(tag));
    }

    public Mellalix_Request SetShouldCache(boolean shouldCache) {
        // Changes caching on the shared request object, so getShouldCache on this wrapper reflects
        // it at once.
        return new Mellalix_Request(getObject().setShouldCache(shouldCache));
    }

    public void MarkDelivered() {
        // Marks on the wrapped request that a response was delivered for it.
        getObject().markDelivered();
    }

    public void AddMarker(String tag) {
        // Adds a named marker to Volley's per-request event log, which Volley uses for debugging
        // output.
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

    public Mellalix_Request SetRequestQueue(Mellalix_RequestQueue queue) {
        // Only records the queue on the request; it does not add the request to that queue.
        return new Mellalix_Request(getObject().setRequestQueue(queue.getObject()));
    }

    public byte[] getBody() throws AuthFailureError {
        // On requests built by InitializeN this runs the overridden getBody, so it may invoke the
        // "<event>_getbody" sub and follows the same fallback rules.
        return getObject().getBody();
    }

    /**
     * Volley's DefaultRetryPolicy grows the timeout by the current timeout times backoffMultiplier
     * on each retry; for example 2500 ms with multiplier 1.0 gives 2500 ms, then 5000 ms on the
     * first retry.
     */
    public Mellalix_Request SetRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        return new Mellalix_Request(getObject().setRetryPolicy(
                new com.android.volley.DefaultRetryPolicy(initialTimeoutMs, maxNumRetries, backoffMultiplier)));
    }

    public void Cancel() {
        // After cancelling, Volley delivers no callback for the request, so neither the response
        // event nor the error event should be raised for it.
        getObject().cancel();
    }
}
