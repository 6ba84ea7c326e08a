/*
 * Builds a Glide bitmap target whose callbacks become B4A events. Each event name is the
 * lower-cased prefix, an underscore and the lower-cased callback name. The loaded bitmap is passed
 * wrapped as a B4A Bitmap, while placeholder and error Drawables are passed as they are.
 * Initialize asks for the source's own size and adds the caller's tag to every event. Initialize2
 * fixes the width and height and passes no tag, so script subs for the two differ by one
 * parameter.
 */
package ir.torrovik.arglide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

@BA.ShortName("ARTarget")
public class ARTarget extends AbsObjectWrapper<SimpleTarget> {
	public void Initialize(final BA ba, final String event, final Object tag){
		// The no-argument SimpleTarget constructor requests the original image size. The event
		// sender is this anonymous target, not the ARTarget wrapper.
		setObject(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
				CanvasWrapper.BitmapWrapper bitmapWrapper=new CanvasWrapper.BitmapWrapper();
				bitmapWrapper.setObject(resource);
				// With the event prefix "Img", this raises img_onresourceready with the wrapped
				// bitmap, the transition and the tag.
				ba.raiseEventFromUI(this,event.toLowerCase()+"_"+ "onResourceReady".toLowerCase(),bitmapWrapper,transition,tag);
			}
			@Override
			public void onLoadFailed(@Nullable Drawable errorDrawable) {
				// The drawable is marked nullable and is passed on unchecked, so the script sub
				// must allow for null.
				ba.raiseEventFromUI(this,event.toLowerCase()+"_"+"onLoadFailed".toLowerCase(),errorDrawable,tag);
			}
			@Override
			public void onLoadStarted(@Nullable Drawable placeholder) {
				ba.raiseEventFromUI(this,event.toLowerCase()+"_"+"onLoadStarted".toLowerCase(),placeholder,tag);
			}
			@Override
			public void onLoadCleared(@Nullable Drawable placeholder) {
				ba.raiseEventFromUI(this,event.toLowerCase()+"_"+"onLoadCleared".toLowerCase(),placeholder,tag);
			}
			@Override
			public void onDestroy() {
				// The lifecycle callbacks carry no drawable, only the tag.
				ba.raiseEventFromUI(this,event.toLowerCase()+"_"+"onDestroy".toLowerCase(),tag);
			}
			@Override
			public void onStart() {
				ba.raiseEventFromUI(this,event.toLowerCase()+"_"+"onStart".toLowerCase(),tag);
			}
			@Override
			public void onStop() {
				ba.raiseEventFromUI(this,event.toLowerCase()+"_"+"onStop".toLowerCase(),tag);
			}
		});
	}
	public void Initialize2(final BA ba, final String event, final int width, final int height){
		// Glide loads at this width and height instead of the source size.
		setObject(new SimpleTarget<Bitmap>(width,height) {
			@Override
			public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
				CanvasWrapper.BitmapWrapper bitmapWrapper=new CanvasWrapper.BitmapWrapper();
				bitmapWrapper.setObject(resource);
				// Uses the same naming as Initialize but drops the tag argument from this and
				// every event below.
				ba.raiseEventFromUI(this,event.toLowerCase()+"_"+ "onResourceReady".toLowerCase(),bitmapWrapper,transition);
			}
			@Override
			public void onLoadFailed(@Nullable Drawable errorDrawable) {
				ba.raiseEventFromUI(this,event.toLowerCase()+"_"+"onLoadFailed".toLowerCase(),errorDrawable);
			}
			@Override
			public void onLoadStarted(@Nullable Drawable placeholder) {
				ba.raiseEventFromUI(this,event.toLowerCase()+"_"+"onLoadStarted".toLowerCase(),placeholder);
			}
			@Override
			public void onLoadCleared(@Nullable Drawable placeholder) {
				ba.raiseEventFromUI(this,event.toLowerCase()+"_"+"onLoadCleared".toLowerCase(),placeholder);
			}
			@Override
			public void onDestroy() {
				ba.raiseEventFromUI(this,event.toLowerCase()+"_"+"onDestroy".toLowerCase());
			}
			@Override
			public void onStart() {
				ba.raiseEventFromUI(this,event.toLowerCase()+"_"+"onStart".toLowerCase());
			}
			@Override
			public void onStop() {
				ba.raiseEventFromUI(this,event.toLowerCase()+"_"+"onStop".toLowerCase());
			}
		});
	}

}
