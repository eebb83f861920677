package com.google.android.apps.gsa.searchbox.root;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootSuggestion;
import com.google.android.apps.gsa.searchbox.root.data_objects.TwiddleableSuggestion;
import com.google.android.apps.gsa.searchbox.root.sources.SuggestSource;
import com.google.android.apps.gsa.searchbox.root.suggestions.SuggestionClickHandler;
import com.google.android.apps.gsa.searchbox.shared.ExperimentStats;
import com.google.android.apps.gsa.searchbox.shared.LogWriter;
import com.google.android.apps.gsa.searchbox.shared.SuggestionIntentUtils;
import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.shared.searchbox.SearchboxLogger;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxSessionScopedComponent;
import com.google.android.apps.gsa.shared.searchbox.components.TaskExecutorComponent;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.common.e.a.ce;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The searchbox root: for each request it asks the suggest sources that accept it, first for what
 * they have at once and then, after each source's delay, for what they fetch; it merges their
 * responses (deduped, twiddled, sorted by group and score, cut to the count policy's limits) and
 * hands each merged response to the request's callback. A newer request makes the older one's
 * fetches stale. It also carries out clicks on suggestions, suggestion actions and removals, and
 * logs the searchbox's stats through the log writers.
 */
public class SearchboxRoot implements TaskExecutorComponent, SearchboxSessionScopedComponent {
    /** Carries out the action of a suggestion's action button (a uri to open). */
    public final ActionHandler actionHandler = new ActionHandler();
    /** Logs the searchbox's stats with what each log writer adds. */
    public final StatsLogger statsLogger = new StatsLogger();
    public TaskExecutor taskExecutor;
    public boolean started;

    private final Object lock = new Object();
    private Elections elections = new Elections();
    private SuggestionCountPolicy countPolicy;
    private Transitions transitions;
    private final List<ResponseEvaluator> responseEvaluators = new ArrayList<>();
    private final SuggestionIntentUtils intentUtils = new SuggestionIntentUtils();
    /** Bumped by every request, so that the fetches of an older one are dropped. */
    private long generation;
    private RootRequest currentRequest;
    private final Map<SuggestSource, RootResponse> responses = new LinkedHashMap<>();

    /**
     * What the components elected: the sources, click handlers, twiddlers and log writers; the
     * policy, transitions and evaluators among the components.
     */
    public void setComponents(Elections elections, List<?> components) {
        synchronized (lock) {
            this.elections = elections;
            this.responseEvaluators.clear();
            for (Object component : components) {
                if (component instanceof SuggestionCountPolicy) {
                    this.countPolicy = (SuggestionCountPolicy) component;
                }
                if (component instanceof Transitions) {
                    this.transitions = (Transitions) component;
                }
                if (component instanceof ResponseEvaluator) {
                    this.responseEvaluators.add((ResponseEvaluator) component);
                }
            }
            Collections.sort(this.responseEvaluators, new Comparator<ResponseEvaluator>() {
                @Override
                public int compare(ResponseEvaluator a, ResponseEvaluator b) {
                    return Integer.compare(a.getPriority(), b.getPriority());
                }
            });
        }
    }

    @Override
    public void setTaskExecutor(TaskExecutor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }

    @Override
    public void start() {
        this.started = true;
    }

    @Override
    public void stop() {
        this.started = false;
        synchronized (lock) {
            this.generation++;
            this.currentRequest = null;
            this.responses.clear();
        }
    }

    @Override
    public void resetSearchboxSession() {
        synchronized (lock) {
            this.responses.clear();
        }
    }

    /** Starts the request: answers at once from the sources, then as each fetch comes in. */
    public void startQuery(RootRequest request, ResponseCallback callback) {
        processRequest(request, callback);
    }

    /** Runs the request anew, dropping what earlier requests still fetch. */
    public void processRequest(final RootRequest request, final ResponseCallback callback) {
        if (!this.started) {
            return;
        }
        final long requestGeneration;
        List<SuggestSource> accepting = new ArrayList<>();
        synchronized (lock) {
            requestGeneration = ++this.generation;
            this.currentRequest = request;
            this.responses.clear();
            for (SuggestSource source : this.elections.getSuggestSources()) {
                if (source.acceptRequest(request)) {
                    accepting.add(source);
                }
            }
            for (SuggestSource source : accepting) {
                RootResponse immediate = source.getImmediateSuggestions(request);
                if (immediate != null) {
                    this.responses.put(source, immediate);
                }
            }
        }
        deliver(request, callback, requestGeneration);
        for (final SuggestSource source : accepting) {
            NamedRunnable fetch = new NamedRunnable("sb.r.SbRoot", "FetchSuggestions", 1, 12) {
                @Override
                public void run() {
                    if (!isCurrent(requestGeneration)) {
                        return;
                    }
                    final ListenableFuture future = source.fetchSuggestionsThrottled(request);
                    if (future == null) {
                        return;
                    }
                    future.addListener(new Runnable() {
                        @Override
                        public void run() {
                            RootResponse fetched;
                            try {
                                fetched = (RootResponse) future.get();
                            } catch (Exception e) {
                                // A failed or cancelled fetch adds nothing.
                                return;
                            }
                            if (fetched == null) {
                                return;
                            }
                            synchronized (lock) {
                                if (requestGeneration != generation) {
                                    return;
                                }
                                responses.put(source, fetched);
                            }
                            deliver(request, callback, requestGeneration);
                        }
                    }, MoreExecutors.directExecutor());
                }
            };
            int delay = source.getRequestDelay();
            if (delay > 0) {
                this.taskExecutor.runNonUiDelayed(fetch, delay);
            } else {
                this.taskExecutor.runNonUiTask(fetch);
            }
        }
    }

    private boolean isCurrent(long requestGeneration) {
        synchronized (lock) {
            return requestGeneration == this.generation;
        }
    }

    /** Merges what the sources answered so far and hands it to the callback. */
    private void deliver(RootRequest request, ResponseCallback callback, long requestGeneration) {
        Response response;
        synchronized (lock) {
            if (requestGeneration != this.generation) {
                return;
            }
            response = merge(request, new ArrayList<>(this.responses.values()));
        }
        callback.processResponse(response);
    }

    /**
     * One response of all the sources' ones: their suggestions deduped by key (the first one
     * wins), twiddled, sorted by group then by score (higher first), the bottom rows last, and cut
     * to the count policy's total; the extras of all, and the timeout mode that the evaluators give.
     */
    Response merge(RootRequest request, List<RootResponse> sourceResponses) {
        Bundle extras = new Bundle();
        List<TwiddleableSuggestion> twiddleable = new ArrayList<>();
        Set<String> keys = new HashSet<>();
        for (RootResponse sourceResponse : sourceResponses) {
            extras.putAll(sourceResponse.getExtras());
            for (Object object : sourceResponse.getSuggestions()) {
                RootSuggestion suggestion = (RootSuggestion) object;
                String key = suggestion.getDedupeKey();
                if (key != null && !key.isEmpty() && !keys.add(key)) {
                    continue;
                }
                twiddleable.add(new TwiddleableSuggestion(suggestion));
            }
            for (ResponseEvaluator evaluator : this.responseEvaluators) {
                int timeoutMode = evaluator.getTimeoutMode(sourceResponse);
                if (timeoutMode != 0) {
                    extras.putInt("gsa::timeout_mode", Math.max(timeoutMode, extras.getInt("gsa::timeout_mode")));
                    break;
                }
            }
        }
        List<SuggestionsTwiddler> twiddlers = new ArrayList<>(this.elections.getSuggestionsTwiddlers());
        Collections.sort(twiddlers, new Comparator<SuggestionsTwiddler>() {
            @Override
            public int compare(SuggestionsTwiddler a, SuggestionsTwiddler b) {
                return Integer.compare(a.getPriority(), b.getPriority());
            }
        });
        for (SuggestionsTwiddler twiddler : twiddlers) {
            twiddler.twiddle(twiddleable);
        }
        List<RootSuggestion> merged = new ArrayList<>();
        for (TwiddleableSuggestion suggestion : twiddleable) {
            merged.add(suggestion.getTwiddledSuggestion());
        }
        Collections.sort(merged, new Comparator<RootSuggestion>() {
            @Override
            public int compare(RootSuggestion a, RootSuggestion b) {
                if (a.isBottomSuggestion() != b.isBottomSuggestion()) {
                    return a.isBottomSuggestion() ? 1 : -1;
                }
                int groupA = a.getSuggestionGroup() == null ? 0 : a.getSuggestionGroup();
                int groupB = b.getSuggestionGroup() == null ? 0 : b.getSuggestionGroup();
                if (groupA != groupB) {
                    return Integer.compare(groupA, groupB);
                }
                return Integer.compare(b.getScore(), a.getScore());
            }
        });
        if (this.countPolicy != null) {
            // The web suggestions (the primary group) are cut to the web limit first, then the
            // whole list to the total limit.
            int maxWeb = this.countPolicy.getMaxWebSuggestions(merged, request);
            List<RootSuggestion> capped = new ArrayList<>();
            int web = 0;
            for (RootSuggestion suggestion : merged) {
                if (SuggestionGroup.PRIMARY.equals(suggestion.getSuggestionGroup()) && !suggestion.isEllipsis()) {
                    if (web >= maxWeb) {
                        continue;
                    }
                    web++;
                }
                capped.add(suggestion);
            }
            merged = capped;
            int max = this.countPolicy.getMaxTotalSuggestions(merged, request);
            if (merged.size() > max) {
                merged = new ArrayList<>(merged.subList(0, max));
            }
        }
        List<Suggestion> suggestions = new ArrayList<>();
        for (RootSuggestion suggestion : merged) {
            suggestions.add(suggestion.asSuggestion());
        }
        return new Response(request.getInput(), suggestions, extras, request.getSuggestMode(), request.getTimestamp());
    }

    /**
     * The click on a suggestion: the click handler of its type takes it; else a suggestion that
     * names its own target is opened, and any other is searched for.
     */
    public void onSuggestionClicked(Suggestion suggestion, String query, long queryId, ce logState) {
        SuggestionClickHandler handler = null;
        synchronized (lock) {
            for (Object object : this.elections.getSuggestionClickHandlers()) {
                SuggestionClickHandler candidate = (SuggestionClickHandler) object;
                if (candidate.getSuggestionType() == suggestion.getType()) {
                    handler = candidate;
                    break;
                }
            }
        }
        if (handler != null) {
            handler.onSuggestionClick(suggestion, query, queryId, logState);
            return;
        }
        if (this.transitions == null) {
            return;
        }
        Intent intent = this.intentUtils.getIntent(suggestion);
        if (intent != null) {
            SearchboxLogger.logEvent(queryId, 105, logState);
            this.transitions.startIntent(intent);
        } else {
            this.transitions.commitQuery(suggestion.getSuggestionText(), "", null, 105, logState);
        }
    }

    /** Removes the suggestion from the sources that keep it, and tells the callback how that went. */
    public static class RemoveSuggestionTask extends NamedRunnable {
        private final SearchboxRoot root;
        private final Suggestion suggestion;
        private final RemoveCallback callback;

        public RemoveSuggestionTask(SearchboxRoot root, String owner, String name, int taskPriority,
                int resourcePermissions, Suggestion suggestion, RemoveCallback callback) {
            super(owner, name, taskPriority, resourcePermissions);
            this.root = root;
            this.suggestion = suggestion;
            this.callback = callback;
        }

        @Override
        public void run() {
            int removed = 0;
            List<SuggestSource> sources;
            synchronized (root.lock) {
                sources = new ArrayList<>(root.elections.getSuggestSources());
            }
            for (SuggestSource source : sources) {
                removed += source.removeSuggestion(this.suggestion);
            }
            this.callback.onSuggestionRemoved(this.suggestion, removed > 0);
        }
    }

    /** Told whether a removal found the suggestion in some source. */
    public interface RemoveCallback {
        void onSuggestionRemoved(Suggestion suggestion, boolean removed);
    }

    /** Opens the uri of a suggestion's action. */
    public class ActionHandler {
        public void onSuggestionAction(String actionUri, long queryId, ce logState) {
            if (actionUri == null || transitions == null) {
                return;
            }
            SearchboxLogger.logEvent(queryId, 106, logState);
            transitions.startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(actionUri)));
        }
    }

    /** Lets every log writer add to the stats, then logs them with their experiment stats. */
    public class StatsLogger {
        public void logStats(ce stats, String experimentIds) {
            List<Object> writers;
            synchronized (lock) {
                writers = new ArrayList<>(elections.getLogWriters());
            }
            ExperimentStats experimentStats = new ExperimentStats();
            for (Object writer : writers) {
                ((LogWriter) writer).writeToLog(stats);
                ((LogWriter) writer).writeToExperimentStats(experimentStats);
            }
            if (stats.hPi != null) {
                StringBuilder ids = new StringBuilder(experimentIds == null ? "" : experimentIds);
                String values = experimentStats.getStats();
                if (!values.isEmpty()) {
                    ids.append(ids.length() > 0 ? "," : "").append(values);
                }
                stats.hPi.mM(ids.toString());
            }
            SearchboxLogger.logEvent(0L, 399, stats);
        }
    }
}
