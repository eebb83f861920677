/*
 * Fetches the account and a help URI from the remote client in the background, then on the UI side
 * builds a feedback report and starts the feedback activity. doInBackground returns null when the
 * client is not yet connected, and onPostExecute then does nothing. The pair passed between the
 * two steps holds the account first and the help intent's data URI second.
 */
package com.google.android.apps.gsa.sidekick.shared.overlay;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.view.View;

import com.google.android.apps.gsa.shared.feedback.FeedbackDataBuilder;
import com.google.android.apps.gsa.shared.feedback.FeedbackHelper;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedAsyncTask;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.shared.client.FeedbackDataHelper;
import com.google.android.googlequicksearchbox.R;

class HelpOrFeedbackLauncher extends NamedAsyncTask {
    final NowOverlay overlay;
    private final int requestCode;

    HelpOrFeedbackLauncher(NowOverlay nowOverlay, int resultListener, TaskRunner streamExperimentsConfiguration) {
        super("HelpOrFeedbackLauncher", streamExperimentsConfiguration, 1, 0);
        overlay = nowOverlay;
        requestCode = resultListener;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        if (overlay.remoteClient.isConnected()) {
            Intent intent = overlay.remoteClient.getHelpIntent(overlay.name);
            // Both values come from the client while it is known to be connected; the overlay name
            // selects the help intent.
            return new Pair(overlay.remoteClient.getAccount(), intent.getData());
        }
        Logger2.logWarning("NowOverlay", "Can't launch help before the remote client is connected");
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Pair pair = (Pair) result;
        if (pair != null) {
            Context context = overlay.mContext;
            String helpContext = overlay.name;
            Account account = (Account) pair.first;
            Uri fallbackUri = (Uri) pair.second;
            // The popup is hidden before the supplied view is handed over as the screenshot
            // source.
            overlay.cardsView.hidePopup();
            View view = (View) overlay.supplier.get();
            FeedbackDataBuilder builder = FeedbackDataBuilder.create();
            builder.helpContext = helpContext;
            builder.account = account;
            FeedbackDataBuilder withUri = builder.setFallbackUri(fallbackUri);
            withUri.settingsState = overlay.prefs.getState();
            FeedbackDataBuilder withScreenshot = withUri.setViewToScreenshot(view);
            withScreenshot.entryPointLabelRes = R.string.feedback_entrypoint_now;
            // Card data is added to the report only when cards are enabled on the overlay.
            if (overlay.cardsEnabled) {
                FeedbackDataHelper.addCardData(withScreenshot);
            }
            // The request code given to the constructor is passed through to the activity start,
            // together with the overlay's dex registry, task runner and logger.
            new FeedbackHelper(context, overlay.extraDexRegistry, overlay.taskRunner, overlay.logger)
                    .startActivityAsync(withScreenshot, requestCode);
        }
    }
}
