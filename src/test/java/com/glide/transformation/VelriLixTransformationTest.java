/*
 * Runs the Glide transformations handed out by VelriLixTransformation on a small three-band bitmap
 * and checks known pixels of the results. Each test builds the 10x30 source and passes it through
 * Transformation.transform to a 10x10 target using Glide's bitmap pool. Setup creates a BA for the
 * test application before any transformation runs, and teardown resets Glide so each test starts
 * from a fresh instance.
 */
package com.glide.transformation;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import anywheresoftware.b4a.BA;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VelriLixTransformationTest {
    final VelriLixTransformation t = new VelriLixTransformation();
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Reset first so the static context does not point at an earlier test's application.
        BA.applicationContext = null;
        new BA(app, null, null, app.getPackageName(), "test");
    }

    @After
    public void tearDown() {
        // Glide is a singleton across tests; tearing it down drops the instance tied to this
        // test's application.
        Glide.tearDown();
    }

    /** 10x30: green, red and blue bands of 10 rows, through Glide's Transformation to a 10x10 target. */
    Bitmap apply(Transformation<Bitmap> tr) {
        Bitmap b = Bitmap.createBitmap(10, 30, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 30; y++)
            for (int x = 0; x < 10; x++) b.setPixel(x, y, y < 10 ? Color.GREEN : y < 20 ? Color.RED : Color.BLUE);
        // The 10x10 target is what makes the crops pick a square out of the 10-wide, 30-tall
        // source.
        return tr.transform(app, BitmapResource.obtain(b, Glide.get(app).getBitmapPool()), 10, 10).get();
    }

    @Test
    public void cropsKeepTheChosenPart() {
        Bitmap sq = apply(t.CropSquareTransformation());
        assertEquals(10, sq.getHeight());
        // A centred square of the source covers rows 10 to 19, the red band.
        assertEquals(Color.RED, sq.getPixel(5, 5));
        Bitmap bottom = apply(t.CropTransformation2(10, 10, "Bottom"));
        assertEquals(10, bottom.getHeight());
        // The Bottom crop keeps rows 20 to 29, so even its top row is blue.
        assertEquals(Color.BLUE, bottom.getPixel(5, 0));
    }

    @Test
    public void colorsChange() {
        int g = apply(t.GrayscaleTransformation()).getPixel(5, 15);
        // Read in the red band: equal channels mean gray, and above zero means the colour was not
        // wiped to black.
        assertTrue(Color.red(g) == Color.green(g) && Color.green(g) == Color.blue(g) && Color.red(g) > 0);
        // The filter covers the pixel fully, turning green into magenta.
        assertEquals(Color.MAGENTA, apply(t.ColorFilterTransformation(Color.MAGENTA)).getPixel(5, 5));
    }

    /** RenderScript does nothing under Robolectric: make it fail as where it is missing, so the library blurs in Java. */
    @Implements(RenderScript.class)
    public static class NoRenderScript {
        /**
         * Replaces RenderScript.create only in a test that lists this shadow in its Config.
         */
        @Implementation
        protected static RenderScript create(Context context) {
            throw new RSRuntimeException("no RenderScript");
        }
    }

    @Test
    @Config(shadows = NoRenderScript.class)
    public void blurMixesNeighbours() {
        // Row 10 is the first red row, so after blurring it also takes green from the band above.
        int edge = apply(t.BlurTransformation()).getPixel(5, 10); // between the green and red bands
        assertTrue(Color.green(edge) > 0 && Color.red(edge) > 0);
    }

    @Test
    public void maskByDrawableNameKeepsOnlyItsShape() {
        Bitmap m = apply(t.MaskTransformation("icon")); // a round icon: clear corners
        // The corner pixel must be fully transparent while the red centre stays untouched.
        assertEquals(0, Color.alpha(m.getPixel(0, 0)));
        assertEquals(Color.RED, m.getPixel(5, 15));
    }
}
