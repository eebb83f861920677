/*
 * Runs on the UI thread once it is idle, and decides whether to show an opt-in flow for the intent
 * held in the owner's optInIntent. A search-starting intent, or an external-search query, shows
 * opt-in type 4 when Now cards are turned off. Otherwise, unless an opt-in error happened
 * recently, a first-run or express promo may be shown. That depends on intent extras, the query
 * kind and config flag 612. When an opt-in is shown, optInIntent is kept and the result arrives
 * through OptInResultCallback. Otherwise optInIntent is cleared.
 */
package com.google.android.apps.gsa.searchnow;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.shared.intents.helpers.IntentFactory;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.SystemClock2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.sidekick.main.SidekickController;
import com.google.android.apps.gsa.sidekick.shared.helper.OptInHelper;
import com.google.common.e.a.dg;
import com.google.logging.proto.client.errors.ErrorDetails;

class LazyOptInTask extends NamedUiRunnable {
    final SearchNowOverlay owner;

    LazyOptInTask(SearchNowOverlay overlay) {
        super("Lazy start opt-in");
        this.owner = overlay;
    }

    @Override
    public void run() {
        if (owner.optInIntent != null) {
            SidekickController provider = (SidekickController) this.owner.sidekickProvider.get();
            Intent intent = this.owner.optInIntent;
            OptInResultCallback callback = new OptInResultCallback(this.owner);
            Query q = IntentFactory.getQuery(intent);
            boolean startNow = IntentFactory.isStartSearchIntent(intent);
            // Example: a typed query that is not external and comes from a non-start-search intent
            // skips this branch even with Now cards off.
            boolean launchingSearch = startNow || q != null && q.isExternalSearch();
            if(launchingSearch && !provider.settings.shouldShowNowCards()) {
                provider.showOptIn(4, callback);
                return;
            }

            NowOptInSettings settings = provider.settings;
            // A recent opt-in error, judged against the settings clock, skips every promo and
            // falls through to clearing optInIntent.
            if(!OptInHelper.hasRecentError(settings.mClock, settings.getLastOptInErrorTime())) {
                boolean offerPromo = provider.settings.shouldShowFirstRunOptIn(provider.settings.mAccountManager.getAccount()) || provider.settings.shouldShowExpressOptIn();
                if(offerPromo) {
                    boolean allowPromo;
                    // The checks narrow offerPromo in order. The disable-opt-in extra or the skip
                    // check refuse it. A bare voice search with request id 0 and no extras allows
                    // it. Any other voice or predictive query refuses it. Anything else allows it
                    // only with no query or empty query text.
                    if(intent.getBooleanExtra("disable-opt-in", false) || SystemClock2.shouldSkipOptIn(intent)) {
                        allowPromo = false;
                    } else if(q != null && q.isVoiceSearch() && q.requestId == 0L && q.extras.isEmpty()) {
                        allowPromo = true;
                    } else if(q != null && (q.isVoiceSearch() || q.isPredictive())) {
                        allowPromo = false;
                    } else {
                        allowPromo = q == null || TextUtils.isEmpty(q.getQueryChars());
                    }
                    offerPromo = allowPromo;
                }

                if(offerPromo) {
                    // Event 163 with error code 24 is logged whenever the promo qualifies, even
                    // when flag 612 then stops it from being shown.
                    dg resultEvent = EventLogger.createEvent(163);
                    resultEvent.errorDetails = (new ErrorDetails()).setErrorCode(24);
                    EventLogger.log(resultEvent);
                    if(!provider.config.getBoolean(612)) {
                        // Express opt-in takes type 2 over first-run type 1 when both apply.
                        int type = provider.settings.shouldShowExpressOptIn() ? 2 : 1;
                        provider.showOptIn(type, callback);
                        return;
                    }
                }
            }
        }

        // Reached whenever no opt-in is shown, including when optInIntent was already null.
        this.owner.optInIntent = null;
    }
}
