/*
 * Adapts Picasso to GalleryFinal's ImageLoader interface so the gallery can show local image files
 * scaled to a requested size, without reading from or writing to Picasso's memory cache.
 */
package com.example.zhang.zukelianmeng.ImageLoader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PicassoImageLoader implements ImageLoader {

    /**
     * Bitmap format passed to every Picasso request; the no-argument constructor picks RGB_565,
     * which uses two bytes per pixel and keeps no alpha.
     */
    private Bitmap.Config config;

    public PicassoImageLoader() {
        this(Bitmap.Config.RGB_565);
    }

    public PicassoImageLoader(Bitmap.Config config) {
        this.config = config;
    }

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        // The default drawable serves both while loading and on failure; centerInside scales the
        // file to fit within width by height keeping its aspect ratio, and NO_CACHE with NO_STORE
        // skips the memory cache both ways.
        Picasso
                .with(activity)
                .load(new File(path))
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .config(config)
                .resize(width, height)
                .centerInside()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
