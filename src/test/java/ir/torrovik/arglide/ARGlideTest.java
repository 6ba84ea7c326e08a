/*
 * Tests ARGlide's B4A wrappers end to end under Robolectric with native graphics. Glide loads a
 * generated PNG, from a file or from a loopback HTTP server, into plain ImageViews, ARImageViews
 * and ARTargets. Each test builds a fresh BA whose subs come from Module's static methods, and
 * those methods record their arguments in the shared events map. Tests poll that map through
 * waitFor, which drives the main looper. setUp clears the map and unpauses the BA so events are
 * raised instead of held, and tearDown stops any server and resets Glide so no state carries into
 * the next test.
 */
package ir.torrovik.arglide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** ARGlide as a B4A app calls it; events reach the static subs of Module. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ARGlideTest {
    /**
     * Keyed by event kind; each put replaces the earlier entry, so only the latest call of each
     * kind is kept. It is static because the Module subs that fill it are static.
     */
    static final HashMap<String, Object[]> events = new HashMap<>();

    /**
     * loadHtSubs strips the leading underscore and lower-cases the name, so _iv_click is found as
     * sub "iv_click", the click event for the "iv" event prefix.
     */
    public static class Module {
        public static void _iv_click(Object tag) { events.put("click", new Object[] {tag}); }
        public static void _iv_onbitmapset(Bitmap b, Object tag) { events.put("bitmap", new Object[] {b, tag}); }
        /**
         * Records only the first three arguments. Returning false is Glide's RequestListener
         * answer under which Glide still sets the resource on the target, which is what the first
         * test waits for.
         */
        public static boolean _l_onresourceready(Object tag, Object res, Object model, Object source, boolean first) {
            events.put("listener", new Object[] {tag, res, model});
            return false;
        }
        /**
         * Unwraps the BitmapWrapper so assertions can compare the raw Bitmap.
         */
        public static void _t_onresourceready(CanvasWrapper.BitmapWrapper b, Object transition, Object tag) {
            events.put("ready", new Object[] {b.getObject(), tag});
        }
        public static void _t_onloadfailed(Drawable d, Object tag) { events.put("failed", new Object[] {d, tag}); }
    }

    private BA ba;
    private HttpServer server;

    @Before
    public void setUp() {
        // The map is static and outlives each test, so entries from an earlier test would satisfy
        // waitFor at once.
        events.clear();
        // With a null processBA this BA gets its own SharedProcessBA, which starts paused.
        ba = new BA(RuntimeEnvironment.getApplication(), null, null, "ir.torrovik.arglide", "module");
        ba.loadHtSubs(Module.class);
        // While paused, raiseEvent2 drops events and raiseEventFromDifferentThread queues them, so
        // no sub would run.
        ba.setActivityPaused(false);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        // Resets Glide's singleton so the next test starts with empty caches and no pending
        // requests.
        Glide.tearDown();
    }

    /** 40x20 PNG: left half red, right half blue. */
    private static byte[] png() {
        // ARGB_8888 and lossless PNG keep the exact RED and BLUE values that the tests compare
        // with assertEquals.
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 20; y++) b.setPixel(x, y, x < 20 ? Color.RED : Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 s. Idling runs the results that Glide posts to
        // the main thread, and the sleep gives its background decode threads time to finish.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with "timed out" if the condition still does not hold after the last round.
        assertTrue("timed out", done.getAsBoolean());
    }

    private ARRequestOptions options() {
        ARRequestOptions o = new ARRequestOptions();
        o.Initialize();
        // skipMemoryCache(true) makes each load decode again instead of reusing a bitmap from an
        // earlier load.
        return o.diskCacheStrategy(1).skipMemoryCache(true);
    }

    private File pngFile() throws Exception {
        // The same name is used on every call, so each call overwrites the file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "map.png");
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(png()); }
        return file;
    }

    @Test
    public void fileIntoImageViewWithOptionsAndListener() throws Exception {
        File file = pngFile();
        ImageView iv = new ImageView(ba.context);
        ColorDrawable placeholder = new ColorDrawable(Color.GREEN);
        ARRequestListener listener = new ARRequestListener();
        listener.Initialize(ba, "L", "tag-l");

        new ARGlide().Initialize(ba).asBitmap().load((Object) file.getPath())
                .apply(options().centerCrop().override(10, 10).placeholder(placeholder).getObject())
                .listener(listener.getObject()).into(iv);
        // into() sets the placeholder at once, before the asynchronous load finishes.
        assertSame(placeholder, iv.getDrawable());
        waitFor(() -> iv.getDrawable() instanceof BitmapDrawable);

        Bitmap shown = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        // With centerCrop to 10x10, the 40x20 source scales by max(10/40, 10/20) = 0.5 to 20x10,
        // and columns 5 to 14 are kept.
        assertEquals(10, shown.getWidth());
        assertEquals(10, shown.getHeight());
        // Scaled columns 0 to 9 are red, so output x 0 to 4 is red and x 5 to 9 is blue; x 2 and x
        // 7 fall on each side.
        assertEquals(Color.RED, shown.getPixel(2, 5));
        assertEquals(Color.BLUE, shown.getPixel(7, 5));
        // The listener receives the same Bitmap instance that is shown, and the model as the path
        // string that was loaded.
        assertArrayEquals(new Object[] {"tag-l", shown, file.getPath()}, events.get("listener"));
    }

    @Test
    public void arImageViewRaisesBitmapSetAndClickWithItsTag() throws Exception {
        ARImageView iv = new ARImageView();
        iv.Initialize(ba, "iv");
        iv.setCustomTag("cell 3");
        new ARGlide().Initialize(ba).asBitmap().load((Object) pngFile().getPath())
                .apply(options().override(40, 20).getObject()).into(iv.getObject());
        // Glide's load start sets a null bitmap first: wait for the loaded one
        waitFor(() -> events.containsKey("bitmap") && events.get("bitmap")[0] != null);
        // assertSame proves the event carries the very bitmap set in the view's drawable.
        assertSame(((BitmapDrawable) iv.getObject().getDrawable()).getBitmap(), events.get("bitmap")[0]);
        assertEquals("cell 3", events.get("bitmap")[1]);
        iv.getObject().performClick();
        // Lets any event posted through the handler arrive before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new Object[] {"cell 3"}, events.get("click"));
    }

    @Test
    public void urlIntoTargetRaisesReadyAndFailed() throws Exception {
        byte[] png = png();
        // Port 0 lets the OS pick a free port, which is read back into base below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            boolean found = ex.getRequestURI().getPath().equals("/map.png");
            // A length of -1 tells HttpServer that the 404 response has no body.
            ex.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) ex.getResponseBody().write(png);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Checked with assertSame below, so the target must hand back this same array instance.
        Object[] tag = {"builder", "json"};

        ARTarget ok = new ARTarget();
        ok.Initialize(ba, "T", tag);
        new ARGlide().Initialize(ba).asBitmap().load(base + "/map.png").apply(options().getObject())
                .into(ok.getObject());
        waitFor(() -> events.containsKey("ready"));
        Bitmap b = (Bitmap) events.get("ready")[0];
        assertEquals(40, b.getWidth());
        // Without override the bitmap keeps its full 40 width, and x 30 lies in the blue right
        // half.
        assertEquals(Color.BLUE, b.getPixel(30, 10));
        assertSame(tag, events.get("ready")[1]);

        ColorDrawable error = new ColorDrawable(Color.YELLOW);
        ARTarget bad = new ARTarget();
        bad.Initialize(ba, "T", "tag-2");
        new ARGlide().Initialize(ba).asBitmap().load(base + "/missing.png").apply(options().error(error).getObject())
                .into(bad.getObject());
        waitFor(() -> events.containsKey("failed"));
        // The failed event carries the very drawable given to error(), not a copy.
        assertArrayEquals(new Object[] {error, "tag-2"}, events.get("failed"));
    }

    @Test
    public void copiesAreNewWrappersAndListenerWithoutHandlerKeepsGlideGoing() throws Exception {
        ARBitmap bmp = new ARBitmap();
        bmp.setObject(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ARBitmap copy = bmp.copy(Bitmap.Config.RGB_565, true);
        assertEquals(Bitmap.Config.RGB_565, copy.getObject().getConfig());
        assertEquals(Bitmap.Config.ALPHA_8, bmp.extractAlpha().getObject().getConfig());
        assertEquals(Bitmap.Config.ALPHA_8, bmp.extractAlpha(new Paint(), new int[2]).getObject().getConfig());
        // The copy and both extractAlpha calls leave the source bitmap's config unchanged.
        assertEquals(Bitmap.Config.ARGB_8888, bmp.getObject().getConfig());

        // a clone is changed alone; after autoClone the wrapper keeps each changed copy
        ARRequestOptions shared = options();
        assertEquals(5, shared.clone().override(5).getOverrideWidth());
        // -1 is Glide's value for an unset override, so the clone's override(5) did not reach
        // shared.
        assertEquals(-1, shared.getOverrideWidth());
        RequestOptions locked = shared.autoClone().getObject();
        assertEquals(7, shared.override(7).getOverrideWidth());
        // After autoClone, override(7) changed a new copy held by the wrapper, while the earlier
        // RequestOptions still reports -1.
        assertEquals(-1, locked.getOverrideWidth());
        ARRequestBuilder request = new ARGlide().Initialize(ba).asBitmap().load("a.png");
        // clone must produce a distinct Glide RequestBuilder, not the same instance.
        assertNotSame(request.getObject(), request.clone().getObject());

        ARImageView icon = new ARImageView();
        icon.Initialize(ba, "icon");
        icon.setImageRes("icon");
        assertNotNull(icon.getObject().getDrawable());

        // the L listener has no _l_onloadfailed sub: Glide still shows the error drawable
        ColorDrawable error = new ColorDrawable(Color.YELLOW);
        ARRequestListener listener = new ARRequestListener();
        // A null tag is accepted.
        listener.Initialize(ba, "L", null);
        ImageView iv = new ImageView(ba.context);
        // No file exists at this path, so the load fails and the error drawable is used.
        new ARGlide().Initialize(ba).asBitmap().load((Object) "/missing.png")
                .apply(options().override(10, 10).error(error).getObject()).listener(listener.getObject()).into(iv);
        // Compared by identity: the shown drawable must be this exact error instance.
        waitFor(() -> iv.getDrawable() == error);
    }
}
