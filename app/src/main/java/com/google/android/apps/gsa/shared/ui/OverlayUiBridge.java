package com.google.android.apps.gsa.shared.ui;

/** What the compact Now cards hand their UI requests to. */
public interface OverlayUiBridge {
}
