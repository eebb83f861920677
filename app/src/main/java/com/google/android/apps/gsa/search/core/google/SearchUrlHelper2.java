/*
 * Builds a search request. Chained add methods collect query parameters, headers and body
 * parameters in maps, and buildUrl turns them into a UriRequest. The constructor seeds
 * defaultParams from the starting URI's own query, and every add goes through putParam, which logs
 * duplicate keys and empty values. buildUrl merges parameters and headers from preferences, an
 * optional auth header and cookie, and an optional domain rewrite. addDiscourseContext reads
 * speechRequestId and pendingFuture, so these must be set before it is called.
 */
package com.google.android.apps.gsa.search.core.google;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.apps.gsa.location.metadata.LocationQuality;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.search.shared.api.UriRequest;
import com.google.android.apps.gsa.search.shared.media.PlaybackStatus;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.googlequicksearchbox.R;
import com.google.android.ssb.proto.SsbResult;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.location.activity.recognition.ActivityRecognitionEvent;
import com.google.location.activity.recognition.DetectedActivityProto;
import com.google.discourse.proto.context.AppContext;
import com.google.discourse.proto.context.DiscourseContext;
import com.google.discourse.proto.context.ContextEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class SearchUrlHelper2 implements Supplier {
    /**
     * Body entries keyed by name. addBodyParam and the discourse context fill them, and they are
     * handed to the built request.
     */
    public final Map bodyParams;
    boolean useAuthHeader;
    /**
     * Stored by addSpeechRequestId for later use by addDiscourseContext(1).
     */
    private String speechRequestId;
    private final Uri mUri;
    /**
     * Request headers. buildUrl also writes preference headers, the auth header and the cookie
     * into this same map, so those entries stay across builds.
     */
    public final Map headers;
    boolean includeDefaults;
    final SearchUrlHelper context;
    String fragment;
    /**
     * When non-empty, this replaces any hl value at build time.
     */
    String language;
    /**
     * Query parameters whose names and values are already URI-encoded. buildUrl appends them
     * without encoding again, and they override preference and extra parameters.
     */
    public final Map defaultParams;
    boolean verbose;
    public boolean applyHeaders;
    /**
     * Extra encoded parameters merged before defaultParams, so defaultParams wins on the same key.
     */
    Map extraParams;
    byte[] body;
    /**
     * When set, addDiscourseContext(1) attaches app data from it.
     */
    ListenableFuture pendingFuture;

    @Override
    public Object get() {
        // Builds with no domain rewrite.
        return buildUrl(null);
    }

    public SearchUrlHelper2(SearchUrlHelper context, Uri mUri) {
        this.context = context;
        this.headers = new HashMap();
        this.bodyParams = new HashMap();
        this.applyHeaders = true;
        this.includeDefaults = true;
        this.verbose = false;
        this.useAuthHeader = false;
        this.pendingFuture = null;
        this.mUri = mUri;
        // The URI's existing query parameters are encoded and become the starting defaults.
        this.defaultParams = encodeMap(SearchUrlHelper.parseAllParams(this.mUri));
    }

    public SearchUrlHelper2(SearchUrlHelper context, String url) {
        this(context, Uri.parse(url));
    }

    public final UriRequest buildUrl(DomainUrlRewriter urlRewriter) {
        Uri.Builder builder = this.mUri.buildUpon().clearQuery();
        // The preference string of key=value pairs is split on & and =, then encoded; e.g.
        // "a=1&b=2" gives a then b, in that order.
        Map params = encodeMap(Maps.newLinkedHashMap(ImmutableMap.copyOf(AndroidVersion.splitKeyValues('&', '=', this.context.prefs.getString("extra_query_params", null)))));
        if (this.extraParams != null) {
            params.putAll(this.extraParams);
        }
        params.putAll(this.defaultParams);
        if (!TextUtils.isEmpty(this.language)) {
            params.put("hl", this.language);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            sb.append((String) entry.getKey());
            sb.append('=');
            sb.append((String) entry.getValue());
            sb.append('&');
        }
        // Drops the trailing &, so {a=1, b=2} yields "a=1&b=2"; with no parameters the query is
        // empty.
        int len = sb.length();
        if (len > 0) {
            len -= 1;
            sb.deleteCharAt(len);
        }
        builder.encodedQuery(sb.toString());
        SearchUrlHelper.fixEncodedSpaces(builder);
        builder.encodedFragment(this.fragment);
        Uri uri = builder.build();
        // Each preference header is split at its first separator character, and entries without
        // one are skipped.
        for (String header : this.context.prefs.getStringSet("extra_query_headers", ImmutableSet.of())) {
            int split = header.indexOf(58);
            if (split >= 0) {
                this.headers.put(header.substring(0, split), header.substring(split + 1));
            }
        }
        // Authorization is added only when the config token type is non-empty, the URI is an HTTPS
        // search URI and a token comes back. Its value is the configured prefix followed by the
        // token.
        if (this.useAuthHeader) {
            SearchUrlHelper searchUrlHelper = this.context;
            String authHeaderPrefix = this.context.configFlags.getString(158);
            String authTokenType = this.context.configFlags.getString(157);
            Map headers = this.headers;
            if (!TextUtils.isEmpty(authTokenType) && searchUrlHelper.isHttpsSearchUri(uri)) {
                String token = searchUrlHelper.authService.getAuthToken(authTokenType, 1000L);
                if (token != null) {
                    String prefix = String.valueOf(authHeaderPrefix);
                    String valueOf = String.valueOf(token);
                    String concat = valueOf.length() != 0 ? prefix.concat(valueOf) : new String(prefix);
                    if (searchUrlHelper.isHttpsSearchUri(uri)) {
                        headers.put("Authorization", concat);
                    }
                }
            }
        }
        if (this.applyHeaders) {
            this.context.addAuthCookie(uri, this.headers);
        }
        // The rewrite runs last, after headers are settled, and changes only the URI.
        if (urlRewriter != null) {
            uri = Uri.parse(urlRewriter.rewriteUrl(0, uri.toString()));
        }
        return new UriRequest(uri, this.headers, this.bodyParams, this.body);
    }

    /**
     * The value must not be null. An empty string logs a warning unless the key is "q". A repeated
     * key still replaces the old value, logging at info level if the values are equal and at error
     * level if they differ.
     */
    public final SearchUrlHelper2 putParam(Map map, String key, Object value) {
        Preconditions.checkNotNull(value);
        if ((value instanceof String) && TextUtils.isEmpty((String) value) && !key.equals("q")) {
            Logger2.warning("Search.SearchUrlHelper", "URL param or header with a key: \"%s\" has an empty value.", key);
        }
        Object put = map.put(key, value);
        if (put != null) {
            if (put.equals(value)) {
                Logger2.info("Search.SearchUrlHelper", "URL param or header written twice with same value. Key: %s, value: \"%s\"", key, put);
            } else {
                Logger2.error("Search.SearchUrlHelper", "URL param or header written twice. Key: %s, old value: \"%s\", new value: \"%s\"", key, put, value);
            }
        }
        return this;
    }

    public final SearchUrlHelper2 addQueryParam(String name, String value) {
        // Name and value are both encoded here, so callers pass raw text.
        return putParam(this.defaultParams, Uri.encode(name), Uri.encode(value));
    }

    final SearchUrlHelper2 addBodyParam(String key, byte[] data) {
        return putParam(this.bodyParams, key, data);
    }

    public final SearchUrlHelper2 addHeader(String header, String value) {
        return putParam(this.headers, header, value);
    }

    /**
     * Encodes each key and value while keeping entry order.
     */
    final Map encodeMap(Map map) {
        Map encoded = Maps.newLinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            encoded.put(Uri.encode((String) entry.getKey()), Uri.encode((String) entry.getValue()));
        }
        return encoded;
    }

    /**
     * Type 1 uses the context built by searchServices, type 2 the latest SsbResult's app and URL
     * data plus navigation state, and type 3 many gathered parts. Other types only log an error.
     * Each handled type passes its result, or null, to addDiscourseHeader with bodyParams.
     */
    public final SearchUrlHelper2 addDiscourseContext(int type) {
        switch (type) {
            case 1: {
                // The current event id is added as ei when present.
                String eventId = ((SearchStats) this.context.searchServices.searchStateProvider.get()).getEventId();
                if (eventId != null) {
                    addQueryParam("ei", eventId);
                }
                SearchUrlHelper searchUrlHelper = this.context;
                String speechRequestId = this.speechRequestId;
                ListenableFuture pendingFuture = this.pendingFuture;
                Map bodyParams = this.bodyParams;
                DiscourseContext discourseContext = searchUrlHelper.searchServices.buildDiscourseContext();
                if (pendingFuture != null) {
                    searchUrlHelper.searchServices.addAppDataContext(discourseContext, speechRequestId, pendingFuture);
                }
                searchUrlHelper.addDiscourseHeader(discourseContext, bodyParams);
                break;
            }
            case 2: {
                SearchUrlHelper searchUrlHelper = this.context;
                DiscourseContextHelper helper = this.context.searchServices;
                DatabaseUtil.checkThread();
                SsbResult ssbResult = helper.latestSsbResult;
                AppContext appContext = helper.getDebugAppContext(ssbResult);
                ContextEntry urlContext = helper.getDebugUrlContext(ssbResult);
                DiscourseContext discourseContext = new DiscourseContext();
                SearchStats stats = (SearchStats) helper.searchStateProvider.get();
                PlaybackStatus status = stats.getPlaybackStatus();
                String packageName = DiscourseContextHelper.getPlaybackSourceName(status);
                // Both parts are always added; the context is sent only if either was.
                if (helper.addNavigationContext(discourseContext, stats.getScreenContext(), null, urlContext, status) | helper.addAppContext(discourseContext, appContext, packageName)) {
                    // The timestamp in microseconds is milliseconds times 1000.
                    discourseContext.setTimestampMicros(helper.clock.currentTimeMillis() * 1000L);
                } else {
                    // Null is passed on when neither part added anything.
                    discourseContext = null;
                }
                searchUrlHelper.addDiscourseHeader(discourseContext, this.bodyParams);
                break;
            }
            case 3: {
                SearchUrlHelper searchUrlHelper = this.context;
                DiscourseContextHelper helper = this.context.searchServices;
                SearchStats stats = (SearchStats) helper.searchStateProvider.get();
                DiscourseContext discourseContext = new DiscourseContext();
                AppContext appContext = helper.getDebugAppContext(helper.latestSsbResult);
                // Non-short-circuit | makes each adder run even after one returns true; the |
                // false term changes nothing.
                boolean added = helper.addActionContext(discourseContext, stats) | false | helper.addDiscourseContext(discourseContext, stats) | helper.addCachedContexts(discourseContext, false) | helper.addGmmContext(discourseContext, stats);
                boolean anyAdded = helper.addSessionContext(discourseContext, stats) | added;
                // Activity data is included only when config flag 888 is on and a result exists.
                if (helper.configFlags.getBoolean(888)) {
                    ActivityRecognitionResult result = stats.getActivityRecognitionResult();
                    boolean activityAdded;
                    if (result == null) {
                        activityAdded = false;
                    } else {
                        ArrayList list = new ArrayList<>();
                        for (DetectedActivity activity : (List<DetectedActivity>) result.gzu) {
                            DetectedActivityProto activityProto = new DetectedActivityProto();
                            activityProto.setType(activity.getType());
                            activityProto.setConfidence(activity.gzA);
                            list.add(activityProto);
                        }
                        ActivityRecognitionEvent event = new ActivityRecognitionEvent();
                        event.activities = (DetectedActivityProto[]) list.toArray(new DetectedActivityProto[list.size()]);
                        // Whole seconds from dividing by 1000 with truncation, e.g. 1234567
                        // becomes 1234.
                        event.setTimestampSeconds(result.gzv / 1000L);
                        discourseContext.activityRecognition = event;
                        activityAdded = true;
                    }
                    anyAdded = activityAdded | anyAdded;
                }
                PlaybackStatus status = stats.getPlaybackStatus();
                String packageName;
                if (status == null) {
                    packageName = null;
                } else {
                    packageName = status.packageName;
                }
                // Null is passed when no part contributed, and each adder still runs because of |.
                searchUrlHelper.addDiscourseHeader(!(helper.addLabelContext(discourseContext, stats) | anyAdded | helper.addAppContext(discourseContext, appContext, packageName) | helper.addPackageContext(discourseContext, appContext, packageName) | helper.addPlaybackContext(discourseContext, status)) ? null : discourseContext,
                        this.bodyParams);
                break;
            }
            default:
                Logger2.error("Search.SearchUrlHelper", "Unrecognized discourse context type %d", type);
                break;
        }
        return this;
    }

    public final SearchUrlHelper2 addDateHeader() {
        String format;
        // The formatter is shared through context, so formatting is done while holding its lock.
        synchronized (this.context.httpDateFormat) {
            format = this.context.httpDateFormat.format(new Date());
        }
        return addHeader("Date", format);
    }

    public final SearchUrlHelper2 addTtsMode(String mode) {
        // These four modes also add efcl=1; ttsm is added for any mode.
        if ("eyesfree".equals(mode) || "gearhead".equals(mode) || "gearheadds".equals(mode) || "verbose".equals(mode)) {
            addQueryParam("efcl", "1");
        }
        addQueryParam("ttsm", mode);
        return this;
    }

    public final SearchUrlHelper2 addGeoHeader(Location initialLoc, Location fallbackLoc, LocationQuality locationQuality) {
        if (!(initialLoc == null && fallbackLoc == null && locationQuality == null)) {
            addHeader("X-Geo", LocationParamEncoder.encodeLocations(initialLoc, locationQuality, fallbackLoc));
            // action=devloc is added only with a main location and only when flag 614 is off.
            if (!(this.context.configFlags.getBoolean(614) || initialLoc == null)) {
                addQueryParam("action", "devloc");
            }
        }
        return this;
    }

    public final SearchUrlHelper2 addDeviceLocation(LocationQuality deviceLocation) {
        // devloc=0 is always added, and X-Geo carries only the quality info. Calling both this and
        // addGeoHeader on one builder writes X-Geo twice, which putParam logs.
        addQueryParam("devloc", "0");
        if (deviceLocation != null) {
            addHeader("X-Geo", LocationParamEncoder.encodeLocations(null, deviceLocation, null));
        }
        return this;
    }

    public final SearchUrlHelper2 addSource(String source) {
        if (TextUtils.isEmpty(source)) {
            Logger2.error("Search.SearchUrlHelper", "Not setting source on url. This shouldn't happen.");
        } else {
            addQueryParam("source", source);
        }
        return this;
    }

    public final SearchUrlHelper2 addClientInstanceId() {
        String clientInstanceId = this.context.configProvider.getClientInstanceId();
        if (!TextUtils.isEmpty(clientInstanceId)) {
            addHeader("X-Client-Instance-Id", clientInstanceId);
        }
        return this;
    }

    public final SearchUrlHelper2 addOptInContext() {
        // A hash of the serialized opt-in context is sent as a body param, not as a header.
        addBodyParam("X-Client-Opt-In-Context", HashUtil.hash(this.context.experimentChecker.buildOptInContext(false).toByteArray()));
        return this;
    }

    public final SearchUrlHelper2 addSpeechRequestId(String speechRequestId) {
        // Stored even when empty, so addDiscourseContext(1) sees the latest value.
        this.speechRequestId = speechRequestId;
        if (!TextUtils.isEmpty(speechRequestId)) {
            addHeader("X-Speech-RequestId", speechRequestId);
        }
        return this;
    }

    public final SearchUrlHelper2 addClientParams(String client) {
        int i;
        addQueryParam("client", client);
        SearchUrlHelper searchUrlHelper = this.context;
        // A language set on the builder replaces this hl value at build time.
        addQueryParam("hl", searchUrlHelper.getSearchLanguage());
        addQueryParam("oe", "utf-8");
        // The "safe" value comes from a string resource chosen by the preference; flag 1282
        // suppresses the parameter.
        if (searchUrlHelper.prefs.getBoolean("safe_search", false)) {
            i = R.string.safe_search_active;
        } else {
            i = R.string.safe_search_inactive;
        }
        if (!searchUrlHelper.configFlags.getBoolean(1282)) {
            addQueryParam("safe", searchUrlHelper.mResources.getString(i));
        }
        return this;
    }

    public final SearchUrlHelper2 addQueryTimestamp(long timestampMillis) {
        addQueryParam("qsubts", Long.toString(timestampMillis));
        return this;
    }

    public final SearchUrlHelper2 addFheit(boolean emitParam) {
        String str = "fheit";
        String str2 = "1";
        if (!emitParam) {
            str2 = "0";
        }
        addQueryParam(str, str2);
        return this;
    }

    public final SearchUrlHelper2 addTimeZone() {
        // The ID of the device's default zone, e.g. America/New_York.
        addQueryParam("ctzn", TimeZone.getDefault().getID());
        return this;
    }

    public final SearchUrlHelper2 addUserAgent(String userAgent) {
        addHeader("User-Agent", userAgent);
        return this;
    }

    public final SearchUrlHelper2 addVersion(String version) {
        addQueryParam("v", version);
        return this;
    }

    public final SearchUrlHelper2 addAgsad() {
        String agsadParam = this.context.getAgsadParam();
        if (agsadParam != null) {
            addQueryParam("agsad", agsadParam);
        }
        return this;
    }

    public final SearchUrlHelper2 addGetExp() {
        return addQueryParam("getexp", "1");
    }

    public final SearchUrlHelper2 addRamMb() {
        if (this.context.configFlags.getBoolean(733)) {
            // -1 marks an unset preference, and flag 733 must be on.
            int i = this.context.prefs.getInt("ram_mb", -1);
            if (i != -1) {
                addQueryParam("ram_mb", Integer.toString(i));
            }
        }
        return this;
    }

    @Override
    public String toString() {
        // Builds the request again on each call, repeating header merging and any token lookup.
        return buildUrl(null).toString();
    }
}
