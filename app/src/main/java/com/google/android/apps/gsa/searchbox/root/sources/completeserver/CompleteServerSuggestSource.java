/*
 * Serves complete-server suggestions for typed input in two steps. getImmediateSuggestions asks
 * the generators, sorted by descending priority, and returns the first non-null answer.
 * fetchSuggestionsThrottled blocks on the HTTP fetch, parses the body and fills a parameter Bundle
 * through the parameter parsers. It then passes the built response to every generator, so later
 * immediate lookups can answer from it. resetSearchboxSession clears the generators at session
 * start. Generators and parsers both come from the RootComponents set by setDependencies; until
 * that call there are none, so immediate lookups return null and fetched responses carry empty
 * parameters.
 */
package com.google.android.apps.gsa.searchbox.root.sources.completeserver;

import android.os.Bundle;

import com.google.android.apps.gsa.extradex.searchboxroot.GsaRootRequest;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.shared.api.UriRequest;
import com.google.android.apps.gsa.searchbox.root.RootComponents;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootSuggestion;
import com.google.android.apps.gsa.searchbox.root.sources.SuggestSource;
import com.google.android.apps.gsa.shared.io.CompletedHttpResponse;
import com.google.android.apps.gsa.shared.io.DataSources;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;
import com.google.android.apps.gsa.shared.searchbox.components.DependentComponent;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxSessionScopedComponent;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The suggestions of the complete server for the typed input: a generator (the suggest cache)
 * answers at once where it can; else the source fetches the suggest request that SearchUrlHelper
 * builds. The answer, after the XSSI prefix of flag 230, is a JSON array [input, suggestions,
 * parameters]: each suggestion [text, type, subtypes], in the server's order; the parameters
 * object goes to every response parameter parser, and the response to every generator.
 */
public class CompleteServerSuggestSource implements SuggestSource, CompleteServerResponseParser,
        DependentComponent<RootComponents>, SearchboxSessionScopedComponent {
    private final RoutingHttpEngine httpEngine;
    private final SearchUrlHelper searchUrlHelper;
    private final GsaConfigFlags configFlags;
    /**
     * Set by setDependencies after construction; while it is null, generators() is empty and
     * parameter parsing is skipped.
     */
    private RootComponents rootComponents;

    public CompleteServerSuggestSource(RoutingHttpEngine httpEngine, SearchUrlHelper searchUrlHelper,
            GsaConfigFlags configFlags) {
        this.httpEngine = httpEngine;
        this.searchUrlHelper = searchUrlHelper;
        this.configFlags = configFlags;
    }

    @Override
    public void setDependencies(RootComponents rootComponents) {
        this.rootComponents = rootComponents;
    }

    /** Typed input (suggest mode 1). */
    @Override
    public boolean acceptRequest(RootRequest request) {
        return request.getSuggestMode() == 1;
    }

    @Override
    public RootResponse getImmediateSuggestions(RootRequest request) {
        // Generators are asked highest priority first, so when two could answer, the higher one's
        // response wins; with no generators the loop is skipped and null is returned.
        for (CompleteServerResponseGenerator generator : generators()) {
            RootResponse response = generator.get(request);
            if (response != null) {
                return response;
            }
        }
        return null;
    }

    /** Runs on a background task of the root: waits for the server's answer. */
    @Override
    public ListenableFuture fetchSuggestionsThrottled(RootRequest request) {
        try {
            // The cast expects the root to hand this source a GsaRootRequest; any other type
            // throws ClassCastException, which the catch below turns into a null return.
            UriRequest uriRequest = this.searchUrlHelper.buildSuggestRequest(((GsaRootRequest) request).query);
            HttpRequestData requestData = HttpRequestData.newNonCacheableGetBuilder().url(uriRequest.mUri)
                    .headers(uriRequest.getHeaders()).trafficTag(12).build();
            // get() blocks the calling thread until the engine completes the request; an engine
            // failure surfaces as an exception that the catch below handles.
            CompletedHttpResponse httpResponse = (CompletedHttpResponse) this.httpEngine
                    .executeRequest(requestData, DataSources.EMPTY).get();
            String body = new String(httpResponse.getResponseBytes(), StandardCharsets.UTF_8);
            // When flag 230 is null or the body does not start with it, the body is parsed
            // unchanged; only one leading copy is stripped.
            String prefix = this.configFlags.getString(230);
            if (prefix != null && body.startsWith(prefix)) {
                body = body.substring(prefix.length());
            }
            JSONArray answer = new JSONArray(body);
            Bundle parameters = new Bundle();
            // optJSONObject gives null when index 2 is missing or is not an object; then no parser
            // runs and the Bundle stays empty.
            JSONObject parameterObject = answer.optJSONObject(2);
            if (parameterObject != null && this.rootComponents != null) {
                // Each parser reads the same object and writes into the one shared Bundle, in the
                // order the root components list them, with fromCache passed as false for this
                // network answer.
                for (Object parser : this.rootComponents.getCompleteServerResponseParameterParsers()) {
                    ((ResponseParameterParser) parser).parse(request, parameterObject, false, parameters);
                }
            }
            // getJSONArray throws JSONException if index 1 is missing or is not an array, so a
            // malformed answer yields null rather than an empty response.
            RootResponse response = new RootResponse(parseSuggestions(answer.getJSONArray(1),
                    SuggestionGroup.PRIMARY), parameters, false, false);
            // Generators are updated only after the response is fully built, so each one is handed
            // the same object that is returned to the caller.
            for (CompleteServerResponseGenerator generator : generators()) {
                generator.update(request, response);
            }
            return Futures.immediateFuture(response);
        } catch (Exception e) {
            Logger2.logException("CompleteServerSuggestSource", e, "Suggest request failed.");
            return null;
        }
    }

    /** The suggestions in the server's order, the first scored highest. */
    @Override
    public List<RootSuggestion> parseSuggestions(JSONArray suggestions, int suggestionGroup) throws JSONException {
        List<RootSuggestion> parsed = new ArrayList<>();
        for (int i = 0; i < suggestions.length(); i++) {
            // Each entry must be an array whose index 0 is a string; a missing text throws
            // JSONException and aborts the whole parse.
            JSONArray entry = suggestions.getJSONArray(i);
            List<Integer> subtypes = new ArrayList<>();
            // Subtypes are optional: without an array at index 2 the list stays empty, and any
            // values that are present must be ints.
            JSONArray subtypeArray = entry.optJSONArray(2);
            for (int j = 0; subtypeArray != null && j < subtypeArray.length(); j++) {
                subtypes.add(subtypeArray.getInt(j));
            }
            String text = entry.getString(0);
            // The type defaults to 0 when index 1 is absent, and the text fills both text slots.
            // The score counts down from the list length, so three suggestions score 3, 2 and 1,
            // which keeps the server's order when sorted by score.
            parsed.add(new RootSuggestion(text, 1, entry.optInt(1), subtypes, null, text, suggestionGroup,
                    suggestions.length() - i, false));
        }
        return parsed;
    }

    @Override
    public int getRequestDelay() {
        // Flag 1115 is read on every call, so a flag change applies to the next request.
        return this.configFlags.getInteger(1115);
    }

    @Override
    public int removeSuggestion(Suggestion suggestion) {
        // The server's suggestions are kept nowhere on the device, so there is none to remove.
        return 0;
    }

    /** A new searchbox session forgets what the generators kept. */
    @Override
    public void resetSearchboxSession() {
        for (CompleteServerResponseGenerator generator : generators()) {
            generator.reset();
        }
    }

    /** The elected generators, the highest priority first. */
    private List<CompleteServerResponseGenerator> generators() {
        // The list is rebuilt and sorted on every call rather than cached; with no root components
        // it stays empty.
        List<CompleteServerResponseGenerator> generators = new ArrayList<>();
        if (this.rootComponents != null) {
            for (Object generator : this.rootComponents.getCompleteServerResponseGenerators()) {
                generators.add((CompleteServerResponseGenerator) generator);
            }
        }
        // List.sort is stable, so generators of equal priority keep the root's order; priorities
        // 1, 5, 3 come out as 5, 3, 1.
        generators.sort(Comparator.comparingInt(CompleteServerResponseGenerator::getPriority).reversed());
        return generators;
    }
}
