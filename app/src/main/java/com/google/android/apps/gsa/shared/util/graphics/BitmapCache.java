package com.google.android.apps.gsa.shared.util.graphics;

/**
 * The app graph's bitmap cache.
 */
public class BitmapCache extends com.google.android.apps.gsa.shared.util.config.GsaConfig {
}
