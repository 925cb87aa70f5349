/*
 * Stand-in for GalleryFinal's CoreConfig (cn.finalteam.galleryfinal): the context the picker is
 * started from and the ImageLoader that shows its thumbnails.
 */
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {

    final Context context;
    final ImageLoader imageLoader;

    private CoreConfig(Builder builder) {
        context = builder.context;
        imageLoader = builder.imageLoader;
    }

    public static class Builder {

        private final Context context;
        private final ImageLoader imageLoader;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
            this.imageLoader = imageLoader;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
