package ir.b4a.hitexroid.mellalix_volley;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.android.volley.Request;

/**
 * Wrapper around any Volley Request, as the Set... methods of the request wrappers return it and
 * Mellalix_Volley.AddToRequestQueue takes it.
 */
@BA.ShortName("Mellalix_Request")
public class Mellalix_Request extends AbsObjectWrapper<Request> {
    public Mellalix_Request(Request request) {
        setObject(request);
    }
}
