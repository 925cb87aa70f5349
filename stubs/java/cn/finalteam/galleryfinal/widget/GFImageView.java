/*
 * Stand-in for GalleryFinal's GFImageView (cn.finalteam.galleryfinal.widget): the picker's
 * thumbnail view, a plain ImageView.
 */
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GFImageView extends ImageView {

    public GFImageView(Context context) {
        super(context);
    }

    public GFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
