/*
 * Holds a Volley RequestQueue in the B4A AbsObjectWrapper base so B4A code can pass it around as
 * one typed object; the constructor stores it.
 */
package ir.b4a.hitexroid.mellalix_volley;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.android.volley.RequestQueue;

/**
 * Wrapper around the Volley RequestQueue that Mellalix_Volley.GetRequestQueue returns.
 */
@BA.ShortName("Mellalix_RequestQueue")
public class Mellalix_RequestQueue extends AbsObjectWrapper<RequestQueue> {
    public Mellalix_RequestQueue(RequestQueue requestQueue) {
        setObject(requestQueue);
    }
}
