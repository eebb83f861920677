package com.google.android.apps.gsa.shared.util.config;

/**
 * The app setting that the work-profile connection is built with. The app graph hands it the
 * value its image-loader binding provides (shared.util.graphics.BitmapCache), one value under
 * two names.
 */
public class GsaConfig {
}
