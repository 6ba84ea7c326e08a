// Replacement of the B4A runtime's Msgbox (anywheresoftware.b4a), written for this project from its callers.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** Keeps the message boxes and the progress dialog that are shown, so that an activity pause can close them. */
public class Msgbox {
    public static boolean isDismissing;
    public static Dialog progressDialog;
    private static final ArrayList<WeakReference<Dialog>> shown = new ArrayList<>();

    public static void track(Dialog d) {
        shown.add(new WeakReference<>(d));
    }

    public static void dismiss(boolean includeProgressDialog) {
        isDismissing = true;
        for (WeakReference<Dialog> w : shown) {
            Dialog d = w.get();
            if (d != null && d.isShowing())
                d.dismiss();
        }
        shown.clear();
        if (includeProgressDialog && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
