/*
 * ErrorView that draws an error's title, text and icon separately, and can reset and react to a
 * change from an old error to a new one.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;

public interface ErrorActionView extends ErrorView {
    void onErrorChanged(SearchError searchError, SearchError searchError2);

    void showTitle(SearchError searchError);

    void showText(SearchError searchError);

    void showIcon(SearchError searchError);

    void clearAction(SearchError searchError);

    void resetState();
}
