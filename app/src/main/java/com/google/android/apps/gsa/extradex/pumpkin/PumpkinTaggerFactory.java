/*
 * Creates PumpkinTagger instances per account from the services it holds. createTagger first
 * asserts availability, then reads the voice setting and builds fresh TaggerAssets for the
 * account. The returned tagger starts with initState 0 and has not loaded any assets.
 */
package com.google.android.apps.gsa.extradex.pumpkin;

import com.google.common.base.Preconditions;
import android.content.Context;

import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.SearchServiceFactory;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.contacts.ContactChecker;
import com.google.android.apps.gsa.search.shared.contact.ContactStore;
import dagger.Lazy;

public class PumpkinTaggerFactory {
    private final OptInStrings coreInstance;
    private final GsaConfigFlags configFlags;
    private final ContactChecker contactChecker;
    private final ContactStore contactStore;
    private final Context mContext;
    private final SearchServiceFactory sessionManager;
    private final Lazy conversationState;
    private final Lazy dataSource;
    private final TaskRunner taskRunner;
    /**
     * Read on each createTagger call, so every tagger keeps the value current when it was built.
     */
    private final Lazy voiceEnabledSupplier;

    public PumpkinTaggerFactory(Context context, TaskRunner taskRunner, OptInStrings optInStrings, GsaConfigFlags gsaConfigFlags, ContactChecker contactChecker, ContactStore contactStore, SearchServiceFactory searchServiceFactory, Lazy conversationState, Lazy dataSource, Lazy voiceEnabledSupplier) {
        this.mContext = context;
        this.taskRunner = taskRunner;
        this.coreInstance = optInStrings;
        this.configFlags = gsaConfigFlags;
        this.contactChecker = contactChecker;
        this.contactStore = contactStore;
        this.sessionManager = searchServiceFactory;
        this.conversationState = conversationState;
        this.dataSource = dataSource;
        this.voiceEnabledSupplier = voiceEnabledSupplier;
    }

    public final PumpkinTagger createTagger(String accountId) {
        // Throws IllegalStateException on low-memory devices or when flag 5 is off for the
        // account.
        Preconditions.checkState(PumpkinTagger.isAvailable(this.mContext, this.configFlags, accountId));
        return new PumpkinTagger(((Boolean) this.voiceEnabledSupplier.get()).booleanValue(), this.taskRunner, new TaggerAssets(this.mContext, accountId, this.coreInstance), this.contactChecker, this.configFlags, this.contactStore, accountId, this.sessionManager, this.conversationState, this.dataSource);
    }
}
