package com.google.android.apps.gsa.searchplate;

import com.google.android.apps.gsa.search.shared.overlay.OverlaySearchPlateContainer;

/** A search overlay's plate together with the container that frames it. */
public class OverlaySearchPlate {
    public final SearchPlate searchPlate;
    public final OverlaySearchPlateContainer container;

    public OverlaySearchPlate(SearchPlate searchPlate, OverlaySearchPlateContainer container) {
        this.searchPlate = searchPlate;
        this.container = container;
    }
}
