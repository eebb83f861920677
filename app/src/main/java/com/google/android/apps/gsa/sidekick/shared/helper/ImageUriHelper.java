package com.google.android.apps.gsa.sidekick.shared.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.apps.sidekick.proto.cards.Photo;

import javax.inject.Inject;

/**
 * Gives the uri of a card photo for a view of a given size. The size is read from dimension
 * resources; a photo without a url, or a size that resolves to no pixels, gives no uri.
 */
public class ImageUriHelper {
    @Inject
    public ImageUriHelper() {
    }

    /** The photo's uri, or null when there is no photo, no url, or the view would have no area. */
    public Uri getImageUri(Context context, Photo photo, int widthResId, int heightResId) {
        if (photo == null || TextUtils.isEmpty(photo.url)) {
            return null;
        }
        int width = context.getResources().getDimensionPixelSize(widthResId);
        int height = context.getResources().getDimensionPixelSize(heightResId);
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Uri.parse(photo.url);
    }
}
