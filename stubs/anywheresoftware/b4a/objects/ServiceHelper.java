// Replacement of the B4A runtime's ServiceHelper (anywheresoftware.b4a.objects), written for this project from its callers.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashSet;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    private final Service service;
    public int AutomaticForegroundMode;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /** Nothing to prepare: this runtime never puts a service in the foreground by itself. */
    public static void init() {
    }

    /** Services here are only in the foreground through StartForeground, so there is no automatic one to stop. */
    public void StopAutomaticForeground() {
    }

    public void StartForeground(int id, Notification notification) {
        service.startForeground(id, notification);
    }

    /**
     * Holds activities and services back until the app's "starter" service (if the app has one) has run its
     * Service_Create. The starter calls runWaitForLayouts at the end of its onCreate.
     */
    public static class StarterHelper {
        private static boolean starterCreated, starterStarting;
        private static final ArrayList<Runnable> waiting = new ArrayList<>();
        private static final HashSet<BA> deferredCreate = new HashSet<>();

        /** True while the starter exists but has not been created; starts it once. */
        private static boolean starterPending(Context ctx) {
            if (starterCreated)
                return false;
            Class<?> starter;
            try {
                starter = Class.forName(BA.packageName + ".starter");
            } catch (ClassNotFoundException e) {
                starterCreated = true;
                return false;
            }
            if (!starterStarting) {
                starterStarting = true;
                ctx.startService(new Intent(ctx, starter));
            }
            return true;
        }

        public static boolean startFromActivity(Context activity, BA processBA, Runnable onStart, boolean fromService) {
            if (!starterPending(activity))
                return true;
            waiting.add(onStart);
            return false;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean handleStartIntent) {
            if (!starterPending(processBA.context))
                return true;
            deferredCreate.add(processBA);
            return false;
        }

        /** Runs the start now, or returns false when the caller must queue create and start with addWaitForLayout. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (deferredCreate.remove(processBA) || starterPending(processBA.context))
                return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            if (starterCreated)
                BA.handler.post(r);
            else
                waiting.add(r);
        }

        /** Called by the queued runnable once it ran; runWaitForLayouts has already taken it off the queue. */
        public static void removeWaitForLayout() {
        }

        public static void runWaitForLayouts() {
            starterCreated = true;
            for (Runnable r : waiting)
                BA.handler.post(r);
            waiting.clear();
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper sh, BA ba) {
            IntentWrapper iw = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                intent = intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(intent);
            return iw;
        }

        public static boolean startServiceFromReceiver(Context context, Intent intent, boolean foreground,
                Class<?> baClass) {
            if (foreground && Build.VERSION.SDK_INT >= 26)
                context.startForegroundService(intent);
            else
                context.startService(intent);
            return true;
        }
    }
}
