package com.google.android.apps.gsa.search.core.google;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.googlequicksearchbox.R;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The search domain that searches go to and its scheme, as kept in the preferences under
 * "search_domain" and "use_http_search_scheme", unless the search_domain_override setting names
 * another; and which URIs belong to a search domain.
 */
public class SearchDomainProperties {
    static final String DEFAULT_SEARCH_DOMAIN = "www.google.com";
    /** google.com and the country domains such as google.co.uk, with or without "www.". */
    private static final Pattern SEARCH_HOST = Pattern.compile("^(www\\.)?google(\\.com?(\\.[a-z]{2})?|\\.[a-z]{2,3})$");

    private final ConfigProvider preferences;
    private final PhenotypeSettings settings;

    public SearchDomainProperties(ConfigProvider preferences, PhenotypeSettings settings) {
        this.preferences = preferences;
        this.settings = settings;
    }

    /** The configured override of the search domain, or null when there is none. */
    public String getDomainOverride() {
        String override = this.settings.getString(R.string.search_domain_override);
        return TextUtils.isEmpty(override) ? null : override;
    }

    public String getSearchDomain() {
        String override = getDomainOverride();
        if (override != null) {
            return override;
        }
        String domain = this.preferences.getPreferences().getString("search_domain", null);
        return TextUtils.isEmpty(domain) ? DEFAULT_SEARCH_DOMAIN : domain;
    }

    public String getSearchDomainScheme() {
        return this.preferences.getPreferences().getBoolean("use_http_search_scheme", false) ? "http" : "https";
    }

    /** Actions are sent to the search domain too. */
    public String getActionDomain() {
        return getSearchDomain();
    }

    /** Whether the host is the search domain or another of the search domains. */
    public boolean isSearchDomainHost(String hostName) {
        if (hostName == null) {
            return false;
        }
        String host = hostName.toLowerCase(Locale.US);
        return host.equals(getSearchDomain().toLowerCase(Locale.US)) || SEARCH_HOST.matcher(host).matches();
    }

    /** Whether the URI is at a search domain; with checkScheme it must also be http or https. */
    public boolean isSearchDomain(Uri uri, boolean checkScheme) {
        if (uri == null) {
            return false;
        }
        if (checkScheme && !"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            return false;
        }
        return isSearchDomainHost(uri.getHost());
    }

    /**
     * Whether the URI is an http or https URI at a search domain: https only with httpsOnly, and
     * at any host with anyHost.
     */
    public boolean isSearchUri(Uri uri, boolean httpsOnly, boolean anyHost) {
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if (!"https".equals(scheme) && (httpsOnly || !"http".equals(scheme))) {
            return false;
        }
        return anyHost || isSearchDomainHost(uri.getHost());
    }
}
