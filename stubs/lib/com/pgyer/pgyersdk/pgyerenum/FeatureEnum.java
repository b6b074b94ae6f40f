// Stands in for the Pgyer SDK's feature list
package com.pgyer.pgyersdk.pgyerenum;

public enum FeatureEnum {
    CHECK_UPDATE
}
