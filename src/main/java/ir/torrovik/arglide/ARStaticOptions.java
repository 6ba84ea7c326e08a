/*
 * Exposes Glide's HTTP timeout option as a field that scripts can pass to ARRequestOptions.set.
 */
package ir.torrovik.arglide;

import anywheresoftware.b4a.BA;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

@BA.ShortName("ARStaticOptions")
public class ARStaticOptions {
	public Option<Integer> TIME_OUT=HttpGlideUrlLoader.TIMEOUT;
}
