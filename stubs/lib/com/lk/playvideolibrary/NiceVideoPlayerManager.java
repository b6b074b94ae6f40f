// Stands in for NiceVideoPlayer's manager: the app plays no video through this library, so there is nothing to release
package com.lk.playvideolibrary;

public class NiceVideoPlayerManager {
    private static NiceVideoPlayerManager instance;

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) instance = new NiceVideoPlayerManager();
        return instance;
    }

    public void releaseNiceVideoPlayer() {
    }
}
