package com.google.android.apps.gsa.search.core.config;

import java.util.UUID;

/**
 * The settings that go with the signed-in account, kept in the app's main preferences: the
 * account's name, the install's client instance id and how often a context was searched with
 * another account.
 */
public class AccountConfig {
    static final String ACCOUNT_KEY = "google_account";
    static final String CLIENT_INSTANCE_ID_KEY = "client_instance_id";
    static final String MISMATCH_PREFIX = "account_mismatch_";

    /** The preferences; callers name it under each of these fields. */
    public final ConfigProvider preferenceController;
    public final ConfigProvider preferenceHolder;
    public final ConfigProvider prefsProvider;
    public final ConfigProvider accountInfo;
    public final ConfigProvider preferenceStore;
    public final ConfigProvider store;
    public final ConfigProvider searchPreferences;
    public final ConfigProvider preferenceSource;

    public AccountConfig(ConfigProvider configProvider) {
        this.preferenceController = configProvider;
        this.preferenceHolder = configProvider;
        this.prefsProvider = configProvider;
        this.accountInfo = configProvider;
        this.preferenceStore = configProvider;
        this.store = configProvider;
        this.searchPreferences = configProvider;
        this.preferenceSource = configProvider;
    }

    /** The signed-in account's name, or null. */
    public String getAccountName() {
        return this.preferenceController.getPreferences().getString(ACCOUNT_KEY, null);
    }

    /**
     * The signed-in account's name, which the client log batches carry as their session until a
     * session change event gives them another.
     */
    public String getSettings() {
        return getAccountName();
    }

    /** The speaker model in use is that of the signed-in account. */
    public String getActiveSpeakerModel() {
        return getAccountName();
    }

    /** A random id made once per install and kept from then on. */
    public synchronized String getClientInstanceId() {
        String id = this.preferenceController.getPreferences().getString(CLIENT_INSTANCE_ID_KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            this.preferenceController.getPreferences().editPreferences().putString(CLIENT_INSTANCE_ID_KEY, id).apply();
        }
        return id;
    }

    /** The install's client id, as the event logs name it. */
    public String getClientId() {
        return getClientInstanceId();
    }

    /** How many times the context of that hash was searched with another account than its own. */
    public int getMismatchCount(int contextHash) {
        return this.preferenceController.getPreferences().getInt(MISMATCH_PREFIX + contextHash, 0);
    }

    public int getCountOf(int contextHash) {
        return getMismatchCount(contextHash);
    }

    /**
     * Each suggestion source's stored stats, by source name, as source ranking writes them under
     * the "corpora_name_source_stats_" prefix.
     */
    public java.util.Map getSourceNames() {
        String prefix = "corpora_name_source_stats_";
        java.util.Map<String, String> names = new java.util.HashMap<>();
        for (java.util.Map.Entry<String, ?> entry
                : this.preferenceHolder.getPreferences().getMapForKey(prefix).entrySet()) {
            names.put(entry.getKey().substring(prefix.length()), String.valueOf(entry.getValue()));
        }
        return names;
    }
}
