/*
 * Builds the HTTP requests that the search app sends to the search domain, and parses search URLs
 * back into queries. Most request methods create a SearchUrlHelper2 tied to this helper and fill
 * it through shared steps: addCommonParams, addDeviceParams, addLocationParams,
 * addExperimentParams and addQueryParams. They then call buildUrl to get a UriRequest. The builder
 * reads flags, resources and the shared screen size back through its context field, so both sides
 * see the same configuration. createQueryFromUrl and its helpers read q, start, hl and corpus
 * parameters from the query string and from a fragment that holds parameters, with fragment values
 * winning. Static helpers redact URL parameters and header values, rewrite URIs and cookies, and
 * size padding.
 */
package com.google.android.apps.gsa.search.core.google;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.util.ArrayMap;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Pair;

import com.google.android.apps.gsa.bloblobber.BlobLobberStore;
import com.google.android.apps.gsa.location.LocationFix;
import com.google.android.apps.gsa.location.LocationLogTask;
import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.location.metadata.LocationQuality;
import com.google.android.apps.gsa.phenotype.PhenotypeConfigs;
import com.google.android.apps.gsa.search.core.CorporaConfig;
import com.google.android.apps.gsa.search.core.Corpus;
import com.google.android.apps.gsa.search.core.CorpusRegistry;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.search.core.WebCorpus;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.imagequery.ImageQueryEncoder;
import com.google.android.apps.gsa.search.core.preferences.AccountConfigStore;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.shared.api.UriRequest;
import com.google.android.apps.gsa.searchplate.chips.QueryChip;
import com.google.android.apps.gsa.searchplate.chips.QueryChips;
import com.google.android.apps.gsa.shared.api.ApkBuild;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.io.CookieResult;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.search.QueryBuilder;
import com.google.android.apps.gsa.shared.util.AccessibilityState;
import com.google.android.apps.gsa.shared.util.DeviceInfoUtil;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.SpanUtils;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.VoiceCorrectionSpan;
import com.google.android.apps.gsa.shared.util.collections.IntArrays;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.velour.FeatureUsageTracker;
import com.google.android.apps.gsa.velour.jar.VelourReleaseState;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.base.Supplier;
import com.google.common.collect.Lists;
import com.google.common.e.a.dg;
import com.google.common.e.a.ds;
import com.google.discourse.proto.context.DiscourseContext;
import com.google.protobuf.nano.MessageNano;
import com.google.search.client.experiments.header.proto.AppVersionInfo;
import com.google.search.client.experiments.header.proto.BlobVersion;
import com.google.search.client.experiments.header.proto.ClientExperimentsHeader;
import com.google.logs.client.proto.ActionLog;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import javax.inject.Provider;

/**
 * Helper to create search URLs.
 */
public class SearchUrlHelper {
    /**
     * Matches a string ending in a colon and digits, such as a host with a port; resolveUri uses
     * it to keep an overridden host:port authority from being percent-encoded.
     */
    private static final Pattern hostPortPattern = Pattern.compile(".*:\\d+");
    /**
     * Finds the first domain attribute of a cookie string, in any letter case, up to the next
     * semicolon; replaceCookieDomain swaps only that match.
     */
    private static final Pattern domainPattern =
            Pattern.compile("domain=[^;]*", Pattern.CASE_INSENSITIVE);
    /**
     * Shared holder for the screen size; addDeviceParams reads it through the builder's context on
     * each request and sends biw and bih only while a size is present.
     */
    AtomicReference<Optional<Point>> screenSize;
    final AccountConfig configProvider;
    public final PhenotypeSettings resourceConfig;
    public final GsaConfigFlags configFlags;
    public final SearchDomainProperties domainProperties;
    public final PreferencesWrapper prefs;
    final Resources mResources;
    final FlagReader experimentChecker;
    final Context appContext;
    private final AccountConfigStore settingsSource;
    public final Clock clock;
    private final CorpusRegistry corpusRegistry;
    private final RlzController rlzHelper;
    final SearchSessionInfo searchSessionInfo;
    /**
     * Formats dates in the HTTP header style, with English day and month names; the constructor
     * sets it to UTC, which is what makes the literal GMT suffix correct.
     */
    final SimpleDateFormat httpDateFormat;
    private final ClientIdStore versionInfo;
    public final Provider countryProvider;
    public final SearchCore authManager;
    private final AudioSessionConfig spokenLanguageProvider;
    private final Supplier localeSupplier;
    private final UserPreferences2 apiFlags;
    public final DiscourseContextHelper searchServices;
    private final AccessibilityState accessibilityManager;
    private final LocationOracleCore locationProvider;
    private final LocationSettings networkHelper;
    private final FileStore telephonyInfo;
    private final VelourReleaseState velourConfig;
    private final FeatureUsageTracker velourStore;
    private final FutureSource bloblobberLoader;
    /**
     * Receives an encoded copy of each discourse context that createDiscourseHeader serializes,
     * but only while the list is non-null.
     */
    private List discourseContexts;
    final AccountProvider authService;
    public final Supplier userAgentSupplier;
    /** Refreshes the search domain when a searchbox session starts. */
    public final SearchDomainTracker domainTracker;
    /**
     * Query parameter names whose presence makes redactUri replace the whole query string.
     */
    private static final ImmutableSet redactedParams = ImmutableSet.of("auth", "uberauth");
    /**
     * Header names whose values redactIfSensitive leaves readable; any other non-empty value
     * becomes "REDACTED".
     */
    private static final ImmutableSet safeHeaders = ImmutableSet.of(
            "X-Client-Opt-In-Context", "X-Geo");

    /**
     * Longest side of the display in pixels, shared by all instances; zero means it has not been
     * measured yet, so getPaddingPixels measures it once and reuses it.
     */
    private static int cachedDisplayHeight;

    /**
     * Only the settings, flags, clock, corpus registry, rlz controller and session info are
     * checked for null here. configProvider must also be non-null, because its main preferences
     * are read once below. Each instance makes its own SearchDomainTracker.
     */
    public SearchUrlHelper(AccountConfig configProvider,
            PhenotypeSettings resourceConfig, GsaConfigFlags configFlags,
            AccountConfigStore settingsSource,
            AtomicReference<Optional<Point>> screenSize, Clock clock,
            CorpusRegistry corpusRegistry, SearchSessionInfo searchSessionInfo, RlzController rlzHelper,
            ClientIdStore versionInfo, SearchCore authManager,
            AudioSessionConfig spokenLanguageProvider, DiscourseContextHelper locationHistory,
            AccountProvider gaiaHelper, Provider countryProvider,
            Supplier userAgentSupplier, Resources resources,
            FlagReader searchContext, UserPreferences2 apiFlags,
            SearchDomainProperties domainProperties, Context appContext,
            AccessibilityState accessibilityManager, LocationOracleCore locationProvider,
            LocationSettings networkHelper, FileStore telephonyInfo, VelourReleaseState velourConfig,
            FeatureUsageTracker velourStore, FutureSource bloblobberLoader) {
        this.screenSize = screenSize;
        this.configProvider = configProvider;
        this.resourceConfig = Preconditions.checkNotNull(resourceConfig);
        this.configFlags = Preconditions.checkNotNull(configFlags);
        this.settingsSource = Preconditions.checkNotNull(settingsSource);
        this.clock = Preconditions.checkNotNull(clock);
        this.corpusRegistry = Preconditions.checkNotNull(corpusRegistry);
        this.rlzHelper = Preconditions.checkNotNull(rlzHelper);
        this.searchSessionInfo = Preconditions.checkNotNull(searchSessionInfo);
        this.versionInfo = versionInfo;
        this.authManager = authManager;
        this.spokenLanguageProvider = spokenLanguageProvider;
        this.apiFlags = apiFlags;
        this.searchServices = locationHistory;
        this.authService = gaiaHelper;
        this.countryProvider = countryProvider;
        this.userAgentSupplier = userAgentSupplier;
        this.mResources = resources;
        this.experimentChecker = searchContext;
        this.domainProperties = domainProperties;
        this.prefs = this.configProvider.preferenceController.getMainPreferences();
        this.appContext = appContext;
        this.domainTracker = new SearchDomainTracker(appContext);
        this.accessibilityManager = accessibilityManager;
        this.locationProvider = locationProvider;
        this.networkHelper = networkHelper;
        this.telephonyInfo = telephonyInfo;
        this.velourConfig = velourConfig;
        this.velourStore = velourStore;
        this.bloblobberLoader = bloblobberLoader;
        this.httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss' GMT'", Locale.US);
        this.httpDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Returns Locale.getDefault() on each call, so getSearchLanguage and
        // buildImageSearchRequest see locale changes without this helper being rebuilt.
        this.localeSupplier = new Supplier() {
            @Override
            public Object get() {
                return Locale.getDefault();
            }
        };

    }

    /** Returns the language code to send as the hl parameter. */
    public final String getSearchLanguage() {
        Locale decodedSearchLanguage = null;
        Locale systemLocale = (Locale) localeSupplier.get();
        String searchLanguageCode = prefs.getString("search_language", null);
        // Builds the system tag as language, then variant, then country, joined by hyphens, with
        // empty parts skipped; English in the US with no variant gives "en-US".
        StringBuilder builder = new StringBuilder();
        builder.append(systemLocale.getLanguage());
        String variant = systemLocale.getVariant();
        if (!TextUtils.isEmpty(variant)) {
            builder.append("-").append(variant);
        }
        String country = systemLocale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            builder.append("-").append(country);
        }
        String encodedSystemLocale = builder.toString();
        // The saved search language is considered only while a code is stored and the flag
        // recording interaction with the search language preference is still false.
        if (!prefs.getBoolean("interaction_with_search_language_preference", false)
                && !TextUtils.isEmpty(searchLanguageCode)) {
            // Decodes by the number of hyphen parts: "fr" gives a language only; "zh-Hant" or
            // "zh-Hans" puts the second part in the variant slot; "pt-BR" gives language and
            // country; three parts are read as language, variant and country. Four or more parts
            // only log a warning.
            String[] parts = searchLanguageCode.split("-");
            if (parts.length == 1) {
                decodedSearchLanguage = new Locale(parts[0]);
            } else if (parts.length == 2) {
                if (parts[1].equals("Hant") || parts[1].equals("Hans")) {
                    decodedSearchLanguage = new Locale(parts[0], "", parts[1]);
                } else {
                    decodedSearchLanguage = new Locale(parts[0], parts[1]);
                }
            } else if (parts.length == 3) {
                decodedSearchLanguage = new Locale(parts[0], parts[2], parts[1]);
            } else {
                Logger2.logWarning("Search.SearchUrlHelper", "Unsupported locale format: %s", searchLanguageCode);
            }
            // The saved code is returned as stored only when its language matches the system
            // language and the platform does not list the decoded locale as available; in any
            // other case the method falls through.
            if (decodedSearchLanguage != null &&
                    decodedSearchLanguage.getLanguage().equals(systemLocale.getLanguage()) &&
                    !Arrays.asList(Locale.getAvailableLocales()).contains(decodedSearchLanguage)) {
                return searchLanguageCode;
            }
        }
        // State 0 turns the override on and returns the saved hl_parameter string, which defaults
        // to empty. Any other state, 1 by default, returns the system tag built above.
        int languageSettingPreferenceState =
                prefs.getInt("search_language_state", 1);
        boolean hlOverrideEnabled = (languageSettingPreferenceState == 0);
        String hlExtra = prefs.getString("hl_parameter", "");
        return hlOverrideEnabled ? hlExtra : encodedSystemLocale;
    }

    /**
     * Normalizes a language code that has changed over time into a canonical form.
     */
    public static String normalizeLanguageCode(String language) {
        if (language == null) {
            return null;
        } else if ("iw".equals(language)) {
            // Hebrew.
            return "he";
        } else if ("in".equals(language)) {
            // Indonesian.
            return "id";
        } else if ("ji".equals(language)) {
            // Yiddish.
            return "yi";
        } else {
            return language;
        }
    }

    /**
     * Returns {@code uri} with any sensitive URL parameter removed.
     */
    public static String redactUrlString(String uri) {
        // A null string gives "" rather than null, as redactUri does for a null Uri.
        return uri == null ? "" : redactUri(Uri.parse(uri));
    }

    /**
     * Returns {@code value}, or "REDACTED" if it is non-empty and {@code key}
     * is not a safe header.
     */
    public static String redactIfSensitive(String key, String value) {
        // For example, ("X-Geo", value) returns the value and ("Cookie", "a=b") returns
        // "REDACTED"; a null or empty value is returned as it is, whatever the key.
        return TextUtils.isEmpty(value) || safeHeaders.contains(key) ? value
                : "REDACTED";
    }

    /**
     * Returns {@code uri} with any sensitive URL parameter removed.
     */
    public static String redactUri(Uri uri) {
        if (uri == null) {
            return "";
        }
        // Do not parse URLs that are opaque.
        if (!uri.isHierarchical()) {
            return uri.toString();
        }
        // Do not parse URLs without the params we want to redact.
        if (Collections.disjoint(uri.getQueryParameterNames(), redactedParams)) {
            return uri.toString();
        }
        // Replace the query in the given URI.
        return uri.buildUpon().query("REDACTED").build().toString();
    }

    /**
     * location is a format string whose first two slots receive the search domain scheme and the
     * search domain, in that order.
     */
    public final Uri buildSearchUri(String location) {
        return Uri.parse(String.format(Locale.US, location,
                this.domainProperties.getSearchDomainScheme(), this.domainProperties.getSearchDomain()));
    }

    /**
     * Returns null for a null format. Otherwise the scheme fills the first slot and extra the
     * second, and the result is wrapped in a builder tied to this helper.
     */
    public final SearchUrlHelper2 createRequestBuilder(String locationFormat,
            String extra) {
        String scheme = domainProperties.getSearchDomainScheme();
        if (locationFormat == null) {
            return null;
        }
        String location = String.format(Locale.US, locationFormat, scheme, extra);
        return new SearchUrlHelper2(this, location);
    }

    /**
     * Returns the bucket number for the given length.
     */
    public static int getLengthBucket(int length) {
        // Buckets grow by one per hundred characters after the first two fixed ones: 19 gives 0,
        // 50 gives 1, 250 gives 3.
        if (length < 20) {
            return 0;
        }
        if (length < 100) {
            return 1;
        }
        return length / 100 + 1;
    }

    /**
     * Returns the lower edge of the range getLengthBucket uses: 19 gives 0, 50 gives 20, 250 gives
     * 200.
     */
    public static int roundDownBucket(int length) {
        if (length < 20) {
            return 0;
        }
        if (length < 100) {
            return 20;
        }
        return length / 100 * 100;
    }

    public static void fixEncodedSpaces(Uri.Builder uriBuilder) {
        // Builds the URI only to read its encoded query; "q=a%20b" is written back as "q=a+b", and
        // a builder with no query is left alone.
        String query = uriBuilder.build().getEncodedQuery();
        if (query != null) {
            query = query.replaceAll("%20", "+");
            uriBuilder.encodedQuery(query);
        }
    }

    /**
     * Prefers the stored search client id; when that is null, the client id is prefixed with
     * "ms-", so "abc" gives "ms-abc".
     */
    public final String getClientId() {
        String clientId = versionInfo.getSearchClientId();
        if (clientId == null) {
            String str = "ms-";
            String valueOf = String.valueOf(versionInfo.getClientId());
            clientId = valueOf.length() != 0 ? str.concat(valueOf) : new String(str);
        }
        return clientId;
    }

    /**
     * Builds a search request for the given query.
     */
    public final UriRequest buildSearchRequest(Query query, boolean refinementEligible) {
        // Passing refinementEligible as true builds a refinement-card request, with no session
        // info, no prefetched discourse future, no request headers and no rlz parameter.
        SearchUrlHelper2 builder =
                createSearchBuilder(query, refinementEligible, false);
        return builder.buildUrl(null);
    }

    /**
     * All three flags below follow refinementCard. includeDefaults, set from refinementParams, is
     * later passed to buildExperimentHeader, so a refinement card also leaves app version info out
     * of the experiment header.
     */
    public final SearchUrlHelper2 createSearchBuilder(Query query, boolean refinementCard, boolean includeClientContext) {
        if (!refinementCard) {
            DatabaseUtil.checkThread();
        }
        // Disable the session info for refinement cards.
        boolean includeSessionInfo = !refinementCard;
        boolean getRefinements = !refinementCard;
        boolean refinementParams = !refinementCard;
        String searchRequestId = query.getRequestIdString();
        String baseUrl = getWebCorpus(query).searchUrlFormat;
        String suggestExtra = null;
        if (query != null) {
            // Only text queries are accepted here; a voice query fails the argument check.
            Preconditions.checkArgument(query.isTextQuery());
            suggestExtra = query.queryString;
        }
        // The client id goes in the experiments slot, so it reaches addClientParams through
        // addCommonParams and addDeviceParams. The request id goes in the contextParam slot and is
        // added as the speech request id.
        SearchUrlHelper2 builder = buildBaseRequestFull(baseUrl, query,
                suggestExtra, getClientId(), searchRequestId, true, includeSessionInfo,
                refinementParams, includeClientContext);

        if (getRefinements) {
            // Attaches the discourse helper's prefetched future and asks for discourse context of
            // type 1; suggest-side requests use type 2.
            builder.pendingFuture = this.searchServices.takePrefetchedFuture();
            builder.addDiscourseContext(1);
        }

        if (refinementCard) {
            // Do not add request headers and any footer.
            builder.applyHeaders = false;
        } else {
            RlzController rlzHelper = this.rlzHelper;
            // Waits for the rlz refresh to finish so that the id read next is the refreshed one;
            // an empty id adds no rlz parameter.
            rlzHelper.refreshRlz(false).awaitDone();
            String rlzCode = rlzHelper.rlzId;
            if (!TextUtils.isEmpty(rlzCode)) {
                builder.addQueryParam("rlz", rlzCode);
            }
        }

        return builder;
    }

    /** Build a request for a cached URL. */
    public final UriRequest buildCachedRequest(String uri, String etag,
            boolean noHeaders) {
        Preconditions.checkArgument(!TextUtils.isEmpty(uri));
        SearchUrlHelper2 builder = new SearchUrlHelper2(this, uri);
        // Cached requests get device and client parameters, with the opt-in context because
        // queryEdited is false, plus the user agent and location, but no query parameters. With a
        // null query, addLocationParams sends no location log event.
        addDeviceParams(builder, getClientId(), false);
        builder.addUserAgent((String) userAgentSupplier.get());
        addLocationParams(builder, null);
        if (!TextUtils.isEmpty(etag)) {
            // The ETag goes out as If-None-Match, so the server can answer "not modified" when the
            // content is unchanged.
            builder.addHeader("If-None-Match", etag);
        }

        if (noHeaders) {
            // Do not add request headers and any footer.
            builder.applyHeaders = false;
        }
        return builder.buildUrl(null);
    }

    public final String getCustomSearchUrl() {
        // The override in flag 242 is used only while flag 241 is on and the string is non-empty.
        // It is resolved with a null base, so a path such as "/s" takes the search domain's scheme
        // and authority, and an absolute URL is returned unchanged.
        if (this.configFlags.getBoolean(241)) {
            String urlOverride = this.configFlags.getString(242);
            if (!TextUtils.isEmpty(urlOverride)) {
                return resolveUri(null, urlOverride).toString();
            }
        }
        return null;
    }

    /** Builds a search request for the base search URL. */
    public final UriRequest buildSearchUrl(Query query, String speechReqId,
            boolean allowExperiments, int discourseId) {
        // Always starts from the default web corpus URL, not the query's corpus as
        // createSearchBuilder does. A null query is allowed and then gets only the Host header,
        // the user agent and discourse context.
        String baseUrl = getBaseSearchUrl();
        Uri uri = Uri.parse(baseUrl);
        SearchUrlHelper2 builder = new SearchUrlHelper2(this, uri);
        if (query != null) {
            Preconditions.checkArgument(query.isTextQuery() || query.isVoiceQuery());
            // Text and voice queries are both accepted here; the client id goes in as experiments
            // and speechReqId as contextParam, with common keys and session info on.
            addCommonParams(builder, query.queryString, query, getClientId(),
                    speechReqId, true, true);
        }
        if (!allowExperiments) {
            // Remove experiment support.
            builder.applyHeaders = false;
        }
        // The Host header is set explicitly from the parsed URL's authority.
        builder.addHeader("Host", uri.getAuthority());
        String userAgent = (String) this.userAgentSupplier.get();
        Bundle queryOptions = query != null ? query.extras : null;
        if (queryOptions != null) {
            // A non-empty user-agent-suffix extra is appended after one space, so agent "A" with
            // suffix "B" becomes "A B".
            String suffix = queryOptions.getString("user-agent-suffix");
            if (!Strings.isNullOrEmpty(suffix)) {
                userAgent = String.format("%s %s", userAgent, suffix);
            }
        }

        builder.addUserAgent(userAgent);
        builder.addDiscourseContext(discourseId);
        return builder.buildUrl(null);
    }

    /** Build a request for the Suggest frontend. */
    public final UriRequest buildSuggestRequest(Query query) {
        // An empty query is accepted only when it is marked as an empty suggest query.
        Preconditions.checkState(!query.isEmptyQuery() || query.isEmptySuggestQuery());
        String baseUrl = this.configFlags.getString(185);
        String suggestQuery = query.getQueryStringForSuggest();
        // Suggest requests use the URL format in flag 185 and send the string in flag 178 in the
        // experiments slot. Common keys are off, so hgsa, tch, corpus parameters and wf are left
        // out; session info is off too, and addQueryParams gets a null experiments value, so no
        // sclient is sent.
        SearchUrlHelper2 builder = buildBaseRequest(baseUrl, query,
                suggestQuery, this.configFlags.getString(178), null, false, false);
        addQueryParams(builder, query,
                suggestQuery, null);
        appendXssiParam(builder);
        if (isExperimentStale()) {
            builder.addGetExp();
        }
        if (this.configFlags.getBoolean(262)) {
            appendPadding(builder);
        }
        return builder.buildUrl(null);
    }

    /**
     * Stale means flag 243 is on and at least the interval in flag 244, in seconds, has passed
     * since the stored experiment timestamp. With 3600 the interval is 3,600,000 ms; a missing
     * timestamp reads as 0, so any current time past the interval counts as stale.
     */
    private final boolean isExperimentStale() {
        if (this.configFlags.getBoolean(243)) {
            long intervalMillis = ((long) (this.configFlags.getInteger(244) * 1000));
            long timestampMillis = this.clock.currentTimeMillis();
            long lastUpdateMillis = this.prefs.getLong("server_experiment_ids_timestamp", 0);
            if (timestampMillis - lastUpdateMillis >= intervalMillis) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a suggest request; when the cursor is on a query chip, the chip is
     * encoded into the request body.
     */
    public final UriRequest buildImageSearchRequest(Query query) {
        // Follows the suggest path, but the client id is used, common keys are on, pf=i is sent
        // with discourse context type 2, and flag 178 goes out as sclient.
        Preconditions.checkState(!query.isEmptyQuery() || query.isEmptySuggestQuery());
        QueryChip clickInfo;
        byte[] bitmapBytes;
        boolean hasBody;
        // A chip is encoded only when flag 357 is on, the selection is a bare cursor and
        // QueryChips finds a chip at that cursor; a null from the encoder means no body.
        if (this.configFlags.getBoolean(357)
                && query.getSelectionStart() == query.getSelectionEnd()
                && (clickInfo = QueryChips.findAt(query.getQueryChars(), query.getSelectionStart())) != null) {
            bitmapBytes = ImageQueryEncoder.encode(
                    clickInfo, ((Locale) this.localeSupplier.get()).getLanguage(),
                    this.prefs.getString("search_domain_country_code", null));
            hasBody = bitmapBytes != null;
        } else {
            bitmapBytes = null;
            hasBody = false;
        }
        // Flag 328 gives the URL format when a chip body is sent, and flag 416 otherwise.
        String baseUrl = this.configFlags.getString(hasBody ? 328 : 416);
        String suggestQuery = query.getQueryStringForSuggest();
        String clientId = getClientId();
        String experiments = this.configFlags.getString(178);
        SearchUrlHelper2 builder = buildBaseRequest(baseUrl, query, suggestQuery, clientId, null, true, false);
        builder.addQueryParam("pf", "i");
        builder.addDiscourseContext(2);
        addQueryParams(builder, query, suggestQuery, experiments);
        // When flag 138 is non-empty, addCommonParams has already sent it as wf, and neither the
        // xssi parameter nor the auth header switch is applied.
        if (TextUtils.isEmpty(this.configFlags.getString(138))) {
            appendXssiParam(builder);
        }
        if (isExperimentStale()) {
            builder.addGetExp();
        }
        if (this.configFlags.getBoolean(262)) {
            appendPadding(builder);
        }
        if (hasBody) {
            builder.addHeader("Content-Type", "application/octet-stream");
            // Base64 flags 10 are URL_SAFE plus NO_WRAP, so the body is a single line that uses
            // '-' and '_'.
            builder.body = Base64.encode(bitmapBytes, 10);
        }
        return builder.buildUrl(null);
    }

    private final void appendPadding(SearchUrlHelper2 builder) {
        // Pads the request to a target size: padding = target (flag 263) minus URL bytes minus the
        // header name's bytes (flag 264). With 2000, 1500 and 10, the header carries 490 zeros; a
        // result of zero or less adds nothing. The URL is built here to measure it, so anything
        // added after this call is not counted.
        int paddingLength = this.configFlags.getInteger(263);
        String paddingHeader = this.configFlags.getString(264);
        int encodeCost = paddingHeader.getBytes().length;
        int padding = (paddingLength - builder.buildUrl(null).toString().getBytes().length) - encodeCost;
        if (padding > 0) {
            StringBuilder paddingStr = new StringBuilder(padding);
            for (int i = 0; i < padding; i++) {
                paddingStr.append('0');
            }
            builder.addHeader(paddingHeader, paddingStr.toString());
        }
    }

    private final void appendXssiParam(SearchUrlHelper2 builder) {
        // Flag 229 chooses between the xssi=t query parameter and setting the builder's
        // useAuthHeader; exactly one of the two is applied.
        if (this.configFlags.getBoolean(229)) {
            builder.addQueryParam("xssi", "t");
        } else {
            builder.useAuthHeader = true;
        }
    }

    public final void addQueryParams(SearchUrlHelper2 builder, Query query,
            String prepared_query, String experiments) {
        boolean addEqExperiment = false;
        // An empty prepared query always sends q with an empty value. For trigger type 144 it also
        // sends the parameter named by flag 174 with the value in flag 175, when that name is
        // non-empty.
        if (TextUtils.isEmpty(prepared_query)) {
            if (query.triggerType == 144L) {
                addEqExperiment = true;
            }
            if (addEqExperiment) {
                String eqParam = builder.context.configFlags.getString(174);
                if (!TextUtils.isEmpty(eqParam)) {
                    builder.addQueryParam(eqParam, builder.context.configFlags.getString(175));
                }
            }
            builder.addQueryParam("q", "");
        }
        // A null experiments value, as buildSuggestRequest passes, sends no sclient.
        if (experiments != null) {
            builder.addQueryParam("sclient", experiments);
        }
        int cursorPos = query.getSelectionStart();
        // A negative selection start sends no cp.
        if (cursorPos >= 0) {
            builder.addQueryParam("cp", Integer.toString(cursorPos));
        }
        builder.addQueryParam("psi", this.searchSessionInfo.getSessionId());
        builder.addQueryParam("ech", Integer.toString(this.searchSessionInfo.getEventCount()));
        // The country comes from the stored search domain country, else the default locale's
        // country, lowercased, with "gb" sent as "uk". An empty locale country is not null, so gl
        // is then sent empty.
        String locale = this.prefs.getString("search_domain_country_code", null);
        if (TextUtils.isEmpty(locale)) {
            locale = Locale.getDefault().getCountry();
        }
        String serverLocale = null;
        if (locale != null) {
            serverLocale = locale.toLowerCase(Locale.US);
            if ("gb".equals(serverLocale)) {
                serverLocale = "uk";
            }
        }
        if (serverLocale != null) {
            builder.addQueryParam("gl", serverLocale);
        }
        // Flag 173 is read as name and value pairs; a trailing odd entry is ignored, so
        // ["a","1","b"] gives only a=1, encoded, in the builder's defaultParams.
        String[] defaultParams = this.configFlags.getStringArray(173);
        if (defaultParams != null) {
            for (int i = 0; i < defaultParams.length - 1; i += 2) {
                builder.defaultParams.put(
                        Uri.encode(defaultParams[i]), Uri.encode(defaultParams[i + 1]));
            }
        }
        // The query's own extra parameters are added last.
        for (Map.Entry entry : (Set<Map.Entry>) query.getExtraParams().entrySet()) {
            builder.addQueryParam((String) entry.getKey(), (String) entry.getValue());
        }
    }

    protected final WebCorpus getWebCorpus(Query q) {
        Corpus corpus;
        // The corpus registry must be initialized before any corpus lookup.
        Preconditions.checkState(corpusRegistry.isInitialized());

        corpus = corpusRegistry.getCorpus(q.corpusId);
        if (corpus instanceof WebCorpus) {
            return (WebCorpus) corpus;
        } else {
            // Fall back to the default web corpus.
            return corpusRegistry.getDefaultWebCorpus();
        }
    }

    private final SearchUrlHelper2 buildBaseRequest(String baseUrl, Query query, String prepared_query,
            String experiments, String contextParam, boolean addCommonKeys, boolean addSessionInfo) {
        // Suggest and image requests always get includeDefaults on and verbose off.
        return buildBaseRequestFull(baseUrl, query, prepared_query, experiments, contextParam,
                addCommonKeys, addSessionInfo, true, false);
    }

    private final SearchUrlHelper2 buildBaseRequestFull(String baseUrl, Query query, String prepared_query,
            String experiments, String contextParam, boolean addCommonKeys, boolean addSessionInfo,
            boolean refinementParams, boolean includeClientContext) {
        // baseUrl must be non-null, since createRequestBuilder returns null for a null format.
        SearchUrlHelper2 builder = createRequestBuilder(baseUrl, this.domainProperties.getSearchDomain());
        // These two flags must be set before addCommonParams runs, because addDeviceParams calls
        // addExperimentParams, which passes them to buildExperimentHeader as its two arguments.
        builder.includeDefaults = refinementParams;
        builder.verbose = includeClientContext;
        if (query != null) {
            addCommonParams(builder, prepared_query, query, experiments, contextParam, addCommonKeys, addSessionInfo);
        }
        return builder;
    }

    /**
     * Constructs X-Geo headers from Location and LocationQuality.
     */
    public final Pair buildGeoHeader(Location location, LocationQuality locationQuality) {
        // The header value holds the encoded location and quality, with no override.
        return new Pair<>("X-Geo", LocationParamEncoder.encodeLocations(location, locationQuality, null));
    }

    public final CookieResult getSearchAuthToken() {
        // Asks the auth manager for cookies scoped to the default web corpus URL on the current
        // search domain.
        return this.authManager.getCookies(getBaseSearchUrl());
    }

    public static String replaceCookieDomain(String cookie, String domain) {
        String replaceKey = "domain=";
        String domain2 = String.valueOf(domain);
        // Only the first domain attribute is replaced, so "a=b; Domain=.x.com; Path=/" with
        // ".y.com" becomes "a=b; domain=.y.com; Path=/"; a cookie without one comes back
        // unchanged.
        return domainPattern.matcher(cookie).replaceFirst(
                domain2.length() != 0 ? replaceKey.concat(domain2) : new String(replaceKey));
    }

    public final void addExperimentParams(SearchUrlHelper2 builder) {
        // The experiment ids go out as a query parameter only when both the ids and the parameter
        // name are non-empty.
        if (!TextUtils.isEmpty(this.resourceConfig.getString(R.string.gservices_experiment_ids))) {
            if (!TextUtils.isEmpty(this.resourceConfig.getString(R.string.client_experiments_param))) {
                builder.addQueryParam(this.resourceConfig.getString(R.string.client_experiments_param),
                        this.resourceConfig.getString(R.string.gservices_experiment_ids));
            }
        }
        // A header name of exactly X-Client-Data sends the serialized experiment header as a body
        // param, whether or not ids exist. Any other non-empty name sends the raw id string as a
        // header, but only when ids exist.
        if ("X-Client-Data".equals(this.resourceConfig.getString(R.string.client_experiments_header))) {
            byte[] header = buildExperimentHeader(builder.includeDefaults, builder.verbose);
            builder.addBodyParam(this.resourceConfig.getString(R.string.client_experiments_header), header);
        } else if (!TextUtils.isEmpty(this.resourceConfig.getString(R.string.client_experiments_header))
                && !TextUtils.isEmpty(this.resourceConfig.getString(R.string.gservices_experiment_ids))) {
            builder.addHeader(this.resourceConfig.getString(R.string.client_experiments_header),
                    this.resourceConfig.getString(R.string.gservices_experiment_ids));
        }
    }

    protected final void addCommonParams(SearchUrlHelper2 builder, String query, Query gsaQuery,
            String experiments, String contextParam, boolean addCommonKeys, boolean addSessionInfo) {
        boolean addQueryLength;
        boolean fullyLoggedGsa = true;
        // noj=1 is always sent and the query's fragment is copied to the builder; q is sent only
        // for a non-empty query string.
        builder.addQueryParam("noj", "1");
        builder.fragment = gsaQuery.fragment;
        if (!TextUtils.isEmpty(query)) {
            builder.addQueryParam("q", query);
        }
        if (addCommonKeys) {
            if (this.configFlags.getBoolean(253)) {
                builder.addQueryParam("hgsa", "1");
            }
            builder.addQueryParam("tch", "6");
            Corpus corpus = getWebCorpus(gsaQuery);
            // Corpus parameters with empty values are skipped.
            if (!(corpus == null || corpus.queryParams == null)) {
                for (Map.Entry entry : (Set<Map.Entry>) corpus.queryParams.entrySet()) {
                    if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                        builder.addQueryParam((String) entry.getKey(), (String) entry.getValue());
                    }
                }
            }
            // Queries with a parent event send a fixed rcid and the parent event id as ei, which
            // is empty when the extra is missing.
            if (gsaQuery.hasParentEvent()) {
                builder.addQueryParam("rcid", Integer.toString(8095));
                String parentEventId = gsaQuery.getStringExtra("android.search.extra.PARENT_EVENT_ID");
                builder.addQueryParam("ei", parentEventId == null ? "" : parentEventId);
            }
        }

        if (gsaQuery.isVoiceSearch() || gsaQuery.isAudioQuery()) {
            String spokenLanguage = spokenLanguageProvider.getSpokenLanguage();
            if (!TextUtils.isEmpty(spokenLanguage)) {
                builder.addQueryParam("spknlang", spokenLanguage);
            }
        }
        // ar and br are always sent, as 1 or 0.
        builder.addQueryParam("ar", gsaQuery.isArEnabled() ? "1" : "0");
        builder.addQueryParam("br", gsaQuery.isBrEnabled() ? "1" : "0");

        // start is sent only for a positive index, so the first page omits it.
        if (gsaQuery.startIndex > 0) {
            builder.addQueryParam("start", Integer.toString(gsaQuery.startIndex));
        }
        String sticky = gsaQuery.stick;
        if (sticky != null) {
            builder.addQueryParam("stick", sticky);
        }
        String localCid = gsaQuery.ludocid;
        if (localCid != null) {
            builder.addQueryParam("ludocid", localCid);
        }

        // addQueryLength is reused as a plain flag: trigger type 336 sends isnva=true here, and
        // trigger type 192 sends oi=ddle below.
        if (gsaQuery.triggerType == 336L) {
            addQueryLength = true;
        } else {
            addQueryLength = false;
        }
        if (addQueryLength) {
            builder.addQueryParam("isnva", "true");
        }

        boolean handsFree = gsaQuery.isHandsFree();
        boolean ttsEnabled = gsaQuery.isVoiceSearch();

        // Only the first matching tts mode is used: car display, car, hands-free voice,
        // accessibility, then plain voice; a text query without accessibility gets none.
        if (gsaQuery.isCarDisplayQuery()) {
            builder.addTtsMode("gearheadds");
        } else if (gsaQuery.isCarQuery()) {
            builder.addTtsMode("gearhead");
        } else if (handsFree && ttsEnabled) {
            builder.addTtsMode("eyesfree");
        } else if (this.accessibilityManager.isAccessibilityEnabled()) {
            builder.addTtsMode("a11y");
        } else if (ttsEnabled) {
            builder.addTtsMode("default");
        }

        ImmutableMap options = gsaQuery.options;
        if (options != null) {
            // Query options replace the builder's extraParams rather than merge with them.
            builder.extraParams = builder.encodeMap(options);
        }
        String queryLang = gsaQuery.language;
        if (queryLang != null) {
            builder.language = queryLang;
        }
        if (gsaQuery.triggerType == 192L) {
            addQueryLength = true;
        } else {
            addQueryLength = false;
        }
        if (addQueryLength) {
            builder.addQueryParam("oi", "ddle");
        }
        boolean isHomeScreenAssistant = gsaQuery.isHomeScreenAssistant();
        if (isHomeScreenAssistant) {
            builder.addQueryParam("pf", "e20");
        }
        boolean isNva = gsaQuery.shouldSuppressAnswer();
        if (isNva) {
            builder.addQueryParam("noa", "1");
        }
        boolean isAogAvailable;
        // Voice correction is checked only when the query text is a non-empty Spanned.
        if (!(gsaQuery.getQueryChars() instanceof Spanned)) {
            isAogAvailable = false;
        } else if (gsaQuery.getQueryChars().toString().isEmpty()) {
            isAogAvailable = false;
        } else {
            isAogAvailable = true;
        }
        if (isAogAvailable) {
            int checkPos = gsaQuery.getSelectionStart();
            // At the end of the text, the span is looked up on the last character instead: for
            // "weather" with the cursor at 7, position 6 is checked.
            if (checkPos == gsaQuery.getQueryChars().length()) {
                checkPos--;
            }
            VoiceCorrectionSpan span = SpanUtils.getSpanAt(
                    (Spanned) gsaQuery.getQueryChars(), checkPos, VoiceCorrectionSpan.class);
            if (!(span == null || span.correctionText.isEmpty())) {
                builder.addQueryParam("sugvcr", span.correctionText);
            }
        }

        // A query edited down to an empty suggest string counts as edited, and addDeviceParams
        // then skips the opt-in context.
        addDeviceParams(builder, experiments,
                TextUtils.isEmpty(gsaQuery.getQueryStringForSuggest()) && gsaQuery.wasEdited());
        long qts;
        if (gsaQuery.hasTimestamp()) {
            qts = gsaQuery.timestamp;
        } else {
            qts = this.clock.currentTimeMillis();
        }
        // A start delay is added to the timestamp and also sent as qsd: timestamp 1000 with delay
        // 250 sends 1250 and qsd=250.
        if (gsaQuery.queryStartDelay > 0L) {
            qts += gsaQuery.queryStartDelay;
            builder.addQueryParam("qsd", Long.toString(gsaQuery.queryStartDelay));
        }
        builder.addQueryTimestamp(qts);
        if (addCommonKeys) {
            // The filtering level in flag 138 is sent as wf only with common keys.
            String filteringLevel = builder.context.configFlags.getString(138);
            if (!TextUtils.isEmpty(filteringLevel)) {
                builder.addQueryParam("wf", filteringLevel);
            }
        }
        // Only voice or audio queries get a vs- input mode. Assistant queries use asst variants,
        // and a plain text non-assistant query sends no inm.
        if (!(gsaQuery.isVoiceSearch() || gsaQuery.isAudioQuery())) {
            fullyLoggedGsa = false;
        }
        String iMode = null;
        if (gsaQuery.isAssistant()) {
            if (fullyLoggedGsa) {
                if (gsaQuery.isHomeScreenAssistant()) {
                    iMode = "vs-asst-actions";
                } else if (gsaQuery.isHotword()) {
                    iMode = "vs-hw-asst";
                } else {
                    iMode = "vs-asst";
                }
            } else {
                iMode = "asst";
            }
        } else if (fullyLoggedGsa) {
            // Hotword wins unless the query is also a snapple query; the rest are checked in order
            // as bluetooth, headset, proxy, snapple, then plain vs.
            if (gsaQuery.isHotword() && !gsaQuery.isSnapple()) {
                iMode = "vs-hw";
            } else if (gsaQuery.isBluetooth()) {
                iMode = "vs-bt";
            } else if (gsaQuery.isHeadset()) {
                iMode = "vs-hs";
            } else if (gsaQuery.isProxy()) {
                iMode = "vs-proxy";
            } else if (gsaQuery.isSnapple()) {
                iMode = "vs-snapple";
            } else {
                iMode = "vs";
            }
        }
        if (iMode != null) {
            builder.addQueryParam("inm", iMode);
        }
        if (addSessionInfo) {
            this.searchSessionInfo.addSessionParams(gsaQuery, builder);
        }

        addLocationParams(builder, gsaQuery);
        if (!TextUtils.isEmpty(contextParam)) {
            builder.addSpeechRequestId(contextParam);
        }

        boolean addModel = gsaQuery.isEsqfEligible();
        if (addModel && this.configFlags.getBoolean(815)) {
            builder.addQueryParam("esqf", "1");
        }
        if (gsaQuery != null && gsaQuery.isRefresh()) {
            builder.addQueryParam("rf", "1");
        }

        // flbr=1 is sent when flag 1159 is on and AR is enabled, or when flags 992 and 1056 are
        // both on and BR is enabled or in fallback.
        boolean addFullyLoggedParam;
        if (gsaQuery == null) {
            addFullyLoggedParam = false;
        } else if (!this.configFlags.getBoolean(1159) || !gsaQuery.isArEnabled()) {
            if (!this.configFlags.getBoolean(992) || !this.configFlags.getBoolean(1056)
                    || (!gsaQuery.isBrEnabled() && !gsaQuery.isBrFallback())) {
                addFullyLoggedParam = false;
            } else {
                addFullyLoggedParam = true;
            }
        } else {
            addFullyLoggedParam = true;
        }

        if (addFullyLoggedParam) {
            builder.addQueryParam("flbr", "1");
        }
    }

    public final void addLocationParams(SearchUrlHelper2 builder, Query gsaQuery) {
        // When location may be used, the best fix is read and its lookup time measured; the geo
        // header gets its location, its quality (or the last fix quality when there is none) and
        // any override the query carries. Otherwise only the last fix quality goes out as device
        // location.
        boolean canUseLocation = this.networkHelper.canUseLocation(false);
        Location location = null;
        long locationWaitMillis;
        LocationQuality quality;
        if (canUseLocation) {
            long beforeTime = SystemClock.elapsedRealtime();
            LocationFix preferredFix = this.locationProvider.getBestEntry();
            locationWaitMillis = SystemClock.elapsedRealtime() - beforeTime;
            if (preferredFix != null) {
                location = preferredFix.location;
                quality = preferredFix.metadata;
            } else {
                quality = this.locationProvider.getLastFix();
            }
            builder.addGeoHeader(location,
                    gsaQuery != null ? gsaQuery.locationOverride : null, quality);
        } else {
            quality = this.locationProvider.getLastFix();
            builder.addDeviceLocation(quality);
            location = null;
            locationWaitMillis = 0L;
        }

        // A location log event is sent only for a real query while flag 1207 is on.
        if (gsaQuery != null && this.configFlags.getBoolean(1207)) {
            ds logDetail = new ds();
            if (canUseLocation) {
                boolean hasLocation = location != null;
                logDetail.gs(hasLocation);
                logDetail.hTX = locationWaitMillis;
                logDetail.UN |= 8;
                LocationOracleCore locationProvider = this.locationProvider;
                Long sinceLastRequest;
                // The time since the location provider's start time is logged as 0 when no start
                // time is recorded.
                if (locationProvider.startTime != null) {
                    sinceLastRequest = SystemClock.elapsedRealtime() - locationProvider.startTime;
                } else {
                    sinceLastRequest = null;
                }
                logDetail.hTY = sinceLastRequest != null ? sinceLastRequest.longValue() : 0L;
                logDetail.UN |= 16;
                if (hasLocation) {
                    // The location's age is wall-clock now minus the fix's time, both in
                    // milliseconds.
                    logDetail.hTW = new Date().getTime() - location.getTime();
                    logDetail.UN |= 4;
                    if (quality != null && quality.hasMode()) {
                        int mode;
                        // Quality mode 1 is logged as 1 and mode 3 as 2; any other mode is logged
                        // as 0.
                        switch (quality.mode) {
                            case 1:
                                mode = 1;
                                break;
                            case 3:
                                mode = 2;
                                break;
                            default:
                                mode = 0;
                                break;
                        }
                        logDetail.cIb = mode;
                        logDetail.UN |= 1;
                    }
                }
            } else {
                logDetail.gs(false);
            }

            dg eventDetail = EventLogger.createEvent(637);
            String requestId = gsaQuery.getRequestIdString();
            if (requestId != null) {
                eventDetail.mz(requestId);
            }
            eventDetail.hTp = logDetail;
            LocationOracleCore locationProvider = this.locationProvider;
            // The event is handed to a LocationLogTask posted on the location provider's handler,
            // not sent on the caller's thread.
            locationProvider.getHandler().post(new LocationLogTask(locationProvider, eventDetail));
        }
    }

    public final void addDeviceParams(SearchUrlHelper2 builder, String experimentIds, boolean queryEdited) {
        // Chains client parameters, the instance id, the device country as gcc, the time zone, ctf
        // (1 for a 24-hour clock), the date header and the version with the country provider's
        // value.
        SearchUrlHelper2 client_instance_id = builder.addClientParams(experimentIds).addClientInstanceId().addQueryParam("gcc", this.resourceConfig.getString(R.string.device_country)).addTimeZone();
        client_instance_id.addQueryParam("ctf", DateFormat.is24HourFormat(client_instance_id.context.appContext) ? "1" : "0");
        client_instance_id.addDateHeader().addVersion((String) this.countryProvider.get());
        if (!queryEdited) {
            builder.addOptInContext();
        }
        // The account setting wins; the local temp_units preference is used only when the account
        // value is -1, and -1 in both sends nothing. A value of 1 asks for Fahrenheit.
        int tempPref = this.settingsSource.getAccountSettings().getTemperatureUnit();
        if (tempPref != -1) {
            builder.addFheit(tempPref == 1);
        } else {
            tempPref = this.prefs.getInt("temp_units", -1);
            if (tempPref != -1) {
                builder.addFheit(tempPref == 1);
            }
        }
        Optional<Point> ssize = (Optional) builder.context.screenSize.get();
        if (ssize.isPresent()) {
            Point size = ssize.get();
            builder.addQueryParam("biw", Integer.toString(size.x));
            builder.addQueryParam("bih", Integer.toString(size.y));
        }
        int searchPlateTop = 0;
        // Flag 256 sends top and bottom padding in dp, from getPaddingPixels.
        if (builder.context.configFlags.getBoolean(256)) {
            searchPlateTop = getPaddingPixels(builder.context.mResources, builder.context.configFlags, true, true);
            builder.addQueryParam("padt", Integer.toString(searchPlateTop));
            builder.addQueryParam("padb", Integer.toString(getPaddingPixels(builder.context.mResources, builder.context.configFlags, false, true)));
        }
        if (this.configFlags.getBoolean(261)) {
            // The network type is sent only while flag 261 is on and the type is not -1.
            int networkType = this.telephonyInfo.getNetworkType();
            if (networkType != -1) {
                builder.addQueryParam("ntyp", Integer.toString(networkType));
            }
        }
        // RAM, then experiment parameters, then agsad are the last steps, so they come after every
        // parameter added above.
        builder.addRamMb();
        addExperimentParams(builder);
        builder.addAgsad();
    }

    public final byte[] buildExperimentHeader(boolean addRetrievalParams, boolean addAppData) {
        ClientExperimentsHeader header = new ClientExperimentsHeader();
        List idList = Lists.newArrayList();
        if (!TextUtils.isEmpty(this.resourceConfig.getString(R.string.gservices_experiment_ids))) {
            // Comma-separated ids are parsed one by one, and bad entries are logged and skipped:
            // "12,ab,34" gives 12 and 34, followed by the flag ids.
            for (String idStr : this.resourceConfig.getString(R.string.gservices_experiment_ids).split(",")) {
                try {
                    idList.add(Integer.valueOf(Integer.parseInt(idStr)));
                } catch (NumberFormatException e) {
                    Logger2.logError("Search.SearchUrlHelper", "Invalid integer value \"%s\" in experiments IDs.", idStr);
                }
            }
        }
        for (int id : this.configFlags.getExperimentIds()) {
            idList.add(Integer.valueOf(id));
        }
        long configTimestamp = this.configFlags.configTimestamp;
        // A timestamp of -1 means none is known; the field and its presence bit 1 are then left
        // unset.
        if (configTimestamp != -1L) {
            header.configTimestamp = configTimestamp;
            header.bitField0 |= 1;
        } else {
            Logger2.logInfo("Search.SearchUrlHelper", "No config timestamp found.", new Object[0]);
        }
        header.experimentIds = IntArrays.toArray(idList);
        header.serverExperiments = this.configFlags.getServerExperiments();
        // App version info is added only while flag 481 is on and addRetrievalParams is true;
        // device info only when addAppData is true.
        if (this.configFlags.getBoolean(481) && addRetrievalParams) {
            header.appVersionInfo = this.velourConfig.getAppVersionInfo();
        }
        if (addAppData) {
            header.deviceInfo = DeviceInfoUtil.getDeviceInfo(this.appContext);
        }
        if (PhenotypeConfigs.isPhenotypeEnabledStrict(this.resourceConfig, this.configFlags)) {
            // The stored experiment server token is sent, with presence bit 2, only when phenotype
            // is strictly enabled and a token exists.
            String token = this.prefs.getString("experiment_server_token", null);
            if (token != null) {
                if (token == null) {
                    throw new NullPointerException();
                }
                header.serverToken = token;
                header.bitField0 |= 2;
            }
        }
        return MessageNano.toByteArray(header);
    }

    public final String getBaseSearchUrl() {
        // The default web corpus format receives the scheme first and the search domain second.
        return String.format(Locale.US, this.corpusRegistry.getDefaultWebCorpus().searchUrlFormat,
                this.domainProperties.getSearchDomainScheme(), this.domainProperties.getSearchDomain());
    }

    public final UriRequest buildQueryUrl(String query, String extra) {
        Preconditions.checkNotNull(query);
        Preconditions.checkNotNull(extra);
        // Flag 90 is a format taking the search domain, the encoded query and the encoded extra,
        // in that order. URLEncoder turns spaces into '+'.
        String formatString = this.configFlags.getString(90);
        String url;
        try {
            url = String.format(Locale.US, formatString, this.domainProperties.getSearchDomain(),
                    URLEncoder.encode(query, Charset.defaultCharset().displayName()),
                    URLEncoder.encode(extra, Charset.defaultCharset().displayName()));
        } catch (UnsupportedEncodingException e) {
            Logger2.logError("Search.SearchUrlHelper", "Failed to URL encode query and url: %s, %s", query, extra);
            // If the charset is not supported, the raw strings are used with every '@' and '&'
            // removed, so "a&b" becomes "ab".
            url = String.format(Locale.US, formatString,
                    this.domainProperties.getSearchDomain(), query.replaceAll("@|&", ""),
                    extra.replaceAll("@|&", ""));
        }
        return new SearchUrlHelper2(this, url).buildUrl(null);
    }

    public final UriRequest buildActionRequest(ActionLog serializedProto) {
        // Action logs go to the velog action path on the search domain, with the client instance
        // id and the proto encoded into pb.
        SearchUrlHelper2 url = new SearchUrlHelper2(this,
                String.format(Locale.US, "%1$s://%2$s/velog/action",
                        this.domainProperties.getSearchDomainScheme(), this.domainProperties.getSearchDomain())).addClientInstanceId();
        url.addQueryParam("pb", HashUtil.encodeProto(serializedProto, 11L));
        return url.buildUrl(null);
    }

    public final Uri buildBaseUri(boolean preferSearchDomain) {
        Uri.Builder builder = new Uri.Builder();
        if (preferSearchDomain && !this.domainProperties.getSearchDomainScheme().equals("https")) {
            builder.scheme("https");
            builder.encodedAuthority("www.google.com");
        } else {
            builder.scheme(this.domainProperties.getSearchDomainScheme());
            builder.encodedAuthority(this.domainProperties.getSearchDomain());
        }
        return builder.build();
    }

    public final SearchUrlHelper2 createBaseRequest(boolean preferSearchDomain) {
        return new SearchUrlHelper2(this, buildBaseUri(preferSearchDomain));
    }

    private final String getQueryOrFragmentParam(Uri uri, String name) {
        // The fragment is read as a query string, and its value wins: "?q=a#q=b" gives "b".
        // Without either value, the result is null.
        String fragment = uri.getFragment();
        String value = uri.getQueryParameter(name);
        if (fragment != null) {
            String fragmentValue = uri.buildUpon().encodedQuery(fragment).fragment(null).build().getQueryParameter(name);
            if (fragmentValue != null) {
                value = fragmentValue;
            }
        }
        return value;
    }

    private final int getIntParam(Uri uri, String name, int defaultValue) {
        // An empty or unparseable value gives defaultValue; a parse failure is also logged.
        String value = getQueryOrFragmentParam(uri, name);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                Logger2.logError("Search.SearchUrlHelper", "Invalid integer value \"%s\" in search URL %s", name, value);
            }
        }
        return defaultValue;
    }

    public static Map parseAllParams(Uri uri) {
        // Keeps insertion order, with query parameters first. Each key keeps only its first value,
        // empty query keys are skipped, and fragment parameters overwrite query ones that share a
        // name.
        Map params = Maps.newLinkedHashMap();
        for (String key : uri.getQueryParameterNames()) {
            if (!TextUtils.isEmpty(key)) {
                String value = uri.getQueryParameter(key);
                if (value != null) {
                    params.put(key, value);
                } else {
                    Logger2.logError("Search.SearchUrlHelper", "Error parsing URL: %s", uri);
                }
            }
        }
        String fragment = uri.getFragment();
        if (fragment != null) {
            Uri fragmentUri = uri.buildUpon().encodedQuery(fragment).fragment(null).build();
            for (String key2 : fragmentUri.getQueryParameterNames()) {
                String value2 = fragmentUri.getQueryParameter(key2);
                if (value2 != null) {
                    params.put(key2, value2);
                } else {
                    Logger2.logError("Search.SearchUrlHelper", "Error parsing URL [fragment]: %s", uri);
                }
            }
        }
        return params;
    }

    public final Query createQueryFromUrl(Query currentQuery, String url) {
        String path = null;
        Uri uri = Uri.parse(url);
        // A search results URL becomes a query in the web corpus or a listed web sub-corpus. A
        // clicked-result redirect is followed to its destination, and the action domain only adds
        // its parameters to the current query. Other URLs become queries only when a web corpus
        // claims them.
        boolean isSearchUri = this.domainProperties.isSearchUri(uri, false, false);
        if (isSearchUri) {
            if (this.resourceConfig.isSearchResultsPath(uri.getPath())) {
                String corpus2 = null;
                // The corpus parameter, whose name is a resource string, is read only from
                // hierarchical URIs and becomes "web." plus its value when the corpora config
                // lists that name; otherwise the corpus stays "web".
                if (uri.isHierarchical()) {
                    corpus2 = getQueryOrFragmentParam(uri,
                            this.resourceConfig.getString(R.string.web_corpus_query_param));
                }
                path = "web";
                if (corpus2 != null) {
                    CorporaConfig corporaConfig = this.corpusRegistry.getCorporaConfig();
                    if (corporaConfig != null) {
                        String valueOf = String.valueOf("web.");
                        String valueOf2 = String.valueOf(corpus2);
                        String corpusName = valueOf2.length() != 0 ? valueOf.concat(valueOf2) : new String(valueOf);
                        if (corporaConfig.corpora.containsKey(corpusName)) {
                            path = corpusName;
                        }
                    }
                }
            } else {
                // A redirect is resolved by calling this method again on the destination; if that
                // gives null, the method falls through with no corpus and returns null.
                String resultUrl = getClickedResultUrl(uri, true);
                if (resultUrl != null) {
                    Query result = createQueryFromUrl(currentQuery, resultUrl);
                    if (result != null) {
                        return result;
                    }
                }
            }
        } else if (TextUtils.equals(uri.getAuthority(), this.domainProperties.getActionDomain())) {
            // Action domain URLs keep the current query and only add every parameter of the URL.
            return currentQuery.withParams(parseAllParams(uri));
        } else if (this.corpusRegistry.isInitialized()) {
            CorporaConfig corporaConfig2 = this.corpusRegistry.getCorporaConfig();
            Preconditions.checkState(corporaConfig2 != null);
            // The first web corpus that matches the URI wins.
            Iterator it = corporaConfig2.webCorpora.iterator();
            while (it.hasNext()) {
                WebCorpus webCorpus = (WebCorpus) it.next();
                if (webCorpus.matchesUri(uri, isSearchUri)) {
                    path = webCorpus.corpusName;
                    break;
                }
            }
        }
        if (path != null) {
            // RSS and Atom outputs never become queries.
            String value = getQueryOrFragmentParam(uri, "output");
            if (TextUtils.equals("rss", value) || TextUtils.equals("atom", value)) {
                return null;
            }
            String q = getQueryOrFragmentParam(uri, "q");
            // Without a q parameter, the URL gives null even when a corpus matched.
            if (q != null) {
                int start = getIntParam(uri, "start", 0);
                String stick = getQueryOrFragmentParam(uri, "stick");
                Map params = parseAllParams(uri);
                String origHl = getQueryOrFragmentParam(uri, "hl");
                // The new query takes q as its text with the cursor at the end and the matched
                // corpus set; all of the URL's parameters are copied over.
                QueryBuilder queryBuilder = currentQuery.buildUpon().setSource(0).setQueryChars(q);
                int length = q.length();
                QueryBuilder withCorpus = queryBuilder.setSelection(length, length).setCorpus(path, true);
                // A change of start index also clears the results and resets the source, so
                // "start=10" on a query at 0 starts a fresh page of results.
                if (start != withCorpus.startIndex) {
                    withCorpus.clearResults();
                    withCorpus.setSource(0);
                    withCorpus.startIndex = start;
                    withCorpus.changed = true;
                }
                QueryBuilder selectRegion = withCorpus.setStick(stick).setParams(params);
                // The language is taken from hl, so a URL without hl clears a language set before.
                if (!TextUtils.equals(selectRegion.language, origHl)) {
                    selectRegion.language = origHl;
                    selectRegion.changed = true;
                }
                return selectRegion.setUrl(url).setFlags(137438953472L, 0L).setFlags(8796093022208L, 0L).setFlags(17592186044416L, 0L).build();
            }
        }
        return null;
    }

    public final Intent createIntentFromUri(Uri uri) throws URISyntaxException {
        return parseIntent(uri.toString());
    }

    public final Intent parseIntent(String intentInfo) {
        try {
            // Flag 1 is Intent.URI_INTENT_SCHEME. Adding BROWSABLE and clearing the component and
            // the selector means the intent resolves only through its action, data and categories,
            // never to a component named inside the string.
            Intent intent = Intent.parseUri(intentInfo, 1).addCategory("android.intent.category.BROWSABLE").setComponent(null);
            intent.setSelector(null);
            return intent;
        } catch (URISyntaxException e) {
            // Rethrows the checked URISyntaxException without wrapping, so callers such as
            // createIntentFromUri receive that exception as it is.
            throw SearchUrlHelper.<RuntimeException>rethrowUnchecked(e);
        }
    }

    public final String getReferrerUrl(Uri sourceUri, Uri currentUri) {
        String domain = "";
        // Returns "" when there is no source or a domain override is set.
        if (sourceUri == null || this.domainProperties.getDomainOverride() != null) {
            return domain;
        }
        Uri referrerUri = sourceUri;
        if (sourceUri.getScheme().equalsIgnoreCase("https")) {
            Uri.Builder referrerBuilder = Uri.EMPTY.buildUpon().authority(referrerUri.getAuthority());
            if (currentUri == null || !currentUri.getScheme().equalsIgnoreCase("https")) {
                referrerBuilder.scheme("http");
            } else {
                referrerBuilder.scheme("https");
            }
            referrerUri = referrerBuilder.build();
        }
        return referrerUri.toString();
    }

    public final String getClickedResultUrl(Uri uri, boolean allowAnyHost) {
        String path = this.resourceConfig.getString(R.string.clicked_result_url_path);
        // The URI must be a search URI, from any host when allowAnyHost is true, and its path must
        // equal the clicked-result path resource.
        if (uri == null || !this.domainProperties.isSearchUri(uri, false, allowAnyHost) || !TextUtils.equals(uri.getPath(), path)) {
            return null;
        }
        // Destination parameters are tried in resource order, and the first non-empty one wins.
        for (String param : this.resourceConfig.getStringArray(R.array.clicked_result_destination_params, false)) {
            String url = uri.getQueryParameter(param);
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return null;
    }

    public final ArrayMap<String, String> getHeaderParams() {
        // Collects hl, spknlang and agsad, each only when it has a value; buildAppSearchRequest
        // sends them as query parameters.
        ArrayMap<String, String> headerParams = new ArrayMap<>();
        String searchLanguage = getSearchLanguage();
        if (!TextUtils.isEmpty(searchLanguage)) {
            headerParams.put("hl", searchLanguage);
        }
        String spokenLanguage = this.spokenLanguageProvider.getSpokenLanguage();
        if (!TextUtils.isEmpty(spokenLanguage)) {
            headerParams.put("spknlang", spokenLanguage);
        }
        String agsad = getAgsadParam();
        if (agsad != null) {
            headerParams.put("agsad", agsad);
        }
        return headerParams;
    }

    protected final List loadBlobs() {
        try {
            // An empty list comes back when the blob store is not loaded or loading fails with a
            // storage error.
            BlobLobberStore blobLoader = (BlobLobberStore) ExtraDexRegistry.getIfLoaded(
                    this.bloblobberLoader.getFuture(), false);
            if (blobLoader != null) {
                return blobLoader.getBlobs();
            }
        } catch (StorageException e) {
            Logger2.logException("Search.SearchUrlHelper", e, "Error loading BlobLobberStore", new Object[0]);
        }
        return new ArrayList<>();
    }

    public final UriRequest buildAppSearchRequest(String prefetchIdentifier,
            boolean addPhdiff, String beacon) {
        // The fixed https base is used unless the debug scheme override preference is set; then
        // the configured scheme and domain are used.
        SearchUrlHelper2 builder = createBaseRequest(
                TextUtils.isEmpty(this.prefs.getString("debug_search_scheme_override", null)));
        builder.addOptInContext();
        // Flag 748 sends the launcher type and widget height headers, skipping an empty launcher
        // or a negative height; flag 1105 sends the last launch time, -1 when unknown.
        if (this.configFlags.getBoolean(748)) {
            String launcher = this.prefs.getString("launcher", "");
            if (!TextUtils.isEmpty(launcher)) {
                builder.addHeader("X-Launcher-Type", launcher);
            }
            int widgetHeight = this.prefs.getInt("search_widget_height", -1);
            if (widgetHeight >= 0) {
                builder.addHeader("X-Homescreen-Widget-Size", Integer.toString(widgetHeight));
            }
        }
        if (this.configFlags.getBoolean(1105)) {
            builder.addHeader("X-Last-Application-Launch",
                    Long.toString(this.prefs.getLong("last_launch", -1L)));
        }
        List blobList = loadBlobs();
        ClientExperimentsHeader params = new ClientExperimentsHeader();
        BlobVersion[] blobs = new BlobVersion[blobList.size()];
        // Each blob version is copied with only its name and version into a new message.
        for (int i = 0; i < blobs.length; i++) {
            BlobVersion blob = (BlobVersion) blobList.get(i);
            BlobVersion blobCopy = new BlobVersion();
            blobCopy.setName(blob.name);
            blobCopy.setVersion(blob.version);
            blobs[i] = blobCopy;
        }
        params.blobVersions = blobs;
        AppVersionInfo requestorInfo = new AppVersionInfo();
        requestorInfo.setAppName("gsa");
        requestorInfo.setAppVersion(this.velourConfig.getReleaseVersion());
        requestorInfo.setSdkVersion(ApkBuild.VELOUR_SDK_INT);
        // Release channel and track come from the loaded app version info when there is one; the
        // other fields are set here.
        AppVersionInfo searchlite = this.velourConfig.getAppVersionInfo();
        if (searchlite != null) {
            requestorInfo.releaseChannel = searchlite.releaseChannel;
            requestorInfo.releaseTrack = searchlite.releaseTrack;
        }
        params.appVersionInfo = requestorInfo;
        params.capabilities = new int[]{1, 2};
        // The beacon is set with presence bit 4 only when given.
        if (beacon != null) {
            if (beacon == null) {
                throw new NullPointerException();
            }
            params.beacon = beacon;
            params.bitField0 |= 4;
        }
        if (this.configFlags.getBoolean(891)) {
            params.featureUsage = this.velourStore.getUsageProto();
        }
        params.deviceInfo = DeviceInfoUtil.getDeviceInfo(this.appContext);
        // The whole message goes out as a body param named by the client experiments header
        // resource.
        builder.addBodyParam(this.resourceConfig.getString(R.string.client_experiments_header),
                MessageNano.toByteArray(params));
        builder.addRamMb();
        UriRequest originalRequest = builder.buildUrl(null);
        // The query parameters are flattened into a HashMap, so a repeated name keeps its last
        // value and their order is lost. Header params then override same-named entries, and
        // phdiff is added when asked.
        Map parameterMap = new HashMap<>();
        for (String key : originalRequest.mUri.getQueryParameterNames()) {
            for (String value : originalRequest.mUri.getQueryParameters(key)) {
                parameterMap.put(key, value);
            }
        }
        parameterMap.putAll(getHeaderParams());
        if (addPhdiff) {
            parameterMap.put("phdiff", "1");
        }
        // The parameters are rebuilt on the /ajax/searchapp path, keeping the original scheme and
        // authority.
        Uri modifiedUri = appendParams(originalRequest.mUri, Uri.parse("/ajax/searchapp"),
                null, parameterMap);
        Map responseHeaders = new HashMap<>();
        // The original headers are kept, plus an ETag carrying the prefetch identifier when one is
        // given.
        responseHeaders.putAll(originalRequest.getHeaders());
        if (prefetchIdentifier != null) {
            responseHeaders.put("ETag", prefetchIdentifier);
        }
        return new UriRequest(modifiedUri, responseHeaders);
    }

    final boolean isHttpsSearchUri(Uri uri) {
        // True only for https URIs that domainProperties accepts as search URIs.
        return "https".equals(uri.getScheme())
                && this.domainProperties.isSearchUri(uri, false, false);
    }

    public final boolean addAuthCookie(Uri uri, Map headers) {
        // Returns whether a Cookie header was set; a null cookie header from the auth manager is
        // logged and leaves the headers unchanged.
        String cookieHeader = this.authManager.getCookies(uri.toString()).cookieHeader;
        if (cookieHeader != null) {
            headers.put("Cookie", cookieHeader);
            return true;
        }
        Logger2.logError("Search.SearchUrlHelper", "Auth token not ready, no auth header set.");
        return false;
    }

    public final void addFilteredCookies(Uri uri, Set cookieNames, Map headers) {
        String cookieHeader = this.authManager.getCookies(uri.toString()).cookieHeader;
        String filteredCookies = null;
        if (cookieHeader != null) {
            StringBuilder filteredCookiesBuilder = new StringBuilder();
            // Keeps only cookies whose name, the text before the first '=', is in cookieNames:
            // "A=1; B=2; C=3" with {A, C} gives "A=1; C=3". If none match, an empty Cookie header
            // is still set.
            for (String cookie : TextUtils.split(cookieHeader, "; ")) {
                int assignPos = cookie.indexOf(61);
                if (assignPos >= 0 && cookieNames.contains(cookie.substring(0, assignPos))) {
                    if (filteredCookiesBuilder.length() > 0) {
                        filteredCookiesBuilder.append("; ");
                    }
                    filteredCookiesBuilder.append(cookie);
                }
            }
            filteredCookies = filteredCookiesBuilder.toString();
        }
        if (filteredCookies != null) {
            headers.put("Cookie", filteredCookies);
        }
    }

    public static int getDiscourseType(String discourseHeader) {
        // The two discourse context header names map to 1; any other value, including null, maps
        // to 2.
        if ("X-Additional-Discourse-Context".equals(discourseHeader)
                || "X-Client-Discourse-Context".equals(discourseHeader)) {
            return 1;
        }
        return 2;
    }

    final void addDiscourseHeader(DiscourseContext discourseProto, Map headers) {
        // Null or empty protos add no header.
        if (discourseProto != null) {
            if (!HashUtil.isEmptyProto(discourseProto)) {
                Pair header = createDiscourseHeader(discourseProto);
                headers.put((String) header.first, (byte[]) header.second);
            }
        }
    }

    public final Pair createDiscourseHeader(DiscourseContext discourseProto) {
        if (this.discourseContexts != null) {
            this.discourseContexts.add(
                    HashUtil.encodeBytes(MessageNano.toByteArray(discourseProto)));
        }
        // Flag 554 picks the X-Client header with the proto encoded by HashUtil as ASCII bytes;
        // otherwise the X-Additional header gets the raw proto bytes.
        if (this.configFlags.getBoolean(554)) {
            return Pair.create("X-Client-Discourse-Context",
                    serializeDiscourse(discourseProto, true));
        }
        return Pair.create("X-Additional-Discourse-Context",
                serializeDiscourse(discourseProto, false));
    }

    final byte[] serializeDiscourse(DiscourseContext discourseProto, boolean signed) {
        return signed ? HashUtil.encodeBytes(MessageNano.toByteArray(discourseProto)).getBytes(java.nio.charset.StandardCharsets.US_ASCII)
                : MessageNano.toByteArray(discourseProto);
    }

    public final Uri resolveUri(Uri baseUri, String uriString) {
        // A string starting with / is a path, so encode its colons to keep
        // them from being parsed as a scheme separator.
        Uri givenUri = Uri.parse(uriString.startsWith("/") ? uriString.replace(":", "%3A") : uriString);
        // Absolute URIs are returned unchanged; relative ones get a scheme and authority from
        // baseUri, or else from the search domain.
        if (!givenUri.isRelative()) {
            return givenUri;
        }
        String scheme;
        String authority;
        if (baseUri != null) {
            scheme = baseUri.getScheme();
            authority = baseUri.getEncodedAuthority();
        } else {
            scheme = this.domainProperties.getSearchDomainScheme();
            String searchDomain = this.domainProperties.getSearchDomain();
            // The search domain is percent-encoded unless it equals the domain override and has a
            // port, so an override such as "localhost:8080" keeps its colon.
            if (!searchDomain.equals(this.domainProperties.getDomainOverride()) || !hostPortPattern.matcher(searchDomain).matches()) {
                searchDomain = Uri.encode(searchDomain);
            }
            authority = searchDomain;
        }
        return rebuildUriParts(scheme, authority, givenUri, null, null);
    }

    public static Uri appendParams(Uri baseUri, Uri uri, Set paramsToClear, Map params) {
        // Keeps the path, query and fragment of uri, takes scheme and authority from baseUri and
        // appends params after any existing ones of the same name.
        return rebuildUriParts(baseUri.getScheme(), baseUri.getEncodedAuthority(),
                uri, paramsToClear, params);
    }

    private static Uri rebuildUriParts(String scheme, String authority, Uri uri,
            Set paramsToClear, Map params) {
        Uri.Builder builder;
        // With names to clear, only the path, fragment and the values of the other parameters are
        // copied; otherwise the whole uri is kept. Either way the scheme and authority are
        // replaced.
        if (paramsToClear == null || paramsToClear.size() <= 0) {
            builder = uri.buildUpon();
        } else {
            builder = new Uri.Builder().fragment(uri.getFragment()).path(uri.getPath());
            for (String param : uri.getQueryParameterNames()) {
                if (!paramsToClear.contains(param)) {
                    for (String value : uri.getQueryParameters(param)) {
                        builder.appendQueryParameter(param, value);
                    }
                }
            }
        }
        builder.scheme(scheme);
        builder.encodedAuthority(authority);
        if (params != null) {
            for (Map.Entry param2 : (Set<Map.Entry>) params.entrySet()) {
                builder.appendQueryParameter((String) param2.getKey(), (String) param2.getValue());
            }
        }
        return builder.build();
    }

    final String getAgsadParam() {
        // Returns "2" when agsad is enabled, else null, which getHeaderParams treats as absent.
        int agsadValue = apiFlags.isAgsadEnabled() ? 2 : 0;
        if (agsadValue > 0) {
            return Integer.toString(2);
        }
        return null;
    }

    public static UriRequest replaceQuery(UriRequest original, String newQuery) {
        // Every q is dropped and one new q is appended at the end; other names keep only their
        // first value: "?q=a&x=1&x=2" becomes "?x=1&q=new". Headers are copied unchanged.
        Uri.Builder builder = original.mUri.buildUpon().clearQuery();
        for (String param : original.mUri.getQueryParameterNames()) {
            String value = original.mUri.getQueryParameter(param);
            if (!"q".equals(param) && value != null) {
                builder.appendQueryParameter(param, value);
            }
        }
        builder.appendQueryParameter("q", newQuery);
        return new UriRequest(builder.build(), original.getHeaders());
    }

    public static int getPaddingPixels(Resources resources,
            GsaConfigFlags configFlags, boolean isTop, boolean inDp) {
        int maxPadding;
        // Flag 334 for the top or 335 for the bottom uses the longest display side, measured once;
        // otherwise a dimension resource is used. With inDp the value is divided by density and
        // rounded up: 1000 pixels at 2.625 give 381.
        if (isTop ? configFlags.getBoolean(334) : configFlags.getBoolean(335)) {
            if (cachedDisplayHeight == 0) {
                cachedDisplayHeight = Math.max(resources.getDisplayMetrics().heightPixels,
                        resources.getDisplayMetrics().widthPixels);
            }
            maxPadding = cachedDisplayHeight;
        } else {
            maxPadding = resources.getDimensionPixelSize(isTop ?
                    R.dimen.max_srp_height_padding_searchplate_corpus :
                    R.dimen.max_footer_height);
        }
        return inDp ? (int) Math.ceil(maxPadding / resources.getDisplayMetrics().density) : maxPadding;
    }

    /** Check if the given URL is parsable by the search backend. */
    public final boolean isValidSearchUrl(String url) {
        // A URL counts as valid when createQueryFromUrl turns it into a query, starting from the
        // empty query.
        return createQueryFromUrl(Query.EMPTY, url) != null;
    }

    /**
     * Returns true if the {@code hostName} is considered to be a Search
     * domain.
     */
    @Deprecated
    public final boolean isSearchDomainHost(String hostName) {
        return this.domainProperties.isSearchDomainHost(hostName);
    }

    /**
     * Returns true if {@code uri} is a Search URL at a Search domain.
     */
    @Deprecated
    public final boolean isSearchDomain(Uri uri) {
        return this.domainProperties.isSearchDomain(uri, true);
    }

    /** Throws the given throwable without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Whether the URL is a search results URL of the search domain. */
    public boolean isSearchUri(String url) {
        // Uses the same strict checks as isHttpsSearchUri, but does not require https.
        return this.domainProperties.isSearchUri(android.net.Uri.parse(url), false, false);
    }

    // - What the results WebView asks of the URLs.

    /** An intent for a URI that the WebView hands out; an intent: URI that does not parse throws. */
    public final Intent createIntent(Uri uri) throws URISyntaxException {
        // Goes through createIntentFromUri and parseIntent, so the result is browsable and has no
        // component or selector.
        return createIntentFromUri(uri);
    }

    /** The page that the WebView keeps loaded before any results: the search domain's home page. */
    public final String getBasePageUrl() {
        // Always uses the configured scheme and search domain, never the fixed https base.
        return buildBaseUri(false).toString();
    }

    public final UriRequest createRequest(String uri, String etag, boolean noHeaders) {
        // Same as buildCachedRequest: the URI must be non-empty, the etag is optional, and
        // noHeaders turns off request headers.
        return buildCachedRequest(uri, etag, noHeaders);
    }
}
