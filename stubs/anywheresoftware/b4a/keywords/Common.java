// Replacement of the B4A runtime's Common keywords (anywheresoftware.b4a.keywords), written for this project from its callers.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density = 1f;
    public static final B4AApplication Application = new B4AApplication();
    public static final Colors Colors = new Colors();
    public static final File File = new File();
    public static final Gravity Gravity = new Gravity();
    public static final KeyCodes KeyCodes = new KeyCodes();
    public static final Regex Regex = new Regex();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();

    public interface DesignerCustomView {
        void _initialize(BA ba, Object activityClass, String eventName);

        void DesignerCreateView(PanelWrapper base, LabelWrapper lbl, Map props);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static long Round(double d) {
        return Math.round(d);
    }

    public static boolean IsNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    private static int[] screen(BA ba) {
        BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        android.view.View v = ba.vg != null ? ba.vg : a != null ? a.vg : null;
        if (v != null && v.getWidth() > 0)
            return new int[] {v.getWidth(), v.getHeight()};
        DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
        return new int[] {dm.widthPixels, dm.heightPixels};
    }

    public static int PerXToCurrent(float percentage, BA ba) {
        return (int) (screen(ba)[0] * percentage / 100);
    }

    public static int PerYToCurrent(float percentage, BA ba) {
        return (int) (screen(ba)[1] * percentage / 100);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    public static void LogImpl(String id, String msg, int color) {
        Log.i("B4A", msg);
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static Object LastException(BA ba) {
        return ba.sharedProcessBA.lastException;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth, int maxHeight)
            throws IOException {
        return wrap(decode(dir, fileName, maxWidth, maxHeight));
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
            boolean keepAspectRatio) throws IOException {
        Bitmap b = decode(dir, fileName, width, height);
        int w = width, h = height;
        if (keepAspectRatio) {
            double r = Math.min((double) width / b.getWidth(), (double) height / b.getHeight());
            w = Math.max(1, (int) (b.getWidth() * r));
            h = Math.max(1, (int) (b.getHeight() * r));
        }
        if (w != b.getWidth() || h != b.getHeight())
            b = Bitmap.createScaledBitmap(b, w, h, true);
        return wrap(b);
    }

    private static CanvasWrapper.BitmapWrapper wrap(Bitmap b) {
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        bw.setObject(b);
        return bw;
    }

    private static Bitmap decode(String dir, String fileName, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = File.OpenInput(dir, fileName)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        int sample = 1;
        while (maxWidth > 0 && maxHeight > 0 && o.outWidth / (sample * 2) >= maxWidth
                && o.outHeight / (sample * 2) >= maxHeight)
            sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap b;
        try (InputStream in = File.OpenInput(dir, fileName)) {
            b = BitmapFactory.decodeStream(in, null, o);
        }
        if (b == null)
            throw new IOException("Error loading bitmap: " + File.Combine(dir, fileName));
        return b;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns as soon as the dialog is shown, unlike B4A's Msgbox, which is modal and waits until
     * the user closes it. With no current activity, it shows a long toast instead of a dialog.
     */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Activity a = ba.currentActivity();
        if (a == null) {
            ToastMessageShow(message, true);
            return;
        }
        AlertDialog d = new AlertDialog.Builder(a).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create();
        Msgbox.track(d);
        d.show();
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        Activity a = ba.currentActivity();
        if (a == null)
            return;
        ProgressDialog pd = new ProgressDialog(a);
        pd.setMessage(text);
        pd.setCancelable(cancelable);
        Msgbox.progressDialog = pd;
        pd.show();
    }

    public static void ProgressDialogHide() {
        if (Msgbox.progressDialog != null) {
            Msgbox.progressDialog.dismiss();
            Msgbox.progressDialog = null;
        }
    }

    /** Resolves a module (Class, B4A module name or "" for the calling service) to its class. */
    private static Class<?> component(BA ba, Object c) throws ClassNotFoundException {
        if (c instanceof Class)
            return (Class<?>) c;
        String s = String.valueOf(c);
        if (s.length() == 0) {
            BA p = ba.processBA == null ? ba : ba.processBA;
            if (p.service != null)
                return p.service.getClass();
            return Class.forName(p.className);
        }
        return Class.forName(BA.packageName + "." + s.toLowerCase(BA.cul));
    }

    public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
        Intent i;
        Context ctx = ba.currentActivity() != null ? ba.currentActivity() : ba.context;
        if (activity instanceof Intent)
            i = (Intent) activity;
        else if (activity instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) activity).getObject() instanceof Intent)
            i = (Intent) ((AbsObjectWrapper<?>) activity).getObject();
        else
            i = new Intent(ctx, component(ba, activity));
        if (!(ctx instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    public static void StartService(BA ba, Object service) throws ClassNotFoundException {
        ba.context.startService(new Intent(ba.context, component(ba, service)));
    }

    public static void StopService(BA ba, Object service) throws ClassNotFoundException {
        ba.context.stopService(new Intent(ba.context, component(ba, service)));
    }

    /** True when the module (activity or service) is not running. */
    public static boolean IsPaused(BA ba, Object component) throws Exception {
        BA p = moduleBA(component(ba, component));
        if (p == null)
            return true;
        if (Service.class.isAssignableFrom(component(ba, component)))
            return p.service == null;
        return p.isActivityPaused();
    }

    private static BA moduleBA(Class<?> c) {
        try {
            Field f = c.getDeclaredField("processBA");
            f.setAccessible(true);
            return (BA) f.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                ba.runWhenResumed(new Runnable() {
                    public void run() {
                        try {
                            rs.resume(ba, null);
                        } catch (Exception e) {
                            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                        }
                    }
                });
            }
        }, Math.max(1, milliseconds)); // Sleep(0) resumes on a later pass, so a polling loop leaves the queue idle
    }

    public static void WaitFor(String eventName, BA ba, BA.ResumableSub rs, Object senderFilter) {
        ba.waitFor(eventName, rs, senderFilter);
    }

    /** Ends a resumable sub that returns a value: whoever waits for its "complete" event gets the value. */
    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object returnValue) {
        BA.handler.post(new Runnable() {
            public void run() {
                rs.completed = true;
                final BA ba = rs.waitForBA;
                if (ba != null)
                    ba.runWhenResumed(new Runnable() {
                        public void run() {
                            ba.raiseEvent2(rs, true, "complete", false, returnValue);
                        }
                    });
            }
        });
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) throws Exception {
        callSubDelayed(ba, component, sub, new Object[] {arg});
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) throws Exception {
        callSubDelayed(ba, component, sub, new Object[] {arg1, arg2});
    }

    /**
     * Calls the sub once the main thread is free and the target runs: a class instance, or a module (Class or name)
     * that is started first when it is a service that is not running (tries for up to 10 s).
     */
    private static void callSubDelayed(final BA ba, final Object component, final String sub, final Object[] args)
            throws Exception {
        final Class<?> cls = component instanceof B4AClass ? null : component(ba, component);
        // Only a service that is not running gets started here. A paused activity module is not
        // brought to the front, as B4A's CallSubDelayed would do. The call is instead handed to
        // that module's runWhenResumed once its BA is found.
        if (cls != null && Service.class.isAssignableFrom(cls) && IsPaused(ba, cls))
            ba.context.startService(new Intent(ba.context, cls));
        BA.handler.post(new Runnable() {
            int tries;

            public void run() {
                final BA target = cls == null ? ((B4AClass) component).getBA() : moduleBA(cls);
                if (target == null || (cls != null && Service.class.isAssignableFrom(cls) && target.isActivityPaused())) {
                    if (tries++ < 500)
                        BA.handler.postDelayed(this, 20);
                    else
                        BA.LogInfo("CallSubDelayed: " + component + " did not start; " + sub + " dropped.");
                    return;
                }
                target.runWhenResumed(new Runnable() {
                    public void run() {
                        target.raiseEvent2(null, true, sub, false, args);
                    }
                });
            }
        });
    }
}
