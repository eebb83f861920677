package com.google.android.apps.gsa.extradex.nowcards.carousel;

/** Hears the horizontal scrolling of a CarouselView. */
public interface CarouselScrollListener {
    /** The view scrolled from the horizontal offset oldScrollX to scrollX. */
    void onScrolled(int scrollX, int oldScrollX);
}
