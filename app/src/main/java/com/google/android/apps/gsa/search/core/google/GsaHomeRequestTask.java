/*
 * Runs as a named task that requests the search domain's root path "/" with cookie handling on and
 * waits for the answer. The given name and value pairs become query parameters of that request.
 * When the request completes, the clock's current time is stored in the shared preferences, and a
 * failure is only logged. The crash variant then throws, whether the request worked or not.
 */
package com.google.android.apps.gsa.search.core.google;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.shared.io.CompletedHttpResponse;
import com.google.android.apps.gsa.shared.io.DataSources;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.libraries.clock.Clock;

import java.util.List;

/**
 * The "send_gsa_home_request" task: requests the search domain's home page with the home request
 * parameters (name and value pairs), which brings the domain's cookies, and stores the time it
 * answered under "gsa_home_request_time". The "..._then_crash" variant then crashes the app on
 * purpose, after the request.
 */
public class GsaHomeRequestTask extends NamedRunnable {
    /**
     * Written only after a response is read without an exception, so it holds the time of the last
     * home request that got that far, in clock milliseconds.
     */
    static final String TIME_KEY = "gsa_home_request_time";

    private final SearchUrlHelper searchUrlHelper;
    private final RoutingHttpEngine httpEngine;
    private final Clock clock;
    private final boolean crashAfterwards;
    /**
     * Each element is cast to an android Pair of two Strings, the parameter's name and value; null
     * means no extra parameters.
     */
    private final List params;
    private final ConfigProvider config;

    public GsaHomeRequestTask(Context context, SearchUrlHelper searchUrlHelper, RoutingHttpEngine httpEngine,
            Clock clock, boolean crashAfterwards, List params, ConfigProvider config, PhenotypeSettings phenotypeSettings) {
        super(crashAfterwards ? "send_gsa_home_request_then_crash" : "send_gsa_home_request", 2, 4);
        this.searchUrlHelper = searchUrlHelper;
        this.httpEngine = httpEngine;
        this.clock = clock;
        this.crashAfterwards = crashAfterwards;
        this.params = params;
        this.config = config;
    }

    @Override
    public void run() {
        // The base URI's path is replaced by "/", so the request goes to the home page whatever
        // path the base carries.
        Uri.Builder uri = this.searchUrlHelper.buildBaseUri(true).buildUpon().path("/");
        if (this.params != null) {
            for (Object param : this.params) {
                Pair pair = (Pair) param;
                // appendQueryParameter encodes name and value; a pair ("hl", "en") adds hl=en to
                // the query.
                uri.appendQueryParameter((String) pair.first, (String) pair.second);
            }
        }
        try {
            // get() blocks until the engine answers, so run() has to be on a worker thread.
            CompletedHttpResponse response = (CompletedHttpResponse) this.httpEngine.executeRequest(
                    HttpRequestData.newNonCacheableGetBuilder().url(uri.build().toString()).trafficTag(8)
                            .handleCookies(true).build(), DataSources.EMPTY).get();
            // The body is read but not used; if reading it throws, the catch below skips storing
            // the time.
            response.getResponseBody();
            // apply() writes the preference asynchronously, so run() does not wait on the disk.
            this.config.getSharedPreferences().edit().putLong(TIME_KEY, this.clock.currentTimeMillis()).apply();
        } catch (Exception e) {
            // Any exception, including a failed or interrupted wait, is logged and swallowed; the
            // stored time keeps its previous value.
            Logger2.e("GsaHomeRequestTask", e, "GSA home request failed", new Object[0]);
        }
        // Checked outside the try, so the crash variant throws even after a failed request, and
        // nothing here catches it.
        if (this.crashAfterwards) {
            throw new IllegalStateException("Crash requested after the GSA home request");
        }
    }
}
