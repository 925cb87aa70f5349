/*
 * Application.onCreate runs once per process before any activity starts. This is where
 * GalleryFinal is set up with a Picasso image loader and the default theme, so the picker is
 * configured before any screen can open it.
 */
package com.example.zhang.zukelianmeng;

import android.app.Application;

import com.example.zhang.zukelianmeng.ImageLoader.PicassoImageLoader;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        //图片选择器用Picasso显示图片
        GalleryFinal.init(new CoreConfig.Builder(this, new PicassoImageLoader(), ThemeConfig.DEFAULT).build());
    }
}
