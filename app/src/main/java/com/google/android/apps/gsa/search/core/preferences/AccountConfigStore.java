package com.google.android.apps.gsa.search.core.preferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each account's Now settings, cached by account name; cacheLock guards the cache. The
 * reading and storing of the settings themselves come with the settings message.
 */
public class AccountConfigStore {
    public final Object cacheLock = new Object();
    public final Map<String, Object> cache = new HashMap<>();
    /** The settings of the signed-in account; the defaults while none are known. */
    private AccountSettings accountSettings = new AccountSettings(-1);

    public AccountSettings getAccountSettings() {
        synchronized (cacheLock) {
            return accountSettings;
        }
    }

    /** The signed-in account's settings as the entry provider reads them (see getMode). */
    public AccountSettings getConfiguration() {
        return getAccountSettings();
    }

    public void setAccountSettings(AccountSettings settings) {
        synchronized (cacheLock) {
            accountSettings = settings;
        }
    }

    private final Settings settings = new Settings();

    /** The signed-in account's Now settings, by key. */
    public Settings getSettings() {
        return settings;
    }

    /** The account's last stored configuration, or null. */
    public com.google.protos.sidekick.client.Configuration getCachedConfiguration(android.accounts.Account account) {
        synchronized (cacheLock) {
            AccountPreferences prefs = (AccountPreferences) cache.get(account.name);
            return prefs == null ? null : prefs.getConfiguration();
        }
    }

    public void storeConfiguration(android.accounts.Account account, com.google.protos.sidekick.client.Configuration configuration) {
        synchronized (cacheLock) {
            AccountPreferences prefs = (AccountPreferences) cache.get(account.name);
            if (prefs == null) {
                prefs = new AccountPreferences();
                cache.put(account.name, prefs);
            }
            prefs.setConfiguration(configuration);
        }
    }

    /** An account's settings that requests carry: the temperature unit (-1 unset, 1 Fahrenheit). */
    public static final class AccountSettings {
        private final int temperatureUnit;
        /** The account's Now mode; in mode 2 the entry provider drops the entries' local overrides. */
        private final int mode;

        public AccountSettings(int temperatureUnit) {
            this(temperatureUnit, 0);
        }

        public AccountSettings(int temperatureUnit, int mode) {
            this.temperatureUnit = temperatureUnit;
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }

        public int getTemperatureUnit() {
            return temperatureUnit;
        }
    }

    /** Setting values by key; a key that was never set reads as the caller's default. */
    public static final class Settings {
        private final Map<Integer, Object> values = new HashMap<>();

        public synchronized Object getValue(int key, Object defaultValue) {
            Object value = values.get(key);
            return value == null ? defaultValue : value;
        }

        public synchronized void setValue(int key, Object value) {
            values.put(key, value);
        }
    }
}
