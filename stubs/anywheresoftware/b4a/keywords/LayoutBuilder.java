// Replacement of the B4A runtime's LayoutBuilder (anywheresoftware.b4a.keywords), written for this project from its callers.
package anywheresoftware.b4a.keywords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
    private static double scaleRate = 0.3;

    /** Set by designer scripts; the share of the device scale that applies beyond 1 (B4A's AutoScale rate). */
    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    /**
     * Loads layout `file` into parent. B4A's .bal files are not in the project: each layout is res/layout/<file>.xml
     * (root &lt;merge&gt;), whose views carry their B4A names as android:id. Each named view is bound to the module's
     * field _<name> (a wrapper of that field's type, its events wired to the module's subs), then the designer
     * script designerscripts.LS_<file>.LS_general(views, width, height, scale) places them.
     */
    public static LayoutValues loadLayout(String file, BA ba, ViewGroup parent) throws Exception {
        file = file.toLowerCase(BA.cul);
        int id = ba.context.getResources().getIdentifier(file, "layout", ba.context.getPackageName());
        if (id == 0)
            throw new RuntimeException("Layout not found: " + file);
        int first = parent.getChildCount();
        LayoutInflater.from(ba.context).inflate(id, parent, true);
        Object module = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (int i = first; i < parent.getChildCount(); i++)
            bind(parent.getChildAt(i), ba, module, views);
        LayoutValues lv = new LayoutValues();
        lv.Scale = ba.context.getResources().getDisplayMetrics().density;
        lv.Width = parent.getLayoutParams() != null && parent.getLayoutParams().width > 0 ? parent.getLayoutParams().width : parent.getWidth();
        lv.Height = parent.getLayoutParams() != null && parent.getLayoutParams().height > 0 ? parent.getLayoutParams().height : parent.getHeight();
        String pkg = module.getClass().getPackage().getName(); // the designer scripts beside the module
        Class.forName(pkg + ".designerscripts.LS_" + file)
                .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, lv.Width, lv.Height, lv.Scale);
        return lv;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void bind(View v, BA ba, Object module, LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
        if (v.getId() != View.NO_ID) {
            String name = ba.context.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
            Field f = null;
            for (Class<?> c = module.getClass(); f == null && c != null; c = c.getSuperclass()) {
                try {
                    f = c.getDeclaredField("_" + name);
                } catch (NoSuchFieldException e) {
                    // not declared here
                }
            }
            ViewWrapper w = f != null ? (ViewWrapper) f.getType().getDeclaredConstructor().newInstance() : new ConcreteViewWrapper();
            w.setObject(v);
            w.innerInitialize(ba, name, true);
            if (f != null) {
                f.setAccessible(true);
                f.set(Modifier.isStatic(f.getModifiers()) ? null : module, w);
            }
            views.put(name, new ViewWrapperAndAnchor(w));
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                bind(((ViewGroup) v).getChildAt(i), ba, module, views);
    }
}
