package com.google.android.apps.gsa.searchplate.api;

import com.google.android.apps.gsa.shared.util.SearchPlateData;

/**
 * A search plate as the recognizer drives it: its mode, external flags, recognition state, the
 * recognized text and the speech levels it shows.
 */
public interface ISearchPlate {
    void setExternalFlags(int flags, String text, boolean animate);

    void setMode(int newMode, int modeFlags, boolean animate);

    void showRecognitionState(int toState);

    void updateRecognizedText(String text, String stableText);

    void setFinalRecognizedText(CharSequence text);

    void setSpeechLevelSource(SearchPlateData searchPlateData);
}
