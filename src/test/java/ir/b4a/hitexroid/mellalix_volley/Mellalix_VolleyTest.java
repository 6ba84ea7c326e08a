/*
 * Sends real HTTP requests from the Mellalix_Volley wrappers to a loopback server and checks both
 * what the server received and which subs fired. Each request is initialized with an event name
 * such as "P" or "J"; the wrapper calls the matching static methods on Act to get params, headers
 * or a body, then raises a response or error sub, which stores its argument in events under a
 * one-letter key. The echo handler writes back the method, token, content type and body it saw, so
 * each assertion reads the request's own contents from the reply. waitFor pumps the main looper
 * until the named keys arrive.
 */
package ir.b4a.hitexroid.mellalix_volley;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Mellalix_Volley as a B4A activity calls it. The wrappers find the _ev_get... subs by reflection on ba.activity's
 * class, so the subs are static methods of the test activity Act; a loopback server echoes what it received.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Mellalix_VolleyTest {
    /**
     * Static so Act's static subs can write to it; cleared in setUp, and a second response of one
     * kind overwrites the first.
     */
    static final ConcurrentHashMap<String, Object> events = new ConcurrentHashMap<>();

    /**
     * Sub names pair the lowercase event name with a callback: "P" supplies params and headers,
     * "J" a raw body and its content type, "A" a header. "S" has no such subs, so its params and
     * headers come from SetParams and SetHeaders instead.
     */
    public static class Act extends Activity {
        public static Map _p_getparams(Map m) { m.Put("q", "from sub"); return m; }
        public static Map _p_getheaders(Map m) { m.Put("X-Token", "sub-token"); return m; }
        public static byte[] _j_getbody() { return "{\"n\":1}".getBytes(StandardCharsets.UTF_8); }
        public static String _j_getbodycontenttype() { return "application/x-test"; }
        public static Map _a_getheaders(Map m) { m.Put("X-Token", "array-token"); return m; }
        public static void _p_onstringresponse(String s) { events.put("p", s); }
        public static void _s_onstringresponse(String s) { events.put("s", s); }
        public static void _x_onstringresponse(String s) { events.put("x", s); }
        public static void _c_onstringresponse(String s) { events.put("c", s); }
        public static void _j_onjsonobjectresponse(Mellalix_JSONObject o) { events.put("j", o); }
        public static void _a_onjsonarrayresponse(Mellalix_JSONArray a) { events.put("a", a); }
        public static void _i_onimageresponse(CanvasWrapper.BitmapWrapper b) { events.put("i", b.getObject()); }
        public static void _e_onerrorresponse(String error) { events.put("e", error); }
    }

    private BA ba;
    private HttpServer server, proxy;
    private String base;
    private final Mellalix_Volley volley = new Mellalix_Volley();

    @Before
    public void setUp() throws Exception {
        events.clear();
        // The activity is an Act so that ba.activity's class holds the subs the wrappers look up.
        Activity act = Robolectric.buildActivity(Act.class).setup().get();
        ba = new BA(act, null, null, "ir.b4a.hitexroid.mellalix_volley", "act");
        ba.loadHtSubs(Act.class);
        ba.setActivityPaused(false);
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", Mellalix_VolleyTest::echo);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the default queue and then, through reflection on MySingleton's private
        // proxiedQueues map, every queue kept for proxied instances, before stopping both servers.
        volley.GetRequestQueue(ba).getObject().stop();
        java.lang.reflect.Field f = com.MySingleton.class.getDeclaredField("proxiedQueues"); // stop the proxy's queue
        f.setAccessible(true);
        ((java.util.Map<?, com.android.volley.RequestQueue>) f.get(com.MySingleton.getmInstance(ba.context))).values()
                .forEach(com.android.volley.RequestQueue::stop);
        server.stop(0);
        if (proxy != null) proxy.stop(0);
    }

    /** Answers with what it received: method, body, content type and X-Token header (JSON), or a PNG, or 404. */
    private static void echo(HttpExchange ex) throws java.io.IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String token = ex.getRequestHeaders().getFirst("X-Token");
            byte[] out;
            if (path.equals("/missing")) {
                // Length -1 sends the 404 with no body, which Volley reports as an error.
                ex.sendResponseHeaders(404, -1);
                return;
            } else if (path.equals("/img.png")) {
                out = png();
            } else if (path.equals("/arr")) {
                // Replies with a two-element JSON array: the request method and the X-Token
                // header.
                out = new JSONArray().put(ex.getRequestMethod()).put(token).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                // Any other path echoes the request as a JSON object; for a GET the body read here
                // is empty.
                out = new JSONObject().put("method", ex.getRequestMethod()).put("token", token)
                        .put("type", ex.getRequestHeaders().getFirst("Content-Type"))
                        .put("body", new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                        .toString().getBytes(StandardCharsets.UTF_8);
            }
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } catch (org.json.JSONException e) {
            // HttpHandler.handle may only throw IOException, so JSONException is wrapped; the
            // finally block closes the exchange on every path, the 404 included.
            throw new java.io.IOException(e);
        } finally {
            ex.close();
        }
    }

    private static byte[] png() {
        // Left half red, right half blue; scaled to 20 wide with CENTER_INSIDE, the 2:1 shape
        // gives 20x10 with blue from x = 10.
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 20; y++) b.setPixel(x, y, x < 20 ? Color.RED : Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void waitFor(String... keys) throws InterruptedException {
        // Up to 1000 polls of 10 ms, about ten seconds; the failure message lists the keys
        // received so far, showing which request never answered.
        for (int i = 0; i < 1000 && !events.keySet().containsAll(java.util.Arrays.asList(keys)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("events so far: " + events.keySet(), events.keySet().containsAll(java.util.Arrays.asList(keys)));
    }

    /**
     * An initialized B4A Map with one entry, the form SetParams and SetHeaders take.
     */
    private static Map map(String key, String value) {
        Map m = new Map();
        m.Initialize();
        m.Put(key, value);
        return m;
    }

    @Test
    public void stringRequestsSendParamsAndHeadersFromSubsOrMaps() throws Exception {
        Mellalix_StringRequest fromSubs = new Mellalix_StringRequest();
        // Initialize2 takes an HTTP method and event name "P", so params and headers come from
        // Act's _p_ subs.
        volley.AddToRequestQueue(ba, fromSubs.Initialize2(ba, "P", fromSubs.POST, base + "/text"));
        Mellalix_StringRequest fromMaps = new Mellalix_StringRequest();
        fromMaps.SetParams(map("q", "from map"));
        fromMaps.SetHeaders(map("X-Token", "map-token"));
        volley.AddToRequestQueue(ba, fromMaps.Initialize2(ba, "S", fromMaps.POST, base + "/text"));
        waitFor("p", "s");
        // Bodies are form-encoded, so the space in "from sub" arrives as +.
        JSONObject p = new JSONObject((String) events.get("p")), s = new JSONObject((String) events.get("s"));
        assertEquals("POST", p.getString("method"));
        assertEquals("q=from+sub&", p.getString("body")); // Volley ends each param with &
        assertEquals("sub-token", p.getString("token"));
        assertEquals("q=from+map&", s.getString("body"));
        assertEquals("map-token", s.getString("token"));
    }

    @Test
    public void jsonObjectArrayAndImageRequestsRaiseTheirEvents() throws Exception {
        Mellalix_JsonObjectRequest obj = new Mellalix_JsonObjectRequest();
        // Initialize3 with "J" sends the body and content type from _j_getbody and
        // _j_getbodycontenttype, which come back as "body" and "type".
        volley.AddToRequestQueue(ba, obj.Initialize3(ba, "J", obj.POST, base + "/obj"));
        Mellalix_JsonArrayRequest arr = new Mellalix_JsonArrayRequest();
        // Initialize1 takes no method; the echoed array shows GET and the header from
        // _a_getheaders.
        volley.AddToRequestQueue(ba, arr.Initialize1(ba, "A", base + "/arr"));
        // Max width 20, max height 0 and CENTER_INSIDE: in Volley's ImageRequest 0 means no limit,
        // so the 40x20 PNG arrives as 20x10.
        volley.AddToRequestQueue(ba, new Mellalix_ImageRequest().Initialize(ba, "I", base + "/img.png", 20, 0, "CENTER_INSIDE"));
        Mellalix_StringRequest missing = new Mellalix_StringRequest();
        // The 404 from "/missing" raises _e_onerrorresponse instead of a string response.
        volley.AddToRequestQueue(ba, missing.Initialize1(ba, "E", base + "/missing"));
        waitFor("j", "a", "i", "e");

        Mellalix_JSONObject o = (Mellalix_JSONObject) events.get("j");
        assertEquals("{\"n\":1}", o.Get((Object) "body"));
        assertEquals("application/x-test", o.GetString("type"));
        Mellalix_JSONArray a = (Mellalix_JSONArray) events.get("a");
        assertEquals("GET", a.Get(0));
        assertEquals("array-token", a.Get(1));
        Bitmap b = (Bitmap) events.get("i");
        assertEquals(20, b.getWidth());
        assertEquals(10, b.getHeight());
        assertEquals(Color.BLUE, b.getPixel(15, 5));
        // The error text is expected to start with the class name of a Volley error, in package
        // com.android.volley.
        assertTrue((String) events.get("e"), ((String) events.get("e")).startsWith("com.android.volley."));
    }

    @Test
    public void proxyAndRequestQueue() throws Exception {
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers any request with "proxied " plus the request URI; a proxy receives the absolute
        // URI, so the reply names the target server and path.
        proxy.createContext("/", ex -> {
            byte[] out = ("proxied " + ex.getRequestURI()).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        proxy.start();
        Mellalix_StringRequest cancelled = new Mellalix_StringRequest();
        Mellalix_QuickRequest c = cancelled.Initialize1(ba, "C", base + "/text");
        cancelled.SetTag("level-2");
        volley.AddToRequestQueue(ba, c);
        // Cancelling by the tag set with SetTag, on the queue returned by GetRequestQueue, must
        // keep "C" from being delivered.
        volley.GetRequestQueue(ba).getObject().cancelAll("level-2");

        // A separate instance with SetProxy uses its own queue, which tearDown reaches through
        // proxiedQueues.
        Mellalix_Volley proxied = new Mellalix_Volley();
        proxied.SetProxy("127.0.0.1", proxy.getAddress().getPort(), proxied.HTTP);
        proxied.AddToRequestQueue(ba, new Mellalix_StringRequest().Initialize1(ba, "X", base + "/text"));
        waitFor("x");
        assertEquals("proxied " + base + "/text", events.get("x"));
        // Once "x" arrived, a further 200 ms and one more looper pass give a late "c" delivery
        // time to be recorded.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a request cancelled through GetRequestQueue was delivered", events.containsKey("c"));
    }
}
