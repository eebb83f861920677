package com.google.android.apps.gsa.sidekick.main.remoteservice;

import android.content.Context;

import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.sidekick.main.cards.ExpirableCardBase;
import com.google.android.apps.gsa.sidekick.main.entry.EntryVisibilityFilter;
import com.google.android.apps.gsa.sidekick.main.entry.TaskGraph;
import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.dynloader.exceptions.DexLoadException;
import com.google.android.sidekick.shared.remoteapi.CardsResponse;
import com.google.android.sidekick.shared.remoteapi.ClusteredCardsResponse;
import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeResponse;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/**
 * Fills the Now service's answers to a cards request from the entry tree that the service's entry
 * provider holds. Status 1: the cards are in the answer; 2: they are still loading (the entry
 * module or its tree is not there yet); 3: the current account is not opted in to Now, so there are
 * no cards to show.
 */
public class RemoteServiceDelegate {
    static final int STATUS_CARDS = 1;
    static final int STATUS_LOADING = 2;
    static final int STATUS_NOT_OPTED_IN = 3;

    final FutureSource configSource;
    final TaskGraph entryProvider;
    final LocationOracleCore locationOracle;
    final NowOptInSettings nowOptInSettings;
    final OptInStrings optInStrings;
    final ExpirableCardBase cardStore;
    final SearchUrlHelper searchUrlHelper;
    final EntryVisibilityFilter entryVisibilityFilter;
    final Clock clock;
    final SidekickRequestHelper requestHelper;
    final ExecutedUserActionStore actionStore;
    final GsaConfigFlags configFlags;

    public RemoteServiceDelegate(FutureSource configSource, TaskGraph entryProvider, LocationOracleCore locationOracle,
            NowOptInSettings nowOptInSettings, OptInStrings optInStrings, ExpirableCardBase cardStore,
            SearchUrlHelper searchUrlHelper, EntryVisibilityFilter entryVisibilityFilter, Clock clock,
            SidekickRequestHelper requestHelper, ExecutedUserActionStore actionStore, GsaConfigFlags configFlags) {
        this.configSource = configSource;
        this.entryProvider = entryProvider;
        this.locationOracle = locationOracle;
        this.nowOptInSettings = nowOptInSettings;
        this.optInStrings = optInStrings;
        this.cardStore = cardStore;
        this.searchUrlHelper = searchUrlHelper;
        this.entryVisibilityFilter = entryVisibilityFilter;
        this.clock = clock;
        this.requestHelper = requestHelper;
        this.actionStore = actionStore;
        this.configFlags = configFlags;
    }

    /**
     * The entry tree as the cards show it: a copy of the provider's tree with the entries that are
     * not to be shown filtered out, one tree in the answer.
     */
    public void loadCards(Context context, CardsResponse response) {
        int status = loadStatus();
        if (status == STATUS_CARDS) {
            EntryTree tree = copyOf(this.entryProvider.getEntryTree());
            response.entryResponse = new EntryTreeResponse();
            response.entryResponse.entryTrees = new EntryTree[]{tree};
            this.entryVisibilityFilter.filterEntries(response.entryResponse);
            response.responseId = this.clock.currentTimeMillis();
        }
        response.status = status;
        response.statusCode = status;
    }

    /** The status of the clustered cards; the clusters themselves come with the cards' own fetch. */
    public void loadClusteredCards(Context context, ClusteredCardsResponse response) {
        response.status = loadStatus();
    }

    private int loadStatus() {
        if (!this.nowOptInSettings.isCurrentAccountOptedIn()) {
            return STATUS_NOT_OPTED_IN;
        }
        try {
            return this.entryProvider.getEntryTree() == null ? STATUS_LOADING : STATUS_CARDS;
        } catch (DexLoadException e) {
            return STATUS_LOADING;
        }
    }

    private static EntryTree copyOf(EntryTree tree) {
        try {
            return EntryTree.parseFrom(MessageNano.toByteArray(tree));
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalStateException(e);
        }
    }
}
