/*
 * Starts Glide loads for B4A. Load and Load2 turn a B4A folder and file, or a single path, into a
 * Glide model, then wrap the new request in Hi_RequestBuilder for chaining. The other methods
 * clear Glide's disk or memory cache and report its photo cache folder.
 */
package com.velrilix;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import com.bumptech.glide.Glide;

import java.io.IOException;

@BA.ShortName("VelriLix")
@BA.ActivityObject
@BA.Author("Example Author")
@BA.Version(4.70f)
public class VelriLix {

    public Hi_RequestBuilder Load(
            BA ba,
            String Dir, String FileName) throws IOException {
        return new Hi_RequestBuilder(Glide.with(ba.context)
                .load(getRealPath(Dir, FileName)));
    }

    public Hi_RequestBuilder Load2(
            BA ba,
            String Path) throws IOException {
        return new Hi_RequestBuilder(Glide.with(ba.context)
                .load(getRealPath(Path)));
    }

    public void ClearDiskCache(final BA ba) {
        // Glide requires disk cache clearing off the main thread, so it runs on a new thread and
        // this returns before the clearing ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(ba.context).clearDiskCache();
            }
        }).start();
    }

    public void ClearMemory(final BA ba) {
        // Memory clearing must run on the main thread, so a B4A activity is needed here.
        ba.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.get(ba.context).clearMemory();
            }
        });
    }

    public String GetPhotoCacheDir(BA ba) {
        return Glide.getPhotoCacheDir(ba.context).getPath();
    }



    private String getRealPath(String Dir, String FileName) throws IOException {
        // The assets folder maps to the unpacked virtual asset file when a virtual assets folder
        // is set, and to an android_asset URI otherwise. A Dir of "http" passes FileName through
        // as a URL.
        if (Dir.equals(File.getDirAssets())) {
            if (File.virtualAssetsFolder != null) {
                return File.Combine(File.virtualAssetsFolder, File.getUnpackedVirtualAssetFile(FileName));
            } else {
                return "file:///android_asset/" + FileName;
            }
        } else if (Dir.equals("http")) {
            return FileName;
        } else {
            return File.Combine(Dir, FileName);
        }
    }

    @BA.Hide
    public static String getRealPath(String Path) throws IOException {
        // Matches the assets folder as a prefix and strips it from the path, while any other path
        // passes through unchanged.
        if (Path.startsWith(File.getDirAssets())) {
            String FileName = Path.replace(File.getDirAssets(), "");
            if (File.virtualAssetsFolder != null) {
                return File.Combine(File.virtualAssetsFolder, File.getUnpackedVirtualAssetFile(FileName));
            } else {
                return "file:///android_asset" + FileName;
            }
        } else {
            return Path;
        }
    }
}
