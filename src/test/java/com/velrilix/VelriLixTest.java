/*
 * Exercises VelriLix, an image loader built on Glide, the way a B4A module calls it. setUp builds
 * a real activity and a BA whose subs come from the nested Module class, so raised events land in
 * the static events map under short keys. Test images are written as PNG files into the activity's
 * files dir, loads are chained builder calls, and await pumps the main looper until Glide's
 * asynchronous results show up in an ImageView or in events. tearDown calls Glide.tearDown so the
 * next test starts with a fresh Glide instance.
 */
package com.velrilix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VelriLixTest {
    /** Event name -> {tag, second argument}, as the subs of a B4A module receive them. */
    static final HashMap<String, Object[]> events = new HashMap<>();

    /**
     * The _ev_ subs answer the event name "ev" passed to Listener and Into2; each stores its
     * arguments under a fixed key, so a second event of the same kind overwrites the first.
     * _img_click answers the name "Img" given to Mellalix_ImageView.
     */
    static class Module {
        static void _ev_onresourceready(Object tag, Object d) { events.put("ready", new Object[] {tag, d}); }
        static void _ev_onloadfailed(Object tag, Object d) { events.put("failed", new Object[] {tag, d}); }
        static void _ev_onlistenerresourceready(Object tag, Object d) { events.put("lready", new Object[] {tag, d}); }
        static void _ev_onlistenerloadfailed(Object tag, Object msg) { events.put("lfailed", new Object[] {tag, msg}); }
        static void _img_click() { events.put("click", new Object[0]); }
    }

    Activity activity;
    BA ba;
    final VelriLix vl = new VelriLix();
    String dir;

    @Before
    public void setUp() {
        events.clear();
        // BA.applicationContext is static, so it would otherwise carry over from the previous test
        // in the same JVM.
        BA.applicationContext = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ba = new BA(activity, null, null, "com.velrilix", "com.velrilix.module");
        ba.loadHtSubs(Module.class);
        ba.setActivityPaused(false);
        dir = activity.getFilesDir().getPath();
        Glide.with(activity); // Glide's fragment starts (requests run) once the looper runs
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** A PNG of 10x10 squares in a row, one per colour. */
    String png(String name, int... colors) throws Exception {
        // Each colour gets a 10-pixel-wide band: three colours give a 30x10 image, and x / 10 maps
        // columns 0-9 to the first colour, 10-19 to the second and 20-29 to the third.
        Bitmap b = Bitmap.createBitmap(10 * colors.length, 10, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < 10; y++) b.setPixel(x, y, colors[x / 10]);
        // PNG is lossless and ignores the quality value, so the pixel colours read back exactly.
        try (FileOutputStream o = new FileOutputStream(new File(dir, name))) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        return new File(dir, name).getPath();
    }

    /**
     * A 4x4 mutable bitmap of one colour, used as placeholder or error image so the test can
     * compare bitmap identity.
     */
    static BitmapWrapper bitmap(int color) {
        BitmapWrapper w = new BitmapWrapper();
        w.InitializeMutable(4, 4);
        w.getObject().eraseColor(color);
        return w;
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, running queued main-thread work
     * on each pass because load results are delivered through the main looper; fails with "timed
     * out" if the condition never holds.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Returns null when the view has no drawable or one that is not a BitmapDrawable, so callers
     * can wait for shown(...) != null.
     */
    static Bitmap shown(ImageViewWrapper iv) {
        return iv.getObject().getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) iv.getObject().getDrawable()).getBitmap() : null;
    }

    @Test
    public void intoShowsPlaceholderThenCroppedImageOrError() throws Exception {
        png("bands.png", Color.GREEN, Color.RED, Color.BLUE);
        ImageViewWrapper iv = new ImageViewWrapper(), bad = new ImageViewWrapper();
        iv.Initialize(ba, "iv");
        bad.Initialize(ba, "bad");
        BitmapWrapper ph = bitmap(Color.YELLOW), err = bitmap(Color.BLACK);
        // CenterCrop with Override(10, 10) on the 30x10 band image keeps the middle 10x10, the red
        // band; the yellow placeholder is already showing when Into returns, before any looper
        // work.
        vl.Load(ba, dir, "bands.png").CenterCrop().Override(10, 10).Placeholder(ph).Into(iv);
        assertSame(ph.getObject(), shown(iv));
        // Load2 takes a full path where Load takes folder and name; the missing file makes this
        // load fail, so the error bitmap appears.
        vl.Load2(ba, dir + "/missing.png").Override(10, 10).Error(err).Into(bad);
        // Both loads must finish: iv leaves its placeholder, and bad shows exactly the error
        // bitmap.
        await(() -> shown(iv) != ph.getObject() && shown(bad) == err.getObject());
        Bitmap b = shown(iv);
        assertEquals(10, b.getWidth());
        assertEquals(10, b.getHeight());
        assertEquals(Color.RED, b.getPixel(5, 5));

        // a thumbnail loads with its own options: its 10x10 crop stays when the full image fails
        ImageViewWrapper th = new ImageViewWrapper();
        th.Initialize(ba, "th");
        // The thumbnail request carries its own CenterCrop and Override, so th ends with a 10x10
        // red crop even though the main load fails.
        vl.Load2(ba, dir + "/missing.png").Override(10, 10)
                .Thumbnail(vl.Load(ba, dir, "bands.png").CenterCrop().Override(10, 10)).Into(th);
        await(() -> shown(th) != null);
        assertEquals(10, shown(th).getWidth());
        assertEquals(Color.RED, shown(th).getPixel(5, 5));
    }

    @Test
    public void into2AndListenerRaiseEvents() throws Exception {
        // Into2 raises onresourceready or onloadfailed with tag t1 or t2, and Listener raises
        // onlistenerresourceready or onlistenerloadfailed with tag l1 or l2; one load succeeds and
        // one fails, giving four distinct keys, hence events.size() == 4.
        vl.Load2(ba, png("red.png", Color.RED)).Listener(ba, "ev", "l1").Into2(ba, "ev", "t1");
        vl.Load(ba, dir, "none.png").Listener(ba, "ev", "l2").Into2(ba, "ev", "t2");
        await(() -> events.size() == 4);
        assertEquals("t1", events.get("ready")[0]);
        // With no Override, the single-colour image arrives at its own 10x10 size.
        Bitmap b = ((BitmapDrawable) events.get("ready")[1]).getBitmap();
        assertEquals(Color.RED, b.getPixel(5, 5));
        assertEquals(10, b.getWidth());
        assertEquals("t2", events.get("failed")[0]);
        assertEquals("l1", events.get("lready")[0]);
        // The listener event and the Into2 event receive the very same drawable instance.
        assertSame(events.get("ready")[1], events.get("lready")[1]);
        assertEquals("l2", events.get("lfailed")[0]);
        assertNotNull(events.get("lfailed")[1]);
    }

    @Test
    public void clearDiskCacheEmptiesPhotoCacheDirAndClearMemoryEmptiesPool() throws Exception {
        // Strategy "all" makes the loaded image get written into the photo cache dir, which the
        // lines below then watch.
        vl.Load2(ba, png("c.png", Color.RED)).DiskCacheStrategy("all").Into2(ba, "ev", "c");
        File cache = new File(vl.GetPhotoCacheDir(ba));
        BooleanSupplier cached = () -> cache.list() != null && cache.list().length > 1; // journal + entries
        // The ready event alone does not show that the disk write has happened, so both conditions
        // are awaited.
        await(() -> events.containsKey("ready") && cached.getAsBoolean());
        vl.ClearDiskCache(ba);
        // The cache dir is polled until it holds at most one file again.
        await(() -> !cached.getAsBoolean());

        BitmapPool pool = Glide.get(activity).getBitmapPool();
        Bitmap b = Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888);
        // After ClearMemory the pool must no longer hand back b for the same 7x7 ARGB_8888
        // request.
        pool.put(b);
        vl.ClearMemory(ba);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(b, pool.get(7, 7, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void mellalixImageViewRaisesClick() {
        // Initialized with event name "Img", so its click reaches Module._img_click.
        Mellalix_ImageView v = new Mellalix_ImageView();
        v.Initialize(ba, "Img");
        v.getObject().performClick();
        assertTrue(events.containsKey("click"));
    }
}
