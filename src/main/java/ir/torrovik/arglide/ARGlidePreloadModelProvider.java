/*
 * Preload model provider for Glide's ListPreloader that holds the ARGlide it was made for and
 * answers both queries, for items and for request builders, with null.
 */
package ir.torrovik.arglide;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

class ARGlidePreloadModelProvider implements ListPreloader.PreloadModelProvider<Object> {

    final ARGlide owner;

    ARGlidePreloadModelProvider(ARGlide glide) {
        owner = glide;
    }

    @Override
    public List<Object> getPreloadItems(int position) {
        return null;
    }

    @Override
    public RequestBuilder getPreloadRequestBuilder(Object item) {
        return null;
    }
}
