/*
 * Checks how CarouselLayouts.computeLayout sizes carousel items on a Robolectric screen of 320dp
 * by 470dp at mdpi, where one dp is one pixel, so dp inputs and pixel outputs match. Each test
 * passes either null or a CarouselData of empty items to computeLayout and reads width, height,
 * spacing and the resized flag from the returned CarouselDimensions.
 */
package com.google.android.apps.gsa.extradex.nowcards.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.apps.sidekick.proto.cards.CardData;
import com.google.android.apps.sidekick.proto.cards.CarouselData;
import com.google.android.apps.sidekick.proto.cards.CarouselLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The default display is 320 px wide at density 1; items default to 120 x 90 px, 8 px apart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class CarouselLayoutsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills the carousel with default-constructed items that carry no data, so the layout sees
     * only how many there are.
     */
    private static CarouselData carousel(int items) {
        CarouselData carousel = new CarouselData();
        carousel.items = new CardData[items];
        for (int i = 0; i < items; i++) {
            carousel.items[i] = new CardData();
        }
        return carousel;
    }

    @Test
    public void withoutCarouselTheResourceDefaultsApply() {
        CarouselDimensions dimensions = CarouselLayouts.computeLayout(context, null);
        assertEquals(120, dimensions.mWidth);
        assertEquals(90, dimensions.mHeight);
        assertEquals(8, dimensions.itemSpacing);
        assertFalse(dimensions.resized);
    }

    @Test
    public void itemsThatFitShareTheWidthAndKeepTheirAspect() {
        // 2 * 120 + 8 fits in 320, so each item gets (320 - 8) / 2.
        CarouselDimensions dimensions = CarouselLayouts.computeLayout(context, carousel(2));
        assertEquals(156, dimensions.mWidth);
        assertEquals(116, dimensions.mHeight); // 90 * 1.3 in float arithmetic
        assertTrue(dimensions.resized);
    }

    @Test
    public void overflowingItemsKeepTheirWidth() {
        // Three items need 3 * 120 + 2 * 8 = 376 px, which is more than 320, so the defaults are
        // kept and resized stays false.
        CarouselDimensions dimensions = CarouselLayouts.computeLayout(context, carousel(3));
        assertEquals(120, dimensions.mWidth);
        assertEquals(90, dimensions.mHeight);
        assertFalse(dimensions.resized);
    }

    @Test
    public void serverSizesApplyAndSpacingOnlyWithItsBit() {
        CarouselData carousel = carousel(3);
        carousel.layout = new CarouselLayout();
        carousel.layout.itemWidthDp = 200;
        carousel.layout.itemHeightDp = 100;
        carousel.layout.itemSpacingDp = 4;
        // Spacing is still 8 because bit 8 of bitField0 is unset, so itemSpacingDp is ignored
        // while the server width and height are used.
        CarouselDimensions unmarked = CarouselLayouts.computeLayout(context, carousel);
        assertEquals(8, unmarked.itemSpacing);
        assertEquals(200, unmarked.mWidth);
        assertEquals(100, unmarked.mHeight);
        // resized is true here because the server sizes replaced the defaults, even though the
        // three items overflow.
        assertTrue(unmarked.resized);

        // Setting bit 8 marks the spacing as given, so the 4 dp value (4 px at mdpi) now replaces
        // 8.
        carousel.layout.bitField0 |= 8;
        assertEquals(4, CarouselLayouts.computeLayout(context, carousel).itemSpacing);
    }
}
