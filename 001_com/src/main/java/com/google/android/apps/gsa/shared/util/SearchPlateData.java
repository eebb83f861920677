package com.google.android.apps.gsa.shared.util;

/** What a search plate is started with: the layout mode it shows. */
public abstract class SearchPlateData {
    public abstract int getLayoutMode();
}
