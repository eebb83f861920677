/*
 * Builds contact signals. When the account provider allows logging, getSignals returns the names
 * from the contact lookup followed by one "relationship:" + label entry for each key of the
 * relationship store's map. Each call reads both sources again, so the result follows contacts and
 * relationships as they are at that moment.
 */
package com.google.android.apps.gsa.search.core.google;

import android.content.Context;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.RelationshipStore;
import com.google.android.apps.gsa.search.core.apps.registry.AppRegistryProvider;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.contacts.ContactLookup;
import com.google.android.apps.gsa.speech.settings.SpeechSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The contact signals: the names of the device's contacts and the relationships the user taught
 * ("relationship:" + label). None while no account is signed in, since logs go with an account.
 */
public class ContactSignalProvider implements SignalSource {
    private final AccountProvider accountProvider;
    private final ContactLookup contactLookup;
    /**
     * Only the keys of its relationships map are used; the mapped values never reach the signals.
     */
    private final RelationshipStore relationshipStore;

    public ContactSignalProvider(Context context, ConfigProvider config, GsaConfigFlags flags,
            AccountConfig accountConfig, AccountProvider accountProvider, NowOptInSettings nowOptInSettings,
            SpeechSettings speechSettings, ContactLookup contactLookup, RelationshipStore relationshipStore,
            AppRegistryProvider appRegistry, SignalRequest request, ExtraDexRegistry extraDexRegistry) {
        this.accountProvider = accountProvider;
        this.contactLookup = contactLookup;
        this.relationshipStore = relationshipStore;
    }

    @Override
    public List<String> getSignals() {
        // With logging not allowed, an empty list comes back and neither the contacts nor the
        // relationships are read.
        if (!this.accountProvider.isLoggingAllowed()) {
            return Collections.emptyList();
        }
        // The names are copied into a new list, so adding the relationship entries leaves the
        // lookup's own collection as it was. Unlike the package set of the application signals,
        // duplicate names are kept.
        List<String> signals = new ArrayList<>(this.contactLookup.getContactNames());
        for (String label : this.relationshipStore.getRelationships().keySet()) {
            // A label "mother" becomes "relationship:mother"; labels come after all contact names,
            // in the map's key order.
            signals.add("relationship:" + label);
        }
        return signals;
    }
}
