/*
 * Backs a photo-picking grid for an evaluation. The list holds the chosen image files followed by
 * one add-photo placeholder file, which the constructor writes from a drawable. New photos pass
 * through Luban compression asynchronously, and each result is inserted at the front so the
 * placeholder stays last. getCount hides the placeholder once max photos are held, and getView
 * hides the delete icon on the placeholder cell. Removing by index or by a cell's delete icon
 * redraws the grid at once.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.zhang.zukelianmeng.R;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EvaluateGvAdapter extends BaseAdapter {

    private Context context;
    private List<File> list = new ArrayList<>();
    /**
     * This is the photo limit; the list may grow to max + 1 entries, counting the placeholder.
     */
    private int max = 3;
    String dir = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/" + "zukelianmeng";
    private File file = null;

    int count;

    public EvaluateGvAdapter(Context context) {
        this.context = context;
        // If saving the placeholder throws IOException, the error is swallowed and the list starts
        // empty, with no add cell.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.xuanzetupian);
        try {

            file = saveFile(bitmap, dir, "jiahao.png");
            list.add(file);
        } catch (IOException e) {
        }
    }

    public void setMax(int max) {
        this.max = max;

    }



    /**
     * Files are not added here directly; each one appears only when its compression succeeds.
     */
    public void addall(List<File> files) {
        luban(files);
    }

    public List<File> getdatalist() {
        return list;
    }

    public void removeItme(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }


    public void luban(List<File> files) {
        final List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        Luban.with(context)
                .load(paths)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // TODO 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Inserting at index 0 keeps the placeholder file at the end of the list.
                        list.add(0,file);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // TODO 当压缩过程出现问题时调用
                    }
                }).launch();
    }

    @Override
    public int getCount() {
        count = list.size();
        // With max 3, four entries (three photos plus the placeholder) report 3, so the
        // placeholder cell is not shown. With three or fewer entries, every entry is shown,
        // placeholder included.
        if (list.size() == max + 1) {
            count = max;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_evaluate_gv, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.Iv_item_evaluateGv);
        ImageView ivDef = (ImageView) view.findViewById(R.id.Iv_item_def_evaluateGv);
        // This is true only for the placeholder cell, which is the last entry while the list holds
        // fewer than max + 1 entries.
        if (list.size() < max + 1 && list.size() - 1 == position) {
            ivDef.setVisibility(View.GONE);
        }
        File file = list.get(position);

        Picasso.with(context).load(file).into(imageView);
        ivDef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the file at this cell by value rather than by index, then redraws the
                // grid.
                list.remove(list.get(position));
                notifyDataSetChanged();
            }
        });
        return view;
    }


    /**
     * 保存图片
     *
     * @param bm
     * @param dirPath 保存的路径
     * @param picName
     * @throws IOException
     */
    public static File saveFile(Bitmap bm, String dirPath, String picName) throws IOException {
        // mkdir creates only the final directory, so the parent storage path must already exist.
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(dirPath, picName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            // PNG is lossless, so the quality value 80 has no effect, and an existing file with
            // the same name is overwritten.
            bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        return myCaptureFile;
    }
}
