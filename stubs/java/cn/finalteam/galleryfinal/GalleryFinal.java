/*
 * Stand-in for GalleryFinal (cn.finalteam.galleryfinal), written from this app's calls: opens
 * PhotoSelectActivity to pick photos from the device's Pictures and DCIM folders (one, or up to
 * a maximum) or to take one with the camera, and reports the result to the callback. Before
 * init, opening reports a failure.
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    static CoreConfig coreConfig;
    private static int requestCode;
    private static OnHanlderResultCallback callback;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, callback, PhotoSelectActivity.MODE_SINGLE, 1);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        open(requestCode, callback, PhotoSelectActivity.MODE_MUTI, maxSize);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, callback, PhotoSelectActivity.MODE_CAMERA, 1);
    }

    private static void open(int code, OnHanlderResultCallback resultCallback, String mode, int max) {
        if (coreConfig == null) {
            resultCallback.onHanlderFailure(code, "GalleryFinal未初始化");
            return;
        }
        requestCode = code;
        callback = resultCallback;
        Context context = coreConfig.context;
        Intent intent = new Intent(context, PhotoSelectActivity.class)
                .putExtra(PhotoSelectActivity.EXTRA_MODE, mode)
                .putExtra(PhotoSelectActivity.EXTRA_MAX, max);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static void success(List<PhotoInfo> photos) {
        callback.onHanlderSuccess(requestCode, photos);
    }

    static void failure(String message) {
        callback.onHanlderFailure(requestCode, message);
    }

    public interface OnHanlderResultCallback {

        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
