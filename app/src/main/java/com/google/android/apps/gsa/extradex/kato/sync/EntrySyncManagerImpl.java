package com.google.android.apps.gsa.extradex.kato.sync;

import android.accounts.Account;
import android.content.Context;
import android.location.Location;

import com.google.android.apps.gsa.extradex.kato.provider.EntryProvider;
import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.experiments.FeatureTracker;
import com.google.android.apps.gsa.sidekick.main.entryactions.RefreshEntriesTask;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.apps.gsa.sidekick.main.kato.sync.EntrySyncManager;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerHandler;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.now.cards.FetchResponse;
import com.google.sidekick.proto.messages.Interest;
import com.google.sidekick.proto.messages.Trigger;
import com.google.sidekick.proto.nano.ResponsePayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Provider;

/**
 * The kato module's entry sync: asks the sidekick server for the signed-in account's entries, as
 * the app's entry refresh asks for them (request type 5, an entry request of type 1 at the best
 * known location), and stores the answer in the kato entry provider, whose tree becomes the
 * cards. A sync of some entry types or triggers merges the entries that come back into the tree.
 * Each request runs off the main thread.
 */
public class EntrySyncManagerImpl implements EntrySyncManager {
    private final Context context;
    private final Provider<EntryProvider> entryProvider;
    private final SidekickRequestHelper requestHelper;
    private final AccountProvider accountProvider;
    private final LocationOracleCore locationOracle;
    private final FeatureTracker featureTracker;
    private final TaskRunner taskRunner;
    private final Provider<ScheduledTaskManager> scheduledTasks;

    public EntrySyncManagerImpl(Context context, Provider<EntryProvider> entryProvider, SidekickRequestHelper requestHelper,
            AccountProvider accountProvider, LocationOracleCore locationOracle, FeatureTracker featureTracker,
            TaskRunner taskRunner, Provider<ScheduledTaskManager> scheduledTasks) {
        this.context = context;
        this.entryProvider = entryProvider;
        this.requestHelper = requestHelper;
        this.accountProvider = accountProvider;
        this.locationOracle = locationOracle;
        this.featureTracker = featureTracker;
        this.taskRunner = taskRunner;
        this.scheduledTasks = scheduledTasks;
    }

    @Override
    public void requestSync(final int reason, final boolean userInitiated) {
        this.taskRunner.runNonUiTask(new NamedRunnable("kato entry sync", 2, 8) {
            @Override
            public void run() {
                sync(reason, userInitiated);
            }
        });
    }

    /**
     * Fetches all entries now, on the calling thread; the answer replaces the provider's tree. A
     * failed request is reported to the provider's listeners; an account that the server gives
     * no entries (not opted in) keeps what it has.
     */
    public void sync(int reason, boolean userInitiated) {
        Account account = this.accountProvider.getCurrentAccount();
        if (account == null) {
            Logger2.w("EntrySyncManager", "No account, sync %d dropped", reason);
            return;
        }
        // The provider reads the account's stored entries first (it has no account yet where there
        // was none when it was built), so that its read does not come after the answer.
        EntryProvider provider = this.entryProvider.get();
        if (!provider.hasEntries()) {
            provider.setAccount(account);
        }
        provider.awaitInitialized();
        Location location = this.locationOracle.getBestLocation();
        ResponsePayload response = this.requestHelper.sendRequestForAccount(RefreshEntriesTask.newRefreshRequest(location, userInitiated), account);
        if (response == null) {
            provider.notifyRefreshError(reason, false);
        } else if (response.entryResponse == null) {
            Logger2.w("EntrySyncManager", "The server sent no entries for sync %d", reason);
        } else {
            FetchResponse fetched = new FetchResponse();
            fetched.entryTrees = response.entryResponse.entryTrees;
            provider.storeFetchResult(fetched, null, reason, location, Locale.getDefault(), null, false, false,
                    account, this.featureTracker.getExperimentIds());
        }
    }

    @Override
    public void requestSyncForEntryTypes(int reason, int[] entryTypes) {
        Interest interest = new Interest();
        interest.entryTypes = entryTypes;
        syncInterest(interest);
    }

    /** The triggers' entries are asked for as the Now service's own triggers are (interest type 1). */
    @Override
    public void requestSyncForTriggers(int reason, List triggers, Object callback) {
        List<Trigger> kept = new ArrayList<>();
        for (Object trigger : triggers) {
            if (trigger instanceof Trigger) {
                kept.add((Trigger) trigger);
            }
        }
        Interest interest = new Interest().setInterestType(1);
        interest.triggers = kept.toArray(new Trigger[0]);
        syncInterest(interest);
    }

    private void syncInterest(final Interest interest) {
        this.taskRunner.runNonUiTask(new NamedRunnable("kato interest sync", 2, 8) {
            @Override
            public void run() {
                new TriggerHandler(EntrySyncManagerImpl.this.requestHelper, EntrySyncManagerImpl.this.entryProvider.get())
                        .handleInterest(EntrySyncManagerImpl.this.context, interest, true);
            }
        });
    }

    /** A sync that the scheduled task manager runs as soon as it can; the id is its task's. */
    @Override
    public ListenableFuture scheduleRequest(int reason, int priority) {
        return Futures.immediateFuture(this.scheduledTasks.get().schedule(reason, 0L));
    }

    /** False when no request of that id waits any more. */
    @Override
    public ListenableFuture updateRequest(int requestId, int priority) {
        return Futures.immediateFuture(this.scheduledTasks.get().isScheduled(requestId));
    }
}
