/*
 * Checks that t8textsize's fitting methods pick the largest text size that still fits a label, by
 * laying out real TextViews with native graphics. Each test builds a TextView with fixed pixel
 * bounds inside a BALayout, measures its text with StaticLayout or TextPaint, and compares the
 * result before and after a fit call. "Largest" is checked by requiring the chosen size to fit
 * while a size 2 sp bigger does not.
 */
package b4a.example;

import static org.junit.Assert.*;

import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class t8textsizeTest {
    private BA ba;
    private t8textsize fit;
    private float sp;

    @Before
    public void setUp() throws Exception {
        // _initialize needs a BA; its context also supplies the display metrics used for sp.
        ba = new BA(RuntimeEnvironment.getApplication(), null, null, "b4a.example", "main");
        fit = new t8textsize();
        fit._initialize(ba);
        // Pixels per 1 sp on this display, the unit for every tolerance below.
        sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, ba.context.getResources().getDisplayMetrics());
    }

    private TextView label(String text, int w, int h, float size) {
        TextView tv = new TextView(ba.context);
        tv.setText(text);
        tv.setTextSize(size);
        BALayout parent = new BALayout(ba.context);
        // The helpers read the wrap width from these layout params, so the label must be added
        // with them.
        parent.addView(tv, new BALayout.LayoutParams(0, 0, w, h));
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // A full measure and layout pass gives the label its real size before any fit runs.
        parent.layout(0, 0, 1000, 1000);
        return tv;
    }

    private static StaticLayout layout(TextView tv, float px) {
        TextPaint p = new TextPaint(tv.getPaint());
        p.setTextSize(px);
        CharSequence t = tv.getText();
        // Wraps at the label's layout width with no extra padding; this height is what the
        // assertions compare with the label height.
        return StaticLayout.Builder.obtain(t, 0, t.length(), p, tv.getLayoutParams().width).setIncludePad(false).build();
    }

    private static float height(TextView tv, float px) {
        return layout(tv, px).getHeight();
    }

    @Test
    public void multiLineFitTextFillsTheLabelHeight() throws Exception {
        TextView tv = label("Builder base maps for every level, with the best layouts of the week "
                + "and a favourite list that keeps the ones you like", 300, 150, 40);
        // Precondition: at 40 sp the text overflows the 150 px height, so the fit has to shrink
        // it.
        assertTrue(height(tv, tv.getTextSize()) > 150);
        fit._multilinefittext(tv, false);
        assertTrue("fits: " + tv.getTextSize(), height(tv, tv.getTextSize()) <= 150);
        // A size 2 sp larger must overflow, so the chosen size lies within 2 sp of the largest
        // that fits.
        assertTrue("largest size that fits: " + tv.getTextSize(), height(tv, tv.getTextSize() + 2 * sp) > 150);

        assertTrue(layout(tv, tv.getTextSize()).getLineCount() > 2);
        // Limits the same text to at most two lines at the label's width, again checked against a
        // size 2 sp bigger.
        fit._multilinelimited(tv, 2);
        assertTrue(layout(tv, tv.getTextSize()).getLineCount() <= 2);
        assertTrue(layout(tv, tv.getTextSize() + 2 * sp).getLineCount() > 2);
    }

    @Test
    public void singleLineFitAndAutoScaleKeepTextOnOneLineInTheWidth() throws Exception {
        TextView tv = label("Builder base maps", 200, 100, 40);
        // Precondition: at 40 sp the single line is wider than the 200 px label.
        assertTrue(tv.getPaint().measureText("Builder base maps") > 200);
        fit._singlelinefittext(tv, true);
        float fitted = tv.getTextSize();
        assertTrue("fits the width: " + fitted, tv.getPaint().measureText("Builder base maps") <= 200);
        TextPaint bigger = new TextPaint(tv.getPaint());
        bigger.setTextSize(fitted + 2 * sp);
        assertTrue("largest single-line size: " + fitted, bigger.measureText("Builder base maps") > 200);

        // 20 sp filled a 400 px reference width; in this 200 px label the same share is about 10 sp.
        fit._singlelineautoscale(tv, 400, 20);
        // Compared in sp with a 1 sp tolerance, since getTextSize returns pixels.
        assertEquals(10f, tv.getTextSize() / sp, 1f);
    }
}
