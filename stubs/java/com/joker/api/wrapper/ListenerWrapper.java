/*
 * Stand-in for Permissions4M's listener types (com.joker.api.wrapper), as this app implements them.
 */
package com.joker.api.wrapper;

public class ListenerWrapper {

    public interface PermissionRequestListener {
        void permissionGranted(int requestCode);

        void permissionDenied(int requestCode);

        void permissionRationale(int requestCode);
    }

    /** Shown instead of the system request when the user turned the permission down before. */
    public interface PermissionCustomRationaleListener {
        void permissionCustomRationale(int requestCode);
    }
}
