/*
 * Creates a Glide RequestListener that turns both load callbacks into B4A events. Each event gets
 * the tag given to Initialize as its first argument, and the handler's return decides Glide's
 * result.
 */
package ir.torrovik.arglide;

import android.support.annotation.Nullable;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

@BA.ShortName("ARRequestListener")
public class ARRequestListener extends AbsObjectWrapper<RequestListener> {

    public void Initialize(final BA ba, final String event, final Object tag) {
        setObject(new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                // Only a handler that returns true tells Glide the event was handled; a missing
                // handler, or one that returns nothing, lets Glide go on as usual.
                return Boolean.TRUE.equals(ba.raiseEvent(this, event.toLowerCase() + "_" + "onLoadFailed".toLowerCase(), tag, e, model, target, isFirstResource));
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // The event name is the lower-cased prefix plus _onresourceready, so Img gives
                // img_onresourceready; unlike onLoadFailed, target is not passed to this handler.
                return Boolean.TRUE.equals(ba.raiseEvent(this, event.toLowerCase() + "_" + "onResourceReady".toLowerCase(), tag, resource, model, dataSource, isFirstResource));
            }
        });
    }
}
