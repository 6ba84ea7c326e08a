/*
 * Wraps a Volley image request for B4A code. Initialize builds the request with a success listener
 * and an error listener, and both report back as events. Each event is raised through
 * raiseEventFromDifferentThread, named from the lowercased event prefix, with the held request as
 * sender. The app receives a BitmapWrapper on success or the error text on failure. The other
 * members all call getObject(), so Initialize or the wrapping constructor must have set a request
 * before any of them is used.
 */
package ir.b4a.hitexroid.mellalix_volley;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

@BA.ShortName("Mellalix_ImageRequest")
@BA.ActivityObject
public class Mellalix_ImageRequest extends AbsObjectWrapper<ImageRequest> {
    public Mellalix_ImageRequest() {
    }

    public Mellalix_ImageRequest(ImageRequest imageRequest) {
        setObject(imageRequest);
    }

    public Mellalix_QuickRequest Initialize(final BA ba, final String EventName, String url,
                                         int maxWidth, int maxHeight, String ScaleType) {
        // The prefix is lowercased once, using the B4A culture, so that both event names are built
        // from the same lowercase form; a prefix of "Img" yields "img_onimageresponse".
        final String _eventName = EventName.toLowerCase(BA.cul);
        setObject(new ImageRequest(url, new Response.Listener<Bitmap>() {
            public void onResponse(Bitmap response) {
                CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
                bw.setObject(response);
                // The sender is read from this wrapper when the callback fires, not when the
                // listener was built, and the Bitmap is wrapped in a BitmapWrapper so B4A code
                // receives its own bitmap type.
                ba.raiseEventFromDifferentThread(Mellalix_ImageRequest.this.getObject(), null, 1, _eventName + "_onimageresponse", false, new Object[]{bw});
            }
        }, maxWidth, maxHeight, this.getScaleType(ScaleType), null, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // Only the error's toString text reaches the app, passed as the single event
                // argument.
                ba.raiseEventFromDifferentThread(Mellalix_ImageRequest.this.getObject(), null, 1, _eventName + "_onerrorresponse", false, new String[]{error.toString()});
            }
        }));

        // The returned Mellalix_QuickRequest wraps the same request instance this wrapper holds.
        return new Mellalix_QuickRequest(this.getObject());
    }

    // Returns null for unknown scale type names.
    private ImageView.ScaleType getScaleType(String ScaleType) {
        ImageView.ScaleType scaleType = null;
        // Matching ignores case because the name is upper-cased first, so "fit_xy" selects FIT_XY.
        // A null name throws NullPointerException here, before any case is tried.
        switch(ScaleType.toUpperCase(BA.cul)) {
            case "CENTER":
                scaleType = ImageView.ScaleType.CENTER;
                break;
            case "CENTER_CROP":
                scaleType = ImageView.ScaleType.CENTER_CROP;
                break;
            case "CENTER_INSIDE":
                scaleType = ImageView.ScaleType.CENTER_INSIDE;
                break;
            case "FIT_CENTER":
                scaleType = ImageView.ScaleType.FIT_CENTER;
                break;
            case "FIT_END":
                scaleType = ImageView.ScaleType.FIT_END;
                break;
            case "FIT_START":
                scaleType = ImageView.ScaleType.FIT_START;
                break;
            case "FIT_XY":
                scaleType = ImageView.ScaleType.FIT_XY;
                break;
            case "MATRIX":
                scaleType = ImageView.ScaleType.MATRIX;
                break;
        }

        return scaleType;
    }

    /**
     * The getters from here on read the held request directly and keep no state of their own.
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
     * Each Set method returns a new Mellalix_Request around the request the Volley setter hands back,
     * so calls can be chained.
     */
    public Mellalix_Request SetTag(Object oTag){
        return new Mellalix_Request(getObject().setTag(oTag));
    }

    public Mellalix_Request SetShouldCache(boolean should){
        return new Mellalix_Request(getObject().setShouldCache(should));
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
        return getObject().isCanceled(); }

    public void setRedirectUrl(String url) {
        getObject().setRedirectUrl(url);
    }

    public Mellalix_Request SetRequestQueue(Mellalix_RequestQueue mRequestQueue) {
        // The queue wrapper is unwrapped with getObject(), so a null argument fails here before
        // Volley sees it.
        return new Mellalix_Request(getObject().setRequestQueue(mRequestQueue.getObject()));
    }

    public byte[] getBody() throws AuthFailureError {
        return getObject().getBody();
    }

    public Mellalix_Request SetRetryPolicy(int timeOut, int maxNumRetries, float bakoff) {
        // The arguments become DefaultRetryPolicy's initial timeout in milliseconds, retry count
        // and backoff multiplier. With 2500, 1 and 1f, the single retry waits 2500 + 2500 × 1 =
        // 5000 ms.
        return new Mellalix_Request(getObject().setRetryPolicy(new DefaultRetryPolicy(timeOut, maxNumRetries, bakoff)));
    }

    public void Cancel() {
        getObject().cancel();
    }
}
