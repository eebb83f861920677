package com.google.android.apps.gsa.search.shared.overlay;

import com.google.android.apps.gsa.searchplate.PlateListener;

/** Turns what the user does on the overlay's plate into searches on the overlay. */
class PreferenceChangeListener implements PlateListener {
    final SearchOverlayImpl overlay;

    PreferenceChangeListener(SearchOverlayImpl overlay) {
        this.overlay = overlay;
    }

    private String source() {
        return overlay.source != null ? overlay.source : "and/gsa";
    }

    @Override
    public void onBackPressed() {
        if (overlay.overlayListener == null || !overlay.overlayListener.onBackPressed(true)) {
            overlay.cancelSearch();
        }
    }

    @Override
    public void onClearText() {
        overlay.commitQuery(overlay.query.withQueryChars(""));
        overlay.updateQuery(overlay.query, true);
    }

    /** No plate action is taken while a host blocks searches; the search action (3) submits the query. */
    @Override
    public boolean isActionEnabled(int action) {
        boolean enabled = !overlay.isSearchBlocked();
        if (enabled && action == 3) {
            overlay.onQueryCommitted(overlay.query, false, source());
        }
        return enabled;
    }

    @Override
    public void onTextChanged(CharSequence text, int cursor, boolean userEdit) {
        int end = Math.max(0, Math.min(cursor, text.length()));
        if (userEdit && !overlay.searchStarted) {
            // Showing the search puts an empty query on the plate, which would drop what was typed:
            // the typed text is kept apart and put back once the search shows.
            String typed = text.toString();
            overlay.onSearchShown(source(), true);
            overlay.commitQuery(overlay.query.withQueryCharsAndSelection(typed, end, end));
            overlay.updateQuery(overlay.query, false);
            return;
        }
        overlay.commitQuery(overlay.query.withQueryCharsAndSelection(text, end, end));
    }

    @Override
    public void onTextSelected(CharSequence text, int selectionStart, int selectionEnd) {
        overlay.commitQuery(overlay.query.withQueryCharsAndSelection(text, selectionStart, selectionEnd));
    }

    @Override
    public void onVoiceCancel() {
        overlay.searchService.cancel();
    }

    @Override
    public void onVoiceStart() {
        overlay.startVoiceSearch(source(), false);
    }

    @Override
    public void onVoiceStop() {
        overlay.searchService.stopListening();
    }

    @Override
    public void onFocusLost() {
        overlay.showKeyboard(false, false);
    }

    @Override
    public void onFocusGained() {
        if (overlay.searchPlateMode == 0) {
            overlay.startTextSearch(overlay.query, true, source());
        }
    }

    /** A tap on the idle plate (the box hidden), as on the box. */
    @Override
    public void onKeyboardHidden() {
        onSubmitText();
    }

    /** The plate's clear button (as the results plate's listener takes it): the query is cleared. */
    @Override
    public void onKeyboardShown() {
        onClearText();
    }

    @Override
    public void onTapCancel() {
        overlay.cancelSearch();
    }

    @Override
    public void onTapFinish() {
        overlay.searchService.stopListening();
    }

    @Override
    public void onTapSpeak() {
        overlay.startVoiceSearch(source(), true);
    }

    @Override
    public void onMicToggled(boolean on) {
        if (on) {
            overlay.startVoiceSearch(source(), true);
        } else {
            overlay.searchService.stopListening();
        }
    }

    @Override
    public void onSearchToggled(boolean on) {
        if (on) {
            overlay.startTextSearch(overlay.query, true, source());
        } else {
            overlay.cancelSearch();
        }
    }

    /**
     * A tap on the box (the plate reports each one that ends) lets the user type, and submits nothing:
     * a search not yet shown starts, and the plate's text mode shows the box, focused.
     */
    @Override
    public void onSubmitText() {
        if (!overlay.searchStarted) {
            overlay.onSearchShown(source(), true);
            overlay.modeController.setMode(1, 0, true);
        }
    }
}
