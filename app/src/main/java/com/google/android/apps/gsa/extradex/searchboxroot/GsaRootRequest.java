/*
 * Carries one suggest request: the query, suggest mode and client options fixed at construction,
 * plus a string parameter map and a header builder that callers fill in afterwards. Input and
 * caret position are read from the query on each call rather than stored. Equality and hashing
 * both rest on the typed text, caret and category, so two requests built at different times for
 * the same input compare equal; the timestamp, parameters, headers, SSB context, last
 * non-rewritten query and counterfactual flag are left out of both.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import com.google.common.collect.ImmutableMap;
import android.os.SystemClock;

import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.ssb.proto.SsbContext;

import java.util.HashMap;
import java.util.Map;

public class GsaRootRequest implements RootRequest {
    /**
     * Headers build up through addHeader; because this is a Guava builder, adding the same key
     * twice only fails later, when build() is called.
     */
    public final ImmutableMap.Builder headers;
    private final boolean isCounterfactual;
    public final String gsaClientPackageName;
    public final boolean isContentProviderFetchingEnabled;
    public final Query lastSeenNonRewrittenQuery;
    public final Query query;
    private final Map parameters;
    private final long timestamp;
    public final boolean shouldFetchOnlyOnDeviceBrowserSuggestions;
    public final SsbContext ssbContext;
    private final int suggestMode;

    public GsaRootRequest(Query query, int suggestMode, String gsaClientPackageName,
                          SsbContext ssbContext, boolean isContentProviderFetchingEnabled, boolean shouldFetchOnlyOnDeviceBrowserSuggestions,
                          Query lastSeenNonRewrittenQuery, boolean isCounterfactual) {
        this.headers = new ImmutableMap.Builder();
        this.query = query;
        this.suggestMode = suggestMode;
        // A null package name becomes the empty string, so equals can call equals on it without a
        // null check.
        this.gsaClientPackageName = (gsaClientPackageName != null) ? gsaClientPackageName : "";
        this.ssbContext = ssbContext;
        this.isContentProviderFetchingEnabled = isContentProviderFetchingEnabled;
        this.shouldFetchOnlyOnDeviceBrowserSuggestions = shouldFetchOnlyOnDeviceBrowserSuggestions;
        this.lastSeenNonRewrittenQuery = lastSeenNonRewrittenQuery;
        // Taken from the elapsed-realtime clock, which counts from boot and ignores wall-clock
        // changes.
        this.timestamp = SystemClock.elapsedRealtime();
        this.isCounterfactual = isCounterfactual;
        // HashMap semantics: putParameter with an existing key replaces its value, and
        // getParameter returns null for an absent key.
        this.parameters = new HashMap();
    }

    @Override
    public String getInput() {
        return this.query.getQueryStringForSuggest();
    }

    @Override
    public int getCaretPosition() {
        return this.query.getSelectionStart();
    }

    @Override
    public int getSuggestMode() {
        return this.suggestMode;
    }

    @Override
    public boolean isCounterfactualRequest() {
        return this.isCounterfactual;
    }

    @Override
    public String getParameter(String key) {
        return (String) this.parameters.get(key);
    }

    @Override
    public void putParameter(String key, String value) {
        this.parameters.put(key, value);
    }

    /**
     * Hashes the string "input:caret:category"; input "abc" with caret 3 hashes as "abc:3:"
     * followed by the category's string form. Every value used here is also compared in equals, so
     * equal requests hash alike.
     */
    @Override
    public int hashCode() {
        String str = String.valueOf(getInput());
        String str2 = String.valueOf(String.valueOf(getCaretPosition()));
        String str3 = String.valueOf(String.valueOf(this.query.getCategory()));
        return new StringBuilder(((str.length() + 2) + str2.length()) + str3.length()).append(str).append(":").append(str2).append(":").append(str3).toString().hashCode();
    }

    /**
     * The type check comes first, so null and other types fall through to false; the category is
     * compared with ==, and the remaining fields with equals or ==.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof GsaRootRequest) {
            GsaRootRequest otherGsaRootRequest = (GsaRootRequest) other;
            if (this == otherGsaRootRequest) {
                return true;
            }
            if (getInput()
                .equals(otherGsaRootRequest.getInput()) && getSuggestMode() == otherGsaRootRequest.getSuggestMode() && this.query.getCategory() == otherGsaRootRequest.query.getCategory() && this.gsaClientPackageName.equals(otherGsaRootRequest.gsaClientPackageName) && this.isContentProviderFetchingEnabled == otherGsaRootRequest.isContentProviderFetchingEnabled && this.shouldFetchOnlyOnDeviceBrowserSuggestions == otherGsaRootRequest.shouldFetchOnlyOnDeviceBrowserSuggestions && getCaretPosition() == otherGsaRootRequest.getCaretPosition()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public String toString() {
        return "GsaRootRequest[query=" + this.query + " suggestMode=" + this.suggestMode + " gsaClientPackageName=" + this.gsaClientPackageName + " ssbContext=" + this.ssbContext + " isContentProviderFetchingEnabledForGsaClient=" + this.isContentProviderFetchingEnabled + " shouldFetchOnlyOnDeviceBrowserSuggestions=" + this.shouldFetchOnlyOnDeviceBrowserSuggestions + " lastSeenNonRewrittenQuery=" + this.lastSeenNonRewrittenQuery + " timestamp=" + this.timestamp + " parameters=" + this.parameters + " isCounterfactualRequest=" + this.isCounterfactual + "]";
    }

    /**
     * Adds to the shared builder; there is no way to remove a header.
     */
    public final void addHeader(String key, String value) {
        this.headers.put(key, value);
    }
}
