// Replacement of the Mellalix_NiceSpinner B4A library (mellalix.nice.spinner), written for this project from its callers: a TextView that opens a ListPopupWindow.
package mellalix.nice.spinner;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/** Shows the selected item and a down arrow; tapping opens the list, and picking an item raises ev_ItemClick(position, value). */
public class Mellalix_NiceSpinner extends ViewWrapper<TextView> {
	private String[] items = new String[0];
	private int selected = -1, itemColor = 0xFF000000, selColor = 0xFF000000;
	private float itemSize = 16, selSize = 16;
	private ListPopupWindow popup;

	/** The two flags of the original (arrow and hint options) are not used by this replacement. */
	public void Initialize(final BA ba, String EventName, boolean flag1, boolean flag2) {
		setObject(new TextView(ba.context));
		getObject().setSingleLine(true);
		innerInitialize(ba, EventName.toLowerCase(BA.cul), true);
		getObject().setOnClickListener(v -> ShowDropDown());
	}

	public void setTextColor(int c) { getObject().setTextColor(c); }
	public void setTextSize(float s) { getObject().setTextSize(s); }
	public void setTypeface(Object tf) { getObject().setTypeface((Typeface) tf); }
	public void setGravity(int g) { getObject().setGravity(g); }

	/** The items and the text color and size (sp) of the dropdown rows. */
	public void AddItems(String[] list, int textColor, float textSize) {
		items = list.clone();
		itemColor = textColor;
		itemSize = textSize;
	}

	/** Builds the dropdown; the row of the selected item takes this color and size (sp). Selects the first item. */
	public void Show(int selectedColor, float selectedSize) {
		selColor = selectedColor;
		selSize = selectedSize;
		popup = new ListPopupWindow(ba.context);
		popup.setAdapter(new ArrayAdapter<String>(ba.context, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView t = (TextView) super.getView(position, convertView, parent);
				boolean sel = position == selected;
				t.setTextColor(sel ? selColor : itemColor);
				t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sel ? selSize : itemSize);
				t.setTypeface(getObject().getTypeface());
				return t;
			}
		});
		popup.setModal(true);
		popup.setOnItemClickListener((p, v, position, id) -> {
			setSelectedIndex(position);
			popup.dismiss();
			ba.raiseEvent(getObject(), eventName + "_itemclick", position, items[position]);
		});
		setSelectedIndex(items.length > 0 ? 0 : -1);
	}

	public void ShowDropDown() {
		if (popup == null || popup.isShowing())
			return;
		popup.setAnchorView(getObject());
		popup.setWidth(Math.max(getObject().getWidth(), 1));
		popup.show();
	}

	public int getSelectedIndex() {
		return selected;
	}

	/** Selects without raising ItemClick. */
	public void setSelectedIndex(int index) {
		selected = index;
		getObject().setText(index >= 0 && index < items.length ? items[index] + " \u25BE" : "");
	}
}
