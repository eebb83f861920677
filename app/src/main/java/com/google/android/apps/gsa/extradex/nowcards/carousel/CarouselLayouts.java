/*
 * Computes pixel width, height and spacing for carousel items from a carousel's layout data. It
 * falls back to dimension resources for any value the data leaves out, and when there is no
 * carousel at all.
 */
package com.google.android.apps.gsa.extradex.nowcards.carousel;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.google.android.apps.gsa.shared.ui.layout.WidthCalculator;
import com.google.android.apps.sidekick.proto.cards.CarouselData;
import com.google.android.googlequicksearchbox.R;

public class CarouselLayouts {
    public static CarouselDimensions computeLayout(Context context, CarouselData carousel) {
        CarouselDimensions dimensions = new CarouselDimensions();
        Resources resources = context.getResources();
        // Spacing comes from the data only when bit 8 of the layout's bitField0 is set. It is
        // given in dp and converted with the display density, since unit 1 is dip.
        if (carousel != null && carousel.layout != null && (carousel.layout.bitField0 & 8) != 0) {
            dimensions.itemSpacing = (int) TypedValue.applyDimension(1, carousel.layout.itemSpacingDp, resources.getDisplayMetrics());
        } else {
            dimensions.itemSpacing = resources.getDimensionPixelOffset(R.dimen.qp_small_carousel_item_extra_padding);
        }
        int widthPixelSize = resources.getDimensionPixelSize(R.dimen.qp_small_carousel_item_width);
        int heightPixelSize = resources.getDimensionPixelSize(R.dimen.qp_small_carousel_item_image_height);
        // With no carousel, the resource width and height are used unchanged and resized stays
        // false.
        if (carousel == null) {
            dimensions.mWidth = widthPixelSize;
            dimensions.mHeight = heightPixelSize;
        } else {
            int adaptiveWidthPx;
            int adaptiveHeightPx;
            if (carousel.layout != null) {
                // A zero or negative dp size counts as unset and falls back to the resource size.
                adaptiveWidthPx = carousel.layout.itemWidthDp > 0 ? (int) TypedValue.applyDimension(1, carousel.layout.itemWidthDp, resources.getDisplayMetrics()) : widthPixelSize;
                adaptiveHeightPx = carousel.layout.itemHeightDp > 0 ? (int) TypedValue.applyDimension(1, carousel.layout.itemHeightDp, resources.getDisplayMetrics()) : heightPixelSize;
            } else {
                adaptiveHeightPx = heightPixelSize;
                adaptiveWidthPx = widthPixelSize;
            }
            int length = carousel.items.length;
            int carouselAuxArea = dimensions.itemSpacing;
            float fontScale = context.getResources().getConfiguration().fontScale;
            int maximumWidth = WidthCalculator.getAvailableWidth(context, 2);
            // Spacing is counted once per gap between items. For example, take 100px items, 16px
            // spacing, font scale 1.0 and 400px available: 3 items need 332px, so each gets
            // (400-32)/3 = 122px; 5 items need 564px, so each stays 100px.
            int carouselEdgeSpacing = carouselAuxArea * (length - 1);
            // Items keep their own width when they overflow the available width, otherwise they share it evenly.
            dimensions.mWidth = (int) ((adaptiveWidthPx * length + carouselEdgeSpacing) * fontScale) > maximumWidth
                    ? (int) (adaptiveWidthPx * fontScale)
                    : ((maximumWidth - carouselEdgeSpacing) / length);
            // True whenever the final width or the height differs from the resource defaults.
            dimensions.resized = dimensions.mWidth != widthPixelSize || adaptiveHeightPx != heightPixelSize;
            // Height keeps the item's aspect ratio, and the result is truncated. For example, an
            // item 80px high and 100px wide, stretched to 122px, gets 80 * 1.22 = 97px.
            dimensions.mHeight = (int) (adaptiveHeightPx * ((float) dimensions.mWidth / adaptiveWidthPx));
        }
        return dimensions;
    }
}
