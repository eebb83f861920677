/*
 * View contract for action cards that display a SearchError.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;

public interface ErrorView extends ActionView {
    void showError(SearchError searchError);
}
