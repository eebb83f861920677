/*
 * Interface for static map images: a placeholder bitmap, and a bitmap rendered from the given
 * options.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import android.graphics.Bitmap;

import com.google.android.sidekick.shared.remoteapi.StaticMapOptions;

public interface StaticMapProvider {
    public Bitmap getPlaceholder();

    public Bitmap render(StaticMapOptions options);
}
