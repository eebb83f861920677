package com.google.android.apps.gsa.shared.util;

import java.util.List;

/** Builds image loaders out of others. */
public final class ImageLoaders {
    private ImageLoaders() {
    }

    /** One loader that hands each uri to the first of the loaders that can handle it. */
    public static ImageLoader compose(List<? extends ImageLoader> loaders) {
        return CompositeImageLoader.create(loaders);
    }
}
