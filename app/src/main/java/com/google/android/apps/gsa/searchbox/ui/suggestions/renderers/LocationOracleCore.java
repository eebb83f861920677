package com.google.android.apps.gsa.searchbox.ui.suggestions.renderers;

/**
 * The renderer-side piece that the UI components builder holds under this name. The code calls
 * none of its members yet, so it has none.
 */
public class LocationOracleCore {}
