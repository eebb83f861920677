/*
 * run() makes its checks in a fixed order: account, then connectivity, then the request. It then
 * builds the history URL from flag 78 and the base search URI and fetches it, blocking until the
 * response arrives. It parses the body into a list of strings, passes the list to
 * SearchHistoryStore.replace, and only then stamps the refresh time. Any exception after the
 * offline check is logged and swallowed. A failed fetch or parse therefore leaves both the stored
 * history and the timestamp untouched.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.history;

import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.io.CompletedHttpResponse;
import com.google.android.apps.gsa.shared.io.DataSources;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.libraries.clock.Clock;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The "refresh_search_history" task: fetches the signed-in account's recent searches from the
 * search domain's history page (flag 78, as a JSON array of queries) and keeps them in the store,
 * with the time under "search_history_refresh_time". Signed out, the stored history is deleted;
 * offline, it stays as it is.
 */
public class RefreshSearchHistoryTask extends NamedRunnable {
    /**
     * Package-private so that other classes in this package can read the last refresh time; the
     * value stored under it is milliseconds taken from the injected Clock.
     */
    static final String REFRESH_TIME_KEY = "search_history_refresh_time";

    private final GsaConfigFlags configFlags;
    private final AccountProvider accountProvider;
    private final SearchUrlHelper searchUrlHelper;
    private final RoutingHttpEngine httpEngine;
    /**
     * Only its isConnected() is called here, as the gate before any request is made.
     */
    private final FileStore network;
    private final SearchHistoryStore store;
    private final Clock clock;
    private final SharedPreferences preferences;

    public RefreshSearchHistoryTask(GsaConfigFlags configFlags, AccountProvider accountProvider,
            SearchUrlHelper searchUrlHelper, RoutingHttpEngine httpEngine, FileStore network,
            SearchHistoryStore store, Clock clock, SharedPreferences preferences) {
        super("refresh_search_history", 2, 4);
        this.configFlags = configFlags;
        this.accountProvider = accountProvider;
        this.searchUrlHelper = searchUrlHelper;
        this.httpEngine = httpEngine;
        this.network = network;
        this.store = store;
        this.clock = clock;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        // Checked before connectivity, so signing out clears the stored history even while the
        // device is offline.
        if (this.accountProvider.getCurrentAccount() == null) {
            this.store.clear();
            return;
        }
        // Returning here writes neither the store nor the refresh time, so the last fetched
        // history stays in place.
        if (!this.network.isConnected()) {
            return;
        }
        Uri base = this.searchUrlHelper.buildBaseUri(false);
        String url = String.format(Locale.US, this.configFlags.getString(78), base.getScheme(), base.getEncodedAuthority());
        try {
            // get() blocks the running thread until the request completes; failures, interruption
            // and a failed cast all arrive as exceptions caught below.
            CompletedHttpResponse response = (CompletedHttpResponse) this.httpEngine.executeRequest(
                    HttpRequestData.newNonCacheableGetBuilder().url(url).trafficTag(8).handleCookies(true).build(),
                    DataSources.EMPTY).get();
            // Decoded as UTF-8 and trimmed before parsing, so surrounding whitespace or newlines
            // do not break JSONArray. A body that is not a JSON array throws and nothing is
            // stored.
            JSONArray array = new JSONArray(new String(response.getResponseBytes(), StandardCharsets.UTF_8).trim());
            List<String> queries = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // getString coerces a non-string element, such as a number, to its text.
                queries.add(array.getString(i));
            }
            // Keeps the server's order. An empty array writes an empty file rather than deleting
            // it, unlike the signed-out path.
            this.store.replace(queries);
            // Reached only when replace() returned without throwing; apply() commits the value
            // asynchronously.
            this.preferences.edit().putLong(REFRESH_TIME_KEY, this.clock.currentTimeMillis()).apply();
        } catch (Exception e) {
            Logger2.e("RefreshSearchHistoryTask", e, "Search history refresh failed", new Object[0]);
        }
    }
}
