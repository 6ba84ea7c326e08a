/*
 * Wraps a Glide RequestBuilder for B4A so a request can be set up and started by chained calls.
 * Setup methods pass their argument to the wrapped builder and return this same wrapper, dropping
 * the builder Glide returns. The into, submit, preload and downloadOnly calls start the request
 * and hand back Glide's target or future unchanged. Overloads get designer names such as load2 or
 * into3 so each one can be reached from B4A.
 */
package ir.torrovik.arglide;

import android.net.Uri;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.net.URL;

@BA.ShortName("ARRequestBuilder")
public class ARRequestBuilder extends AbsObjectWrapper<RequestBuilder> {
    /**
     * Returns this so it can follow new in one expression, as ARRequestManager and
     * ARExtendedManager do.
     */
    public ARRequestBuilder Initialize(RequestBuilder builder) {
        setObject(builder);
        return this;
    }

    public ARRequestBuilder apply(RequestOptions requestOptions) {
        getObject().apply(requestOptions);
        return this;
    }

    public ARRequestBuilder transition(TransitionOptions options) {
        getObject().transition(options);
        return this;
    }

    public ARRequestBuilder listener(RequestListener listener) {
        getObject().listener(listener);
        return this;
    }

    public ARRequestBuilder thumbnail(RequestBuilder thumbnailRequest) {
        getObject().thumbnail(thumbnailRequest);
        return this;
    }

    /**
     * Takes a size multiplier instead of a builder, so the thumbnail is loaded at that fraction of
     * the main request's size.
     */
    @BA.DesignerName("thumbnail2")
    public ARRequestBuilder thumbnail(float sizeMultiplier) {
        getObject().thumbnail(sizeMultiplier);
        return this;
    }

    /**
     * Untyped overload; the typed overloads below call Glide's matching load methods directly.
     */
    public ARRequestBuilder load(Object url) {
        getObject().load(url);
        return this;
    }
    @BA.DesignerName("load2")
    public ARRequestBuilder load(String url) {
        getObject().load(url);
        return this;
    }

    @BA.DesignerName("load3")
    public ARRequestBuilder load(Uri uri) {
        getObject().load(uri);
        return this;
    }

    @BA.DesignerName("load4")
    public ARRequestBuilder load(File file) {
        getObject().load(file);
        return this;
    }

    @BA.DesignerName("load5")
    public ARRequestBuilder load(Integer resourceId) {
        getObject().load(resourceId);
        return this;
    }

    @BA.DesignerName("load6")
    public ARRequestBuilder load(URL url) {
        getObject().load(url);
        return this;
    }

    @BA.DesignerName("load7")
    public ARRequestBuilder load(byte[] bytes) {
        getObject().load(bytes);
        return this;
    }

    @Override
    public ARRequestBuilder clone() {
        // Wraps a clone of the builder in a new wrapper, so the copy and this wrapper hold
        // separate builders.
        return AbsObjectWrapper.ConvertToWrapper(new ARRequestBuilder(), getObject().clone());
    }
    /**
     * Starts the request into the given target and returns what Glide returns as a plain Object.
     */
    public Object into(Target target) {
        return getObject().into(target);
    }
    @BA.DesignerName("into2")
    public Target into(ImageView imageView) {
        return getObject().into(imageView);
    }

    /**
     * Returns a FutureTarget whose result is loaded at the given width and height in pixels.
     */
    @BA.DesignerName("into3")
    public FutureTarget into(int width, int height) {
        return getObject().into(width, height);
    }

    public FutureTarget submit() {
        return getObject().submit();
    }
    @BA.DesignerName("submit2")
    public FutureTarget submit(int width, int height) {
        return getObject().submit(width, height);
    }
    public Target preload(int width, int height) {
        return getObject().preload(width, height);
    }

    @BA.DesignerName("preload2")
    public Target preload() {
        return getObject().preload();
    }

    public Object downloadOnly(Object target) {
        // target must be a Glide Target; any other object fails the cast with ClassCastException.
        return getObject().downloadOnly((Target) target);
    }

    @BA.DesignerName("downloadOnly2")
    public FutureTarget downloadOnly(int width, int height) {
        return getObject().downloadOnly(width, height);
    }

}
