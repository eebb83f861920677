package com.google.android.apps.gsa.flags;

/**
 * The type of CoreComponent.getFlagsProvider; no line of the app reads a member of it,
 * so it declares none.
 */
public class FlagsProvider {
}
