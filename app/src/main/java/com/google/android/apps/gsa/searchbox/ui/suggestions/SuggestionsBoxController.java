package com.google.android.apps.gsa.searchbox.ui.suggestions;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.searchbox.ui.DynamicUiComponents;
import com.google.android.apps.gsa.searchbox.ui.UiComponents;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.SuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionViewFactory;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;
import com.google.android.apps.gsa.shared.searchbox.components.DependentComponent;
import com.google.android.apps.gsa.shared.ui.ContainerView;
import com.google.android.apps.gsa.shared.util.view.ViewportMetrics;
import com.google.android.libraries.clock.Clock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the suggestions of each response: one container per suggestion group inside the attached
 * suggestions container, each row made by the view factory of its view type and filled by the
 * renderer of its suggestion type, between the group's headers and footers. Suggestions that no
 * renderer takes are left out and stay unrendered.
 */
public class SuggestionsBoxController implements DependentComponent<UiComponents> {
  public final Clock clock;
  private final Context context;
  /** The screen part the searchbox is attached to, and the view the containers go in. */
  public ContainerView attachedContainer;
  public ViewGroup suggestionsContainer;
  /** The container of each suggestion group, by group id. */
  public final SparseArray<ViewGroup> containerViews = new SparseArray<>();
  /** The rows now shown, in order. */
  public final List<SuggestionView> visibleViews = new ArrayList<>();
  public List<SuggestionContainerHeaderFooterFactory> headerFactories = new ArrayList<>();
  public List<SuggestionContainerHeaderFooterFactory> footerFactories = new ArrayList<>();
  /** Whether the current response's rows are in the containers. */
  public boolean bound;
  public final StateTracker stateTracker = new StateTracker();
  /** A response that came while detached; it is shown on the next layout. */
  public Response pendingResponse;
  public final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
      new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          if (pendingResponse != null && suggestionsContainer != null) {
            Response response = pendingResponse;
            pendingResponse = null;
            onResponse(response);
          }
        }
      };

  private final Map<Integer, SuggestionRenderer> renderers = new HashMap<>();
  private final Map<Integer, SuggestionViewFactory> viewFactories = new HashMap<>();
  private Response currentResponse;
  private ViewportMetrics viewport;

  public SuggestionsBoxController(Context context, Clock clock) {
    this.context = context;
    this.clock = clock;
  }

  @Override
  public void setDependencies(UiComponents dependencies) {
    renderers.clear();
    viewFactories.clear();
    headerFactories = new ArrayList<>();
    footerFactories = new ArrayList<>();
    addComponents(dependencies);
  }

  /**
   * Takes the renderers, view factories, headers and footers of the given pieces; for a type that
   * already has a renderer or view factory, the first one registered keeps it.
   */
  public void addComponents(DynamicUiComponents components) {
    for (SuggestionRenderer renderer : components.suggestionRenderers) {
      if (!renderers.containsKey(renderer.getSuggestionType())) {
        renderers.put(renderer.getSuggestionType(), renderer);
      }
    }
    for (SuggestionViewFactory factory : components.suggestionViewFactories) {
      for (Object type : factory.getSupportedTypes()) {
        if (!viewFactories.containsKey(type)) {
          viewFactories.put((Integer) type, factory);
        }
      }
    }
    headerFactories.addAll(components.headerFactories);
    footerFactories.addAll(components.footerFactories);
  }

  /** The response last shown (or held to show), or null. */
  public Response getCurrentResponse() {
    return currentResponse;
  }

  public Response getResponse() {
    return currentResponse;
  }

  public void setViewport(ViewportMetrics viewport) {
    this.viewport = viewport;
  }

  public ViewportMetrics getViewport() {
    return viewport;
  }

  /** The container of a suggestion group, made and added on first use; null while detached. */
  public ViewGroup getContainer(int group) {
    ViewGroup container = containerViews.get(group);
    if (container == null && suggestionsContainer != null) {
      LinearLayout layout = new LinearLayout(context);
      layout.setOrientation(LinearLayout.VERTICAL);
      container = layout;
      containerViews.put(group, container);
      suggestionsContainer.addView(container, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    return container;
  }

  /** Shows the response's suggestions; while detached the response is held. */
  public void onResponse(Response response) {
    currentResponse = response;
    if (suggestionsContainer == null) {
      pendingResponse = response;
      bound = false;
      return;
    }
    removeRows();
    Map<Integer, List<Suggestion>> groups = new LinkedHashMap<>();
    for (Suggestion suggestion : response.getSuggestions()) {
      suggestion.setRendered(false);
      Integer group = suggestion.getSuggestionGroup();
      if (group == null) {
        group = SuggestionGroup.PRIMARY;
      }
      List<Suggestion> list = groups.get(group);
      if (list == null) {
        list = new ArrayList<>();
        groups.put(group, list);
      }
      list.add(suggestion);
    }
    for (Map.Entry<Integer, List<Suggestion>> entry : groups.entrySet()) {
      ViewGroup container = getContainer(entry.getKey());
      addHeadersFooters(headerFactories, entry.getKey(), entry.getValue(), response, container);
      List<SuggestionView> rows = new ArrayList<>();
      for (Suggestion suggestion : entry.getValue()) {
        SuggestionView row = render(suggestion, container);
        if (row != null) {
          rows.add(row);
        }
      }
      for (int i = 0; i < rows.size(); i++) {
        rows.get(i).setPosition(i == 0, i == rows.size() - 1, false, false);
        container.addView(rows.get(i));
        visibleViews.add(rows.get(i));
      }
      stateTracker.onGroupShown(entry.getKey(), rows.size());
      addHeadersFooters(footerFactories, entry.getKey(), entry.getValue(), response, container);
    }
    bound = true;
  }

  /** Removes every row and empties the current response. */
  public void clear() {
    removeRows();
    currentResponse = null;
    pendingResponse = null;
    bound = false;
    stateTracker.reset();
  }

  private SuggestionView render(final Suggestion suggestion, ViewGroup container) {
    final SuggestionRenderer renderer = renderers.get(suggestion.getType());
    if (renderer == null) {
      return null;
    }
    int viewType = renderer.getViewType(suggestion);
    SuggestionViewFactory factory = viewFactories.get(viewType);
    if (factory == null) {
      return null;
    }
    final SuggestionView row = factory.createSuggestionView(context, viewType, container);
    if (row == null) {
      return null;
    }
    row.setSuggestion(suggestion);
    if (!renderer.render(suggestion, row)) {
      return null;
    }
    row.setContentDescription(renderer.getContentDescription(suggestion));
    row.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        renderer.handleClick(row, suggestion);
      }
    });
    row.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        return renderer.handleLongClick(row, suggestion);
      }
    });
    for (int i = 0; i < 2; i++) {
      bindIconClick(row, renderer, suggestion, i);
    }
    suggestion.setRendered(true);
    return row;
  }

  private static void bindIconClick(SuggestionView row, final SuggestionRenderer renderer,
      final Suggestion suggestion, final int index) {
    final View icon;
    try {
      icon = row.getSuggestionIcon(index).getView();
    } catch (IllegalArgumentException e) {
      // Rows that build their own content have no icon slots.
      return;
    }
    if (icon.isClickable()) {
      icon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          renderer.handleIconClick(index, view, suggestion);
        }
      });
    }
  }

  private void addHeadersFooters(List<SuggestionContainerHeaderFooterFactory> factories, int group,
      List<Suggestion> suggestions, Response response, ViewGroup container) {
    for (SuggestionContainerHeaderFooterFactory factory : factories) {
      SuggestionContainerHeaderFooter headerFooter = factory.getHeaderFooter(context, group);
      if (headerFooter != null) {
        headerFooter.updateViews(suggestions, response);
        for (Object view : headerFooter.getViews()) {
          View child = (View) view;
          if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
          }
          container.addView(child);
        }
      }
    }
  }

  private void removeRows() {
    for (int i = 0; i < containerViews.size(); i++) {
      containerViews.valueAt(i).removeAllViews();
    }
    visibleViews.clear();
  }

  /** Counts the rows shown in each group since the last reset. */
  public static class StateTracker {
    private final SparseArray<Integer> shownRows = new SparseArray<>();

    void onGroupShown(int group, int rows) {
      shownRows.put(group, rows);
    }

    public int getShownRows(int group) {
      Integer rows = shownRows.get(group);
      return rows == null ? 0 : rows;
    }

    public void reset() {
      shownRows.clear();
    }
  }
}
