/*
 * Decides which search corpora a root request should query and turns a chosen set into a
 * GlobalSearchQuerySpecification. At construction it parses boost and weight maps and a query spec
 * key from config flags, and a flag listener parses them again whenever flags change. Per-client
 * state (client config and label, query prefix, last query, counts) is written and read under
 * stateLock. getCorporaFor builds an exclusion list from the request and the search language, then
 * walks the enabled app registry entries. buildQuerySpec gives each chosen corpus a boost and a
 * weight, falling back to defaults stored under EMPTY_CORPUS.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import com.google.android.apps.gsa.search.core.appsearch.registry.AppRegistry;
import com.google.android.apps.gsa.search.core.appsearch.registry.AppRegistryEntry;
import com.google.android.apps.gsa.search.core.appsearch.registry.AppRegistryProvider;
import com.google.android.apps.gsa.search.core.appsearch.registry.ConfigParser;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.icingsync.IcingSyncConstants;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.gms.appdatasearch.CorpusId;
import com.google.android.gms.appdatasearch.GlobalSearchApplicationInfo;
import com.google.android.gms.appdatasearch.GlobalSearchQuerySpecification;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CorpusConfig {
    private final AppRegistry appRegistry;
    private final PreferencesWrapper preferences;
    private final SearchUrlHelper searchUrlHelper;
    /**
     * Key with null package and null corpus name; in the boost and weight maps it holds the
     * defaults for corpora that have no entry of their own.
     */
    private static final CorpusId EMPTY_CORPUS = new CorpusId(null, null);

    public static final CorpusId NAVIBOX_CORPUS;
    private static final ImmutableList ENGLISH_LOCALES;
    public static final CorpusId IMPLICIT_CORPUS;
    public final GsaConfigFlags configFlags;
    private ClientConfig clientConfig;
    private String clientLabel;

    int suggestionCount;
    int resultCount;
    boolean indexingEnabled;
    boolean onDeviceEnabled;
    private String lastQuery;
    /**
     * suggestionsLock guards boostMap and weightMap, stateLock guards the client state, and
     * specLock guards corpusSpecKey.
     */
    final Object suggestionsLock = new Object();
    final Object stateLock = new Object();
    final Object specLock = new Object();
    Map boostMap;
    Map weightMap;
    /**
     * buildQuerySpec copies this into the spec only while it is non-null.
     */
    byte[] corpusSpecKey = null;

    private String queryPrefix = "";

    public CorpusConfig(AppRegistryProvider appRegistry, GsaConfigFlags configFlags, PreferencesWrapper preferences, SearchUrlHelper searchUrlHelper) {
        this.appRegistry = appRegistry.getRegistry();
        this.configFlags = configFlags;
        this.preferences = preferences;
        this.searchUrlHelper = searchUrlHelper;
        // Both maps are replaced together under one lock, so buildQuerySpec never reads a new
        // boost map alongside an old weight map.
        this.configFlags.addListener((flags, isRestart) -> {
            Preconditions.checkNotNull(suggestionsLock);
            synchronized (suggestionsLock) {
                boostMap = ConfigParser.parseCorpusWeights(flags.getString(34));
                weightMap = ConfigParser.parseCorpusWeights(flags.getString(672));
            }
            Preconditions.checkNotNull(specLock);
            synchronized (specLock) {
                corpusSpecKey = ConfigParser.toQuerySpecKey(flags.getRawValue(551));
            }
        });
        // Same parsing as the listener, so the maps and key are set without waiting for a flag
        // change.
        synchronized (suggestionsLock) {
            boostMap = ConfigParser.parseCorpusWeights(this.configFlags.getString(34));
            weightMap = ConfigParser.parseCorpusWeights(this.configFlags.getString(672));
        }
        synchronized (specLock) {
            corpusSpecKey = ConfigParser.toQuerySpecKey(this.configFlags.getRawValue(551));
        }
    }

    /**
     * Client config and label are set as one step under stateLock, so readers see either both old
     * values or both new ones.
     */
    public final void setClientConfig(ClientConfig clientConfig, String clientLabel) {
        synchronized (stateLock) {
            this.clientConfig = clientConfig;
            this.clientLabel = clientLabel;
        }
    }

    public final void setQueryPrefix(String queryPrefix) {
        synchronized (stateLock) {
            this.queryPrefix = queryPrefix;
        }
    }

    public final String getQueryPrefix() {
        synchronized (stateLock) {
            return queryPrefix;
        }
    }

    public final int getSuggestionCount() {
        synchronized (stateLock) {
            return suggestionCount;
        }
    }

    public final int getResultCount() {
        synchronized (stateLock) {
            return resultCount;
        }
    }

    public final boolean isIndexingEnabled() {
        synchronized (stateLock) {
            return indexingEnabled;
        }
    }

    public final boolean isOnDeviceEnabled() {
        synchronized (stateLock) {
            return onDeviceEnabled;
        }
    }

    public final void setLastQuery(String lastQuery) {
        synchronized (stateLock) {
            this.lastQuery = lastQuery;
        }
    }

    public final String getLastQuery() {
        synchronized (stateLock) {
            return lastQuery;
        }
    }

    /**
     * Without a client config the id is "", and likewise the label below when none was set.
     */
    public final String getClientId() {
        synchronized (stateLock) {
            return clientConfig != null ? clientConfig.clientId : "";
        }
    }

    public final String getClientLabel() {
        synchronized (stateLock) {
            return clientLabel != null ? clientLabel : "";
        }
    }

    /**
     * Flag 38 maps to 1 when set and to 0 otherwise.
     */
    public final int getSearchFlag() {
        return configFlags.getBoolean(38) ? 1 : 0;
    }

    /**
     * Only suggest mode 2 with non-empty input counts; mode 2 with empty input, or any other mode,
     * does not.
     */
    public final boolean isSuggestRequest(GsaRootRequest request) {
        return request.getSuggestMode() == 2 && !request.getInput().isEmpty();
    }

    /**
     * All four must hold: an eligible client, the request field not already set, suggest mode 1 or
     * 3, and flag 68 on.
     */
    public final boolean shouldFetchOnlyOnDeviceBrowserSuggestions(GsaRootRequest request) {
        return isClientEligible() && !request.shouldFetchOnlyOnDeviceBrowserSuggestions && (request.getSuggestMode() == 1 || request.getSuggestMode() == 3)
                && configFlags.getBoolean(68);
    }

    /**
     * A null client config always gives false. With flag 1202 on, suggest-enabled clients qualify;
     * with it off, the three listed client ids are also turned away.
     */
    public final boolean isClientEligible() {
        boolean enabled;
        synchronized (stateLock) {
            if (configFlags.getBoolean(1202)) {
                enabled = clientConfig != null && clientConfig.isSuggestEnabled();
            } else {
                enabled = clientConfig != null && clientConfig.isSuggestEnabled() && !clientConfig.clientId.equals("search-now-entry")
                        && !clientConfig.clientId.equals("and/gsa/assist/layer") && !clientConfig.clientId.equals("and/gsa/assist/layer/mic");
            }
            return enabled;
        }
    }

    /**
     * Tests bit 1 here and bit 64 below of the client flags; both return false when there is no
     * client config.
     */
    public final boolean hasFlag1() {
        synchronized (stateLock) {
            return clientConfig != null && clientConfig.flags.isSet(1L);
        }
    }

    public final boolean hasFlag64() {
        synchronized (stateLock) {
            return clientConfig != null && clientConfig.flags.isSet(64L);
        }
    }

    /**
     * Suggest requests use the timeout from flag 164, all others the one from flag 163.
     */
    public final int getTimeout(GsaRootRequest request) {
        return isSuggestRequest(request) ? configFlags.getInteger(164)
                : configFlags.getInteger(163);
    }

    /**
     * Linear scan of the registry. It returns true as soon as an entry matching both package and
     * corpus name is enabled, so a disabled duplicate ahead of an enabled one still yields true.
     * An empty registry gives false.
     */
    private final boolean isCorpusEnabled(CorpusId corpusId) {
        boolean enabled = false;
        Iterator i = appRegistry.getEntries().iterator();
        while (i.hasNext()) {
            AppRegistryEntry entry = (AppRegistryEntry) i.next();
            if (corpusId.equals(new CorpusId(entry.mPackageName, entry.corpusName)) && entry.enabled) {
                enabled = true;
                break;
            }
        }
        return enabled;
    }

    /**
     * Returns at most one corpus. The primary on-device corpus wins when flag 749 is on and that
     * corpus is enabled. Otherwise ON_DEVICE_CORPUS is used if it is enabled, and failing both the
     * list is empty.
     */
    public final ImmutableList getOnDeviceCorpora() {
        return configFlags.getBoolean(749) && isCorpusEnabled(IcingSyncConstants.PRIMARY_ON_DEVICE_CORPUS) ? ImmutableList.of(IcingSyncConstants.PRIMARY_ON_DEVICE_CORPUS)
                : isCorpusEnabled(IcingSyncConstants.ON_DEVICE_CORPUS) ? ImmutableList.of(IcingSyncConstants.ON_DEVICE_CORPUS) : ImmutableList.of();
    }

    private final ImmutableList getNaviboxCorpora() {
        return isCorpusEnabled(NAVIBOX_CORPUS) ? ImmutableList.of(NAVIBOX_CORPUS) : ImmutableList.of();
    }

    /**
     * Depends only on flag 641, not on whether the registry has this corpus enabled.
     */
    private final ImmutableList getImplicitCorpora() {
        return configFlags.getBoolean(641) ? ImmutableList.of(IMPLICIT_CORPUS) : ImmutableList.of();
    }

    /**
     * Navibox first, then implicit, so the list holds zero to two corpora.
     */
    public final ImmutableList getDefaultCorpora() {
        return new ImmutableList.Builder().addAll(getNaviboxCorpora()).addAll(getImplicitCorpora()).build();
    }

    public final ImmutableList getCorporaFor(GsaRootRequest request) {
        List excludedCorpora = new ArrayList();

        // On-device corpora are dropped when flag 1140 is off and the request qualifies for
        // on-device browser suggestions only.
        if (!configFlags.getBoolean(1140) && shouldFetchOnlyOnDeviceBrowserSuggestions(request)) {
            excludedCorpora.addAll(getOnDeviceCorpora());
        }
        // Suggest requests never query the navibox or implicit corpora.
        if (isSuggestRequest(request)) {
            excludedCorpora.addAll(getDefaultCorpora());
        }
        String searchLanguage = searchUrlHelper.getSearchLanguage();
        // Only en-US and en-IN keep the navibox corpus; for example "de-DE" adds it to the
        // exclusions.
        if (!ENGLISH_LOCALES.contains(searchLanguage)) {
            excludedCorpora.addAll(getNaviboxCorpora());
        }

        ImmutableList.Builder builder = new ImmutableList.Builder();
        // Keeps registry order; duplicate registry entries produce duplicate corpus ids, because
        // the builder does not dedupe.
        for (AppRegistryEntry entry : appRegistry.getEntries()) {
            CorpusId corpusId = new CorpusId(entry.mPackageName, entry.corpusName);
            if (!excludedCorpora.contains(corpusId) && entry.enabled) {
                if (corpusId.equals(NAVIBOX_CORPUS)) {
                    // Allowed means flag 634 on and flag 1089 off; the preference defaults to
                    // false when it was never written.
                    boolean naviboxAllowed = configFlags.getBoolean(634)
                            && !configFlags.getBoolean(1089);
                    boolean indexingComplete = preferences.getBoolean("odws_indexing_complete", false);
                    // The navibox corpus is only queried when allowed and its indexing has completed.
                    if (naviboxAllowed && indexingComplete) {
                        builder.add(corpusId);
                    }
                } else {
                    builder.add(corpusId);
                }
            }
        }
        // The implicit corpus is appended after all registry corpora unless suggest mode excluded
        // it, and then only when flag 641 is on.
        if (!excludedCorpora.contains(IMPLICIT_CORPUS)) {
            builder.addAll(getImplicitCorpora());
        }
        return builder.build();
    }

    public final GlobalSearchQuerySpecification buildQuerySpec(ImmutableCollection corpora, int requestMode, int resultCount, String queryText, boolean includeKey) {
        GlobalSearchQuerySpecification.Builder specBuilder = new GlobalSearchQuerySpecification.Builder();
        // Defaults are boost 1 and weight 3 unless the maps carry an EMPTY_CORPUS entry.
        int boost, weight, defaultBoost = 1, defaultWeight = 3;
        // Tracks which requested corpora still lack an explicit entry, so each corpus is added to
        // the spec exactly once.
        List remainingCorpora = new ArrayList(corpora);

        synchronized (suggestionsLock) {
            if (boostMap.containsKey(EMPTY_CORPUS)) {
                defaultBoost = (int) boostMap.get(EMPTY_CORPUS);
            }
            if (weightMap.containsKey(EMPTY_CORPUS)) {
                defaultWeight = (int) weightMap.get(EMPTY_CORPUS);
            }
            // Skips EMPTY_CORPUS (null package) and any key not among the requested corpora.
            // Example: boostMap {EMPTY:2, A:5}, weightMap {B:4}, corpora [A, B, C] give A boost 5
            // and weight 3, B boost 2 and weight 4, and leave C for the loop below with 2 and 3.
            for (CorpusId corpusId : (Iterable<CorpusId>) Sets.union(boostMap.keySet(), weightMap.keySet())) {
                if (corpusId.packageName != null && corpora.contains(corpusId)) {
                    boost = boostMap.containsKey(corpusId) ? (int) boostMap.get(corpusId) : defaultBoost;
                    weight = weightMap.containsKey(corpusId) ? (int) weightMap.get(corpusId) : defaultWeight;
                    // A null corpus name means the entry covers a whole package, so it is passed
                    // by package name instead of by full corpus id.
                    if (corpusId.corpusName != null) {
                        specBuilder.b(corpusId);
                        specBuilder.a(corpusId, boost, weight);
                    } else {
                        specBuilder.jE(corpusId.packageName);
                        specBuilder.f(corpusId.packageName, boost, weight);
                    }
                    // Removing the corpus keeps the default loop below from adding it a second
                    // time.
                    remainingCorpora.remove(corpusId);
                }
            }
        }

        // Runs outside the lock, using the defaults captured while holding it.
        for (CorpusId id : (List<CorpusId>) remainingCorpora) {
            if (id.corpusName != null) {
                specBuilder.b(id);
                specBuilder.a(id, defaultBoost, defaultWeight);
            } else {
                specBuilder.jE(id.packageName);
                specBuilder.f(id.packageName, defaultBoost, defaultWeight);
            }
        }

        specBuilder.fMs = resultCount;
        specBuilder.fMv = queryText;
        // fMw is set only for request mode 1 with flag 782 on; otherwise the builder keeps its own
        // value.
        if (requestMode == 1 && configFlags.getBoolean(782)) {
            specBuilder.fMw = true;
        }
        // The key is attached only when the caller asks for it and a key was parsed from flag 551.
        if (includeKey) {
            synchronized (specLock) {
                if (corpusSpecKey != null) {
                    specBuilder.fMx = corpusSpecKey;
                }
            }
        }

        return specBuilder.build();
    }

    /**
     * Keyed by entry.mName; ImmutableMap.Builder.build throws IllegalArgumentException if two
     * entries share a name.
     */
    public final ImmutableMap getApplicationInfos() {
        ImmutableMap.Builder infoBuilder = new ImmutableMap.Builder();
        for (AppRegistryEntry entry : appRegistry.getEntries()) {
            infoBuilder.put(entry.mName,
                    new GlobalSearchApplicationInfo(entry.mPackageName, (String) null, entry.labelId, entry.settingsDescriptionId, entry.iconId, entry.defaultIntentAction,
                            entry.defaultIntentData, entry.defaultIntentActivity));
        }
        return infoBuilder.build();
    }

    static {
        // Navibox and implicit corpora share one package and differ only by corpus name.
        NAVIBOX_CORPUS = new CorpusId("com.skt.rsm.navibox", IcingSyncConstants.NAVIBOX_CORPUS_INFO.getCorpusName());
        // Search languages that keep the navibox corpus in getCorporaFor.
        ENGLISH_LOCALES = ImmutableList.of("en-US", "en-IN");
        IMPLICIT_CORPUS = new CorpusId("com.skt.rsm.navibox", ".implicit:");
    }
}
