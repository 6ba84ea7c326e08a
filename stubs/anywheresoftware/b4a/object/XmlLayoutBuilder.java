// Replacement of the B4A XmlLayoutBuilder library (anywheresoftware.b4a.object), written for this project from its callers.
package anywheresoftware.b4a.object;

import android.content.Context;

import anywheresoftware.b4a.BA;

public class XmlLayoutBuilder {
    /** Loads the drawable resource R.drawable.<name> of the app. */
    public Object GetDrawable(String name) {
        Context c = BA.applicationContext;
        int id = c.getResources().getIdentifier(name, "drawable", c.getPackageName());
        if (id == 0)
            throw new RuntimeException("Drawable not found: " + name);
        return c.getResources().getDrawable(id, c.getTheme());
    }
}
