// Stands in for the Pgyer SDK (crash reports, update checks): its service can't be reached here, so it is set up and does nothing
package com.pgyer.pgyersdk;

import android.app.Application;

import com.pgyer.pgyersdk.pgyerenum.FeatureEnum;

public class PgyerSDKManager {
    public static class InitSdk {
        public InitSdk setContext(Application context) {
            return this;
        }

        public InitSdk enable(FeatureEnum feature) {
            return this;
        }

        public PgyerSDKManager build() {
            return new PgyerSDKManager();
        }
    }
}
