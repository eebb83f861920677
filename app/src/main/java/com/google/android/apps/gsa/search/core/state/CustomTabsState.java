/*
 * Decides whether the custom tabs worker is needed and holds the URIs waiting for it. Its inputs
 * are the user preference, config flag 846, the current query, render readiness and browsable
 * suggestions. onStateChanged and onGenericEvent both feed changes through refreshCustomTabsState,
 * which recomputes the derived flags and reports whether any moved; listeners are notified only
 * when something did. Pending share, reopen and open URIs come from intents held by ServiceState.
 * getKey returns "customtabs" while customTabsRequired is set.
 */
package com.google.android.apps.gsa.search.core.state;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import dagger.Lazy;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.UrlHelper;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

public class CustomTabsState extends State {
    public String pendingShareUri;
    public Uri pendingReopenUri;
    public boolean customTabsEnabled;
    public Uri pendingPrefetchUri;
    public Uri pendingCustomTabsOpenUri;
    public boolean customTabsFirstRunShown;
    /**
     * Lazy handles resolved at each use: queryProvider yields SearchState, inputProvider
     * WebViewRenderState and clientProvider ServiceState.
     */
    private final Lazy queryProvider;
    private final Lazy inputProvider;
    private final Lazy clientProvider;
    /**
     * Query text seen on the last refresh; queryIsUrl is recomputed only when the text differs, so
     * repeated refreshes for the same query skip URL parsing.
     */
    private CharSequence lastQueryChars;
    private boolean queryIsUrl;
    public boolean customTabsRequired;
    public boolean hasConnectedSession;
    public boolean shouldRegisterIntentInterceptor;
    public boolean shouldPrepareForSession;
    public boolean intentInterceptorRegistered;
    public boolean pivotPanelsEnabled;
    private boolean browsableSuggestionsPresent;
    public Integer privateApiVersion;
    public final SharedPreferences preferences;
    private final GsaConfigFlags flags;

    /**
     * Within this class the enabled preference (default true) and the first-run preference
     * (default false) are read only here, at construction.
     */
    public CustomTabsState(Lazy stateManager, Lazy querySate, Lazy inputState, Lazy clientState, SharedPreferences preferences, GsaConfigFlags flags) {
        super(stateManager, 16777216L);
        this.privateApiVersion = null;
        this.queryProvider = querySate;
        this.inputProvider = inputState;
        this.clientProvider = clientState;
        this.preferences = preferences;
        this.flags = flags;
        this.customTabsEnabled = this.preferences.getBoolean("use_custom_tabs", true);
        this.customTabsFirstRunShown = this.preferences.getBoolean("has_custom_tabs_first_run_experience_shown", false);
    }

    @Override
    protected final void onStateChanged(StateEvent event) {
        boolean change = false;
        // With flag 846 off, a previously set customTabsRequired is cleared, which makes getKey
        // return null.
        if(!this.flags.getBoolean(846) && this.customTabsRequired) {
            this.customTabsRequired = false;
            change = true;
        }

        this.flags.getBoolean(1063);
        // pivotPanelsEnabled is cleared on every event where it is set, and that alone counts as a
        // change.
        if(this.pivotPanelsEnabled) {
            this.pivotPanelsEnabled = false;
            change = true;
        }

        // Events with flag 0x2000 or 0x1 recompute the derived flags; the result is ORed in so a
        // change found above is kept.
        if(event.hasAnyFlag(0x2000) || event.hasAnyFlag(0x1)) {
            change |= this.refreshCustomTabsState();
        }

        // A pending intent always triggers a change notification.
        if(event.hasAnyFlag(0x20)) {
            // At most one pending intent is taken per event, in the order share, reopen,
            // open-in-custom-tabs; once one is found, the later actions are not asked for on that
            // event.
            ServiceState serviceState = (ServiceState)this.clientProvider.get();
            Intent pendingIntent = serviceState.takePendingIntent("com.google.android.search.core.action.ACTION_SHARE_URL");
            if(pendingIntent != null) {
                this.pendingShareUri = pendingIntent.getDataString();
                // Refreshing after storing the URI lets hasPendingUri count toward
                // customTabsRequired; the return value is not needed because change is set anyway.
                this.refreshCustomTabsState();
                change = true;
            }
            else {
                pendingIntent = serviceState.takePendingIntent("com.google.android.search.core.action.ACTION_REOPEN_URL");
                if(pendingIntent != null) {
                    this.pendingReopenUri = pendingIntent.getData();
                    this.refreshCustomTabsState();
                    change = true;
                }
                else {
                    pendingIntent = serviceState.takePendingIntent("com.google.android.search.core.action.ACTION_OPEN_IN_CUSTOM_TABS");
                    if(pendingIntent != null) {
                        this.pendingCustomTabsOpenUri = pendingIntent.getData();
                        this.refreshCustomTabsState();
                        change = true;
                    }
                }
            }
        }

        if(change) {
            this.notifyChanged();
        }
    }

    /**
     * True when any of the three intent-derived URIs is held; pendingPrefetchUri does not count.
     */
    public final boolean hasPendingUri() {
        return this.pendingShareUri != null || this.pendingReopenUri != null || this.pendingCustomTabsOpenUri != null;
    }

    @Override
    public final int[] getGenericEvents() {
        return new int[]{28};
    }

    @Override
    public final void onGenericEvent(int eventType, Bundle data) {
        // Only a change in the suggestion flag triggers a refresh; a bundle without the key reads
        // as false.
        if((eventType == 28) && (data != null)) {
            boolean browsableSuggestionVisible = data.getBoolean("BrowsableSuggestionPresent", false);
            if(this.browsableSuggestionsPresent != browsableSuggestionVisible) {
                this.browsableSuggestionsPresent = browsableSuggestionVisible;
                if(this.refreshCustomTabsState()) {
                    this.notifyChanged();
                }
            }
        }
    }

    // Returns true if any of the derived custom tabs flags changed.
    public final boolean refreshCustomTabsState() {
        boolean change = false;
        boolean showCustomTabs = this.flags.getBoolean(846);
        // Both the user preference and flag 846 must be on; this gates the query and suggestion
        // cases and becomes shouldRegisterIntentInterceptor.
        boolean someUseCase = this.customTabsEnabled && showCustomTabs;
        boolean queryUseCase = false;
        if(someUseCase) {
            Query query = ((SearchState)this.queryProvider.get()).query;
            // Results count only when the current query is not suppressed and the render state is
            // result-ready or ready to show.
            boolean hasResults = !((SearchState)this.queryProvider.get()).currentQuery.isResultSuppressed() && (((WebViewRenderState)this.inputProvider.get()).isResultReady() || ((WebViewRenderState)this.inputProvider.get()).readyToShow);
            if(!TextUtils.equals(query.getQueryChars(), this.lastQueryChars)) {
                // Only a non-empty text query for which UrlHelper.toUrl returns non-null counts as
                // a URL, so queryUseCase can hold before any results are ready.
                this.queryIsUrl = (query.isTextQuery()) && (!query.queryString.isEmpty()) && UrlHelper.toUrl(query.queryString) != null;
                this.lastQueryChars = query.getQueryChars();
            }

            queryUseCase = hasResults || this.queryIsUrl;
        }

        boolean suggestionsUseCase = someUseCase && this.browsableSuggestionsPresent;
        // Example: preference on, flag 846 on, no results, query not a URL, suggestions present
        // gives someUseCase true, queryUseCase false and suggestionsUseCase true, so required
        // becomes true while shouldPrepareForSession stays false.
        boolean customTabsRequired = queryUseCase || suggestionsUseCase || this.hasPendingUri();
        if(this.shouldRegisterIntentInterceptor != someUseCase) {
            this.shouldRegisterIntentInterceptor = someUseCase;
            change = true;
        }

        if(this.shouldPrepareForSession != queryUseCase) {
            this.shouldPrepareForSession = queryUseCase;
            change = true;
        }

        // This method only moves customTabsRequired from false to true, never back; clearing
        // happens in onStateChanged when flag 846 is off.
        if(!this.customTabsRequired && customTabsRequired) {
            this.customTabsRequired = true;
            change = true;
        }

        return change;
    }

    @Override
    public final String getKey() {
        return this.customTabsRequired ? "customtabs" : null;
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("CustomTabsState");
        dumper.forKey("user preference enabled").dumpValue(Redactable.ofBoolean(this.customTabsEnabled));
        dumper.forKey("custom tabs required").dumpValue(Redactable.ofBoolean(this.customTabsRequired));
        dumper.forKey("should prepare for session").dumpValue(Redactable.ofBoolean(this.shouldPrepareForSession));
        dumper.forKey("should register intent interceptor").dumpValue(Redactable.ofBoolean(this.shouldRegisterIntentInterceptor));
        dumper.forKey("intent interceptor registered").dumpValue(Redactable.ofBoolean(this.intentInterceptorRegistered));
        dumper.forKey("pending share uri").dumpValue(Redactable.sensitive(this.pendingShareUri));
        // String.valueOf turns a null Uri into "null", whereas the String share URI is passed as
        // is.
        dumper.forKey("pending reopen uri").dumpValue(Redactable.sensitive(String.valueOf(this.pendingReopenUri)));
        dumper.forKey("pending cct open uri").dumpValue(Redactable.sensitive(String.valueOf(this.pendingCustomTabsOpenUri)));
        dumper.forKey("pending prefetch uri").dumpValue(Redactable.sensitive(String.valueOf(this.pendingPrefetchUri)));
        dumper.forKey("has connected session").dumpValue(Redactable.ofBoolean(this.hasConnectedSession));
        dumper.forKey("browsable suggestions present").dumpValue(Redactable.ofBoolean(this.browsableSuggestionsPresent));
        dumper.forKey("query is a url").dumpValue(Redactable.ofBoolean(this.queryIsUrl));
        dumper.forKey("pivot panels enabled").dumpValue(Redactable.ofBoolean(this.pivotPanelsEnabled));
        dumper.forKey("private API version").dumpValue(Redactable.nonSensitive(this.privateApiVersion));
    }
}
