package com.google.android.apps.gsa.searchplate.chips;

import android.graphics.Bitmap;

/**
 * A chip in the query text: a span over the characters that stand for an image the user searches
 * with (such as a picture from the screen), with the chip's label.
 */
public class QueryChip {
    public final Bitmap image;
    public final String label;

    public QueryChip(Bitmap image, String label) {
        this.image = image;
        this.label = label;
    }
}
