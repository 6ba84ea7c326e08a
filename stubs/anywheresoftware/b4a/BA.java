// Replacement of the B4A runtime's BA (anywheresoftware.b4a), written for this project from its callers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import anywheresoftware.b4a.keywords.Common;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Per-module runtime state. Events are subs found by name in htSubs ("_" + lower-case name, stored without the
 * underscore) and invoked on eventsTarget (null for static modules). A BA made for an activity or a class module shares
 * the SharedProcessBA of its process BA: the paused flag, the queue of events held while paused, the Wait For table and
 * the last exception.
 */
public class BA {
    public static Application applicationContext;
    public static String packageName;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public Service service;
    public final BA processBA;
    public final SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;
    public final Object eventsTarget;
    public final String className;

    public BA(Context context, BALayout vg, BA processBA, String pkg, String className) {
        if (applicationContext == null)
            applicationContext = (Application) context.getApplicationContext();
        packageName = applicationContext.getPackageName();
        Common.Density = context.getResources().getDisplayMetrics().density;
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.service = context instanceof Service ? (Service) context : null;
        this.vg = vg;
        this.processBA = processBA;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        this.htSubs = processBA == null ? null : processBA.htSubs;
        this.eventsTarget = null;
        this.className = className;
    }

    public BA(BA parent, Object module, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.activity = parent.activity;
        this.service = parent.service;
        this.vg = parent.vg;
        this.processBA = parent.processBA == null ? parent : parent.processBA;
        this.sharedProcessBA = parent.sharedProcessBA;
        this.htSubs = htSubs;
        this.eventsTarget = module;
        this.className = className;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        event = event.toLowerCase(cul);
        if (sharedProcessBA.isActivityPaused && !allowDuringPause) {
            LogInfo("ignoring event: " + event);
            return null;
        }
        if (params == null)
            params = new Object[0];
        if (resumeWaitFor(sender, event, params))
            return null;
        Method m = htSubs == null ? null : htSubs.get(event);
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        Object old = senderHolder.get();
        senderHolder.set(sender);
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, coerce(m, params));
        } catch (InvocationTargetException e) {
            throw asRuntime(e.getCause());
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new RuntimeException("Error raising event " + event + ": " + e, e);
        } finally {
            senderHolder.set(old);
        }
    }

    private static Object[] coerce(Method m, Object[] params) {
        Class<?>[] types = m.getParameterTypes();
        if (types.length != params.length)
            throw new IllegalArgumentException("sub " + m.getName() + " expects " + types.length + " arguments, got "
                    + params.length);
        Object[] r = params.clone();
        for (int i = 0; i < r.length; i++) {
            if (r[i] instanceof Number && types[i].isPrimitive()) {
                Number n = (Number) r[i];
                if (types[i] == int.class) r[i] = n.intValue();
                else if (types[i] == long.class) r[i] = n.longValue();
                else if (types[i] == float.class) r[i] = n.floatValue();
                else if (types[i] == double.class) r[i] = n.doubleValue();
                else if (types[i] == short.class) r[i] = n.shortValue();
                else if (types[i] == byte.class) r[i] = n.byteValue();
            }
        }
        return r;
    }

    static RuntimeException asRuntime(Throwable t) {
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        raiseEventFromDifferentThread(sender, null, 0, event, false, params);
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                if (sharedProcessBA.isActivityPaused)
                    sharedProcessBA.messagesDuringPause.add(this);
                else
                    raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
            }
        });
    }

    /** Runs r now, or once the activity resumes when it is paused. */
    public void runWhenResumed(final Runnable r) {
        if (sharedProcessBA.isActivityPaused)
            sharedProcessBA.messagesDuringPause.add(r);
        else
            r.run();
    }

    /** Called by Common.WaitFor: the next matching event resumes rs with the event's parameters. */
    public void waitFor(String event, ResumableSub rs, Object senderFilter) {
        if (senderFilter instanceof AbsObjectWrapper)
            senderFilter = ((AbsObjectWrapper<?>) senderFilter).getObject();
        if (senderFilter instanceof ResumableSub)
            ((ResumableSub) senderFilter).waitForBA = this;
        sharedProcessBA.waitFor.add(new Object[] {event.toLowerCase(cul), rs, senderFilter, this});
    }

    private boolean resumeWaitFor(Object sender, String event, Object[] params) {
        Object s = sender instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) sender).getObject() : sender;
        for (Iterator<Object[]> it = sharedProcessBA.waitFor.iterator(); it.hasNext();) {
            Object[] w = it.next();
            if (w[0].equals(event) && (w[2] == null || w[2] == s || w[2] == sender)) {
                it.remove();
                Object old = senderHolder.get();
                senderHolder.set(sender);
                try {
                    ((ResumableSub) w[1]).resume((BA) w[3], params);
                } catch (Exception e) {
                    throw asRuntime(e);
                } finally {
                    senderHolder.set(old);
                }
                return true;
            }
        }
        return false;
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        Method m = htSubs == null ? null : htSubs.get(hook);
        if (m == null)
            return false;
        try {
            Object r = m.invoke(target, args);
            return r instanceof Boolean && (Boolean) r;
        } catch (InvocationTargetException e) {
            throw asRuntime(e.getCause());
        } catch (Exception e) {
            throw asRuntime(e);
        }
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.isActivityPaused = paused;
        if (!paused && !sharedProcessBA.messagesDuringPause.isEmpty()) {
            ArrayList<Runnable> l = new ArrayList<>(sharedProcessBA.messagesDuringPause);
            sharedProcessBA.messagesDuringPause.clear();
            for (Runnable r : l)
                handler.post(r);
        }
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.isActivityPaused;
    }

    /** The activity of this process if one is shown, else null. */
    public Activity currentActivity() {
        if (activity != null)
            return activity;
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        Activity a = currentActivity();
        if (a == null)
            throw new RuntimeException("startActivityForResult needs a visible activity.");
        int code = 1000 + (sharedProcessBA.onActivityResult.size() % 60000);
        sharedProcessBA.onActivityResult.put(code, callback);
        a.startActivityForResult(intent, code);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult r = sharedProcessBA.onActivityResult.remove(requestCode);
        if (r != null)
            r.ResultArrived(resultCode, data);
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    /**
     * Always false in this stub, so every caller takes the path for a normally run app; the B4A
     * runtime instead answers true when the app runs inside its rapid debugger's shell.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    public static void Log(String msg) {
        Log.i("B4A", msg);
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public static void LogError(String msg) {
        Log.e("B4A", msg);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Boolean)
            return (Boolean) o ? 1 : 0;
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o).trim());
    }

    public static String NumberToString(int n) {
        return Integer.toString(n);
    }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15)
            return Long.toString((long) d);
        if (Double.isNaN(d) || Double.isInfinite(d))
            return Double.toString(d);
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    public static String BoolToString(boolean b) {
        return b ? "true" : "false";
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number
                    ? ((Number) test).doubleValue() == ((Number) v).doubleValue()
                    : test == null ? v == null : test.equals(v))
                return i;
        }
        return -1;
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public boolean isActivityPaused = true;
        final ArrayList<Runnable> messagesDuringPause = new ArrayList<>();
        final ArrayList<Object[]> waitFor = new ArrayList<>();
        final HashMap<Integer, IOnActivityResult> onActivityResult = new HashMap<>();
        public Exception lastException;
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public boolean completed;
        public BA waitForBA;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IOnActivityResult {
        void ResultArrived(int resultCode, Intent intent);
    }

    public @interface ActivityObject {}

    public @interface Author {
        String value();
    }

    public @interface DesignerName {
        String value();
    }

    public @interface Hide {}

    public @interface Pixel {}

    public @interface ShortName {
        String value();
    }

    public @interface Version {
        float value();
    }
}
