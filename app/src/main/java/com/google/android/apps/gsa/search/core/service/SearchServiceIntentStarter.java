/*
 * Starts intents for the search service, routing them through the active client when one exists.
 * startIntents falls back to the base IntentStarter when there is no active client or the client's
 * flags have the 2 bit set. Otherwise lockscreen entry activities go straight to the client,
 * eligible handover intents are wrapped in a new service intent, and all other intents are both
 * started here and dispatched to the client. startActivityForResult reuses the same routing.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.common.base.Preconditions;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.BitFlags;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.shared.util.intent.IntentCallback;
import dagger.Lazy;

public class SearchServiceIntentStarter extends IntentStarter implements IntentDispatcher {
    private final Context mContext;
    private final Lazy serviceStateProvider;
    private final Lazy stateProvider;
    private final Lazy sessionStateProvider;


    public SearchServiceIntentStarter(SearchService mContext,
            Lazy serviceStateProvider, Lazy stateProvider, Lazy sessionStateProvider) {
        super(mContext);
        this.mContext = mContext;
        this.serviceStateProvider = serviceStateProvider;
        this.stateProvider = stateProvider;
        this.sessionStateProvider = sessionStateProvider;
    }

    @Override
    public final boolean startIntents(Intent[] intentArr) {
        boolean lockscreenIntent = true;
        // An empty array throws IllegalArgumentException before any routing.
        Preconditions.checkArgument(intentArr.length > 0);
        ActiveRequest client = ((LegacySearchController) serviceStateProvider.get()).activeClient;
        if (client == null || BitFlags.isSet(client.flags, 2L)) {
            return super.startIntents(intentArr);
        }
        // Only a single intent with an explicit component can count as a lockscreen intent; it
        // must match one of the three class names below exactly.
        if (intentArr.length != 1 || intentArr[0].getComponent() == null) {
            lockscreenIntent = false;
        } else {
            String component = intentArr[0].getComponent().getClassName();
            if (!"com.google.android.apps.gsa.lockscreenentry.LockscreenEntryActivity".equals(component)
                    && !"com.google.android.apps.gsa.lockscreensearch.LockscreenSearchActivity".equals(component)
                    && !"com.google.android.apps.gsa.legacyui.VelvetLockscreenActivity".equals(component)) {
                lockscreenIntent = false;
            }
        }
        if (lockscreenIntent) {
            client.dispatchIntents(intentArr);
        } else {
            SearchState searchState = (SearchState) this.stateProvider.get();
            Query query = searchState.query;
            // Handover needs all four: one intent, non-null extras, a query the service state
            // accepts, and the handover key in the extras.
            if (intentArr.length == 1 && intentArr[0].getExtras() != null && ((ServiceState) this.sessionStateProvider.get()).isQueryEligible(query) && intentArr[0].getExtras().containsKey("KEY_HANDOVER_THROUGH_VELVET")) {
                Bundle bundle = new Bundle();
                // The current search state for the client's request is saved into the bundle
                // carried by the new service intent.
                searchState.saveState(client.requestState, bundle);
                // Voice queries get mode 6 and others 1; the trailing booleans are passed as they
                // are.
                Intent createIntent = ServiceIntents.createIntent(this.mContext, bundle, client, query.isVoice() ? 6 : 1, false, true, false);
                Intent intent = intentArr[0];
                // The key is removed from the original intent and then reused to carry that intent
                // inside the wrapper.
                intent.removeExtra("KEY_HANDOVER_THROUGH_VELVET");
                createIntent.putExtra("KEY_HANDOVER_THROUGH_VELVET", intent);
                // The client is released first, and only then is the wrapper dispatched through
                // it.
                client.release();
                client.dispatchIntent(createIntent);
            } else {
                // Intents are started here first and then also dispatched to the client.
                startEachIntent(intentArr);
                client.dispatchIntents(intentArr);
            }
        }
        return true;
    }

    @Override
    public final boolean startActivityForResult(Intent intent, IntentCallback callback) {
        intent.putExtra("com.google.android.apps.gsa.shared.util.starter.IntentStarter.START_ACTIVITY_FOR_RESULT", true);
        return startIntents(new Intent[]{intent});
    }

    @Override
    public final boolean startIntentSenderForResult(IntentSender intentSender, IntentCallback callback) {
        return false;
    }

    @Override
    public final boolean canHandOver() {
        // True only with an active client whose config state flags lack the 1048576 bit.
        return (((LegacySearchController) this.serviceStateProvider.get()).activeClient == null || ((ServiceState) this.sessionStateProvider.get()).clientConfig.stateFlags.has(1048576L)) ? false : true;
    }

    private final void startEachIntent(Intent[] intentArr) {
        for (Intent intent : intentArr) {
            super.startIntent(intent);
        }
    }
}
