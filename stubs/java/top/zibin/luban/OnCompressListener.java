/*
 * Stand-in for Luban's OnCompressListener (top.zibin.luban): called on the main thread for each
 * file, with the compressed file or the failure.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
