// Stands in for the one-key login SDK's logger switch
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    public void setLoggerEnable(boolean enable) {
    }
}
