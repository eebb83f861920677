package com.google.android.apps.gsa.search.shared.overlay;

import android.view.View;
import android.view.ViewGroup;
import com.google.android.apps.gsa.searchbox.ui.InputBoxUi;
import com.google.android.apps.gsa.searchplate.modes.PlateModes;

/**
 * Sets the overlay's plate mode: the plate, the searchbox's suggest mode and container, the
 * keyboard, the scrim and the host's visibility callback follow it. As the searchbox's input box it
 * reads and writes the overlay's query.
 */
public class SearchPlateModeController implements InputBoxUi {
    final SearchOverlayImpl overlay;

    public SearchPlateModeController(SearchOverlayImpl overlay) {
        this.overlay = overlay;
    }

    public final void setMode(int mode, int transitionFlags, boolean animate) {
        int oldMode = overlay.searchPlateMode;
        overlay.searchPlateMode = mode;
        overlay.searchPlate.setMode(mode, transitionFlags, animate);
        int suggestMode = overlay.toSuggestMode(mode);
        if (overlay.searchbox.hasSearchboxComponent()) {
            overlay.searchbox.attachToView(suggestMode, overlay.timer, overlay.getSuggestionsContainerForMode(suggestMode));
        } else {
            overlay.searchbox.setSuggestMode(suggestMode);
        }
        if (overlay.scrimAnimator != null) {
            overlay.scrimAnimator.show(mode != 0, animate);
        }
        if (oldMode != mode) {
            // Entering a text mode brings up the keyboard; leaving the text modes hides it.
            if (PlateModes.keepsFocus(mode) && !PlateModes.keepsFocus(oldMode)) {
                overlay.showKeyboard(true, false);
            } else if (!PlateModes.keepsFocus(mode) && PlateModes.keepsFocus(oldMode)) {
                overlay.showKeyboard(false, false);
            }
            if ((oldMode > 0) != (mode > 0) && overlay.overlayListener != null) {
                overlay.overlayListener.onOverlayVisibilityChanged(mode != 0);
            }
        }
    }

    @Override
    public CharSequence getQuery() {
        return overlay.query.getQueryChars();
    }

    @Override
    public void setQuery(CharSequence query) {
        overlay.commitQuery(overlay.query.withQueryChars(query));
        overlay.updateQuery(overlay.query, true);
    }

    /** Keyboard navigation goes down from the plate into the top suggestions. */
    @Override
    public void setSuggestionContainers(ViewGroup topContainer, ViewGroup bottomContainer) {
        ViewGroup first = topContainer != null ? topContainer : bottomContainer;
        if (first == null) {
            return;
        }
        if (first.getId() == View.NO_ID) {
            first.setId(View.generateViewId());
        }
        overlay.searchPlate.setNextFocusDownId(first.getId());
    }
}
