/*
 * Exposes an Android Bitmap to B4A under the short name ARBitmap, holding it in the
 * AbsObjectWrapper base and reaching it through getObject. Getters and setters pass straight
 * through. copy and both extractAlpha overloads wrap the new Bitmap they receive in a fresh
 * ARBitmap via ConvertToWrapper. Later overloads of one name get numbered designer names such as
 * getScaledWidth2 and extractAlpha2. No state lives here beyond the wrapped bitmap.
 */
package ir.torrovik.arglide;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Parcel;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Every instance method forwards to the wrapped Bitmap, so a bitmap must be set first. Several of
 * these calls exist only on newer API levels. NewApi is suppressed, so no level check happens
 * here.
 */
@BA.ShortName("ARBitmap")
@SuppressLint("NewApi")
public class ARBitmap extends AbsObjectWrapper<Bitmap> {
    public int getDensity() {
        return getObject().getDensity();
    }
    public void setDensity(int density) {
         // Changes only the density tag used by the getScaledWidth and getScaledHeight calls; the
         // pixels stay as they are.
         getObject().setDensity(density);
    }
    /**
     * Reuses the existing allocation, so the bitmap must be mutable and the new size must fit
     * getAllocationByteCount. ARGB_8888 at 100 × 100 needs 40000 bytes.
     */
    public void reconfigure(int width, int height, Bitmap.Config config) {
         getObject().reconfigure(width, height, config);
    }
    public void setWidth(int width) {
         // Android runs this as reconfigure with the current height and config, so the mutability
         // and allocation limits of reconfigure apply.
         getObject().setWidth(width);
    }
    public void setHeight(int height) {
         getObject().setHeight(height);
    }
    public void setConfig(Bitmap.Config config) {
         getObject().setConfig(config);
    }
    /**
     * After recycle, pixel reads and writes on this bitmap throw. isRecycled reports that state.
     */
    public void recycle() {
         getObject().recycle();
    }
    public boolean isRecycled() {
         return getObject().isRecycled();
    }
    public int getGenerationId() {
         // The id changes whenever the pixels are modified, so two equal reads mean no change in
         // between.
         return getObject().getGenerationId();
    }
    /**
     * The buffer needs room for getByteCount bytes. Pixels are copied raw in the bitmap's own
     * config, without conversion.
     */
    public void copyPixelsToBuffer(java.nio.Buffer dst) {
         getObject().copyPixelsToBuffer(dst);
    }
    public void copyPixelsFromBuffer(java.nio.Buffer src) {
         // Reads from the buffer's current position, and the position then advances past the bytes
         // consumed.
         getObject().copyPixelsFromBuffer(src);
    }
    public ARBitmap copy(Bitmap.Config config, boolean isMutable) {
         // Android returns null when it cannot convert to config, and the new wrapper then holds
         // that null.
         return AbsObjectWrapper.ConvertToWrapper(new ARBitmap(), getObject().copy(config, isMutable));
    }
    /**
     * The static factories return plain Bitmaps, not wrappers. Each overload has its own
     * DesignerName because B4A exposes them by name.
     */
    public static android.graphics.Bitmap createScaledBitmap(android.graphics.Bitmap src, int dstWidth, int dstHeight, boolean filter) {
        // If dstWidth and dstHeight equal the source size, Android may return src itself rather
        // than a new bitmap.
        return Bitmap.createScaledBitmap(src, dstWidth, dstHeight, filter);
    }
    public static android.graphics.Bitmap createBitmap(android.graphics.Bitmap src) {
        return Bitmap.createBitmap(src);
    }
    /**
     * The x, y, width, height region must lie inside source.
     */
    @BA.DesignerName("createBitmap2")
    
    public static android.graphics.Bitmap createBitmap(android.graphics.Bitmap source, int x, int y, int width, int height) {
        return Bitmap.createBitmap(source, x, y, width, height);
    }
    @BA.DesignerName("createBitmap3")
    
    public static android.graphics.Bitmap createBitmap(android.graphics.Bitmap source, int x, int y, int width, int height, android.graphics.Matrix m, boolean filter) {
        // The result size is the region mapped through m, so a 100 × 50 region with a 90° rotation
        // gives a 50 × 100 bitmap.
        return Bitmap.createBitmap(source, x, y, width, height, m, filter);
    }
    @BA.DesignerName("createBitmap4")
    
    public static android.graphics.Bitmap createBitmap(int width, int height, android.graphics.Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
    @BA.DesignerName("createBitmap5")
    
    public static android.graphics.Bitmap createBitmap(android.util.DisplayMetrics display, int width, int height, android.graphics.Bitmap.Config config) {
        return Bitmap.createBitmap(display, width, height, config);
    }
    @BA.DesignerName("createBitmap6")
    
    public static android.graphics.Bitmap createBitmap(int[] colors, int offset, int stride, int width, int height, android.graphics.Bitmap.Config config) {
        // Row y starts at offset + y × stride in colors, so stride must be at least width. With
        // width 10, stride 12 and offset 0, the second row begins at index 12.
        return Bitmap.createBitmap(colors, offset, stride, width, height, config);
    }
    @BA.DesignerName("createBitmap7")
    
    public static android.graphics.Bitmap createBitmap(android.util.DisplayMetrics display, int[] colors, int offset, int stride, int width, int height, android.graphics.Bitmap.Config config) {
        return Bitmap.createBitmap(display, colors, offset, stride, width, height, config);
    }
    @BA.DesignerName("createBitmap8")
    
    public static android.graphics.Bitmap createBitmap(int[] colors, int width, int height, android.graphics.Bitmap.Config config) {
        // Same as createBitmap6 with offset 0 and stride equal to width.
        return Bitmap.createBitmap(colors, width, height, config);
    }
    @BA.DesignerName("createBitmap9")
    
    public static android.graphics.Bitmap createBitmap(android.util.DisplayMetrics display, int[] colors, int width, int height, android.graphics.Bitmap.Config config) {
        return Bitmap.createBitmap(display, colors, width, height, config);
    }
    public byte[] getNinePatchChunk() {
         return getObject().getNinePatchChunk();
    }
    /**
     * quality runs from 0 to 100; lossless PNG ignores it.
     */
    public boolean compress(Bitmap.CompressFormat format, int quality, java.io.OutputStream stream) {
         // The return value reports whether encoding and writing to stream succeeded.
         return getObject().compress(format, quality, stream);
    }
    public boolean isMutable() {
         return getObject().isMutable();
    }
    public boolean isPremultiplied() {
         return getObject().isPremultiplied();
    }
    public void setPremultiplied(boolean premultiplied) {
         getObject().setPremultiplied(premultiplied);
    }
    public int getWidth() {
         return getObject().getWidth();
    }
    public int getHeight() {
         return getObject().getHeight();
    }
    public int getScaledWidth(android.graphics.Canvas canvas) {
         return getObject().getScaledWidth(canvas);
    }
    public int getScaledHeight(android.graphics.Canvas canvas) {
         return getObject().getScaledHeight(canvas);
    }
    @BA.DesignerName("getScaledWidth2")
    public int getScaledWidth(android.util.DisplayMetrics metrics) {
         // Scales by metrics.densityDpi, the same way getScaledWidth3 scales by a raw density.
         return getObject().getScaledWidth(metrics);
    }
    @BA.DesignerName("getScaledHeight2")
    public int getScaledHeight(android.util.DisplayMetrics metrics) {
         return getObject().getScaledHeight(metrics);
    }
    @BA.DesignerName("getScaledWidth3")
    public int getScaledWidth(int density) {
         // Computes width × density / getDensity, so 100 px at density 160 gives 200 when density
         // is 320.
         return getObject().getScaledWidth(density);
    }
    @BA.DesignerName("getScaledHeight3")
    public int getScaledHeight(int density) {
         return getObject().getScaledHeight(density);
    }
    public int getRowBytes() {
         // Bytes per row of pixels, for example 400 for a 100 px wide ARGB_8888 bitmap at 4 bytes
         // per pixel.
         return getObject().getRowBytes();
    }
    /**
     * Equals getRowBytes × height. getAllocationByteCount can be larger after reconfigure.
     */
    public int getByteCount() {
         return getObject().getByteCount();
    }
    public int getAllocationByteCount() {
         return getObject().getAllocationByteCount();
    }
    public Bitmap.Config getConfig() {
         return getObject().getConfig();
    }
    public boolean hasAlpha() {
         return getObject().hasAlpha();
    }
    public void setHasAlpha(boolean hasAlpha) {
         getObject().setHasAlpha(hasAlpha);
    }
    public boolean hasMipMap() {
         return getObject().hasMipMap();
    }
    public void setHasMipMap(boolean hasMipMap) {
         getObject().setHasMipMap(hasMipMap);
    }
    /**
     * eraseColor, setPixel and setPixels need a mutable bitmap.
     */
    public void eraseColor(int c) {
         getObject().eraseColor(c);
    }
    /**
     * x must be in 0..width-1 and y in 0..height-1, or the call throws.
     */
    public int getPixel(int x, int y) {
         return getObject().getPixel(x, y);
    }
    public void getPixels(int[] pixels, int offset, int stride, int x, int y, int width, int height) {
         // Uses the same layout as createBitmap6, so pixels needs at least offset + (height − 1) ×
         // stride + width entries. A 3 × 2 read with stride 3 and offset 0 needs 6 entries.
         getObject().getPixels(pixels, offset, stride, x, y, width, height);
    }
    public void setPixel(int x, int y, int color) {
         getObject().setPixel(x, y, color);
    }
    public void setPixels(int[] pixels, int offset, int stride, int x, int y, int width, int height) {
         getObject().setPixels(pixels, offset, stride, x, y, width, height);
    }
    public int describeContents() {
         // describeContents and writeToParcel let the wrapped bitmap be written into a Parcel, for
         // example to pass it in an Intent.
         return getObject().describeContents();
    }
    public void writeToParcel(Parcel dst, int flags) {
         getObject().writeToParcel(dst, flags);
    }
    public ARBitmap extractAlpha() {
         // The result holds only the alpha channel of the source.
         return AbsObjectWrapper.ConvertToWrapper(new ARBitmap(), getObject().extractAlpha());
    }
    @BA.DesignerName("extractAlpha2")
    public ARBitmap extractAlpha(Paint paint, int[] offsetXY) {
         // offsetXY needs two entries and receives the x and y offset of the result, since the
         // paint's mask filter can make it larger than the source.
         return AbsObjectWrapper.ConvertToWrapper(new ARBitmap(), getObject().extractAlpha(paint, offsetXY));
    }
    public boolean sameAs(Bitmap other) {
         // True only when both bitmaps match in size, config and pixel data.
         return getObject().sameAs(other);
    }
    public void prepareToDraw() {
         getObject().prepareToDraw();
    }
}
