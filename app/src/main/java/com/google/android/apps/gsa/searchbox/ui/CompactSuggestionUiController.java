package com.google.android.apps.gsa.searchbox.ui;

/**
 * The compact-suggestions part of the searchbox UI, as the UI components builder holds it. The
 * code calls none of its members yet, so it has none.
 */
public class CompactSuggestionUiController {}
