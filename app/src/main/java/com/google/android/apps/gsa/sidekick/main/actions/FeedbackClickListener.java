/*
 * Handles a tap on the learn-more link by starting a feedback flow in the now_3rdparty category
 * for the current account, with the entry's learn-more URL as the fallback target. Each dependency
 * is fetched from the activity's provider fields at tap time, so they must be filled before the
 * link is tapped.
 */
package com.google.android.apps.gsa.sidekick.main.actions;

import android.net.Uri;
import android.view.View;

import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.feedback.FeedbackDataBuilder;
import com.google.android.apps.gsa.shared.feedback.FeedbackHelper;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.googlequicksearchbox.R;

class FeedbackClickListener implements View.OnClickListener {
    final ClickInterstitialActivity activity;
    final String url;

    FeedbackClickListener(ClickInterstitialActivity clickInterstitialActivity, String url) {
        this.activity = clickInterstitialActivity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        FeedbackHelper feedbackHelper = new FeedbackHelper(this.activity, (ExtraDexRegistry) this.activity.settingsProvider.get(), (TaskRunner) this.activity.taskRunnerProvider.get(), (EventLogger2) this.activity.loggerProvider.get());
        FeedbackDataBuilder create = FeedbackDataBuilder.create();
        create.category = "now_3rdparty";
        create.account = ((AccountProvider) this.activity.gaiaProvider.get()).getAccount();
        // The URL string is parsed only here, on tap; the builder this call returns is the one
        // that takes the entry point and is launched.
        FeedbackDataBuilder withFallback = create.setFallbackUri(Uri.parse(this.url));
        withFallback.entryPointResId = R.string.feedback_entrypoint_now;
        feedbackHelper.startActivityAsync(withFallback, 0);
    }
}
