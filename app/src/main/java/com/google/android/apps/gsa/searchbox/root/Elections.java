/*
 * Keeps seven separate ArrayLists, one per kind of registration. Each add appends to its own list,
 * and each getter copies its list whole into an ImmutableList. A caller therefore holds a snapshot
 * that later adds do not change, and this is how DynamicRootComponents.Builder.build() freezes its
 * copy. No add checks for nulls or duplicates.
 */
package com.google.android.apps.gsa.searchbox.root;

import com.google.android.apps.gsa.searchbox.root.sources.SuggestSource;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * What a searchbox elector registers: the components, suggest sources, click handlers, log
 * writers, complete server response parameter parsers and generators, and suggestion twiddlers,
 * each kept in the order added. Every add returns this collection, so registrations chain. The
 * electors take it under the names they cast it to (RootComponentsBuilder, LocationOracle).
 */
public class Elections implements RootComponentsBuilder, LocationOracle {
    /**
     * Typed Object, so any value is accepted as a component.
     */
    private final List<Object> components = new ArrayList<>();
    private final List<SuggestSource> suggestSources = new ArrayList<>();
    private final List<Object> suggestionClickHandlers = new ArrayList<>();
    private final List<Object> logWriters = new ArrayList<>();
    private final List<Object> responseParameterParsers = new ArrayList<>();
    private final List<Object> responseGenerators = new ArrayList<>();
    private final List<SuggestionsTwiddler> suggestionsTwiddlers = new ArrayList<>();

    @Override
    public Elections addComponent(Object component) {
        // Duplicates are kept: adding the same object twice leaves two entries, and
        // getComponents() then reports both.
        this.components.add(component);
        return this;
    }

    @Override
    public Elections addSuggestSource(SuggestSource suggestSource) {
        this.suggestSources.add(suggestSource);
        return this;
    }

    public Elections addSuggestionClickHandler(Object suggestionClickHandler) {
        this.suggestionClickHandlers.add(suggestionClickHandler);
        return this;
    }

    public Elections addLogWriter(Object logWriter) {
        this.logWriters.add(logWriter);
        return this;
    }

    @Override
    public Elections addCompleteServerResponseParameterParser(Object parser) {
        this.responseParameterParsers.add(parser);
        return this;
    }

    @Override
    public Elections addCompleteServerResponseGenerator(Object generator) {
        this.responseGenerators.add(generator);
        return this;
    }

    public Elections addSuggestionsTwiddler(SuggestionsTwiddler twiddler) {
        this.suggestionsTwiddlers.add(twiddler);
        return this;
    }

    /**
     * Builds a new copy on every call; ImmutableList.copyOf throws NullPointerException if a null
     * was ever added to this list.
     */
    public ImmutableList<Object> getComponents() {
        return ImmutableList.copyOf(this.components);
    }

    public ImmutableList<SuggestSource> getSuggestSources() {
        return ImmutableList.copyOf(this.suggestSources);
    }

    public ImmutableList<Object> getSuggestionClickHandlers() {
        return ImmutableList.copyOf(this.suggestionClickHandlers);
    }

    public ImmutableList<Object> getLogWriters() {
        return ImmutableList.copyOf(this.logWriters);
    }

    public ImmutableList<Object> getCompleteServerResponseParameterParsers() {
        return ImmutableList.copyOf(this.responseParameterParsers);
    }

    public ImmutableList<Object> getCompleteServerResponseGenerators() {
        return ImmutableList.copyOf(this.responseGenerators);
    }

    public ImmutableList<SuggestionsTwiddler> getSuggestionsTwiddlers() {
        // Returns the twiddlers in the order they were added; for example, adding a then b yields
        // [a, b].
        return ImmutableList.copyOf(this.suggestionsTwiddlers);
    }
}
