package com.google.android.apps.gsa.shared.navigation;

/** Told of navigation within a search screen; the legacy screen has none (its field stays null). */
public interface NavigationListener {
}
