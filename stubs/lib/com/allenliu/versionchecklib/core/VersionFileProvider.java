// Stands in for CheckVersionLib's file provider (authority <package>.versionProvider, declared in the app's manifest)
package com.allenliu.versionchecklib.core;

import androidx.core.content.FileProvider;

public class VersionFileProvider extends FileProvider {
}
