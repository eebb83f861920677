package com.google.android.apps.gsa.search.shared.overlay;

import android.view.View;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.SuggestionActionListener;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.common.base.Supplier;
import com.google.common.e.a.ce;

/** What the overlay does when a suggestion of its searchbox is clicked, filled in or dragged. */
class RefreshListener implements SuggestionActionListener {
    final SearchOverlayImpl overlay;

    RefreshListener(SearchOverlayImpl overlay) {
        this.overlay = overlay;
    }

    /** The arrow of a suggestion puts its text into the box for more typing. */
    @Override
    public void onSuggestionActionClick(Suggestion suggestion, String fillIntoString, ce logLevel) {
        overlay.commitQuery(overlay.query.withQueryChars(fillIntoString));
        overlay.updateQuery(overlay.query, true);
        overlay.showKeyboard(true, false);
    }

    /** A click searches for the suggestion's text, unless the host handles the suggestion itself. */
    @Override
    public void onSuggestionClick(Suggestion suggestion, CharSequence imageUrl, ce logLevel, String text) {
        if (overlay.handleSuggestion(suggestion, null, null)) {
            return;
        }
        CharSequence chars = text != null ? text : suggestion.getSuggestionText();
        Query query = overlay.query.withQueryChars(chars == null ? "" : chars);
        overlay.onQueryCommitted(query, false, overlay.source);
    }

    @Override
    public boolean onSuggestionDrag(Suggestion suggestion, View view, Supplier<Boolean> changeOnDrag) {
        return overlay.handleSuggestion(suggestion, view, changeOnDrag);
    }
}
