/*
 * Registers the searchbox's suggest components in a SearchboxComponentRegistry. As an Elector, it
 * also adds the complete-server source, the response parser and the suggestion twiddlers to an
 * Elections builder. install() adds the transitions, limit policy, timeout evaluator and electors
 * in a fixed order, ending with the installer itself. setElections() makes a new source and new
 * twiddlers on each call but always passes the one ResponseFlagParser, which the timeout evaluator
 * also holds.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import android.content.Context;

import com.google.android.apps.gsa.extradex.searchboxroot.discovery.DiscoveryElector;
import com.google.android.apps.gsa.extradex.searchboxroot.features.nowpromo.NowPromoElector;
import com.google.android.apps.gsa.extradex.searchboxroot.features.onboarding.OnboardingElector;
import com.google.android.apps.gsa.extradex.searchboxroot.suggestcache.CachedSuggestElector;
import com.google.android.apps.gsa.extradex.searchboxroot.suggestcache.SuggestionCache;
import com.google.android.apps.gsa.extradex.searchboxroot.suggestions.DedupeTwiddler;
import com.google.android.apps.gsa.extradex.searchboxroot.suggestions.RankingTwiddler;
import com.google.android.apps.gsa.extradex.searchboxroot.suggestions.ResponseFlagParser;
import com.google.android.apps.gsa.extradex.searchboxroot.suggestions.TimeoutModeEvaluator;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.appsearch.registry.AppRegistryProvider;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.ranking.SourceRankingStats;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.state.SearchPlateState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.searchbox.client.gsa.config.SearchboxClientConfig;
import com.google.android.apps.gsa.searchbox.root.Elections;
import com.google.android.apps.gsa.searchbox.root.SearchboxComponentRegistry;
import com.google.android.apps.gsa.searchbox.root.sources.completeserver.CompleteServerSuggestSource;
import com.google.android.apps.gsa.searchbox.shared.component.Elector;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.UserHandleCompat;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyFactory;
import com.google.android.libraries.clock.Clock;

import dagger.Lazy;

/**
 * Puts the searchbox's suggest components into the registry that the searchbox worker runs: the
 * transitions that commit clicked suggestions, the count policy, the timeout evaluator, and the electors of each kind of suggestion (zero-prefix
 * discovery when the client config gives it, the Now promo, onboarding, cached suggestions). The
 * in-app search plug-in is not installed: the proxy factory it is handed cannot make plug-in APIs.
 * It is an elector itself, registering the complete server's suggest source (the server's
 * suggestions for the typed input), the twiddlers that order and dedupe the merged suggestions and
 * the parser of the server's response flags.
 */
class SuggestComponentsInstaller implements Elector {
    private final Context context;
    private final GsaConfigFlags configFlags;
    private final AccountProvider accountProvider;
    private final NowOptInSettings nowOptInSettings;
    private final AccountConfig accountConfig;
    private final SearchboxClientConfig clientConfig;
    private final Lazy discourseContextProvider;
    /**
     * The session's shared state; the limit policy, the discovery elector and the Now promo
     * elector all receive this one object.
     */
    private final SearchSessionState sessionState;
    private final ConfigProvider configProvider;
    private final SearchPlateState searchPlateState;
    private final Lazy searchHistory;
    private final SuggestionCache suggestionCache;
    /**
     * Made once with the installer and handed both to the TimeoutModeEvaluator and to the
     * Elections builder, so both work with the same parser object.
     */
    private final ResponseFlagParser flagParser = new ResponseFlagParser();
    private final IntentDispatcher intentDispatcher;
    private final SearchState searchState;
    private final ServiceState serviceState;
    private final WorkDataConnection workDataConnection;
    /**
     * Its root is looked up each time RootTransitions runs the reset, not at install, so by then
     * it must have a root with searchbox components.
     */
    private final UiResponseCallback uiCallback;
    private final RoutingHttpEngine httpEngine;
    private final SearchUrlHelper searchUrlHelper;

    /**
     * The two UiResponseCallback parameters are distinct: only the first, uiCallback, is kept, and
     * session resets go through it.
     */
    SuggestComponentsInstaller(Context context, Clock clock, OptInStrings optInStrings,
            GsaConfigFlags configFlags, RoutingHttpEngine httpEngine, SearchUrlHelper searchUrlHelper,
            AccountProvider accountProvider, LocationSettings locationSettings,
            PhenotypeSettings phenotypeSettings, NowOptInSettings nowOptInSettings, FlagReader flagReader,
            AccountConfig accountConfig, SearchboxClientConfig clientConfig, Lazy discourseContextProvider,
            AppRegistryProvider appRegistryProvider, IntentDispatcher intentDispatcher,
            SourceRankingStats sourceRankingStats, SearchSessionState sessionState, SearchState searchState,
            ServiceState serviceState, WorkDataConnection workDataConnection, ConfigProvider configProvider,
            SearchPlateState searchPlateState, UiResponseCallback uiCallback,
            UiResponseCallback clientCallback, Lazy searchHistory, Lazy searchSettings,
            SuggestionCache suggestionCache, ExtraDexRegistry extraDexRegistry,
            SearchServiceComponent serviceComponent, Lazy velourProvider, ApiProxyFactory apiProxyFactory) {
        this.context = context;
        this.configFlags = configFlags;
        this.accountProvider = accountProvider;
        this.nowOptInSettings = nowOptInSettings;
        this.accountConfig = accountConfig;
        this.clientConfig = clientConfig;
        this.discourseContextProvider = discourseContextProvider;
        this.sessionState = sessionState;
        this.configProvider = configProvider;
        this.searchPlateState = searchPlateState;
        this.searchHistory = searchHistory;
        this.suggestionCache = suggestionCache;
        this.intentDispatcher = intentDispatcher;
        this.searchState = searchState;
        this.serviceState = serviceState;
        this.workDataConnection = workDataConnection;
        this.uiCallback = uiCallback;
        this.httpEngine = httpEngine;
        this.searchUrlHelper = searchUrlHelper;
    }

    /**
     * Adds the components in the order below, with the installer last. Each call constructs new
     * components, except the installer itself and its flag parser.
     */
    void install(SearchboxComponentRegistry registry) {
        // The transitions carry out clicks and commits; a category change starts the suggest
        // session of the worker's components again.
        UserHandleCompat.initialize(this.context);
        // UserHandleCompat is initialized with the context just before this, ahead of every
        // component added. The reset lambda reads uiCallback.root.searchboxComponents each time it
        // runs, so it resets whatever components the worker holds then.
        registry.addComponent(new RootTransitions(() -> this.uiCallback.root.searchboxComponents.resetSearchboxSession(),
                this.intentDispatcher, this.searchState, this.serviceState, this.workDataConnection));
        registry.addComponent(new SuggestionLimitPolicy(this.context, this.configFlags, this.sessionState,
                this.nowOptInSettings));
        registry.addComponent(new TimeoutModeEvaluator(this.flagParser));
        // Checked once per install(): if zero-prefix is disabled at that moment, no
        // DiscoveryElector is registered, and a later change of the client config adds none until
        // install() runs again.
        if (this.clientConfig.isZeroPrefixEnabled()) {
            registry.addComponent(new DiscoveryElector(this.context, this.configFlags, this.sessionState,
                    this.searchPlateState, this.configProvider, this.accountProvider,
                    this.discourseContextProvider, this.searchHistory));
        }
        // The Now promo, onboarding and cached-suggestion electors are added on every install,
        // whatever the client config says.
        registry.addComponent(new NowPromoElector(this.context, this.nowOptInSettings, this.sessionState));
        registry.addComponent(new OnboardingElector(this.accountConfig, this.configFlags));
        // The cache comes from the constructor's caller, so every CachedSuggestElector this
        // installer makes reads the same cache.
        registry.addComponent(new CachedSuggestElector(this.configFlags, this.suggestionCache));
        // Added last, after every other component this method registers; its setElections supplies
        // the complete-server parts.
        registry.addComponent(this);
    }

    /**
     * The builder must be an Elections, or the cast throws ClassCastException. Each call
     * constructs a new CompleteServerSuggestSource, DedupeTwiddler and RankingTwiddler, with the
     * dedupe twiddler added before the ranking one. The parser is always the installer's single
     * flagParser, and the calls chain because each Elections method returns an Elections.
     */
    @Override
    public void setElections(Object builder) {
        ((Elections) builder)
                .addSuggestSource(new CompleteServerSuggestSource(this.httpEngine, this.searchUrlHelper, this.configFlags))
                .addCompleteServerResponseParameterParser(this.flagParser)
                .addSuggestionsTwiddler(new DedupeTwiddler(this.configFlags))
                .addSuggestionsTwiddler(new RankingTwiddler(this.configFlags));
    }
}
