package com.google.android.apps.gsa.shared.ui;

/** The extra-dex feature that holds the Now cards' UI code. */
public class UiFeature {
}
