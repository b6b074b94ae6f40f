// Stands in for the SDK's download callback: progress, then the file written.
package com.sdk.http;

import java.io.File;

public interface RequestProgressCallBack extends RequestCallback {

    void onProgress(long total, long current);

    void onResponse(File responseInfo);
}
