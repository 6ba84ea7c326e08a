/*
 * Exposes an EventedImageView to B4A as an image view, with setters for scale type, bounds
 * adjustment and an image taken from a bitmap, a drawable or a drawable resource name. Initialize
 * creates the inner view, and every other method forwards to it.
 */
package ir.torrovik.arglide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

@BA.ShortName("ARImageView")
@BA.ActivityObject
public class ARImageView extends ViewWrapper<EventedImageView> {

    @Override
    public void Initialize(BA ba, String EventName) {
        setObject(new EventedImageView(ba, EventName));
    }

    public void setScaleType(int scaleType) {
        // Codes 0 to 7 map in this order: MATRIX, FIT_XY, FIT_START, FIT_CENTER, FIT_END, CENTER,
        // CENTER_CROP, CENTER_INSIDE. Any other value leaves the scale type unchanged.
        switch (scaleType) {
            case 0:
                getObject().setScaleType(ImageView.ScaleType.MATRIX);
                break;
            case 1:
                getObject().setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case 2:
                getObject().setScaleType(ImageView.ScaleType.FIT_START);
                break;
            case 3:
                getObject().setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case 4:
                getObject().setScaleType(ImageView.ScaleType.FIT_END);
                break;
            case 5:
                getObject().setScaleType(ImageView.ScaleType.CENTER);
                break;
            case 6:
                getObject().setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case 7:
                getObject().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
        }
    }

    public void adjustViewBounds(boolean adjust) {
        getObject().setAdjustViewBounds(adjust);
    }

    public void setImageBitmap(Bitmap bitmap) {
        getObject().setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable) {
        getObject().setImageDrawable(drawable);
    }
    public void setImageRes(String name) {
        // Looks the name up as a drawable in the app package; getIdentifier returns 0 for an
        // unknown name.
        getObject().setImageResource(BA.applicationContext.getResources().getIdentifier(name, "drawable", BA.packageName));
    }
    @Override
    public void setTag(Object value)
    {
        // Stored as the inner view's own tag, so these accessors read and write the same value as
        // the view itself.
        getObject().setTag(value);
    }

    @Override
    public Object getTag()
    {
        return getObject().getTag();
    }
    public void setCustomTag(Object o)
    {
        getObject().setCustomTag(o);
    }

    public Object getCustomTag()
    {
        return getObject().getCustomTag();
    }
}
