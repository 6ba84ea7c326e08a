/*
 * Preload size provider for Glide's ListPreloader that keeps its owning ARGlide and gives an empty
 * size array for every item.
 */
package ir.torrovik.arglide;

import android.support.annotation.Nullable;

import com.bumptech.glide.ListPreloader;

class ARGlidePreloadSizeProvider implements ListPreloader.PreloadSizeProvider<Object> {

    final ARGlide owner;

    ARGlidePreloadSizeProvider(ARGlide glide) {
        owner = glide;
    }

    @Nullable
    @Override
    public int[] getPreloadSize(Object preloadableItem, int adapterPosition, int itemPosition) {
        return new int[0];
    }
}
