// Replacement of the MaterialDialogs B4A library's MaterialDialogsActivity (de.amberhome.materialdialogs), written for this project from its callers: the base Activity of main.
package de.amberhome.materialdialogs;

import android.app.Activity;

public class MaterialDialogsActivity extends Activity {
}
