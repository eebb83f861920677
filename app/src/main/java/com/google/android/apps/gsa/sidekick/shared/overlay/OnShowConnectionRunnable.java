/*
 * Runs on the UI thread and also acts as a connection listener on the remote client. First it logs
 * the entries an intent carried from a notification, once the card resources future has finished
 * and the client is connected. Next, where runtime permissions exist, it may ask for a location
 * permission notification. Last, it syncs the custom tabs enabled flag into the overlay and starts
 * loading the custom tabs feature if needed. The shared NowOverlay fields for customTabsLoading,
 * customTabsReady and customTabsEnabled are what coordinate this class with
 * CustomTabsStateListener.
 */
package com.google.android.apps.gsa.sidekick.shared.overlay;

import android.content.Intent;

import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedFutureCallback;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsFactory;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.cards.BaseEntryAdapterFactory;
import com.google.android.apps.gsa.sidekick.shared.cards.Card2;
import com.google.android.apps.gsa.sidekick.shared.cards.CardsResources;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.android.sidekick.shared.remoteapi.GoogleNowRemoteApi;
import com.google.android.sidekick.shared.remoteapi.LoggingRequest;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;

import java.util.List;

class OnShowConnectionRunnable extends NamedUiRunnable {
    private final ListenableFuture cardsFuture;
    /**
     * Starts true and is consumed by takeEntriesPending, so notification logging happens at most
     * once per instance, even when logEntries runs again from a future callback.
     */
    private boolean entriesPending = true;
    private final boolean fromNotification;
    private final Intent launchIntent;
    final NowOverlay overlay;
    final NowRemoteClient remoteClient;
    private final boolean skipLocation;
    private final TaskRunner taskRunner;

    OnShowConnectionRunnable(NowOverlay nowOverlay, NowRemoteClient nowRemoteClient, ListenableFuture listenableFuture, boolean fromNotification, Intent intent, TaskRunner taskRunner, boolean skipLocation) {
        super("OnShowConnectionHandler");
        this.overlay = nowOverlay;
        remoteClient = nowRemoteClient;
        cardsFuture = listenableFuture;
        this.fromNotification = fromNotification;
        launchIntent = intent;
        this.taskRunner = taskRunner;
        this.skipLocation = skipLocation;
    }

    @Override
    public void run() {
        logEntries();
        // The prompt needs a platform with runtime permissions, a connected client and
        // skipLocation false; request errors are logged and otherwise ignored.
        if (AndroidVersion.hasRuntimePermissions && remoteClient.isConnected() && !skipLocation) {
            GoogleNowRemoteApi remoteApi = remoteClient.getRemoteApi();
            if (remoteApi != null) {
                try {
                    remoteApi.maybeShowLocationPermissionNotification();
                } catch (Exception e) {
                    Logger2.logException("NowRemoteClient", e, "Error making maybeShowLocationPermissionNotification request", new Object[0]);
                }
            }
        }
        boolean enabled = this.remoteClient.isCustomTabsEnabled();
        // This is the same interceptor toggling CustomTabsStateListener performs, here triggered
        // by a change in the enabled flag rather than in readiness.
        if (enabled != this.overlay.customTabsEnabled) {
            this.overlay.customTabsEnabled = enabled;
            if (this.overlay.intentStarter != null && this.overlay.loggingInterceptor != null) {
                if (this.overlay.customTabsReady && this.overlay.customTabsEnabled && this.overlay.customTabsIntegration != null) {
                    this.overlay.intentStarter.addInterceptor(this.overlay.loggingInterceptor);
                    this.overlay.customTabsIntegration.activate();
                } else {
                    this.overlay.intentStarter.removeInterceptor(this.overlay.loggingInterceptor);
                }
            }
        }
        // A load starts only when no integration exists, none is loading, an intent starter exists
        // and tabs are enabled; customTabsLoading keeps a second run from starting a parallel
        // load.
        if (this.overlay.customTabsIntegration == null && !this.overlay.customTabsLoading && this.overlay.intentStarter != null && this.overlay.customTabsEnabled) {
            this.overlay.customTabsLoading = true;
            this.taskRunner.addUiCallback(this.overlay.extraDexRegistry.getFeatureFuture(CustomTabsFactory.customTabsJar), new NamedUiFutureCallback("Load CustomTabsIntegration") {

                @Override
                public void onSuccess(Object object) {
                    CustomTabsFactory customTabsFactory = (CustomTabsFactory) object;
                    // A null factory resets the loading flag, so a later run can try again.
                    if (customTabsFactory == null) {
                        Logger2.logWarning("NowOverlay", "CustomTabsDex was null after loading");
                        overlay.customTabsLoading = false;
                        return;
                    }
                    // The account helper must exist before the integration, and the integration
                    // before the logging interceptor that wraps it. The interceptor is not added
                    // here; CustomTabsStateListener adds it once the tabs report warmed up.
                    overlay.accountHelper = new CustomTabsAccountHelper(remoteClient);
                    overlay.customTabsIntegration = customTabsFactory.createCustomTabsIntegration(overlay.mContext, overlay.accountHelper);
                    overlay.loggingInterceptor = new LoggingIntentInterceptor(overlay, customTabsFactory.createCustomTabsLoggingIntentInterceptor(overlay.mContext, overlay.customTabsIntegration));
                    overlay.customTabsIntegration.setLaunchListener(new CustomTabsStateListener(overlay));
                    OnShowConnectionRunnable.this.overlay.customTabsIntegration.setStartupPreferencesReader(customTabsFactory.createCustomTabsStartupPreferencesReader(overlay.prefs));
                    overlay.customTabsLoading = false;
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // A failure only resets the flag, which leaves the next run free to retry.
                    overlay.customTabsLoading = false;
                }
            });
        }
    }

    final void logEntries() {
        try {
            boolean isDone = cardsFuture.isDone();
            // Both conditions must hold. This runnable is then removed from the client's
            // connection listeners before logging begins.
            if (remoteClient.isConnected() && isDone) {
                remoteClient.removeConnectionListener(this);
                // get() cannot block here because isDone was checked above; its result supplies
                // the adapter factory.
                BaseEntryAdapterFactory adapterFactory = ((CardsResources) cardsFuture.get()).getAdapterFactory();
                if (adapterFactory == null) {
                    Logger2.logError("NowOverlay", "Entry card view adapter returned from dex was null");
                } else if (takeEntriesPending()) {
                    if (fromNotification && this.launchIntent != null) {
                        Intent intent = this.launchIntent;
                        if (intent.hasExtra("notification_entries")) {
                            for (Entry entry : ActionUtil.getEntryList(intent, "notification_entries")) {
                                remoteClient.sendLoggingRequest(LoggingRequest.create(entry, 23, null));
                            }
                        }
                        Entry entry2 = ActionUtil.getEntry(intent, "target_entry");
                        if (entry2 != null) {
                            // If the target entry has no card adapter, the serialized tree in the
                            // target_group_entry_tree extra is tried instead; when neither
                            // produces a card, nothing is logged for the target.
                            Card2 card2 = (Card2) adapterFactory.createAdapterForCard(entry2, CardRenderingContext.DEFAULT);
                            if (card2 == null) {
                                byte[] byteArrayExtra = intent.getByteArrayExtra("target_group_entry_tree");
                                EntryTreeNode node = HashUtil.mergeFrom(new EntryTreeNode(), byteArrayExtra);
                                if (node != null) {
                                    card2 = (Card2) adapterFactory.createAdapterForNode(node, null);
                                }
                            }
                            if (card2 != null) {
                                remoteClient.sendLoggingRequest(LoggingRequest.create(card2.getCardData(), 27, null));
                            }
                        }
                    }
                }
            } else if (!isDone) {
                taskRunner.addNonUiCallback(cardsFuture, new NamedFutureCallback("Now Cards Dex Resources Load", 2, 0) {

                    @Override
                    public void onSuccess(Object object) {
                        logEntries();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Logger2.logException("NowOverlay", throwable, "Failed to load now dex resources.", new Object[0]);
                    }
                });
            }
        } catch (Exception e) {
            Logger2.logException("NowOverlay", e, "Unable to start logging", new Object[0]);
        }
    }

    /**
     * Synchronized because logEntries can run both on the UI thread and from a non-UI future
     * callback; read-and-clear returns true at most once per instance.
     */
    private synchronized boolean takeEntriesPending() {
        boolean pending = entriesPending;
        entriesPending = false;
        return pending;
    }
}
