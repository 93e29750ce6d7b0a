/*
 * Makes Glide's fluent request setters return CustomRequestBuilder, so a chain started from
 * CustomRequestManager keeps that type to the end. Apart from getDownloadOnlyRequest, every
 * override only calls the inherited method and casts its result, so the model, options and
 * listeners all live in inherited state. Each cast succeeds only while the inherited method hands
 * back this builder or a clone of it, since a clone keeps the runtime class; otherwise the call
 * throws ClassCastException. CustomRequestManager.as creates these builders, and
 * getDownloadOnlyRequest derives a File builder from an existing one.
 */
package app.cache.module;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * TranscodeType is the resource type delivered to targets and listeners; the manager's factory
 * methods fix it as Drawable, Bitmap, GifDrawable or File.
 */
public class CustomRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * CustomRequestManager.as calls this with itself as requestManager, so the builder belongs to
     * that manager.
     */
    public CustomRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Starts from the state of other but switches the transcode class; getDownloadOnlyRequest uses
     * it to turn an existing chain into a File chain.
     */
    public CustomRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> load(byte[] model) {
        // Same delegate-and-cast pattern as every setter below; the byte array is handed to the
        // inherited load unchanged.
        return (CustomRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
        // The parameter stays the base RequestBuilder type, so a thumbnail built by a plain
        // RequestManager is accepted as well.
        return (CustomRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @SafeVarargs
    @Override
    public final CustomRequestBuilder<TranscodeType> thumbnail(
            RequestBuilder<TranscodeType>... requests) {
        return (CustomRequestBuilder<TranscodeType>) super.thumbnail(requests);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        // Unlike the two overloads above, no second builder is needed: the thumbnail comes from
        // this same request at the given fraction of its size.
        return (CustomRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> transition(
            TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The bound ? super TranscodeType accepts options written for a supertype; for example,
        // options for Drawable serve a builder whose TranscodeType is a Drawable subclass.
        return (CustomRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> listener(
            RequestListener<TranscodeType> requestListener) {
        // In Glide, listener drops any listeners added earlier before adding this one, while
        // addListener below appends; calling listener after addListener therefore discards the
        // appended listener.
        return (CustomRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (CustomRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    public CustomRequestBuilder<File> getDownloadOnlyRequest() {
        // Overriding keeps download-only builders of the custom type. The new builder copies this
        // one's state through the copy constructor, and because apply is overridden below to
        // return CustomRequestBuilder, this line needs no cast.
        return new CustomRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so this cast holds. Because the setters change and
        // return this builder, clone a configured builder before altering it whenever the same
        // base is reused for several loads.
        return (CustomRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (CustomRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (CustomRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        // Several transformations are applied in the order given, each working on the previous
        // one's output.
        return (CustomRequestBuilder<TranscodeType>) super.transform(transformations);
    }

    @Deprecated
    @Override
    public CustomRequestBuilder<TranscodeType> transforms(
            Transformation<Bitmap>... transformations) {
        // Carries the same deprecation as the inherited method, so callers still get the compiler
        // warning.
        return (CustomRequestBuilder<TranscodeType>) super.transforms(transformations);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> optionalTransform(
            Transformation<Bitmap> transformation) {
        // Optional variants skip resource types that have no matching transformation instead of
        // failing the load.
        return (CustomRequestBuilder<TranscodeType>) super.optionalTransform(transformation);
    }

    @Override
    public <Y> CustomRequestBuilder<TranscodeType> optionalTransform(
            Class<Y> resourceClass, Transformation<Y> transformation) {
        // The transformation is registered for resource class Y only, such as Bitmap or
        // GifDrawable, independent of TranscodeType.
        return (CustomRequestBuilder<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    public <Y> CustomRequestBuilder<TranscodeType> transform(
            Class<Y> resourceClass, Transformation<Y> transformation) {
        return (CustomRequestBuilder<TranscodeType>) super.transform(resourceClass, transformation);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (CustomRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        // With flag true the load fails rather than going to the source when no cache holds the
        // resource.
        return (CustomRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (CustomRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        return (CustomRequestBuilder<TranscodeType>) super.encodeFormat(format);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> encodeQuality(int quality) {
        // quality is passed through unchanged; any range check belongs to the inherited method.
        return (CustomRequestBuilder<TranscodeType>) super.encodeQuality(quality);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> frame(long frameTimeMicros) {
        return (CustomRequestBuilder<TranscodeType>) super.frame(frameTimeMicros);
    }

    /**
     * In Glide the fallback is shown when the model is null, the error image when a load fails,
     * and the placeholder while loading.
     */
    @Override
    public CustomRequestBuilder<TranscodeType> fallback(int resourceId) {
        return (CustomRequestBuilder<TranscodeType>) super.fallback(resourceId);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> fallback(Drawable drawable) {
        return (CustomRequestBuilder<TranscodeType>) super.fallback(drawable);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (CustomRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (CustomRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> error(Drawable drawable) {
        return (CustomRequestBuilder<TranscodeType>) super.error(drawable);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (CustomRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (CustomRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> error(int resourceId) {
        return (CustomRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (CustomRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> timeout(int timeoutMs) {
        return (CustomRequestBuilder<TranscodeType>) super.timeout(timeoutMs);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> override(int size) {
        // Square size: the same as override(size, size).
        return (CustomRequestBuilder<TranscodeType>) super.override(size);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> override(int width, int height) {
        return (CustomRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> disallowHardwareConfig() {
        return (CustomRequestBuilder<TranscodeType>) super.disallowHardwareConfig();
    }

    @Override
    public <Y> CustomRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        // Y ties the option's value type to value, so a mismatched value fails to compile.
        return (CustomRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        // Returning the subtype lets getDownloadOnlyRequest chain apply without a cast of its own;
        // this cast still relies on the inherited method returning this builder.
        return (CustomRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> centerCrop() {
        return (CustomRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (CustomRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> centerInside() {
        return (CustomRequestBuilder<TranscodeType>) super.centerInside();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> fitCenter() {
        return (CustomRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> circleCrop() {
        return (CustomRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> optionalCenterCrop() {
        // Like optionalTransform, applies center-crop only to resource types that support it and
        // leaves the rest untouched.
        return (CustomRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> optionalCenterInside() {
        return (CustomRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> optionalFitCenter() {
        return (CustomRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (CustomRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return (CustomRequestBuilder<TranscodeType>) super.theme(theme);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> format(DecodeFormat format) {
        return (CustomRequestBuilder<TranscodeType>) super.format(format);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> priority(Priority priority) {
        return (CustomRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> error(RequestBuilder<TranscodeType> errorBuilder) {
        // errorBuilder runs only when this request fails; like thumbnail, it takes the base
        // RequestBuilder type.
        return (CustomRequestBuilder<TranscodeType>) super.error(errorBuilder);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (CustomRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> load(Object model) {
        // Overloads are chosen at compile time, so a String held in an Object variable arrives
        // here rather than at load(String).
        return (CustomRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return (CustomRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> load(Uri uri) {
        return (CustomRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> load(File file) {
        return (CustomRequestBuilder<TranscodeType>) super.load(file);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> load(String string) {
        return (CustomRequestBuilder<TranscodeType>) super.load(string);
    }

    @Deprecated
    @Override
    public CustomRequestBuilder<TranscodeType> load(URL url) {
        // Keeps the inherited deprecation while narrowing the return type.
        return (CustomRequestBuilder<TranscodeType>) super.load(url);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> dontAnimate() {
        return (CustomRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> dontTransform() {
        return (CustomRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @Override
    public CustomRequestBuilder<TranscodeType> signature(Key signature) {
        // The signature becomes part of the cache key, so changing it for the same model forces a
        // fresh load instead of a cache hit.
        return (CustomRequestBuilder<TranscodeType>) super.signature(signature);
    }

    @Override
    public CustomRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (CustomRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }

}
