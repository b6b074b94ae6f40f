// Stands in for PhotoEditor's save settings
package ja.burhanrashid52.photoeditor;

/**
 * The builder sets both flags on one instance, which build returns.
 */
public class SaveSettings {
    boolean clearViews, transparency;

    public static class Builder {
        private final SaveSettings settings = new SaveSettings();

        public Builder setClearViewsEnabled(boolean clearViewsEnabled) {
            settings.clearViews = clearViewsEnabled;
            return this;
        }

        public Builder setTransparencyEnabled(boolean transparencyEnabled) {
            settings.transparency = transparencyEnabled;
            return this;
        }

        public SaveSettings build() {
            return settings;
        }
    }
}
