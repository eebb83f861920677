/*
 * Passes each batch of viewed items reported through the ViewRecorder interface straight to the
 * remote client's view logging, keeping no filtering or state of its own.
 */
package com.google.android.apps.gsa.sidekick.shared.overlay;

import java.util.List;

import com.google.android.apps.gsa.sidekick.shared.ViewRecorder;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;

class CardsListListener implements ViewRecorder {
    private final NowRemoteClient cardsClient;

    CardsListListener(NowRemoteClient nowRemoteClient) {
        cardsClient = nowRemoteClient;
    }

    @Override
    public final void recordViews(List list) {
        cardsClient.logViews(list);
    }
}
