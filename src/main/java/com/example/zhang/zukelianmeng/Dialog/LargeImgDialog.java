/*
 * Builds the image address by appending imgURL to a fixed host and lets Picasso load it into a
 * full-window ImageView. The image view itself is the close button.
 */
package com.example.zhang.zukelianmeng.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.zhang.zukelianmeng.R;
import com.squareup.picasso.Picasso;

/**
 * Full-screen view of one banner photo (a relative path on the image host, as VpNetworkAdapter
 * loads it); a tap closes it.
 */
public class LargeImgDialog extends Dialog {
    private Context context;
    private String imgURL;

    public LargeImgDialog(@NonNull Context context) {
        super(context, R.style.curr_dialog);
        this.context = context;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_large_img);
        ImageView ivImg = (ImageView) findViewById(R.id.Iv_largeImgDialog);
        // imgURL must be set before the first show, since the load runs only in onCreate. Java
        // string concatenation turns a null value into the text "null" on the end of the host.
        Picasso.with(context).load("http://www.image-host.example/" + imgURL).into(ivImg);
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // No gravity is set. Both dimensions fill the screen, so the tappable image covers the
        // whole window.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(p);
    }
}
