package com.google.android.apps.gsa.search.core.background;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.shared.io.CompletedHttpResponse;
import com.google.android.apps.gsa.shared.io.DataSources;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The "refresh_search_domain_then_send_gsa_home_request" task: asks the current search domain's
 * domain check (flag 184, formatted with scheme and domain) which domain, country and language
 * searches are to use, stores them in the preferences that SearchDomainProperties reads, and then
 * runs the home request, if there is one.
 */
final class SearchDomainThenHomeRequestRunnable extends NamedRunnable {
    private final LegacySearchBackgroundTasks owner;
    private final NonUiRunnable homeRequest;

    SearchDomainThenHomeRequestRunnable(LegacySearchBackgroundTasks owner, boolean userInitiated, NonUiRunnable homeRequest) {
        super("refresh_search_domain_then_send_gsa_home_request", userInitiated ? 1 : 2, 4);
        this.owner = owner;
        this.homeRequest = homeRequest;
    }

    @Override
    public void run() {
        try {
            refreshSearchDomain();
        } catch (Exception e) {
            // The domain stays as it was; the home request still goes out to it.
            Logger2.e("LegacySearchBackgroundT", e, "Search domain refresh failed", new Object[0]);
        }
        if (this.homeRequest != null) {
            this.homeRequest.run();
        }
    }

    private void refreshSearchDomain() throws Exception {
        Uri base = ((SearchUrlHelper) this.owner.searchUrlHelper.get()).buildBaseUri(false);
        String url = String.format(Locale.US, ((GsaConfigFlags) this.owner.configFlags.get()).getString(184),
                base.getScheme(), base.getEncodedAuthority());
        RoutingHttpEngine engine = (RoutingHttpEngine) this.owner.httpEngine.get();
        CompletedHttpResponse response = (CompletedHttpResponse) engine.executeRequest(
                HttpRequestData.newNonCacheableGetBuilder().url(url).trafficTag(8).build(), DataSources.EMPTY).get();
        JSONObject params = new JSONObject(new String(response.getResponseBytes(), StandardCharsets.UTF_8).trim());
        String domain = params.optString("domain");
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        // ".google.co.uk" as well as "www.google.co.uk" names the domain www.google.co.uk.
        if (domain.startsWith(".")) {
            domain = "www" + domain;
        }
        ((ConfigProvider) this.owner.gsaConfig.get()).getSharedPreferences().edit()
                .putString("search_domain", domain)
                .putString("search_domain_country_code", params.optString("country_code"))
                .putString("search_language", params.optString("language"))
                .apply();
    }
}
