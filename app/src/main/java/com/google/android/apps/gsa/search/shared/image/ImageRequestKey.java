package com.google.android.apps.gsa.search.shared.image;

import android.net.Uri;

/** The key of an image load: its uri and whether the composited form was asked for. */
public final class ImageRequestKey {
    public final Uri mUri;
    public final boolean mShouldComposite;

    public ImageRequestKey(Uri uri, boolean shouldComposite) {
        this.mUri = uri;
        this.mShouldComposite = shouldComposite;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ImageRequestKey)) {
            return false;
        }
        ImageRequestKey key = (ImageRequestKey) other;
        return this.mUri.equals(key.mUri) && this.mShouldComposite == key.mShouldComposite;
    }

    @Override
    public int hashCode() {
        return this.mUri.hashCode() * 31 + (this.mShouldComposite ? 1 : 0);
    }
}
