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
}
