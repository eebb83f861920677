/*
 * Collects elected UI pieces in a mutable Builder, one list per kind, then freezes them. build()
 * copies every list into an immutable one, so later adds to the builder do not change an object
 * already built. getAllComponents flattens all seven lists into one list without duplicates, in a
 * fixed order of kinds, for code that treats every piece as a component.
 */
package com.google.android.apps.gsa.searchbox.ui;

import com.google.android.apps.gsa.searchbox.shared.LogWriter;
import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionContainerHeaderFooterFactory;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.SuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionViewFactory;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * The searchbox UI pieces that setups and plug-ins elect: components, suggestion renderers, view
 * factories, container header and footer factories, response consumers and log writers.
 */
public class DynamicUiComponents {
  public final ImmutableList<Object> components;
  public final ImmutableList<SuggestionRenderer> suggestionRenderers;
  public final ImmutableList<SuggestionViewFactory> suggestionViewFactories;
  public final ImmutableList<SuggestionContainerHeaderFooterFactory> headerFactories;
  public final ImmutableList<SuggestionContainerHeaderFooterFactory> footerFactories;
  public final ImmutableList<ResponseConsumer> responseConsumers;
  public final ImmutableList<LogWriter> logWriters;

  /**
   * ImmutableList.copyOf rejects null elements, so a null added through any builder method makes
   * this constructor throw NullPointerException.
   */
  protected DynamicUiComponents(Builder builder) {
    this.components = ImmutableList.copyOf(builder.components);
    this.suggestionRenderers = ImmutableList.copyOf(builder.suggestionRenderers);
    this.suggestionViewFactories = ImmutableList.copyOf(builder.suggestionViewFactories);
    this.headerFactories = ImmutableList.copyOf(builder.headerFactories);
    this.footerFactories = ImmutableList.copyOf(builder.footerFactories);
    this.responseConsumers = ImmutableList.copyOf(builder.responseConsumers);
    this.logWriters = ImmutableList.copyOf(builder.logWriters);
  }

  /**
   * Every piece a component of the searchbox: the added components, renderers, factories,
   * consumers and log writers, in that order and each once.
   */
  public List<Object> getAllComponents() {
    // A piece elected under two kinds, for example as a component and as a response consumer,
    // appears once, at the position of its first kind.
    List<Object> all = new ArrayList<>();
    addAllOnce(all, components);
    addAllOnce(all, suggestionRenderers);
    addAllOnce(all, suggestionViewFactories);
    addAllOnce(all, headerFactories);
    addAllOnce(all, footerFactories);
    addAllOnce(all, responseConsumers);
    addAllOnce(all, logWriters);
    return all;
  }

  private static void addAllOnce(List<Object> all, List<?> pieces) {
    for (Object piece : pieces) {
      // contains compares with equals and scans the whole list, so the cost grows with the square
      // of the piece count, and two equal but distinct objects count as one.
      if (piece != null && !all.contains(piece)) {
        all.add(piece);
      }
    }
  }

  /** Collects the pieces; each add returns the builder for chaining. */
  public static class Builder {
    /**
     * Each list keeps insertion order and accepts the same piece more than once; duplicates are
     * removed only by getAllComponents.
     */
    final List<Object> components = new ArrayList<>();
    final List<SuggestionRenderer> suggestionRenderers = new ArrayList<>();
    final List<SuggestionViewFactory> suggestionViewFactories = new ArrayList<>();
    final List<SuggestionContainerHeaderFooterFactory> headerFactories = new ArrayList<>();
    final List<SuggestionContainerHeaderFooterFactory> footerFactories = new ArrayList<>();
    final List<ResponseConsumer> responseConsumers = new ArrayList<>();
    final List<LogWriter> logWriters = new ArrayList<>();

    public Builder() {}

    public Builder addComponent(Object component) {
      components.add(component);
      return this;
    }

    public Builder addSuggestionRenderer(SuggestionRenderer renderer) {
      suggestionRenderers.add(renderer);
      return this;
    }

    public Builder addSuggestionViewFactory(SuggestionViewFactory factory) {
      suggestionViewFactories.add(factory);
      return this;
    }

    public Builder addSuggestionContainerHeaderFactory(SuggestionContainerHeaderFooterFactory factory) {
      headerFactories.add(factory);
      return this;
    }

    public Builder addSuggestionContainerFooterFactory(SuggestionContainerHeaderFooterFactory factory) {
      footerFactories.add(factory);
      return this;
    }

    public Builder addResponseConsumer(ResponseConsumer consumer) {
      responseConsumers.add(consumer);
      return this;
    }

    public Builder addLogWriter(LogWriter logWriter) {
      logWriters.add(logWriter);
      return this;
    }

    /**
     * Each call makes a new, independent copy, so one builder can build several objects, each
     * seeing only the pieces added up to that call.
     */
    public DynamicUiComponents build() {
      return new DynamicUiComponents(this);
    }
  }
}
