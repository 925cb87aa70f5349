/*
 * Stand-in for GalleryFinal's ImageLoader (cn.finalteam.galleryfinal): how the picker shows a
 * thumbnail; the app's PicassoImageLoader implements it.
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
