package ir.b4a.hitexroid.mellalix_volley;

import anywheresoftware.b4a.BA;

import com.android.volley.Request;

/**
 * The request an Initialize method has just built, ready to be passed to
 * Mellalix_Volley.AddToRequestQueue.
 */
@BA.ShortName("Mellalix_QuickRequest")
public class Mellalix_QuickRequest extends Mellalix_Request {
    public Mellalix_QuickRequest(Request request) {
        super(request);
    }
}
