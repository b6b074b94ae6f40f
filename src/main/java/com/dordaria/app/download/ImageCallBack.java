/*
 * Result callback: onSuccess carries a file path, and onFailed carries nothing.
 */
package com.dordaria.app.download;

public interface ImageCallBack {
    void onSuccess(String path);

    void onFailed();
}
