/*
 * Lazily reads two client identifiers from Gservices and caches them in fields. Both getters share
 * one lock, so concurrent callers trigger at most one read at a time. A null result is not cached,
 * so the next call reads that setting again.
 */
package com.google.android.apps.gsa.search.core.google;

import android.content.Context;

public class ClientIdStore {
    private String clientId;
    private final Context mContext;
    private final Object mLock = new Object();
    private String searchClientId;

    public ClientIdStore(Context context) {
        this.mContext = context;
    }

    public final String getSearchClientId() {
        String value;
        synchronized (this.mLock) {
            if (this.searchClientId == null) {
                this.searchClientId = readSetting("search_client_id");
            }
            value = this.searchClientId;
        }
        return value;
    }

    public final String getClientId() {
        String value;
        synchronized (this.mLock) {
            if (this.clientId == null) {
                this.clientId = readSetting("client_id");
            }
            value = this.clientId;
        }
        return value;
    }

    private final String readSetting(String key) {
        // Disk reads are allowed only around the lookup, and the previous policy is restored in
        // finally even if the read throws.
        com.google.android.apps.gsa.shared.util.debug.threadpolicy.ThreadPolicies.permitDiskReads();
        try {
            return com.google.android.gsf.Gservices.getString(this.mContext.getContentResolver(), key);
        } finally {
            com.google.android.apps.gsa.shared.util.debug.threadpolicy.ThreadPolicies.restorePolicy();
        }
    }
}
