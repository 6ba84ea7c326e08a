/*
 * Wraps a Glide RequestManager with a smaller set of calls than ARExtendedManager: clearing a
 * view's request and choosing the resource type. Each type choice returns a new ARRequestBuilder
 * around Glide's builder.
 */
package ir.torrovik.arglide;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.bumptech.glide.RequestManager;

@BA.ShortName("ARRequestManager")
public class ARRequestManager extends AbsObjectWrapper<RequestManager> {
    /**
     * Returns this so the wrapper can be created and filled in one expression.
     */
    public ARRequestManager Initialize(RequestManager manager) {
        setObject(manager);
        return this;
    }

    public void clear(View view) {
        getObject().clear(view);
    }

    public ARRequestBuilder asGif() {
        return new ARRequestBuilder().Initialize(getObject().asGif());
    }

    public ARRequestBuilder asFile() {
        return new ARRequestBuilder().Initialize(getObject().asFile());
    }

    public ARRequestBuilder asBitmap() {
        return new ARRequestBuilder().Initialize(getObject().asBitmap());
    }

    public ARRequestBuilder asDrawable() {
        return new ARRequestBuilder().Initialize(getObject().asDrawable());
    }
}
