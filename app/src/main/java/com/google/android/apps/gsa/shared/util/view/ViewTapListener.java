package com.google.android.apps.gsa.shared.util.view;

import android.view.View;

/** Told of each tap on a view that it watches. */
public interface ViewTapListener {
    void onViewTapped(View view);
}
