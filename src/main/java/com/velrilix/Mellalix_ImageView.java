/*
 * Wraps an ImageView2 as a B4A view whose bitmap and gravity live in its BitmapDrawable background
 * rather than in the image content. Initialize must run first, because it creates the view and
 * wires the click events, and every getter and setter goes through that view.
 */
package com.velrilix;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import pack.ImageView2;

@BA.ShortName("Mellalix_ImageView")
public class Mellalix_ImageView extends ViewWrapper<ImageView2> {
    private String EventName;
    @BA.Hide
    public BA ba;

    public void Initialize(final BA ba, final String EventName) {
        this.ba = ba;
        this.EventName = EventName.toLowerCase(BA.cul);
        setObject(new ImageView2(ba.context));
        Listener();
    }

    /**
     * Listeners are attached only for the subs that exist when Initialize runs.
     */
    private void Listener() {
        if (ba.subExists(EventName + "_click")) {
            getObject().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ba.raiseEvent(view, EventName + "_click", new Object[0]);
                }
            });
        }
        if (ba.subExists(EventName + "_longclick")) {
            getObject().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ba.raiseEvent(view, EventName + "_longclick", new Object[0]);
                    // Returning true consumes the long press, so no click event follows it.
                    return true;
                }
            });
        }
    }

    public int getGravity() {
        Drawable Background = getObject().getBackground();
        if (Background == null) {
            return 0;
        }
        if (Background instanceof BitmapDrawable) {
            return ((BitmapDrawable) Background).getGravity();
        } else if (Background instanceof ColorDrawable) {
            // A colour background reports its drawable level as the gravity, and any other
            // non-bitmap background gives 0.
            return Background.getLevel();
        } else
            return 0;

    }

    public void setGravity(int Gravity){
        Drawable Background = getObject().getBackground();
        // A missing or non-bitmap background is replaced by an empty bitmap drawable so the
        // gravity has somewhere to live, which drops a colour background.
        if (Background == null || !(Background instanceof BitmapDrawable)) {
            anywheresoftware.b4a.objects.drawable.BitmapDrawable bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
            bd.Initialize( null);
            getObject().setBackgroundDrawable(bd.getObject());
            Background = bd.getObject();
        }

        ((BitmapDrawable)Background).setGravity(Gravity);
    }

    public Bitmap getBitmap() {
        Drawable Background = getObject().getBackground();
        if (Background == null) {
            return null;
        }
        if (Background instanceof BitmapDrawable) {
            return ((BitmapDrawable) Background).getBitmap();
        } else
            return null;

    }

    public void setBitmap(Bitmap Bitmap) {
        // The gravity is read before the background is replaced, so the new bitmap keeps the old
        // gravity, or 0 if there was no background.
        int Gravity = this.getGravity();
        anywheresoftware.b4a.objects.drawable.BitmapDrawable bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
        bd.Initialize( Bitmap);
        bd.setGravity(Gravity);
        setBackground(bd.getObject());
    }

    public void setTag2(Object TagObject) {
        // Tag2 passes straight to ImageView2, while the standard tag below is hidden from B4A.
        getObject().setTag2(TagObject);
    }

    public Object getTag2() {
        return getObject().getTag2();
    }

    @BA.Hide
    public void setTag(Object Tag) {
        getObject().setTag(Tag);
    }

    @BA.Hide
    public Object getTag() {
        return getObject().getTag();
    }
}
