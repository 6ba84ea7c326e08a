// Replacement of the MaterialDialogs B4A library's MaterialDialogBuilderWrapper (de.amberhome.materialdialogs), written for this project from its callers: builds a plain android.app.AlertDialog.
package de.amberhome.materialdialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import wir.hitex.recycler.Hitex_LayoutView;

/**
 * Title, content, check box prompt and custom view stacked in the dialog's view; the three buttons are the AlertDialog's.
 * A button press dismisses the dialog and raises ev_ButtonPressed(dialog, action); a custom view raises
 * ev_CustomViewReady(dialog, panel, parentHeight) before the dialog shows.
 */
public class MaterialDialogBuilderWrapper {
	public final int GRAVITY_END = Gravity.END;
	private BA ba;
	private String ev;
	private CharSequence title, content, checkText, pos, neg, neu;
	private int titleColor = 0xDE000000, contentColor = 0x8A000000, posColor, negColor, neuColor;
	private int titleGravity = Gravity.START, contentGravity = Gravity.START, buttonsGravity = Gravity.END;
	private Typeface titleTf, contentTf;
	private Drawable icon;
	private boolean checked, cancelable = true, cancelOutside = true, custom, customScroll;
	private int customHeight;

	public MaterialDialogBuilderWrapper Initialize(BA ba, String EventName) {
		this.ba = ba;
		this.ev = EventName.toLowerCase(BA.cul);
		return this;
	}

	public MaterialDialogBuilderWrapper Title(CharSequence t) { title = t; return this; }
	public MaterialDialogBuilderWrapper TitleColor(int c) { titleColor = c; return this; }
	public MaterialDialogBuilderWrapper TitleGravity(int g) { titleGravity = g; return this; }
	public MaterialDialogBuilderWrapper Content(CharSequence t) { content = t; return this; }
	public MaterialDialogBuilderWrapper ContentColor(int c) { contentColor = c; return this; }
	public MaterialDialogBuilderWrapper ContentGravity(int g) { contentGravity = g; return this; }
	/**
	 * The alignment argument is ignored here, while the library's builder uses it to align the
	 * rows of a list dialog.
	 */
	public MaterialDialogBuilderWrapper ItemsGravity(int g) { return this; } // the dialogs have no item list
	public MaterialDialogBuilderWrapper ButtonsGravity(int g) { buttonsGravity = g; return this; }
	/**
	 * The argument is ignored here, while the library uses it to align the buttons when they are
	 * stacked vertically.
	 */
	public MaterialDialogBuilderWrapper ButtonStackedGravity(int g) { return this; } // buttons are never stacked here
	public MaterialDialogBuilderWrapper PositiveText(CharSequence t) { pos = t; return this; }
	public MaterialDialogBuilderWrapper NegativeText(CharSequence t) { neg = t; return this; }
	public MaterialDialogBuilderWrapper NeutralText(CharSequence t) { neu = t; return this; }
	public MaterialDialogBuilderWrapper PositiveColor(int c) { posColor = c; return this; }
	public MaterialDialogBuilderWrapper NegativeColor(int c) { negColor = c; return this; }
	public MaterialDialogBuilderWrapper NeutralColor(int c) { neuColor = c; return this; }
	public MaterialDialogBuilderWrapper Icon(Object drawable) { icon = (Drawable) drawable; return this; }
	public MaterialDialogBuilderWrapper Cancelable(boolean b) { cancelable = b; return this; }
	public MaterialDialogBuilderWrapper CanceledOnTouchOutside(boolean b) { cancelOutside = b; return this; }
	public MaterialDialogBuilderWrapper CheckBoxPrompt(CharSequence t, boolean isChecked) { checkText = t; checked = isChecked; return this; }

	/** Title and button typeface, content typeface. */
	public MaterialDialogBuilderWrapper Typeface(Object title, Object content) {
		titleTf = (Typeface) title;
		contentTf = (Typeface) content;
		return this;
	}

	/** A custom panel of the given initial height (px), filled by the CustomViewReady event. */
	public MaterialDialogBuilderWrapper CustomView(boolean wrapInScrollView, int height) {
		custom = true;
		customScroll = wrapInScrollView;
		customHeight = height;
		return this;
	}

	public MaterialDialogWrapper Show() {
		final android.content.Context ctx = ba.context;
		final int screenW = ctx.getResources().getDisplayMetrics().widthPixels, pad = dip(24);
		final int width = (int) (screenW * 0.9);
		LinearLayout root = new LinearLayout(ctx);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, 0);
		final MaterialDialogWrapper dw = new MaterialDialogWrapper();
		if (title != null) {
			TextView t = text(title, 20, titleColor, titleGravity, titleTf);
			if (icon != null) {
				t.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
				t.setCompoundDrawablePadding(dip(16));
			}
			root.addView(t);
		}
		if (content != null)
			root.addView(text(content, 16, contentColor, contentGravity, contentTf));
		PanelWrapper panel = null;
		if (custom) {
			panel = new PanelWrapper();
			panel.Initialize(ba, "");
			panel.getObject().setLayoutParams(new BALayout.LayoutParams(0, 0, width - 2 * pad, customHeight));
			Hitex_LayoutView.Holder h = new Hitex_LayoutView.Holder(ctx);
			h.addView(panel.getObject());
			if (customScroll) {
				ScrollView sv = new ScrollView(ctx);
				sv.addView(h);
				root.addView(sv);
			} else
				root.addView(h);
		}
		if (checkText != null) {
			CheckBox cb = new CheckBox(ctx);
			cb.setText(checkText);
			cb.setChecked(checked);
			if (contentTf != null)
				cb.setTypeface(contentTf);
			root.addView(cb);
		}
		AlertDialog.Builder b = new AlertDialog.Builder(ctx).setView(root).setCancelable(cancelable);
		if (pos != null)
			b.setPositiveButton(pos, (d, w) -> pressed(dw, MaterialDialogWrapper.ACTION_POSITIVE));
		if (neg != null)
			b.setNegativeButton(neg, (d, w) -> pressed(dw, MaterialDialogWrapper.ACTION_NEGATIVE));
		if (neu != null)
			b.setNeutralButton(neu, (d, w) -> pressed(dw, MaterialDialogWrapper.ACTION_NEUTRAL));
		final AlertDialog d = b.create();
		d.setCanceledOnTouchOutside(cancelable && cancelOutside);
		dw.setObject(d);
		d.setOnShowListener(x -> {
			button(d, DialogInterface.BUTTON_POSITIVE, posColor);
			button(d, DialogInterface.BUTTON_NEGATIVE, negColor);
			button(d, DialogInterface.BUTTON_NEUTRAL, neuColor);
			d.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		});
		if (panel != null)
			ba.raiseEvent(dw, ev + "_customviewready", dw, panel, ctx.getResources().getDisplayMetrics().heightPixels);
		d.show();
		return dw;
	}

	/** Posted, so it runs after the AlertDialog's own dismiss message and the sub may show the dialog again. */
	private void pressed(MaterialDialogWrapper dw, String action) {
		ba.raiseEventFromUI(dw, ev + "_buttonpressed", dw, action);
	}

	private void button(AlertDialog d, int which, int color) {
		Button b = d.getButton(which);
		if (b == null)
			return;
		if (color != 0)
			b.setTextColor(color);
		if (titleTf != null)
			b.setTypeface(titleTf);
		if (b.getParent() instanceof LinearLayout)
			((LinearLayout) b.getParent()).setGravity(buttonsGravity | Gravity.CENTER_VERTICAL);
	}

	private TextView text(CharSequence s, int sp, int color, int gravity, Typeface tf) {
		TextView t = new TextView(ba.context);
		t.setText(s);
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		t.setTextColor(color);
		t.setGravity(gravity);
		if (tf != null)
			t.setTypeface(tf);
		t.setPadding(0, 0, 0, dip(16));
		t.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return t;
	}

	private int dip(int d) {
		return (int) (d * ba.context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
