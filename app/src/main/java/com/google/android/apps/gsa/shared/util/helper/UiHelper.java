package com.google.android.apps.gsa.shared.util.helper;

/** The host's helper for the user interface that cards are shown in. */
public interface UiHelper {
}
