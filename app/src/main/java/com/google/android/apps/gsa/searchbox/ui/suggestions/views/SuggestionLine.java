/*
 * Holds one styled text item; when prefixSpace is set, its spaces become non-breaking, so the item
 * never wraps at them.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

final class SuggestionLine {
    final boolean prefixSpace;
    final String type;
    final int lineLimit;
    final String text;

    public SuggestionLine(String str, String str2, boolean z, int i) {
        this.type = str2;
        this.prefixSpace = z;
        this.lineLimit = i;
        this.text = z ? str.replaceAll(" ", "\u00a0") : str;
    }
}
