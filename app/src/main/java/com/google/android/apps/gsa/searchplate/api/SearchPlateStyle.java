package com.google.android.apps.gsa.searchplate.api;

/** How the plate looks and types: it makes the IME helper used while input is overridden. */
public interface SearchPlateStyle {
    ImeHelper createImeHelper();
}
