// Stands in for the SDK's HTTP callback: the raw body of a reply, or the failure.
package com.sdk.http;

import java.io.IOException;

public interface RequestCallback {

    void onResponse(String data) throws IOException;

    void onFailure(Throwable t);
}
