package com.google.android.apps.gsa.search.shared.format;

import com.google.android.apps.gsa.searchplate.state.PlateSpanState;
import com.google.android.apps.gsa.shared.search.Query;

/** Turns a query into the form the search plate shows: its text (with spans) and selection. */
public final class QueryFormatter {
    private QueryFormatter() {
    }

    public static PlateSpanState format(Query query) {
        CharSequence chars = query.getQueryChars();
        // Bit 0x2 marks a spoken query whose text carries spans (the recognizer's corrections).
        int flags = query.isVoiceSearch() && chars instanceof android.text.Spanned
                && ((android.text.Spanned) chars).getSpans(0, chars.length(), Object.class).length > 0 ? 0x2 : 0;
        return new PlateSpanState(chars, chars, query.getSelectionStart(), query.getSelectionEnd(), flags);
    }
}
