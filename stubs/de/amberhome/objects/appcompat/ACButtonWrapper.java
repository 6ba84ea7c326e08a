// Replacement of the AppCompat B4A library's ACButtonWrapper (de.amberhome.objects.appcompat), written for this project from its callers: a Button with a tinted background.
package de.amberhome.objects.appcompat;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import anywheresoftware.b4a.objects.ButtonWrapper;

public class ACButtonWrapper extends ButtonWrapper {
	/** The bitmap, stretched, replaces the button background. */
	public void SetBackgroundImage(Bitmap bitmap) {
		getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
	}

	/** Tints the button's background. */
	public void setButtonColor(int color) {
		getObject().setBackgroundTintList(ColorStateList.valueOf(color));
	}
}
