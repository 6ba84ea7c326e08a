/*
 * Exposes Glide request options to B4A scripts in two ways. The static methods call Glide's
 * factories of the same name and return a bare RequestOptions, which a script can pass to apply or
 * straight to a Glide request. The instance methods all start from getObject. Setters call Glide,
 * store whatever Glide returns with setObject, and hand back the wrapper. Getters and is-methods
 * only read the held options. Initialize must therefore run before any instance method.
 */
package ir.torrovik.arglide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.Map;

/**
 * Wraps a Glide RequestOptions for B4A scripts. Static members build and return a fresh, unwrapped
 * Glide RequestOptions. Instance members keep the options that Glide returns (a new copy after
 * autoClone) and return this wrapper, so calls can be chained.
 */
@BA.ShortName("ARRequestOptions")
public class ARRequestOptions extends AbsObjectWrapper<RequestOptions> {
	/**
	 * Starts from Glide's default options, which every instance method below reads or replaces, so
	 * a script calls this once before chaining setters.
	 */
	public void Initialize(){
		setObject(new RequestOptions());
	}
	/**
	 * Returns the bare Glide object rather than a wrapper, so the result can go into apply or a
	 * Glide request as it is.
	 */
	public static com.bumptech.glide.request.RequestOptions sizeMultiplierOf(float sizeMultiplier){
		return com.bumptech.glide.request.RequestOptions.sizeMultiplierOf(sizeMultiplier);
	}
	/**
	 * Scripts pass a plain number, so this ladder maps it to a strategy: 0 is ALL, 1 NONE, 2
	 * RESOURCE and 3 DATA. Any other value, such as -1 or 4, falls through to AUTOMATIC.
	 */
	public static com.bumptech.glide.request.RequestOptions diskCacheStrategyOf(@NonNull int diskCacheStrategy){
		DiskCacheStrategy d;
		if(diskCacheStrategy==0){d=DiskCacheStrategy.ALL;}
		else if(diskCacheStrategy==1){d=DiskCacheStrategy.NONE;}
		else if(diskCacheStrategy==2){d=DiskCacheStrategy.RESOURCE;}
		else if(diskCacheStrategy==3){d=DiskCacheStrategy.DATA;}
		else{d=DiskCacheStrategy.AUTOMATIC;}
		return com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(d);
	}
	public static com.bumptech.glide.request.RequestOptions priorityOf(@NonNull Priority priority){
		return com.bumptech.glide.request.RequestOptions.priorityOf(priority);
	}
	public static com.bumptech.glide.request.RequestOptions placeholderOf(@Nullable Drawable drawable){
		return com.bumptech.glide.request.RequestOptions.placeholderOf(drawable);
	}
	/**
	 * Gives the resource-id overload its own script-visible name, placeholderOf2, beside the
	 * Drawable version; the other DesignerName overloads here follow the same pattern.
	 */
	@BA.DesignerName("placeholderOf2")
	public static com.bumptech.glide.request.RequestOptions placeholderOf(int placeholderResourceId){
		return com.bumptech.glide.request.RequestOptions.placeholderOf(placeholderResourceId);
	}
	public static com.bumptech.glide.request.RequestOptions errorOf(@Nullable Drawable drawable){
		return com.bumptech.glide.request.RequestOptions.errorOf(drawable);
	}
	@BA.DesignerName("errorOf2")
	public static com.bumptech.glide.request.RequestOptions errorOf(int errorId){
		return com.bumptech.glide.request.RequestOptions.errorOf(errorId);
	}
	public static com.bumptech.glide.request.RequestOptions skipMemoryCacheOf(boolean skipMemoryCache){
		return com.bumptech.glide.request.RequestOptions.skipMemoryCacheOf(skipMemoryCache);
	}
	public static com.bumptech.glide.request.RequestOptions overrideOf(int overrideWidth, int overrideHeight){
		return com.bumptech.glide.request.RequestOptions.overrideOf(overrideWidth,overrideHeight);
	}
	@BA.DesignerName("overrideOf2")
	public static com.bumptech.glide.request.RequestOptions overrideOf(int overrideSize){
		return com.bumptech.glide.request.RequestOptions.overrideOf(overrideSize);
	}
	public static com.bumptech.glide.request.RequestOptions signatureOf(@NonNull Key signature){
		return com.bumptech.glide.request.RequestOptions.signatureOf(signature);
	}
	public static com.bumptech.glide.request.RequestOptions fitCenterTransform(){
		return com.bumptech.glide.request.RequestOptions.fitCenterTransform();
	}
	public static com.bumptech.glide.request.RequestOptions centerInsideTransform(){
		return com.bumptech.glide.request.RequestOptions.centerInsideTransform();
	}
	public static com.bumptech.glide.request.RequestOptions centerCropTransform(){
		return com.bumptech.glide.request.RequestOptions.centerCropTransform();
	}
	public static com.bumptech.glide.request.RequestOptions circleCropTransform(){
		return com.bumptech.glide.request.RequestOptions.circleCropTransform();
	}
	public static com.bumptech.glide.request.RequestOptions bitmapTransform(Context context, @NonNull Transformation<Bitmap> transformation){
		return com.bumptech.glide.request.RequestOptions.bitmapTransform(context,transformation);
	}
	@BA.DesignerName("bitmapTransform2")
	public static com.bumptech.glide.request.RequestOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation){
		return com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation);
	}
	public static com.bumptech.glide.request.RequestOptions noTransform(){
		return com.bumptech.glide.request.RequestOptions.noTransform();
	}
	public static com.bumptech.glide.request.RequestOptions noTransformation(){
		return com.bumptech.glide.request.RequestOptions.noTransformation();
	}
	/**
	 * Glide stores the value without checking it, so it must match the Option's type parameter,
	 * for example an Integer of milliseconds for the timeout key held by ARStaticOptions.
	 */
	public static com.bumptech.glide.request.RequestOptions option(@NonNull Option option, @NonNull Object value){
		return com.bumptech.glide.request.RequestOptions.option(option,value);
	}
	public static com.bumptech.glide.request.RequestOptions decodeTypeOf(@NonNull Class<?> c){
		return com.bumptech.glide.request.RequestOptions.decodeTypeOf(c);
	}
	public static com.bumptech.glide.request.RequestOptions formatOf(@NonNull DecodeFormat decodeFormat){
		return com.bumptech.glide.request.RequestOptions.formatOf(decodeFormat);
	}
	/**
	 * The time is in microseconds, so a frame two seconds into a video is 2000000.
	 */
	public static com.bumptech.glide.request.RequestOptions frameOf(long frameTimeMicros){
		return com.bumptech.glide.request.RequestOptions.frameOf(frameTimeMicros);
	}
	public static com.bumptech.glide.request.RequestOptions downsampleOf(@NonNull DownsampleStrategy strategy){
		return com.bumptech.glide.request.RequestOptions.downsampleOf(strategy);
	}
	public static com.bumptech.glide.request.RequestOptions encodeQualityOf(int quality){
		return com.bumptech.glide.request.RequestOptions.encodeQualityOf(quality);
	}
	public static com.bumptech.glide.request.RequestOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format){
		return com.bumptech.glide.request.RequestOptions.encodeFormatOf(format);
	}
	public static com.bumptech.glide.request.RequestOptions noAnimation(){
		return  com.bumptech.glide.request.RequestOptions.noAnimation();
	}

	/**
	 * Instance setters wrap Glide's return value (the same object unless autoClone is on) and return
	 * this wrapper, so a chain keeps operating on the same wrapper.
	 */
	public ARRequestOptions sizeMultiplier(float sizeMultiplier){
		// Glide scales the requested size by this factor and rejects values outside 0 to 1; for
		// example, 0.5 on a 400 by 300 target loads about 200 by 150.
		setObject(getObject().sizeMultiplier(sizeMultiplier));
		return this;
	}
	public ARRequestOptions useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool){
		setObject(getObject().useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool));
		return this;
	}
	/**
	 * When true, Glide serves the request only from its caches and fails the load instead of
	 * fetching from the source.
	 */
	public ARRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache){
		setObject(getObject().onlyRetrieveFromCache(onlyRetrieveFromCache));
		return this;
	}
	/**
	 * Uses the same integer mapping as diskCacheStrategyOf, so 2 selects RESOURCE and 7 falls
	 * through to AUTOMATIC; change both ladders together.
	 */
	public ARRequestOptions diskCacheStrategy(@NonNull int diskCacheStrategy){
		DiskCacheStrategy d;
		if(diskCacheStrategy==0){d=DiskCacheStrategy.ALL;}
		else if(diskCacheStrategy==1){d=DiskCacheStrategy.NONE;}
		else if(diskCacheStrategy==2){d=DiskCacheStrategy.RESOURCE;}
		else if(diskCacheStrategy==3){d=DiskCacheStrategy.DATA;}
		else{d=DiskCacheStrategy.AUTOMATIC;}
		setObject(getObject().diskCacheStrategy(d));
		return this;
	}
	public ARRequestOptions priority(@NonNull Priority priority){
		setObject(getObject().priority(priority));
		return this;
	}
	public ARRequestOptions placeholder(@Nullable Drawable drawable){
		setObject(getObject().placeholder(drawable));
		return this;
	}
	@BA.DesignerName("placeholder2")
	public ARRequestOptions placeholder(int resourceId){
		setObject(getObject().placeholder(resourceId));
		return this;
	}
	/**
	 * Glide shows the fallback when the model is null, while error covers a load that was
	 * attempted and failed.
	 */
	public ARRequestOptions fallback(Drawable drawable){
		setObject(getObject().fallback(drawable));
		return this;
	}
	@BA.DesignerName("fallback2")
	public ARRequestOptions fallback(int fallbackId){
		setObject(getObject().fallback(fallbackId));
		return this;
	}
	public ARRequestOptions error(@Nullable Drawable drawable){
		setObject(getObject().error(drawable));
		return this;
	}
	@BA.DesignerName("error2")
	public ARRequestOptions error(int resourceId){
		setObject(getObject().error(resourceId));
		return this;
	}
	/**
	 * The theme is used when Glide resolves the placeholder, error and fallback resource ids into
	 * drawables.
	 */
	public ARRequestOptions theme(Resources.Theme theme){
		setObject(getObject().theme(theme));
		return this;
	}
	public ARRequestOptions skipMemoryCache(boolean skip){
		setObject(getObject().skipMemoryCache(skip));
		return this;
	}
	/**
	 * Both values are in pixels; isValidOverride later reports whether they form a size Glide
	 * accepts.
	 */
	public ARRequestOptions override(int width, int height){
		setObject(getObject().override(width,height));
		return this;
	}
	@BA.DesignerName("override2")
	public ARRequestOptions override(int size){
		// Uses one value for width and height, so override(100) is the same as override(100, 100).
		setObject(getObject().override(size));
		return this;
	}
	public ARRequestOptions signature(@NonNull Key key){
		setObject(getObject().signature(key));
		return this;
	}
	@Override
	public ARRequestOptions clone(){
		// Unlike the setters, this returns a second wrapper around Glide's copy, so setters
		// chained on the copy leave this wrapper's options as they were.
		return AbsObjectWrapper.ConvertToWrapper(new ARRequestOptions(), getObject().clone());
	}
	/**
	 * Works like the static option method; timeout below is a shortcut for this call with the HTTP
	 * timeout key.
	 */
	public ARRequestOptions set(@NonNull Option option, @NonNull Object value){
		setObject(getObject().set(option,value));
		return this;
	}
	public ARRequestOptions decode(@NonNull Class<?> resourceClass){
		setObject(getObject().decode(resourceClass));
		return this;
	}
	public final boolean isTransformationAllowed(){
		return getObject().isTransformationAllowed();
	}
	public final boolean isTransformationSet(){
		return getObject().isTransformationSet();
	}
	/**
	 * True after lock. From then on, Glide refuses setters on this object unless autoClone is on.
	 */
	public final boolean isLocked(){
		return getObject().isLocked();
	}
	public ARRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format){
		setObject(getObject().encodeFormat(format));
		return this;
	}
	public ARRequestOptions encodeQuality(int quality){
		setObject(getObject().encodeQuality(quality));
		return this;
	}
	public ARRequestOptions format(@NonNull DecodeFormat decodeFormat){
		setObject(getObject().format(decodeFormat));
		return this;
	}
	public ARRequestOptions frame(long frameTimeMicros){
		setObject(getObject().frame(frameTimeMicros));
		return this;
	}
	public ARRequestOptions downsample(@NonNull DownsampleStrategy strategy){
		setObject(getObject().downsample(strategy));
		return this;
	}
	/**
	 * The optional variants apply only to resource types that have a matching transformation and
	 * skip the rest. The non-optional ones such as centerCrop mark the transformation as required,
	 * which isTransformationRequired reports.
	 */
	public ARRequestOptions optionalCenterCrop(){
		setObject(getObject().optionalCenterCrop());
		return this;
	}
	public ARRequestOptions centerCrop(Context context){
		setObject(getObject().centerCrop(context));
		return this;
	}
	@BA.DesignerName("centerCrop2")
	public ARRequestOptions centerCrop(){
		setObject(getObject().centerCrop());
		return this;
	}
	public ARRequestOptions optionalFitCenter(){
		setObject(getObject().optionalFitCenter());
		return this;
	}
	public ARRequestOptions fitCenter(){
		setObject(getObject().fitCenter());
		return this;
	}
	public ARRequestOptions optionalCenterInside(Context context){
		setObject(getObject().optionalCenterInside(context));
		return this;
	}
	@BA.DesignerName("optionalCenterInside2")
	public ARRequestOptions optionalCenterInside(){
		setObject(getObject().optionalCenterInside());
		return this;
	}
	public ARRequestOptions centerInside(){
		setObject(getObject().centerInside());
		return this;
	}
	public ARRequestOptions optionalCircleCrop(){
		setObject(getObject().optionalCircleCrop());
		return this;
	}
	public ARRequestOptions circleCrop(Context context){
		setObject(getObject().circleCrop(context));
		return this;
	}
	@BA.DesignerName("circleCrop2")
	public ARRequestOptions circleCrop(){
		setObject(getObject().circleCrop());
		return this;
	}
	public ARRequestOptions transform(@NonNull Transformation<Bitmap> transformation){
		setObject(getObject().transform(transformation));
		return this;
	}
	public ARRequestOptions optionalTransform(Context context, Transformation<Bitmap> transformation){
		setObject(getObject().optionalTransform(context,transformation));
		return this;
	}
	@BA.DesignerName("optionalTransform2")
	public ARRequestOptions optionalTransform(Transformation<Bitmap> transformation){
		setObject(getObject().optionalTransform(transformation));
		return this;
	}
	@BA.DesignerName("optionalTransform3")
	public ARRequestOptions optionalTransform(Class resourceClass, Transformation transformation){
		setObject(getObject().optionalTransform(resourceClass,transformation));
		return this;
	}
	@BA.DesignerName("transform2")
	public ARRequestOptions transform(Class resourceClass, Transformation transformation){
		setObject(getObject().transform(resourceClass,transformation));
		return this;
	}
	public ARRequestOptions dontTransform(){
		setObject(getObject().dontTransform());
		return this;
	}
	public ARRequestOptions dontAnimate(){
		setObject(getObject().dontAnimate());
		return this;
	}
	/**
	 * Merges the given options into the held ones. Values set on the argument win, so applying
	 * centerCropTransform() to options that have fitCenter leaves center crop.
	 */
	public ARRequestOptions apply(com.bumptech.glide.request.RequestOptions options){
		setObject(getObject().apply(options));
		return this;
	}
	/**
	 * Build the options fully before this: afterwards, every setter on this wrapper fails inside
	 * Glide unless autoClone was called.
	 */
	public ARRequestOptions lock(){
		setObject(getObject().lock());
		return this;
	}
	public ARRequestOptions autoClone(){
		// After this call, each Glide setter works on a fresh copy and returns it, and setObject
		// moves the wrapper onto that copy. References taken earlier, such as options already
		// given to a request, keep their old values.
		setObject(getObject().autoClone());
		return this;
	}
	/**
	 * The map is keyed by resource class and filled by the transform, optionalTransform and crop
	 * or fit calls.
	 */
	public final Map<Class<?>, Transformation<?>> getTransformations(){
		return getObject().getTransformations();
	}
	public ARRequestOptions timeout(int milliseconds ){
		// Stores an Integer under Glide's HTTP URL loader timeout key, the same key as
		// ARStaticOptions.TIME_OUT, so timeout(15000) equals set(TIME_OUT, 15000).
		setObject(getObject().set(HttpGlideUrlLoader.TIMEOUT,milliseconds));
		return this;
	}
	public final boolean isTransformationRequired(){
		return getObject().isTransformationRequired();
	}
	/**
	 * Holds the values stored through set, option and timeout.
	 */
	public final Options getOptions(){
		return getObject().getOptions();
	}
	public final Class<?> getResourceClass(){
		return getObject().getResourceClass();
	}
	public final DiskCacheStrategy getDiskCacheStrategy(){
		return getObject().getDiskCacheStrategy();
	}
	public final Drawable getErrorPlaceholder(){
		return getObject().getErrorPlaceholder();
	}
	public final int getErrorId(){
		return getObject().getErrorId();
	}
	public final int getPlaceholderId(){
		return getObject().getPlaceholderId();
	}
	public final Drawable getPlaceholderDrawable(){
		return getObject().getPlaceholderDrawable();
	}
	public final int getFallbackId(){
		return getObject().getFallbackId();
	}
	public final Drawable getFallbackDrawable(){
		return getObject().getFallbackDrawable();
	}
	public final Resources.Theme getTheme(){
		return getObject().getTheme();
	}
	public final boolean isMemoryCacheable(){
		return getObject().isMemoryCacheable();
	}
	public final Key getSignature(){
		return getObject().getSignature();
	}
	public final boolean isPrioritySet(){
		return getObject().isPrioritySet();
	}
	public final Priority getPriority(){
		return getObject().getPriority();
	}
	public final int getOverrideWidth(){
		return getObject().getOverrideWidth();
	}
	/**
	 * True only when both override width and height are valid dimensions, so options on which
	 * override was never called report false.
	 */
	public final boolean isValidOverride(){
		return getObject().isValidOverride();
	}
	public final int getOverrideHeight(){
		return getObject().getOverrideHeight();
	}
	public final float getSizeMultiplier(){
		return getObject().getSizeMultiplier();
	}
	public final boolean getUseUnlimitedSourceGeneratorsPool(){
		return getObject().getUseUnlimitedSourceGeneratorsPool();
	}
	/**
	 * Stays false unless onlyRetrieveFromCache was called with true.
	 */
	public final boolean getOnlyRetrieveFromCache(){
		return getObject().getOnlyRetrieveFromCache();
	}
}
