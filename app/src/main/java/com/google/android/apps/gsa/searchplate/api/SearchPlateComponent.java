package com.google.android.apps.gsa.searchplate.api;

import android.view.View;

import com.google.android.apps.gsa.searchplate.PlateListener;
import com.google.android.apps.gsa.searchplate.PlateStateListener;
import com.google.android.apps.gsa.shared.util.SearchPlateData;

/** A part of the plate (logo, navigation button) that follows its mode, focus, flags and levels. */
public interface SearchPlateComponent extends PlateStateListener {
    View getView();

    void onStateChanged(int state, int flags, boolean animate);

    void setVisualState(int state);

    void setFocused(boolean focused);

    void setFlags(int flags);

    void setListener(PlateListener listener);

    void setLevel(double level);

    void setStartData(SearchPlateData data);

    void setEndData(SearchPlateData data);

    void showLogo();

    int getLogoState();
}
