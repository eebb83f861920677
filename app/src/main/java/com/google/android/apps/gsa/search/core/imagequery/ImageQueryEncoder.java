package com.google.android.apps.gsa.search.core.imagequery;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.google.android.apps.gsa.searchplate.chips.QueryChip;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Encodes the image of a query chip as the body of an image search request: a form with the
 * search language (hl), the country (gl, when known) and the image as URL-safe base64 JPEG, no
 * side longer than MAX_SIDE pixels.
 */
public final class ImageQueryEncoder {
    static final int MAX_SIDE = 640;

    private ImageQueryEncoder() {
    }

    /** The request body, or null when the chip has no image or the image cannot be encoded. */
    public static byte[] encode(QueryChip chip, String language, String country) {
        Bitmap image = chip.image;
        if (image == null || image.getWidth() <= 0 || image.getHeight() <= 0) {
            return null;
        }
        int longest = Math.max(image.getWidth(), image.getHeight());
        if (longest > MAX_SIDE) {
            image = Bitmap.createScaledBitmap(image, image.getWidth() * MAX_SIDE / longest,
                    image.getHeight() * MAX_SIDE / longest, true);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        if (!image.compress(Bitmap.CompressFormat.JPEG, 80, jpeg)) {
            return null;
        }
        StringBuilder form = new StringBuilder();
        form.append("hl=").append(Uri.encode(language));
        if (country != null && !country.isEmpty()) {
            form.append("&gl=").append(Uri.encode(country));
        }
        form.append("&image=").append(Base64.encodeToString(jpeg.toByteArray(),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        return form.toString().getBytes(StandardCharsets.UTF_8);
    }
}
