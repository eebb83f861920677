package com.google.android.apps.gsa.search.core;

import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;

/**
 * The per-account Now opt-in state, kept in preferences under keys that end with the account
 * name: the opted-in version, the opt-out mark, the first-run and express screens seen, whether
 * the non-personalized stream is allowed, and when the configuration was last saved.
 */
public class NowOptInStore {
    public final PreferencesWrapper prefs;

    public NowOptInStore(PreferencesWrapper prefs) {
        this.prefs = prefs;
    }

    /** The opted-in version, or 0 when the account has not opted in. */
    public int getOptInVersion(String accountName) {
        return prefs.getInt("opted_in_version_" + accountName, 0);
    }

    public boolean isOptedIn(String accountName) {
        return getOptInVersion(accountName) > 0;
    }

    public boolean isOptedOut(String accountName) {
        return prefs.getBoolean("now_opted_out_" + accountName, false);
    }

    public boolean isNowAaEnabled(String accountName) {
        return prefs.getBoolean("now_aa_" + accountName, false);
    }

    /** The version of the first-run screens last shown, or -1 when they never were. */
    public int getFirstRunScreensShown(String accountName) {
        return prefs.getInt("first_run_screens" + accountName, -1);
    }

    /** The version of the express opt-in last shown, or -1 when it never was. */
    public int getExpressOptInSeen(String accountName) {
        return prefs.getInt("express_optin_seen_" + accountName, -1);
    }

    public boolean hasNpAllowedSetting(String accountName) {
        return prefs.contains("np_allowed_" + accountName);
    }

    public void setNpAllowed(String accountName, boolean allowed) {
        prefs.editPreferences().putBoolean("np_allowed_" + accountName, allowed).apply();
    }

    /** Records when the account's configuration was saved and the config hash it was fetched for. */
    public void saveConfig(String accountName, long savedTime, int configHash) {
        prefs.editPreferences()
                .putLong("last_configuration_saved_time_" + accountName, savedTime)
                .putInt("now_config_param_hash_" + accountName, configHash)
                .apply();
    }
}
