/*
 * Loads the reminders for the list through the reminders API, using the load options from the list
 * configuration. createPendingResult starts the query, and createFailedResult wraps a failure
 * status in a result whose buffer is null; both override ApiResultLoader.
 */
package com.google.android.libraries.reminders.view.list;

import android.content.Context;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.reminders.LoadRemindersOptions;
import com.google.android.gms.reminders.model.TaskBuffer;
import com.google.android.libraries.reminders.view.RemindersListConfig;
import com.google.android.libraries.reminders.view.util.ApiResultLoader;

public final class RemindersLoader extends ApiResultLoader {

    private LoadRemindersOptions options;

    private final RemindersListConfig optionsProvider;

    RemindersLoader(
            Context context,
            GoogleApiClient apiClient,
            RemindersListConfig optionsProvider) {
        super(context, apiClient);
        this.optionsProvider = optionsProvider;
    }

    @Override
    protected final PendingResult createPendingResult(GoogleApiClient client) {
        // The options are read from the configuration once and reused on every later query by this
        // loader, so configuration changes made after that reach only a new loader.
        if (options == null) {
            options = optionsProvider.getLoadOptions();
        }
		PendingResult pendingResult = com.google.android.gms.reminders.Reminders.RemindersApi.loadReminders(client, options);
        return pendingResult;
    }

    @Override
    protected final Result createFailedResult(final Status status) {
        // Return a result with a null buffer when a failure happens.
        return new com.google.android.gms.reminders.RemindersApi.LoadRemindersResult() {
            @Override
            public final TaskBuffer aBo() {
                // Callers must check getStatus first; onLoadFinished does this before reading the
                // buffer.
                return null;
            }

            @Override
            public final Status getStatus() {
                return status;
            }
        };
    }
}
