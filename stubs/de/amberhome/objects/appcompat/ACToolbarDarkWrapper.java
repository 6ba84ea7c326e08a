// Replacement of the AppCompat B4A library's ACToolbarDarkWrapper (de.amberhome.objects.appcompat), written for this project from its callers: an android.widget.Toolbar with the dark action bar theme.
package de.amberhome.objects.appcompat;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toolbar;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarDarkWrapper extends ViewWrapper<Toolbar> {
	@Override
	@BA.Hide
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		if (!keepOldObject) {
			setObject(new Toolbar(new ContextThemeWrapper(ba.context, android.R.style.ThemeOverlay_Material_Dark_ActionBar)));
			// as AppCompat's toolbar style: the theme's primary colour behind it
			android.content.res.TypedArray a = ba.context.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary});
			getObject().setBackgroundColor(a.getColor(0, 0));
			a.recycle();
		}
		super.innerInitialize(ba, eventName, keepOldObject);
	}

	public void setTitle(CharSequence title) { getObject().setTitle(title); }
	public void setTitleTextColor(int color) { getObject().setTitleTextColor(color); }
	public void setMinHeight(int height) { getObject().setMinimumHeight(height); }

	/** 2 gives the light popup menu theme, any other value the dark one. */
	public void setPopupTheme(int theme) {
		getObject().setPopupTheme(theme == 2 ? android.R.style.ThemeOverlay_Material_Light : android.R.style.ThemeOverlay_Material_Dark);
	}

	/** Makes the toolbar the activity's action bar; a window that has its own action bar keeps it (the theme must have none). */
	public void SetAsActionBar(BA ba) {
		Activity a = ba.activity;
		if (a != null && !a.getWindow().hasFeature(Window.FEATURE_ACTION_BAR))
			a.setActionBar(getObject());
	}

	/** Menu item clicks raise ev_MenuItemClick(item). */
	public void InitMenuListener() {
		getObject().setOnMenuItemClickListener(item -> {
			ba.raiseEvent(getObject(), eventName + "_menuitemclick", item);
			return true;
		});
	}

	/** Adds a custom view with the size and horizontal gravity. */
	public void AddView(View view, int width, int height, int gravity) {
		getObject().addView(view, new Toolbar.LayoutParams(width, height, gravity));
	}

	/** All the toolbar's descendant views, depth first. */
	public BA.IterableList GetAllViewsRecursive() {
		final ArrayList<View> all = new ArrayList<>();
		collect(getObject(), all);
		return new BA.IterableList() {
			public Object Get(int index) { return all.get(index); }
			public int getSize() { return all.size(); }
		};
	}

	private static void collect(ViewGroup g, ArrayList<View> all) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			all.add(v);
			if (v instanceof ViewGroup)
				collect((ViewGroup) v, all);
		}
	}
}
