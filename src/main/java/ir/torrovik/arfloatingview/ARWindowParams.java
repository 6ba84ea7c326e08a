package ir.torrovik.arfloatingview;

import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Window layout parameters of a floating view, as Floating.editView takes them.
 */
@BA.ShortName("ARWindowParams")
public class ARWindowParams extends AbsObjectWrapper<WindowManager.LayoutParams> {
}
