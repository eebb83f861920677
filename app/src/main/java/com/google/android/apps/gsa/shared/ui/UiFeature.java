package com.google.android.apps.gsa.shared.ui;

import com.google.android.libraries.velour.dynloader.ClassKey;

/** The extra-dex feature that holds the Now cards' UI code (the UI tools dex). */
public interface UiFeature {
    ClassKey FEATURE_KEY = new ClassKey("uitools", UiFeature.class);
}
