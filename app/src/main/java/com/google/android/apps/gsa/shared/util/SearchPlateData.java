package com.google.android.apps.gsa.shared.util;

/** What a search plate is started with: the layout mode it shows. */
public abstract class SearchPlateData {
    public abstract int getLayoutMode();

    /** The speech level it carries, 0 to 100; -1 while there is none. */
    public int getSpeechLevel() {
        return -1;
    }
}
