/*
 * Shows one image file in a full-screen dialog built from the dialog_img layout, loading it from a
 * file path with Picasso. The caller passes the path and a position. Tapping the delete text hands
 * that position back through the DefImg callback, while tapping the close image dismisses the
 * dialog.
 */
package com.example.zhang.zukelianmeng.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.R;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ImgDialog extends Dialog {
    private Context context;
    private String path;
    private int position;
    private DefImg defImg;

    public void setDefImg(DefImg defImg) {
        this.defImg = defImg;
    }

    public ImgDialog(@NonNull Context context, String path,int position) {
        super(context, R.style.curr_dialog);
        this.context = context;
        this.path = path;
        this.position=position;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_img);
        ImageView ivDef = (ImageView) findViewById(R.id.Iv_def_imgDialog);
        ivDef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView delete = (TextView) findViewById(R.id.Tv_lower_imgDialog);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only reports the position, and the dialog stays open unless the callback
                // dismisses it. setDefImg must be called before this text is tapped.
                defImg.defImg(position);
            }
        });
        ImageView ivImg = (ImageView) findViewById(R.id.Iv_imgDialog);
        // Picasso loads the file in the background and fills the view once the image is ready.
        Picasso.with(context).load(new File(path)).into(ivImg);

        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        // The cast requires the context passed to the constructor to be an Activity.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        p.height = d.getHeight(); //高度设置为屏幕

        getWindow().setAttributes(p);

    }

    /**
     * Callback that receives the position given to the constructor.
     */
    public interface DefImg {
        void defImg(int position);
    }
}
