package pack;

import android.content.Context;
import android.widget.ImageView;

/**
 * An ImageView with a second tag, which stays free for the app while Glide uses the view's tag.
 */
public class ImageView2 extends ImageView {
    private Object tag2;

    public ImageView2(Context context) {
        super(context);
    }

    public void setTag2(Object tag) {
        tag2 = tag;
    }

    public Object getTag2() {
        return tag2;
    }
}
