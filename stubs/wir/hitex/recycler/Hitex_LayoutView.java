// Replacement of the Hitex_LayoutView B4A library (wir.hitex.recycler), written for this project from its callers: a grid list on android.widget.GridView.
package wir.hitex.recycler;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * Each cell is a B4A panel (BALayout) sized by its own Width/Height. Raises ev_GetItemCount,
 * ev_OnCreateViewHolder(panel, viewType), ev_OnBindViewHolder(panel, position) and ev_ItemClick(panel, position).
 */
public class Hitex_LayoutView extends AbsObjectWrapper<GridView> {
	/**
	 * Wraps a GridView whose cells are B4A panels and whose data comes from the B4A code through
	 * events. Initializer stores the context and the lowercased event prefix, and Build then
	 * creates the grid with the chosen column count, so Ripple and Show must come after Build.
	 * Show attaches an adapter that asks for the item count, raises the create event only for new
	 * cells and the bind event for every shown cell; clicks raise the item-click event.
	 */
	private BA ba;
	private String ev;
	private int columns = 1;

	public InitializerBuilder Initializer(BA ba, String EventName) {
		this.ba = ba;
		this.ev = EventName.toLowerCase(BA.cul);
		return new InitializerBuilder();
	}

	public class InitializerBuilder {
		public InitializerBuilder GridView(int spanCount) {
			columns = spanCount;
			return this;
		}

		public InitializerBuilder Build() {
			GridView g = new GridView(ba.context);
			g.setNumColumns(columns);
			g.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			g.setOnItemClickListener((p, v, pos, id) -> ba.raiseEvent(getObject(), ev + "_itemclick", ((Holder) v).panel, pos));
			setObject(g);
			return this;
		}
	}

	public RippleBuilder Ripple() {
		return new RippleBuilder();
	}

	public class RippleBuilder {
		/** Touch feedback color, drawn over the cell. */
		public RippleBuilder Color(int color) {
			getObject().setSelector(new RippleDrawable(ColorStateList.valueOf(color), null, new ColorDrawable(0xFFFFFFFF)));
			getObject().setDrawSelectorOnTop(true);
			return this;
		}
	}

	/** Attaches the adapter; the list asks ev_GetItemCount for its size. */
	public void Show() {
		getObject().setAdapter(new BaseAdapter() {
			public int getCount() {
				Object n = ba.raiseEvent(getObject(), ev + "_getitemcount");
				return n == null ? 0 : ((Number) n).intValue();
			}

			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				Holder h = (Holder) convertView;
				if (h == null) {
					h = new Holder(ba.context);
					h.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					h.panel = new PanelWrapper();
					h.panel.Initialize(ba, "");
					int w = getObject().getColumnWidth() > 0 ? getObject().getColumnWidth() : ba.context.getResources().getDisplayMetrics().widthPixels / columns;
					h.panel.getObject().setLayoutParams(new BALayout.LayoutParams(0, 0, w, w));
					h.addView(h.panel.getObject());
					ba.raiseEvent(getObject(), ev + "_oncreateviewholder", h.panel, 0);
				}
				ba.raiseEvent(getObject(), ev + "_onbindviewholder", h.panel, position);
				return h;
			}
		});
	}

	public void notifyDataSetChanged() {
		((BaseAdapter) getObject().getAdapter()).notifyDataSetChanged();
	}

	/** Holds one child and takes the size given in the child's layout params (-1 width: the offered width). */
	public static class Holder extends ViewGroup {
		PanelWrapper panel;

		public Holder(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthSpec, int heightSpec) {
			int w = 0, h = 0;
			if (getChildCount() > 0) {
				View c = getChildAt(0);
				w = c.getLayoutParams().width >= 0 ? c.getLayoutParams().width : MeasureSpec.getSize(widthSpec);
				h = Math.max(0, c.getLayoutParams().height);
				c.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			}
			setMeasuredDimension(MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthSpec) : w, h);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			if (getChildCount() > 0)
				getChildAt(0).layout(0, 0, getChildAt(0).getMeasuredWidth(), getChildAt(0).getMeasuredHeight());
		}
	}
}
