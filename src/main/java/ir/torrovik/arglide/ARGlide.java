/*
 * Entry point that gets a Glide RequestManager for the caller's context and returns it wrapped,
 * either as the basic ARRequestManager or as the fuller ARExtendedManager.
 */
package ir.torrovik.arglide;

import anywheresoftware.b4a.BA;

import com.bumptech.glide.Glide;

@BA.Author("Sample Author")
@BA.Version(1.0f)
@BA.ShortName("ARGlide")
public class ARGlide {
    public ARRequestManager Initialize(BA ba) {
        return new ARRequestManager().Initialize(Glide.with(ba.context));
    }
    public ARExtendedManager InitializeExtended(BA ba) {
        return new ARExtendedManager().Initialize(Glide.with(ba.context));
    }
}
