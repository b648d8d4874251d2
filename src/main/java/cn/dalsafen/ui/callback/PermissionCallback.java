/*
 * Receives the permissions of a finished request with its request code.
 */
package cn.dalsafen.ui.callback;

public interface PermissionCallback{
    void onPermissionsResult(String[] permissions,int requestCode);
}
