package com.google.android.apps.gsa.legacyui;

/** Told when the corpus bar changes in a way that can move or show or hide it. */
public interface CorpusBarCallback {
    void onCorpusBarChanged();
}
