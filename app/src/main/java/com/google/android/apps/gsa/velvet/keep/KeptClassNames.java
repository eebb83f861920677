/*
 * Builds a fixed set of fully-qualified Java class names once, when the class is initialized, and
 * publishes it through one public static field. A static initializer adds each name as a string
 * literal to a local HashSet. It then wraps that set in an unmodifiable view and assigns the view
 * to the field, so callers can only test membership, iterate or read the size. There are no
 * methods: other code reads the field directly. The JVM runs the initializer to completion on that
 * first read, so no reader sees a half-filled set.
 */
package com.google.android.apps.gsa.velvet.keep;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds no instance state and declares no constructor, so the default public no-argument
 * constructor exists. An instance adds nothing, though, because the only data is the static field,
 * which is reached through the class name.
 */
public class KeptClassNames {
    /**
     * Assigned once, in the static block below, to an unmodifiable view: add, remove or clear on
     * it throws UnsupportedOperationException. Lookups use String.equals, so they are
     * case-sensitive and need the exact dotted name; "com.google.common.base.Supplier" matches,
     * "Supplier" alone does not. A nested class in the form Class.getName gives, with a dollar
     * sign before the inner name, matches nothing here, since no entry contains one.
     * contains(null) returns false instead of throwing. The field is not final, so any code that
     * can reach it can assign a different set.
     */
    public static Set<String> keptClassNames;

    static {

        // Names are collected in a local set rather than in the field itself, so the field is set
        // only after every name is in. No reference to this mutable set escapes the block: only
        // the unmodifiable view wraps it, so its contents cannot change after initialization.
        // HashSet gives constant-time expected lookups and ignores a repeated add. A name listed
        // twice would therefore still count once, and the set's size would not grow.
        Set<String> namesLib = new HashSet<>();
        // Each add takes a plain string literal, so the compiler never checks that the named class
        // exists; a misspelt or renamed entry compiles and simply never matches a lookup. The
        // order of the adds has no effect on membership or on iteration order, which HashSet does
        // not tie to insertion. A new name can go anywhere in this block, as long as it comes
        // before the assignment at the end.
        namesLib.add("com.google.android.apps.gsa.location.LocationProvider");
        namesLib.add("com.google.android.apps.gsa.nownotificationlistener.api.NotificationAssistApi");
        namesLib.add("com.google.android.apps.gsa.nownotificationlistener.api.NotificationAssistFeature");
        namesLib.add("com.google.android.apps.gsa.nownotificationlistener.api.NotificationAssistRankingEntryPoint");
        namesLib.add("com.google.android.apps.gsa.nownotificationlistener.api.NotificationServiceAnnotationCallback");
        namesLib.add("com.google.android.apps.gsa.nownotificationlistener.api.NotificationStateCallback");
        // Entries from here to the searchbox group name types under the search package: its api
        // subpackage, calypso.ipa, the core subpackages for config, google, nativesrpui,
        // preferences and webview, and the shared nativesrpui subpackage.
        namesLib.add("com.google.android.apps.gsa.search.api.CorpusActivityApi");
        namesLib.add("com.google.android.apps.gsa.search.api.CorpusActivityEntryPoint");
        namesLib.add("com.google.android.apps.gsa.search.api.NativeHybridUiApi");
        namesLib.add("com.google.android.apps.gsa.search.api.NativeHybridUiController");
        namesLib.add("com.google.android.apps.gsa.search.api.NativeHybridUiEntryPoint");
        namesLib.add("com.google.android.apps.gsa.search.api.NativeHybridUiResult");
        namesLib.add("com.google.android.apps.gsa.search.api.NativeHybridUiResultApi");
        namesLib.add("com.google.android.apps.gsa.search.api.SearchProcessApi");
        namesLib.add("com.google.android.apps.gsa.search.calypso.ipa.IpaSearchApi");
        namesLib.add("com.google.android.apps.gsa.search.calypso.ipa.IpaSearchEntryPoint");
        namesLib.add("com.google.android.apps.gsa.search.calypso.ipa.IpaSearchService");
        namesLib.add("com.google.android.apps.gsa.search.core.config.GsaConfigFlags");
        namesLib.add("com.google.android.apps.gsa.search.core.google.SearchDomainProperties");
        namesLib.add("com.google.android.apps.gsa.search.core.google.gaia.AccountInfo");
        namesLib.add("com.google.android.apps.gsa.search.core.nativesrpui.worker.CanvasRefinementHandler");
        namesLib.add("com.google.android.apps.gsa.search.core.nativesrpui.worker.api.CanvasWorkerApi");
        namesLib.add("com.google.android.apps.gsa.search.core.nativesrpui.worker.api.CanvasWorkerEntryPoint");
        namesLib.add("com.google.android.apps.gsa.search.core.preferences.UserPreferences");
        namesLib.add("com.google.android.apps.gsa.search.core.webview.WebViewStats");
        namesLib.add("com.google.android.apps.gsa.search.core.webview.api.JavascriptEntryPoint");
        namesLib.add("com.google.android.apps.gsa.search.core.webview.api.JavascriptObjectApi");
        namesLib.add("com.google.android.apps.gsa.search.core.webview.api.WebViewProber");
        namesLib.add("com.google.android.apps.gsa.search.core.webview.api.WebViewProberApi");
        namesLib.add("com.google.android.apps.gsa.search.core.webview.api.WebViewProberEntryPoint");
        namesLib.add("com.google.android.apps.gsa.search.shared.nativesrpui.Canvas");
        namesLib.add("com.google.android.apps.gsa.search.shared.nativesrpui.CanvasApi");
        namesLib.add("com.google.android.apps.gsa.search.shared.nativesrpui.CanvasEntryPoint");
        namesLib.add("com.google.android.apps.gsa.search.shared.nativesrpui.CanvasListener");
        namesLib.add("com.google.android.apps.gsa.search.shared.nativesrpui.Card");
        namesLib.add("com.google.android.apps.gsa.search.shared.nativesrpui.CardFactory");
        namesLib.add("com.google.android.apps.gsa.search.shared.nativesrpui.CardFactoryApi");
        namesLib.add("com.google.android.apps.gsa.search.shared.nativesrpui.CardFactoryEntryPoint");
        namesLib.add("com.google.android.apps.gsa.search.shared.nativesrpui.EmbeddableCard");
        namesLib.add("com.google.android.apps.gsa.search.shared.nativesrpui.EmbeddableCards");
        namesLib.add("com.google.android.apps.gsa.search.shared.nativesrpui.EmbeddableCardsApi");
        namesLib.add("com.google.android.apps.gsa.search.shared.nativesrpui.EmbeddableCardsEntryPoint");
        // The searchbox entries start here and cover the root, shared and ui subpackages down to
        // the suggestion views. Two entries end in the same simple name Logging, one under
        // root.logging and one under ui.logging. Both stay in the set as separate members because
        // membership compares the full dotted string, not the simple name.
        namesLib.add("com.google.android.apps.gsa.searchbox.root.DynamicRootComponents");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.ResponseEvaluator");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.ResponseEvaluatorPriority");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.RootComponents");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.SearchboxRootEntryPoint");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.SuggestionsTwiddler");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.SuggestionsTwiddlerPriority");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.TimeoutMode");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.Transitions");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.data_objects.RootSuggestion");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.data_objects.TwiddleableSuggestion");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.logging.Logging");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.sources.FixedSuggestionGroupIdAssigner");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.sources.MultipleSuggestSource");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.sources.RangeBasedSuggestionGroupIdAssigner");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.sources.SuggestSource");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.sources.SuggestionGroupIdAssigner");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.sources.completeserver.CompleteServerFetchPreference");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.sources.completeserver.CompleteServerRequestAdvisor");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.sources.completeserver.CompleteServerResponseCache");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.sources.completeserver.CompleteServerResponseEditor");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.sources.completeserver.CompleteServerResponseEditorPriority");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.sources.completeserver.CompleteServerResponseGenerator");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.sources.completeserver.CompleteServerResponseGeneratorPriority");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.sources.completeserver.CompleteServerResponseParser");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.sources.completeserver.ResponseParameterParser");
        namesLib.add("com.google.android.apps.gsa.searchbox.root.suggestions.SuggestionClickHandler");
        namesLib.add("com.google.android.apps.gsa.searchbox.shared.ExperimentStats");
        namesLib.add("com.google.android.apps.gsa.searchbox.shared.LogWriter");
        namesLib.add("com.google.android.apps.gsa.searchbox.shared.SuggestionFormatter");
        namesLib.add("com.google.android.apps.gsa.searchbox.shared.SuggestionIntentUtils");
        namesLib.add("com.google.android.apps.gsa.searchbox.shared.component.Elector");
        namesLib.add("com.google.android.apps.gsa.searchbox.shared.data_objects.Request");
        namesLib.add("com.google.android.apps.gsa.searchbox.shared.data_objects.RequestContract");
        namesLib.add("com.google.android.apps.gsa.searchbox.shared.data_objects.Response");
        namesLib.add("com.google.android.apps.gsa.searchbox.shared.data_objects.ResponseContract");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.ClientAdapter");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.CompactSuggestionUiController");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.DynamicUiComponents");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.InputBoxController");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.InputBoxUi");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.ResponseConsumer");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.ResponseConsumerPriority");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.RootAdapter");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.SearchboxConfig");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.SearchboxUiEntryPoint");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.UiComponents");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.logging.Logging");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionContainerHeaderFooter");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionContainerHeaderFooterFactory");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionsBoxController");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.RendererUtils");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.SuggestionRenderer");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionIcon");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionIconView");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView");
        namesLib.add("com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionViewFactory");
        // The shared entries run from here to the sidekick line and cover the api, config,
        // exception, feedback, io, logger, search, searchbox, ui and util subpackages. Several of
        // them name exception types; those strings are stored and tested exactly like any other
        // name, with nothing in the set recording what kind of type each entry refers to.
        namesLib.add("com.google.android.apps.gsa.shared.api.ApkBuild");
        namesLib.add("com.google.android.apps.gsa.shared.api.Logger");
        namesLib.add("com.google.android.apps.gsa.shared.api.NowCardsApi");
        namesLib.add("com.google.android.apps.gsa.shared.api.NowCardsController");
        namesLib.add("com.google.android.apps.gsa.shared.api.NowCardsEntryPoint");
        namesLib.add("com.google.android.apps.gsa.shared.api.SharedApi");
        namesLib.add("com.google.android.apps.gsa.shared.api.ShortcutInstaller");
        namesLib.add("com.google.android.apps.gsa.shared.api.io.FileStorage");
        namesLib.add("com.google.android.apps.gsa.shared.api.io.Http");
        namesLib.add("com.google.android.apps.gsa.shared.config.ConfigFlags");
        namesLib.add("com.google.android.apps.gsa.shared.exception.GenericGsaError");
        namesLib.add("com.google.android.apps.gsa.shared.exception.GsaBaseIOException");
        namesLib.add("com.google.android.apps.gsa.shared.exception.GsaError");
        namesLib.add("com.google.android.apps.gsa.shared.exception.GsaIOException");
        namesLib.add("com.google.android.apps.gsa.shared.feedback.AdditionalFeedbackData");
        namesLib.add("com.google.android.apps.gsa.shared.feedback.FeedbackDataBuilder");
        namesLib.add("com.google.android.apps.gsa.shared.feedback.FeedbackHelper");
        namesLib.add("com.google.android.apps.gsa.shared.io.Chunk");
        namesLib.add("com.google.android.apps.gsa.shared.io.ChunkPool");
        namesLib.add("com.google.android.apps.gsa.shared.io.ChunkType");
        namesLib.add("com.google.android.apps.gsa.shared.io.CompletedDataSource");
        namesLib.add("com.google.android.apps.gsa.shared.io.CompletedHttpResponse");
        namesLib.add("com.google.android.apps.gsa.shared.io.ConnectivityContext");
        namesLib.add("com.google.android.apps.gsa.shared.io.DataSource");
        namesLib.add("com.google.android.apps.gsa.shared.io.DataSources");
        namesLib.add("com.google.android.apps.gsa.shared.io.FullHttpResponseData");
        namesLib.add("com.google.android.apps.gsa.shared.io.HttpConnection");
        namesLib.add("com.google.android.apps.gsa.shared.io.HttpEngine");
        namesLib.add("com.google.android.apps.gsa.shared.io.HttpException");
        namesLib.add("com.google.android.apps.gsa.shared.io.HttpRedirectException");
        namesLib.add("com.google.android.apps.gsa.shared.io.HttpRequestData");
        namesLib.add("com.google.android.apps.gsa.shared.io.HttpResponse");
        namesLib.add("com.google.android.apps.gsa.shared.io.HttpResponseData");
        namesLib.add("com.google.android.apps.gsa.shared.io.ResponseCodePredicate");
        namesLib.add("com.google.android.apps.gsa.shared.logger.ErrorReporter");
        namesLib.add("com.google.android.apps.gsa.shared.search.Query");
        namesLib.add("com.google.android.apps.gsa.shared.search.doodle.DoodleData");
        namesLib.add("com.google.android.apps.gsa.shared.search.doodle.api.DoodleApi");
        namesLib.add("com.google.android.apps.gsa.shared.search.doodle.api.DoodleEntryPoint");
        namesLib.add("com.google.android.apps.gsa.shared.search.doodle.api.DoodleViewApi");
        namesLib.add("com.google.android.apps.gsa.shared.search.doodle.api.DoodleViewEntryPoint");
        namesLib.add("com.google.android.apps.gsa.shared.search.doodle.api.InlineInteractiveDoodle");
        namesLib.add("com.google.android.apps.gsa.shared.searchbox.SuggestMode");
        namesLib.add("com.google.android.apps.gsa.shared.searchbox.Suggestion");
        namesLib.add("com.google.android.apps.gsa.shared.searchbox.SuggestionContract");
        namesLib.add("com.google.android.apps.gsa.shared.searchbox.SuggestionGroup");
        namesLib.add("com.google.android.apps.gsa.shared.searchbox.SuggestionRenderedState");
        namesLib.add("com.google.android.apps.gsa.shared.searchbox.SuggestionUtil");
        namesLib.add("com.google.android.apps.gsa.shared.searchbox.api.SearchboxApi");
        namesLib.add("com.google.android.apps.gsa.shared.searchbox.components.DependentComponent");
        namesLib.add("com.google.android.apps.gsa.shared.searchbox.components.DisposableComponent");
        namesLib.add("com.google.android.apps.gsa.shared.searchbox.components.RestorableComponent");
        namesLib.add("com.google.android.apps.gsa.shared.searchbox.components.SearchboxSessionScopedComponent");
        namesLib.add("com.google.android.apps.gsa.shared.searchbox.components.SearchboxStateAccessor");
        namesLib.add("com.google.android.apps.gsa.shared.searchbox.components.StatefulComponent");
        namesLib.add("com.google.android.apps.gsa.shared.ui.drawer.AccountDrawer");
        namesLib.add("com.google.android.apps.gsa.shared.ui.drawer.NavigationDrawerListener");
        namesLib.add("com.google.android.apps.gsa.shared.util.Range");
        namesLib.add("com.google.android.apps.gsa.shared.util.UserHandleCompat");
        namesLib.add("com.google.android.apps.gsa.shared.util.common.Redactable");
        // Each task and callable variant in this run is its own entry. The set does no prefix,
        // package or suffix matching, so listing NamedRunnable does not cover NonUiRunnable or
        // UiRunnable. A new class added to this package is absent from the set until it gets its
        // own line here.
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.AbstractNonUiTask");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.AbstractUiTask");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.NamedAsyncFunction");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.NamedCallable");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.NamedFunction");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.NamedFutureCallback");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.NamedUiCallable");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.NamedUiFunction");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.NonUiAsyncFunction");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.NonUiCallable");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.NonUiFunction");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.NonUiTask");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.TaskRunner");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.UiCallable");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.UiFunction");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.UiRunnable");
        namesLib.add("com.google.android.apps.gsa.shared.util.concurrent.UiTask");
        namesLib.add("com.google.android.apps.gsa.shared.util.debug.DumpableRegistry");
        namesLib.add("com.google.android.apps.gsa.shared.util.debug.dump.Dumper");
        namesLib.add("com.google.android.apps.gsa.shared.util.debug.dump.PluginDumpable");
        // This is the only entry for the sidekick package. A package with a single listed class
        // still needs the full name, because no entry in the set stands for a whole package or
        // subtree.
        namesLib.add("com.google.android.apps.gsa.sidekick.shared.client.NowEmbeddableCardsFetcher");
        namesLib.add("com.google.android.apps.gsa.velour.dynamichosts.api.ActivityEntryPoint");
        namesLib.add("com.google.android.apps.gsa.velour.dynamichosts.api.DynamicActivityApi");
        namesLib.add("com.google.android.apps.gsa.velour.dynamichosts.api.DynamicActivitySearchOverlay");
        namesLib.add("com.google.android.apps.gsa.velour.dynamichosts.api.DynamicServiceApi");
        namesLib.add("com.google.android.apps.gsa.velour.dynamichosts.api.GsaDynamicActivity");
        namesLib.add("com.google.android.apps.gsa.velour.dynamichosts.api.ServiceEntryPoint");
        namesLib.add("com.google.android.apps.gsa.velvet.imageviewer.ImageViewer");
        // From here the names leave the com.google.android.apps.gsa tree, first for the
        // componentview and velour library packages, then for Guava. Membership does not depend on
        // the package prefix, so names from any package sit in the same set and are tested the
        // same way.
        namesLib.add("com.google.android.libraries.componentview.api.external.EmbeddableComponent");
        namesLib.add("com.google.android.libraries.componentview.api.external.Readyable");
        namesLib.add("com.google.android.libraries.velour.api.ActivityIntentStarter");
        namesLib.add("com.google.android.libraries.velour.api.DynamicActivity");
        namesLib.add("com.google.android.libraries.velour.api.DynamicComponentName");
        namesLib.add("com.google.android.libraries.velour.api.DynamicFragment");
        namesLib.add("com.google.android.libraries.velour.api.DynamicIntentFactory");
        namesLib.add("com.google.android.libraries.velour.api.DynamicService");
        namesLib.add("com.google.android.libraries.velour.api.DynamicServiceConnection");
        namesLib.add("com.google.android.libraries.velour.api.IntentStarter");
        namesLib.add("com.google.android.libraries.velour.api.JarHandle");
        namesLib.add("com.google.android.libraries.velour.api.VelourScope");
        // These four entries name Guava interfaces. An entry for an interface matches only that
        // interface's own name, not the names of classes that implement it. Code that looks up an
        // implementing class therefore finds it only if that class is listed separately.
        namesLib.add("com.google.common.base.Function");
        namesLib.add("com.google.common.base.Supplier");
        namesLib.add("com.google.common.util.concurrent.FutureCallback");
        namesLib.add("com.google.common.util.concurrent.ListenableFuture");

        // Wrapping happens after the last add, so the view is complete when the field receives it.
        // Collections.unmodifiableSet returns a read-only view backed by namesLib, not a copy.
        // That is enough here only because namesLib goes out of scope at the end of this block
        // with no other reference to it. Iterating the view follows HashSet's bucket order, which
        // is neither alphabetical nor the order of the adds, so code that needs a stable order
        // must sort a copy first.
        keptClassNames = Collections.unmodifiableSet(namesLib);
    }
}
