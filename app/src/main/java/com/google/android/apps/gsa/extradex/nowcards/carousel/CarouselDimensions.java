/*
 * Plain holder for carousel item width, height, spacing and resize flag.
 */
package com.google.android.apps.gsa.extradex.nowcards.carousel;

public class CarouselDimensions {
    int itemSpacing;
    boolean resized;
    int mHeight;
    int mWidth;

    CarouselDimensions() {
    }
}
