package com.google.android.apps.gsa.searchplate;

/**
 * What a RecognizerView's mic button acts on: it is told of each tap with the recognition state the
 * button shows.
 */
public interface PlateModel {
    void onMicClicked(int recognitionState);
}
