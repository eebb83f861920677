package com.google.android.apps.gsa.sidekick.shared.client;

import android.content.Context;
import android.os.Handler;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.ui.OverlayUiBridge;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.snackbar.SnackbarManager2;
import com.google.android.apps.gsa.sidekick.shared.state.SuppliedState;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Supplier;

/**
 * The card actions of the compact Now overlay (no drawer, search or intent dispatcher of its
 * own): it is always compact and embedded, and hands its UI requests to the bridge it was given.
 */
public class CompactNowCardsView extends DefaultNowCardsView {
    final Handler handler;
    final OverlayUiBridge uiBridge;

    public CompactNowCardsView(Context context, NowRemoteClient remoteClient, SnackbarManager2 snackbarController,
            TaskRunner taskRunner, EventLogger2 logger, Clock clock, ExtraDexRegistry extraDexRegistry,
            Handler handler, RefreshStatusListener statusListener, OverlayUiBridge uiBridge,
            UserPreferences2 preferences, Supplier highContrast) {
        super(context, null, null, remoteClient, new SuppliedState(null), snackbarController, taskRunner,
                logger, statusListener, clock, extraDexRegistry, highContrast, true, preferences);
        this.handler = handler;
        this.uiBridge = uiBridge;
    }

    @Override
    public boolean isCompact() {
        return true;
    }
}
