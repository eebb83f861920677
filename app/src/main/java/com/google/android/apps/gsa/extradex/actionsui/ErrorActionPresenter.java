/*
 * Shows a SearchError action in an ErrorView and keeps the error last given to the view, so later
 * refreshes and follow-on queries know what was on screen before. populateView shows the current
 * action directly. refreshView either has an ErrorActionView reset and react to the change from
 * the previous error to the new one, or falls back to showError. handleQuery passes a follow-on
 * query to the controller with the previous error, then records a new NotificationAction as the
 * last error.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import com.google.android.apps.gsa.extradex.actions.core.NotificationAction;
import com.google.android.apps.gsa.languagepack.LanguagePackManager;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionPresenterHost;
import com.google.android.apps.gsa.shared.events.ActionEventListener;
import com.google.android.apps.gsa.shared.logger.ActionLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.libraries.clock.Clock;

public class ErrorActionPresenter extends ActionPresenter {
    private final PreferencesWrapper preferences;
    private final Clock clock;
    final ActionEventListener listener;
    final TaskRunner taskRunner;
    final ActionLogger logger;
    final LanguagePackManager languagePack;
    /**
     * Error most recently given to the view, or the NotificationAction set by handleQuery;
     * refreshView passes it as the old error to onErrorChanged, and handleQuery passes it to the
     * controller.
     */
    SearchError lastError;

    public ErrorActionPresenter(ActionPresenterHost presenter, ActionEventListener listener, TaskRunner taskRunner, ActionLogger glyphLogger, PreferencesWrapper preferences, Clock clock, LanguagePackManager languagePack) {
        super(presenter);
        this.listener = listener;
        this.taskRunner = taskRunner;
        this.logger = glyphLogger;
        this.preferences = preferences;
        this.clock = clock;
        this.languagePack = languagePack;
    }

    protected final void populateView() {
        ErrorView errorView = (ErrorView) getActionView();
        SearchError searchError = (SearchError) this.action;
        errorView.showError(searchError);
        this.lastError = searchError;
    }

    @Override
    public final void refreshView() {
        ErrorView errorView = (ErrorView) getActionView();
        SearchError error = (SearchError) this.action;
        // z records whether the ErrorActionView path handled the update; when it stays false,
        // showError runs instead, as for a null error or a plain ErrorView.
        boolean z = false;
        if (error != null && (errorView instanceof ErrorActionView)) {
            // Errors carrying flag 256 skip the reset and onErrorChanged path and go through
            // showError.
            if (error.hasFlag(256L)) {
                z = false;
            } else {
                ErrorActionView errorActionView = (ErrorActionView) errorView;
                errorActionView.resetState();
                errorActionView.onErrorChanged(this.lastError, error);
                z = true;
            }
        }
        if (!z) {
            errorView.showError(error);
        }
        // Assigned only after the view calls, so onErrorChanged above still received the previous
        // error.
        this.lastError = error;
    }

    protected final boolean handleQuery(Query query, boolean fromVoice) {
        NotificationAction action = new NotificationAction(query);
        // lastError is read here before it is replaced, so the controller gets the error that was
        // on screen; the query is always reported as handled.
        this.controller.onFollowOnQuery(query, this.lastError, action, fromVoice);
        this.lastError = action;
        return true;
    }
}
