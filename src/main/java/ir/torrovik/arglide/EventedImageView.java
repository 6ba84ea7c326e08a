/*
 * An image view that turns clicks and image changes into B4A events named from the lower-cased
 * prefix. Each event carries the object stored by setCustomTag, which is null until set.
 */
package ir.torrovik.arglide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import anywheresoftware.b4a.BA;

public class EventedImageView extends AppCompatImageView{
	BA ba;
	String event ;
	Object ourTag;
	public EventedImageView(final BA ba, final String event) {
		super(ba.context);
		this.ba=ba;
		this.event=event;
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ba.raiseEventFromUI(this,event.toLowerCase()+"_"+"Click".toLowerCase(),ourTag);
			}
		});
	}
	public void setCustomTag(Object object){
		ourTag=object;
	}
	public Object getCustomTag(){
		return ourTag;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// ImageView.setImageBitmap goes through setImageDrawable, so setting a bitmap raises
		// OnDrawableSet first and then OnBitmapSet.
		ba.raiseEventFromUI(this,event.toLowerCase()+"_"+"OnBitmapSet".toLowerCase(),bm,ourTag);
	}

	@Override
	public void setImageDrawable(@Nullable Drawable drawable) {
		super.setImageDrawable(drawable);
		ba.raiseEventFromUI(this,event.toLowerCase()+"_"+"OnDrawableSet".toLowerCase(),drawable,ourTag);
	}
}
