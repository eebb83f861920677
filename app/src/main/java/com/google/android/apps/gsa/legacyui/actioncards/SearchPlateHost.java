package com.google.android.apps.gsa.legacyui.actioncards;

import android.os.Bundle;

import com.google.android.apps.gsa.searchbox.ui.InputBoxUi;
import com.google.android.apps.gsa.searchplate.progress.ProgressBarController;
import com.google.android.apps.gsa.shared.search.Query;

/**
 * The search plate of the legacy search screen as its presenters drive it: its mode and query,
 * the keyboard, its background and progress bar, and the state it keeps across recreation. The
 * search box types into it as its input box.
 */
public interface SearchPlateHost extends InputBoxUi {
    void setPresenter(SearchPlatePresenter presenter);

    void setQuery(Query query);

    void setMode(int mode, int modeFlags, boolean animate);

    void setPlateStyle(int style);

    void setDisplayConfig(int displayConfig);

    void setActionMode(int actionMode, Bundle actionParams, int actionState, boolean animate);

    void showKeyboard();

    void hideKeyboard();

    void requestQueryFocus();

    /** 1 draws the plate's background, 0 leaves it transparent over the content. */
    void setPlateBackground(int background);

    void setProgressController(ProgressBarController controller);

    void saveInstanceState(Bundle out);

    void restoreState(Bundle state);
}
