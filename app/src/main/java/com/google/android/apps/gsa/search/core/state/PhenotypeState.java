/*
 * Tracks whether phenotype handling is enabled and which registration or config request is
 * pending, calling notifyChanged whenever one of these flags changes. onStateChanged takes the
 * enabled flag from the client id of the ServiceState that the config provider supplies. The
 * request methods set the pending flags. getKey returns the key "phenotype" only while handling is
 * disabled and either the config check or a stored preference asks for it.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.Lazy;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.phenotype.PhenotypeConfigs;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

public class PhenotypeState extends State {
    private final Lazy configProvider;
    private final GsaConfigFlags configFlags;
    private final SharedPreferences prefs;
    private final PhenotypeSettings phenotypeContext;
    public boolean phenotypeEnabled;
    public boolean pendingPhenotypeConfig;
    public boolean registrationChangePending;
    public boolean shouldBeRegistered;

    public PhenotypeState(Lazy searchStateProvider, GsaConfigFlags configFlags, Lazy configProvider,
                   SharedPreferences prefs, PhenotypeSettings phenotypeContext) {
        super(searchStateProvider, 268435456L);
        this.configProvider = configProvider;
        this.configFlags = configFlags;
        this.prefs = prefs;
        this.phenotypeContext = phenotypeContext;
    }

    @Override
    protected final void onStateChanged(StateEvent stateChange) {
        boolean phenotypeEnabled = false;
        // Only events carrying flag 32 are considered; every other event leaves the enabled flag
        // as it is.
        if (!stateChange.hasAnyFlag(32L)) {
            return;
        }
        // A nonzero client id enables phenotype and id 0 disables it. Listeners are notified only
        // when the result differs from the stored flag.
        if (((ServiceState) this.configProvider.get()).currentClientId != 0) {
            phenotypeEnabled = true;
        }
        if (this.phenotypeEnabled != phenotypeEnabled) {
            this.phenotypeEnabled = phenotypeEnabled;
            notifyChanged();
        }
    }

    @Override
    public final String getKey() {
        // Returns null once enabled, or when neither PhenotypeConfigs nor the
        // is_registered_to_phenotype preference (default false) is true; otherwise returns
        // "phenotype".
        if (this.phenotypeEnabled || !(PhenotypeConfigs.isPhenotypeEnabled(this.phenotypeContext, this.configFlags)
                || this.prefs.getBoolean("is_registered_to_phenotype", false))) {
            return null;
        }
        return "phenotype";
    }

    public final void requestPendingConfig() {
        if (!this.pendingPhenotypeConfig) {
            this.pendingPhenotypeConfig = true;
            notifyChanged();
        }
    }

    public final void requestRegistration() {
        // A repeated registration request while one is already pending changes nothing and sends
        // no notification.
        if (!this.registrationChangePending || !this.shouldBeRegistered) {
            this.registrationChangePending = true;
            this.shouldBeRegistered = true;
            notifyChanged();
        }
    }

    public final void requestUnregistration() {
        // Unregistering also clears any pending config request. Like requestRegistration, it stays
        // silent if an unregistration is already pending.
        if (!this.registrationChangePending || this.shouldBeRegistered) {
            this.registrationChangePending = true;
            this.shouldBeRegistered = false;
            this.pendingPhenotypeConfig = false;
            notifyChanged();
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("PhenotypeState");
        // Each flag is wrapped as sensitive, so redacting dumpers can hide it.
        dumper.forKey("mPendingPhenotypeConfig")
                .dumpValue(Redactable.sensitive(Boolean.valueOf(this.pendingPhenotypeConfig)));
        dumper.forKey("mRegistrationChangePending")
                .dumpValue(Redactable.sensitive(Boolean.valueOf(this.registrationChangePending)));
        dumper.forKey("mShouldBeRegistered")
                .dumpValue(Redactable.sensitive(Boolean.valueOf(this.shouldBeRegistered)));
    }
}
