/*
 * Makes a Glide RequestManager hand out CustomRequestBuilder instances and keep its stored request
 * options as ImageRequestOptions. as builds the custom builder directly from the inherited glide
 * and context fields; the other factory methods call their inherited versions and cast, which
 * holds only while those versions create builders through as. The methods that set default options
 * and listeners return this manager as its own type, so configuration calls can be chained.
 */
package app.cache.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class CustomRequestManager extends RequestManager {

    public CustomRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void setRequestOptions(RequestOptions toSet) {
        if (toSet instanceof ImageRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            // Plain options are copied onto a new ImageRequestOptions, so the stored options are
            // always of that type; the check avoids wrapping twice.
            super.setRequestOptions(new ImageRequestOptions().apply(toSet));
        }
    }

    /**
     * Synchronized, as the inherited method is, on this manager; the cast holds only while the
     * inherited method returns this manager.
     */
    @Override
    public synchronized CustomRequestManager setDefaultRequestOptions(RequestOptions requestOptions) {
        return (CustomRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public CustomRequestBuilder<Drawable> load(Uri uri) {
        return (CustomRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public CustomRequestBuilder<Drawable> load(byte[] model) {
        return (CustomRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public CustomRequestBuilder<Bitmap> asBitmap() {
        return (CustomRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public CustomRequestBuilder<GifDrawable> asGif() {
        return (CustomRequestBuilder<GifDrawable>) super.asGif();
    }

    @Deprecated
    @Override
    public CustomRequestBuilder<Drawable> load(URL url) {
        return (CustomRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    public CustomRequestBuilder<Drawable> load(Integer id) {
        return (CustomRequestBuilder<Drawable>) super.load(id);
    }

    @Override
    public CustomRequestBuilder<Drawable> load(Bitmap bitmap) {
        return (CustomRequestBuilder<Drawable>) super.load(bitmap);
    }

    /**
     * Every CustomRequestBuilder this manager hands out is created here, with this manager passed
     * in so the builder belongs to it.
     */
    @Override
    public <ResourceType> CustomRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new CustomRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public CustomRequestBuilder<File> download(Object model) {
        return (CustomRequestBuilder<File>) super.download(model);
    }

    @Override
    public CustomRequestBuilder<Drawable> load(File file) {
        return (CustomRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    public CustomRequestBuilder<Drawable> asDrawable() {
        return (CustomRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * Unlike setDefaultRequestOptions, which replaces the defaults, this merges requestOptions
     * into the existing defaults.
     */
    @Override
    public synchronized CustomRequestManager applyDefaultRequestOptions(
            RequestOptions requestOptions) {
        return (CustomRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    public CustomRequestBuilder<File> asFile() {
        return (CustomRequestBuilder<File>) super.asFile();
    }

    @Override
    public CustomRequestBuilder<File> downloadOnly() {
        return (CustomRequestBuilder<File>) super.downloadOnly();
    }

    /**
     * The listener is registered once and applies to every request this manager starts.
     */
    @Override
    public CustomRequestManager addDefaultRequestListener(
            RequestListener<Object> requestListener) {
        return (CustomRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @Override
    public CustomRequestBuilder<Drawable> load(String string) {
        return (CustomRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public CustomRequestBuilder<Drawable> load(Drawable drawable) {
        return (CustomRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    public CustomRequestBuilder<Drawable> load(Object model) {
        return (CustomRequestBuilder<Drawable>) super.load(model);
    }
}
