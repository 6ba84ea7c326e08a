/*
 * Wraps a Glide request builder for B4A so callers can chain option calls and then start one load.
 * Most option setters write to a private RequestOptions, which is merged into the builder only by
 * Into, Into2 or, for a thumbnail builder, Thumbnail. The listener, transition and thumbnail
 * setters act on the builder at once. Into hands the load to an ImageView. Into2 reports the load
 * as B4A events, with the caller's Tag as the first argument.
 */
package com.velrilix;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4j.object.JavaObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@TargetApi(8)
@BA.ActivityObject
public class Hi_RequestBuilder {
    /**
     * The options are collected here and only merged into the request builder by Into or Into2, or
     * by Thumbnail for a thumbnail builder. Option calls made after those have no effect on that load.
     */
    private JavaObject RequestOptionsJO = new JavaObject();
    private JavaObject RequestBuilderJO = new JavaObject();
    private RequestOptions requestOptions;
    private RequestBuilder<Drawable> requestBuilder;

    /**
     * Instances come from VelriLix.Load or Load2. The JavaObject wrappers hold the same
     * instances used below, so reflective calls change the state that Into applies.
     */
    Hi_RequestBuilder(RequestBuilder<Drawable> requestBuilder) {
        this.requestBuilder = requestBuilder;
        requestOptions = new RequestOptions();
        RequestOptionsJO.setObject(requestOptions);
        RequestBuilderJO.setObject(requestBuilder);
    }

    public Hi_RequestBuilder DontAnimate() {
        requestOptions.dontAnimate();
        return this;
    }

    public Hi_RequestBuilder CenterCrop() {
        requestOptions.centerCrop();
        return this;
    }

    /**
     * Unlike CenterCrop, the optional form skips resource types that have no matching
     * transformation instead of failing the load.
     */
    public Hi_RequestBuilder OptionalCenterCrop() {
        requestOptions.optionalCenterCrop();
        return this;
    }

    /**
     * The thumbnail builder needs no Into of its own, because Glide runs it alongside this load
     * and shows it until the full image is ready.
     */
    public Hi_RequestBuilder Thumbnail(Hi_RequestBuilder thumbnail) {
        // The thumbnail's own options are merged into it here, as Into does for this builder.
        this.requestBuilder.thumbnail(thumbnail.requestBuilder.apply(thumbnail.requestOptions));
        return this;
    }

    public Hi_RequestBuilder ThumbnailSize(float sizeMultiplier) {
        // Loads the same model at a fraction of the target size first, so 0.25 on a 400×400 target
        // gives a 100×100 preview. If a thumbnail builder is also set, Glide uses that builder
        // instead.
        this.requestBuilder.thumbnail(sizeMultiplier);
        return this;
    }

    /*
    This method provide to run some methods of RequestOptions, if not exist.
     */
    public Hi_RequestBuilder RequestOptions_RunMethod(String MethodName, Object[] Args) throws Exception {
        // Acts on the same RequestOptions the typed setters use, so it counts only if called
        // before Into or Into2, and the method's return value is dropped.
        RequestOptionsJO.RunMethod(MethodName, Args);
        return this;
    }

    /*
    This method provide to run some methods of RequestBuilder, if not exist.
     */
    public Hi_RequestBuilder RequestBuilderJO_RunMethod(String MethodName, Object[] Args) throws Exception {
        // Unlike the options calls, this acts on the live builder at once, and the return value is
        // dropped.
        RequestBuilderJO.RunMethod(MethodName, Args);
        return this;
    }

    public Hi_RequestBuilder DownSample(String downsampleStrategy) {
        // Names are matched after upper-casing, so "fit_center" picks FIT_CENTER. Any other name
        // matches no case and leaves the options unchanged.
        switch (downsampleStrategy.toUpperCase(BA.cul)) {
            case "AT_MOST":
                requestOptions.downsample(DownsampleStrategy.AT_MOST);
                break;
            case "AT_LEAST":
                requestOptions.downsample(DownsampleStrategy.AT_LEAST);
                break;
            case "DEFAULT":
                requestOptions.downsample(DownsampleStrategy.DEFAULT);
                break;
            case "FIT_CENTER":
                requestOptions.downsample(DownsampleStrategy.FIT_CENTER);
                break;
            case "CENTER_OUTSIDE":
                requestOptions.downsample(DownsampleStrategy.CENTER_OUTSIDE);
                break;
            case "CENTER_INSIDE":
                requestOptions.downsample(DownsampleStrategy.CENTER_INSIDE);
                break;
            case "NONE":
                requestOptions.downsample(DownsampleStrategy.NONE);
                break;
        }
        return this;
    }

    public Hi_RequestBuilder Listener(BA ba, String EventName, Object Tag) {
        // The builder keeps one listener in this form, so a second Listener call replaces the
        // first.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                assert e != null;
                // The event name is the lower-cased EventName plus a suffix, so "Pic" gives
                // pic_onlistenerloadfailed. The Tag comes first and the exception message second.
                ba.raiseEvent2(this, true, EventName.toLowerCase(BA.cul) + "_onlistenerloadfailed", false
                        , new Object[]{Tag, e.getMessage()});
                // Returning false lets Glide carry on with its normal handling, so the target
                // still shows the error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ba.raiseEvent2(this, true, EventName.toLowerCase(BA.cul) + "_onlistenerresourceready", false
                        , new Object[]{Tag, resource});
                // Returning false lets Glide still hand the drawable to the target, so the image
                // appears after the event.
                return false;
            }
        });
        return this;
    }

    public Hi_RequestBuilder TransitionCrossFade(int durationMillis) {
        // 300 fades the new image in over 300 ms.
        requestBuilder.transition(new DrawableTransitionOptions().crossFade(durationMillis));
        return this;
    }

    public Hi_RequestBuilder bitmapTransform(Transformation<Bitmap> transformation) {
        requestOptions.apply(RequestOptions.bitmapTransform(transformation));
        return this;
    }

    public void Into(ImageViewWrapper iv) {
        // The collected options are merged just before the load starts, and the ImageView supplies
        // the target size.
        requestBuilder.apply(requestOptions);
        requestBuilder.into(iv.getObject());
    }

    public void Into2(BA ba, String EventName, Object Tag) {
        // -1 is Glide's unset override. Glide asks the target for a size only when no valid
        // override is set, and getSize below never answers, so the original size is forced to let
        // the request proceed.
        if (requestOptions.getOverrideWidth() == -1 && requestOptions.getOverrideHeight() == -1) {
            requestOptions.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
        requestBuilder.apply(requestOptions);

        // The anonymous target keeps no request, no size callback and no future result. Its only
        // output is the four events below.
        requestBuilder.into(new FutureTarget<Drawable>() {

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                ba.raiseEventFromDifferentThread(this, null, 0, EventName.toLowerCase(BA.cul) + "_onloadstarted", false,
                        new Object[]{Tag, placeholder});
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ba.raiseEventFromDifferentThread(this, null, 0, EventName.toLowerCase(BA.cul) + "_onloadfailed", false,
                        new Object[]{Tag, errorDrawable});
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                ba.raiseEventFromDifferentThread(this, null, 0, EventName.toLowerCase(BA.cul) + "_onresourceready", true,
                        new Object[]{Tag, resource});
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                ba.raiseEventFromDifferentThread(this, null, 0, EventName.toLowerCase(BA.cul) + "_onloadcleared", false,
                        new Object[]{Tag, placeholder});
            }

            @Override
            public void getSize(SizeReadyCallback cb) {

            }

            @Override
            public void removeCallback(SizeReadyCallback cb) {

            }

            @Override
            public void setRequest(@Nullable Request request) {

            }

            @Nullable
            @Override
            public Request getRequest() {
                // With no stored request, Glide finds nothing earlier on this target to reuse, so
                // each Into2 call starts a new load.
                return null;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return false;
            }

            @Override
            public Drawable get() throws InterruptedException, ExecutionException {
                return null;
            }

            @Override
            public Drawable get(long timeout, @NonNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
                return null;
            }
        });
    }

    public Hi_RequestBuilder Error(CanvasWrapper.BitmapWrapper bw) {
        // Wrapping the bitmap with the app's resources gives the drawable the device density.
        // Glide shows it when the load fails.
        requestOptions.error(new BitmapDrawable(BA.applicationContext.getResources(), bw.getObject()));
        return this;
    }

    public Hi_RequestBuilder Placeholder(CanvasWrapper.BitmapWrapper bw) {
        // Glide shows this while the load runs.
        requestOptions.placeholder(new BitmapDrawable(BA.applicationContext.getResources(), bw.getObject()));
        return this;
    }

    public Hi_RequestBuilder PlaceholderGif(BA ba, String dirGifFile) throws IOException {
        // Loads the GIF at the resolved path as the thumbnail request, so it shows until the main
        // image arrives. This builder's options are not applied to it. It uses the same slot as
        // Thumbnail, so the later of the two calls wins.
        requestBuilder.thumbnail(Glide.with(ba.context).load(VelriLix.getRealPath(dirGifFile)));
        return this;
    }

    public Hi_RequestBuilder FallBack(CanvasWrapper.BitmapWrapper bw) {
        // Glide shows this when the model is null.
        requestOptions.fallback(new BitmapDrawable(BA.applicationContext.getResources(), bw.getObject()));
        return this;
    }

    public Hi_RequestBuilder FitCenter() {
        requestOptions.fitCenter();
        return this;
    }

    public Hi_RequestBuilder Override(int width, int height) {
        requestOptions.override(width, height);
        return this;
    }

    public Hi_RequestBuilder Override2(int size) {
        // Sets the width and the height to the same value, so 200 gives 200×200.
        requestOptions.override(size);
        return this;
    }

    public Hi_RequestBuilder SizeMultiplier(float sizeMultiplier) {
        // Scales the target size, so 0.5 on an 800×600 target loads at 400×300. Glide throws
        // IllegalArgumentException for values outside 0 to 1.
        requestOptions.sizeMultiplier(sizeMultiplier);
        return this;
    }

    public Hi_RequestBuilder CircleCrop() {
        requestOptions.circleCrop();
        return this;
    }

    public Hi_RequestBuilder OptionalCircleCrop() {
        requestOptions.optionalCircleCrop();
        return this;
    }

    public Hi_RequestBuilder EncodeQuality(int quality) {
        requestOptions.encodeQuality(quality);
        return this;
    }

    public Hi_RequestBuilder Frame(long frameTimeMicros) {
        // The time is in microseconds, so 2000000 picks the video frame at two seconds.
        requestOptions.frame(frameTimeMicros);
        return this;
    }

    public Hi_RequestBuilder DiskCacheStrategy(String diskCacheStrategy) {
        // Names are matched after upper-casing with the root locale, and unknown names leave the
        // strategy unchanged.
        switch (diskCacheStrategy.toUpperCase(java.util.Locale.ROOT)) {
            case "NONE":
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            case "ALL":
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;
            case "DATA":
                requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;

            case "RESOURCE":
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;
            case "AUTOMATIC":
                requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                break;
        }
        return this;
    }

    public Hi_RequestBuilder SkipMemoryCache(boolean skip) {
        // True makes this load neither read nor write Glide's memory cache.
        requestOptions.skipMemoryCache(skip);
        return this;
    }
}
