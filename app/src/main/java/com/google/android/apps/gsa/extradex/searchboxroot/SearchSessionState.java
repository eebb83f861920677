package com.google.android.apps.gsa.extradex.searchboxroot;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.appsearch.registry.AppRegistryProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxSessionScopedComponent;
import com.google.android.gms.appdatasearch.GlobalSearchQuerySpecification;
import com.google.android.googlequicksearchbox.R;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.UUID;

/**
 * The state of one searchbox session that the suggest sources share: the plate's mode and flags
 * and the mic state that SearchboxWorkerImpl writes under {@link #lock}, the hotword promo and the
 * extra message it hands on, the session id, and the device's network and phone. For the Icing
 * sources it decides, from the client config and the corpora of CorpusConfig, which requests are
 * served and how they are queried.
 */
public class SearchSessionState extends CorpusConfig implements SearchboxSessionScopedComponent {
    /** Guards the fields below that SearchboxWorkerImpl writes directly. */
    public final Object lock = new Object();
    public int micState;
    public int plateMode;
    public boolean predictContext;
    public boolean captureContext;

    private final Context context;
    private String hotwordPromo;
    private String suggestionsExtraMessage = "";
    private String sessionId = UUID.randomUUID().toString();
    /** The plate mode last seen by a reader, and the one before it. */
    private int seenPlateMode;
    private int previousPlateMode;

    public SearchSessionState(Context context, AppRegistryProvider appRegistry, GsaConfigFlags configFlags,
            PreferencesWrapper preferences, SearchUrlHelper searchUrlHelper) {
        super(appRegistry, configFlags, preferences, searchUrlHelper);
        this.context = context;
    }

    /** The promo text of the last suggest response, or null to show none. */
    public final void setHotwordPromo(String hotwordPromo) {
        synchronized (this.lock) {
            this.hotwordPromo = hotwordPromo;
        }
    }

    /** The message shown with the suggestions in plate mode 9; empty shows none. */
    public final void setSuggestionsExtraMessage(String message) {
        synchronized (this.lock) {
            this.suggestionsExtraMessage = message;
        }
    }

    /**
     * The text of the discoverability card: the extra message while the plate is in mode 9 and one
     * is set, else the hotword promo, else null.
     */
    public final String getDiscoverabilitySuggestionText() {
        synchronized (this.lock) {
            if (this.plateMode == 9 && !TextUtils.isEmpty(this.suggestionsExtraMessage)) {
                return this.suggestionsExtraMessage;
            }
            return TextUtils.isEmpty(this.hotwordPromo) ? null : this.hotwordPromo;
        }
    }

    /** Ready once a client that may be served suggestions is attached. */
    public final boolean isReady() {
        return isClientEligible();
    }

    public final int getCurrentMode() {
        synchronized (this.lock) {
            updateModes();
            return this.seenPlateMode;
        }
    }

    /** The plate mode before the current one; 0 before any change. */
    public final int getPreviousMode() {
        synchronized (this.lock) {
            updateModes();
            return this.previousPlateMode;
        }
    }

    private void updateModes() {
        if (this.plateMode != this.seenPlateMode) {
            this.previousPlateMode = this.seenPlateMode;
            this.seenPlateMode = this.plateMode;
        }
    }

    public final String getSessionId() {
        synchronized (this.lock) {
            return this.sessionId;
        }
    }

    /** A new searchbox session gets a new id. */
    @Override
    public final void resetSearchboxSession() {
        synchronized (this.lock) {
            this.sessionId = UUID.randomUUID().toString();
        }
    }

    /** Whether the device can place phone calls, so that call suggestions make sense. */
    public final boolean canMakeCalls() {
        TelephonyManager telephony = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null && telephony.isVoiceCapable()
                && telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /** No network is connected. */
    public final boolean isOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        return network == null || !network.isConnected();
    }

    /** The Now promo needs a client that takes suggestions and a network to opt in over. */
    public final boolean isNowPromoEligible() {
        return isClientEligible() && !isOffline();
    }

    /** Icing serves a request when the client takes suggestions and some corpus is to be searched. */
    public final boolean acceptsRequest(GsaRootRequest request) {
        return isClientEligible() && !getResultFilters(request).isEmpty();
    }

    public final int getMaxResults(GsaRootRequest request) {
        return this.context.getResources().getInteger(R.integer.max_total_suggestions);
    }

    /** The corpora to search: the on-device ones alone when only those are to be fetched. */
    public final ImmutableList getResultFilters(GsaRootRequest request) {
        return shouldFetchOnlyOnDeviceBrowserSuggestions(request) ? getOnDeviceCorpora() : getCorporaFor(request);
    }

    /** Results always start with the first one. */
    public final int getResultOffset() {
        return 0;
    }

    /** The client that the results are for, carried with each result. */
    public final ImmutableMap getExtraParams() {
        return ImmutableMap.of("clientId", getClientId(), "clientLabel", getClientLabel());
    }

    public final boolean isAppStripEnabled() {
        return hasFlag64();
    }

    public final ImmutableList getAppStripResultFilters() {
        return getDefaultCorpora();
    }

    /** The app strip is shown for typed suggest requests of clients that take it. */
    public final boolean shouldShowAppStrip(GsaRootRequest request) {
        return isAppStripEnabled() && isClientEligible() && request.getSuggestMode() == 1;
    }

    /** The query specification of CorpusConfig, with the spec key of the flags for counterfactual requests. */
    public final GlobalSearchQuerySpecification createQuerySpecification(ImmutableList resultFilters, int suggestMode,
            int resultCount, String queryText, boolean counterfactual) {
        return buildQuerySpec(resultFilters, suggestMode, resultCount, queryText, counterfactual);
    }
}
