package com.google.android.apps.gsa.extradex.actions.carddecision;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import javax.inject.Provider;

/**
 * What every card decision of the actions plug-in shares: the context and resources its texts
 * come from, the agenda templates, the config flags and the user's settings.
 */
public final class RefreshListener {
    /** The user's settings that decisions read. */
    public static final class Settings {
        /** Whether spoken voice searches ask which contact was meant. */
        public final boolean contactDisambiguationEnabled;

        public Settings(boolean contactDisambiguationEnabled) {
            this.contactDisambiguationEnabled = contactDisambiguationEnabled;
        }
    }

    final Context mContext;
    final Resources mResources;
    final ComponentsSource componentsSource;
    final Provider configFlagsProvider;
    final Settings settings;

    public RefreshListener(Context context, Provider configFlagsProvider, Settings settings) {
        this.mContext = context;
        this.mResources = context.getResources();
        this.componentsSource = new ComponentsSource(context);
        this.configFlagsProvider = configFlagsProvider;
        this.settings = settings;
    }

    /** Whether the client is enabled, so that its access to actions is checked. */
    final boolean isEnabled(ClientConfig clientConfig) {
        return clientConfig != null && clientConfig.isEnabled();
    }
}
