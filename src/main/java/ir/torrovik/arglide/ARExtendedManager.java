/*
 * Wraps a Glide RequestManager for B4A and forwards each call to it. The calls cover loading,
 * clearing, pausing and resuming requests, default options and lifecycle callbacks. Calls that
 * start a request return it wrapped in a new ARRequestBuilder, so the chain stays in wrapper
 * types. Initialize must run first because every method reads the wrapped manager.
 */
package ir.torrovik.arglide;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

@BA.ShortName("ARExtendedManager")
public class ARExtendedManager extends AbsObjectWrapper<RequestManager> {
    /**
     * Returns this so creation and setup fit in one expression, as ARGlide.InitializeExtended uses
     * it.
     */
    public ARExtendedManager Initialize(RequestManager manager) {
        setObject(manager);
        return this;
    }

    public void clear(View view) {
        getObject().clear(view);
    }
    public void clear(Target target) {
        getObject().clear(target);
    }
    public ARRequestBuilder load(Object path) {
        return new ARRequestBuilder().Initialize(getObject().load(path));
    }
    public void pauseRequestsRecursive() {
         getObject().pauseRequestsRecursive();
    }
    public void resumeRequestsRecursive() {
         getObject().resumeRequestsRecursive();
    }
    /**
     * The value Glide returns is dropped; the options are set on the wrapped manager itself.
     */
    public void setDefaultRequestOptions(RequestOptions requestOptions) {
         getObject().setDefaultRequestOptions(requestOptions);
    }
    /**
     * Wraps the manager Glide returns in a new ARRequestManager rather than in this class, so only
     * that smaller set of calls is available on the result.
     */
    public ARRequestManager applyDefaultRequestOptions(RequestOptions requestOptions) {
        return new ARRequestManager().Initialize(getObject().applyDefaultRequestOptions(requestOptions));
    }
    public void pauseRequests() {
        getObject().pauseRequests();
    }
    public ARRequestBuilder asGif() {
        return new ARRequestBuilder().Initialize(getObject().asGif());
    }
    public ARRequestBuilder asFile() {
        return new ARRequestBuilder().Initialize(getObject().asFile());
    }
    public void onTrimMemory(int level) {
         getObject().onTrimMemory(level);
    }
    public void resumeRequests() {
         getObject().resumeRequests();
    }
    public void onStop() {
         getObject().onStop();
    }
    public ARRequestBuilder download(Object path) {
        return new ARRequestBuilder().Initialize(getObject().download(path));
    }
    public void onStart() {
         getObject().onStart();
    }
    public boolean isPaused() {
         return getObject().isPaused();
    }
    public ARRequestBuilder downloadOnly() {
        return new ARRequestBuilder().Initialize(getObject().downloadOnly());
    }
    /**
     * Unlike the other request calls, this one hands back Glide's builder unwrapped.
     */
    public RequestBuilder as(Class resourceClass) {
        return getObject().as(resourceClass);
    }
    public void onDestroy() {
         getObject().onDestroy();
    }
    public ARRequestBuilder asBitmap() {
        return new ARRequestBuilder().Initialize(getObject().asBitmap());
    }

    public ARRequestBuilder asDrawable() {
        return new ARRequestBuilder().Initialize(getObject().asDrawable());
    }
    public void onLowMemory() {
         getObject().onLowMemory();
    }
}
