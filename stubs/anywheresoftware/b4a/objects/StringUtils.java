// Replacement of the B4A StringUtils library (anywheresoftware.b4a.objects), written for this project from its callers.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StringUtils {
    /** Height of text laid out in the TextView's width with its font. */
    public int MeasureMultilineTextHeight(Object textView, CharSequence text) {
        if (textView instanceof AbsObjectWrapper)
            textView = ((AbsObjectWrapper<?>) textView).getObject();
        TextView tv = (TextView) textView;
        int w = tv.getLayoutParams() != null && tv.getLayoutParams().width > 0 ? tv.getLayoutParams().width : tv.getWidth();
        w = Math.max(1, w - tv.getPaddingLeft() - tv.getPaddingRight());
        return StaticLayout.Builder.obtain(text, 0, text.length(), tv.getPaint(), w)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(0, 1).setIncludePad(false).build()
                .getHeight();
    }
}
