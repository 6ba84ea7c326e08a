// Replacement of the B4A runtime's ConcreteViewWrapper (anywheresoftware.b4a.objects), written for this project from its callers.
package anywheresoftware.b4a.objects;

import android.view.View;

/** Wraps any view, e.g. a child returned by PanelWrapper.GetView. */
public class ConcreteViewWrapper extends ViewWrapper<View> {
}
