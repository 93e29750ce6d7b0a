/*
 * Wraps Glide's RequestOptions so that the chained setters overridden here return
 * ImageRequestOptions instead of the base type, letting callers keep chaining on this subclass.
 * Each override only delegates to the superclass and casts the result. The cast holds because the
 * base methods hand back either this object or, once autoClone is on, a copy made through clone,
 * and Object.clone keeps the runtime class. No fields are added, so every option value lives in
 * the inherited state and behaves as it does in RequestOptions.
 */
package app.cache.module;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions whose chained calls return this type.
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Java lets an override narrow its return type, which is how these methods declare
     * ImageRequestOptions while still overriding the base signatures.
     */
    @Override
    public ImageRequestOptions timeout(int timeoutMs) {
        return (ImageRequestOptions) super.timeout(timeoutMs);
    }

    @Override
    public ImageRequestOptions encodeQuality(int quality) {
        return (ImageRequestOptions) super.encodeQuality(quality);
    }

    @Override
    @SafeVarargs
    public final ImageRequestOptions transform(Transformation<Bitmap>... transformations) {
        return (ImageRequestOptions) super.transform(transformations);
    }

    @Override
    public <Y> ImageRequestOptions optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (ImageRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    public ImageRequestOptions disallowHardwareConfig() {
        return (ImageRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public ImageRequestOptions priority(Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    public ImageRequestOptions encodeFormat(Bitmap.CompressFormat format) {
        return (ImageRequestOptions) super.encodeFormat(format);
    }

    @Override
    public ImageRequestOptions skipMemoryCache(boolean skip) {
        return (ImageRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public ImageRequestOptions useAnimationPool(boolean flag) {
        return (ImageRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    public ImageRequestOptions placeholder(int resourceId) {
        return (ImageRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public <Y> ImageRequestOptions set(Option<Y> option, Y value) {
        return (ImageRequestOptions) super.set(option, value);
    }

    @Override
    public ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    @Override
    public ImageRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    public ImageRequestOptions downsample(DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.downsample(strategy);
    }

    /**
     * The single-value form sets width and height to the same number, so override(200) asks for
     * the same target as override(200, 200).
     */
    @Override
    public ImageRequestOptions override(int size) {
        return (ImageRequestOptions) super.override(size);
    }

    /**
     * Once locked, Glide rejects further setter calls on this object with an exception unless
     * autoClone is also in effect; lock returns the same instance, so the cast is direct.
     */
    @Override
    public ImageRequestOptions lock() {
        return (ImageRequestOptions) super.lock();
    }

    @Override
    public ImageRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (ImageRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public ImageRequestOptions dontAnimate() {
        return (ImageRequestOptions) super.dontAnimate();
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final ImageRequestOptions transforms(Transformation<Bitmap>... transformations) {
        return (ImageRequestOptions) super.transforms(transformations);
    }

    @Override
    public ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    /**
     * autoClone locks this object and makes each later setter act on a fresh clone, leaving the
     * original unchanged. Those clones come from clone, so they are still ImageRequestOptions and
     * the casts in the other overrides succeed.
     */
    @Override
    public ImageRequestOptions autoClone() {
        return (ImageRequestOptions) super.autoClone();
    }

    @Override
    public ImageRequestOptions fallback(Drawable drawable) {
        return (ImageRequestOptions) super.fallback(drawable);
    }

    @Override
    public ImageRequestOptions circleCrop() {
        return (ImageRequestOptions) super.circleCrop();
    }

    @Override
    public ImageRequestOptions error(int resourceId) {
        return (ImageRequestOptions) super.error(resourceId);
    }

    @Override
    public ImageRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public ImageRequestOptions fallback(int resourceId) {
        return (ImageRequestOptions) super.fallback(resourceId);
    }

    /**
     * The optional variants apply the crop only where the resource type supports it, rather than
     * making it required.
     */
    @Override
    public ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public ImageRequestOptions centerCrop() {
        return (ImageRequestOptions) super.centerCrop();
    }

    @Override
    public ImageRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (ImageRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public ImageRequestOptions format(DecodeFormat format) {
        return (ImageRequestOptions) super.format(format);
    }

    /**
     * Merges the options that are set on the argument into this object and returns this instance,
     * or a clone when autoClone is on. The argument may be any BaseRequestOptions, not only this
     * subclass.
     */
    @Override
    public ImageRequestOptions apply(BaseRequestOptions<?> options) {
        return (ImageRequestOptions) super.apply(options);
    }

    @Override
    public ImageRequestOptions fitCenter() {
        return (ImageRequestOptions) super.fitCenter();
    }

    /**
     * Object.clone builds an instance of the same runtime class, so casting the copy to
     * ImageRequestOptions cannot fail.
     */
    @Override
    public ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    /**
     * Unlike optionalTransform, this form marks the transformation as required for resources of
     * the given class.
     */
    @Override
    public <Y> ImageRequestOptions transform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (ImageRequestOptions) super.transform(resourceClass, transformation);
    }

    @Override
    public ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    public ImageRequestOptions transform(Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    @Override
    public ImageRequestOptions placeholder(Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    @Override
    public ImageRequestOptions frame(long frameTimeMicros) {
        return (ImageRequestOptions) super.frame(frameTimeMicros);
    }

    /**
     * Clears any transformations set so far, including those added by centerCrop, fitCenter or
     * circleCrop.
     */
    @Override
    public ImageRequestOptions dontTransform() {
        return (ImageRequestOptions) super.dontTransform();
    }

    @Override
    public ImageRequestOptions optionalCircleCrop() {
        return (ImageRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public ImageRequestOptions decode(Class<?> resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @Override
    public ImageRequestOptions signature(Key key) {
        return (ImageRequestOptions) super.signature(key);
    }

    @Override
    public ImageRequestOptions override(int width, int height) {
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    public ImageRequestOptions theme(Resources.Theme theme) {
        return (ImageRequestOptions) super.theme(theme);
    }

    @Override
    public ImageRequestOptions error(Drawable drawable) {
        return (ImageRequestOptions) super.error(drawable);
    }
}
