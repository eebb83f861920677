/*
 * Builds the searchbox UI by running GsaSearchboxUiSetup.configure on a UiComponentsBuilder,
 * starts a SearchboxComponent over the components, and feeds responses into the
 * ResponseCacheAdapter as the root would. A fake clock reads the shared now value, a fake input
 * box keeps its text in typed, and a ClientAdapter records the clicks that reach it. Each test
 * then collects the SuggestionView rows rendered into the container and checks what they show,
 * what a click or refinement does, and the fields of the log event.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.apps.gsa.searchbox.shared.SessionState;
import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.searchbox.ui.ClientAdapter;
import com.google.android.apps.gsa.searchbox.ui.InputBoxUi;
import com.google.android.apps.gsa.searchbox.ui.SearchboxConfig;
import com.google.android.apps.gsa.searchbox.ui.UiComponents;
import com.google.android.apps.gsa.searchbox.ui.UiComponentsBuilder;
import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionsBoxController;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxComponent;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.view.ServiceLocator;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.clock.ClockListener;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableList;
import com.google.common.e.a.ce;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The searchbox UI as GsaSearchboxUiSetup wires it: the root adapter hands over the responses of
 * the UI's suggest mode (holding the others), the suggestions box shows them through the
 * renderers, and a click reaches the client with the session's log.
 */
@RunWith(RobolectricTestRunner.class)
public class GsaSearchboxUiSetupTest {
  /**
   * Held in a one-element array so the anonymous Clock reads a value the tests can move; every
   * time method returns it, so elapsed times in the test are exact.
   */
  private final long[] now = {1000L};
  private final Clock clock = new Clock() {
    @Override
    public long currentTimeMillis() {
      return now[0];
    }

    @Override
    public long elapsedRealtime() {
      return now[0];
    }

    @Override
    public long elapsedRealtimeNanos() {
      // Nanoseconds are the millisecond value times 1,000,000, which keeps every clock reading
      // consistent.
      return now[0] * 1000000L;
    }

    @Override
    public long uptimeMillis() {
      return now[0];
    }

    @Override
    public void addListener(ClockListener listener) {}

    @Override
    public void removeListener(ClockListener listener) {}
  };

  /** The client: records the clicks that reach it. */
  private final List<Object[]> clicks = new ArrayList<>();
  /**
   * Only handleSuggestionClick records anything; the other hooks do nothing and a drag is never
   * handled, so clicks shows exactly which clicks reached the client.
   */
  private final ClientAdapter client = new ClientAdapter() {
    @Override
    public void setUiCallbacks(TaskExecutor uiCallbacks) {}

    @Override
    public void handleSuggestionClick(Suggestion suggestion, CharSequence query) {
      clicks.add(new Object[] {suggestion, query});
    }

    @Override
    public boolean handleSuggestionDrag(Suggestion suggestion, View view,
        Supplier<Boolean> changeOnDrag) {
      return false;
    }

    @Override
    public void handleSuggestionActionButtonClick(Suggestion suggestion, String data) {}

    @Override
    public void onSearchboxShown() {}

    @Override
    public void onSearchboxHidden() {}

    @Override
    public void onResponse(Response response) {}
  };

  /**
   * Starts as "wea", the same input the test responses carry, and setQuery overwrites it, which is
   * how the refinement test sees the result.
   */
  private String typed = "wea";
  private FrameLayout container;
  private ResponseCacheAdapter rootAdapter;
  private UiComponents components;

  @Before
  public void setUp() {
    // Robolectric builds and fully sets up an activity so that real views can be created and
    // attached to its content.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    container = new FrameLayout(activity);
    activity.setContentView(container);
    InputBoxUi inputBox = new InputBoxUi() {
      @Override
      public CharSequence getQuery() {
        return typed;
      }

      @Override
      public void setQuery(CharSequence query) {
        typed = query.toString();
      }

      @Override
      public void setSuggestionContainers(ViewGroup top, ViewGroup bottom) {}
    };
    rootAdapter = new ResponseCacheAdapter(clock);
    UiComponentsBuilder builder = new UiComponentsBuilder();
    // TypingStatsLogWriter is the only log writer passed in, and several collaborators are null,
    // so this setup wires only what the tests need.
    new GsaSearchboxUiSetup(activity, clock, client, rootAdapter, inputBox, null,
        new ServiceLocator(), null, ImmutableList.of(new TypingStatsLogWriter()))
        .configure(builder);
    components = builder.createUiComponents();
    // applyConfig runs before start, and a fresh SessionState holds the session whose log the
    // first test reads.
    SearchboxComponent searchbox = new SearchboxComponent(components, new SessionState(), null);
    searchbox.applyConfig(new SearchboxConfig());
    // Points the suggestions box at the test's container before start, so that the rendered rows
    // land where rows() searches.
    components.getSuggestionsBoxController().suggestionsContainer = container;
    searchbox.start();
    // Mode 1 is the mode the UI shows; a response tagged with another mode is held back.
    rootAdapter.suggestMode = 1;
  }

  /**
   * The text serves both as the suggestion text and as a later string argument, and only the text
   * and the type vary between suggestions.
   */
  private static Suggestion query(String text, int type) {
    return new Suggestion(text, 1, type, ImmutableList.<Integer>of(), Bundle.EMPTY, text, 0, 7,
        null);
  }

  private List<SuggestionView> rows() {
    List<SuggestionView> rows = new ArrayList<>();
    collect(container, rows);
    return rows;
  }

  /**
   * Walks the view tree depth first in child order and collects each SuggestionView without
   * searching inside it, so nested rows are found in display order.
   */
  private static void collect(ViewGroup group, List<SuggestionView> rows) {
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      if (child instanceof SuggestionView) {
        rows.add((SuggestionView) child);
      } else if (child instanceof ViewGroup) {
        collect((ViewGroup) child, rows);
      }
    }
  }

  @Test
  public void responseOfTheModeIsShownAndAClickSearchesWithTheSessionLog() {
    Suggestion weather = query("weather", 117);
    Suggestion unknownType = query("no renderer", 12345);
    // The clock moves to 1250 ms, 250 past the 1000L time stamp the response carries.
    now[0] = 1250L;
    rootAdapter.cacheResponse(new Response("wea", ImmutableList.of(weather, unknownType),
        Bundle.EMPTY, 1, 1000L));

    List<SuggestionView> rows = rows();
    // Two suggestions go in but only one row comes out: type 12345 is expected to get no renderer,
    // which the isRendered checks confirm.
    assertEquals(1, rows.size());
    assertEquals("weather", rows.get(0).getLineOne().toString());
    assertTrue(weather.isRendered());
    assertFalse(unknownType.isRendered());

    // The click is expected to reach the client with the suggestion and its text as the query.
    rows.get(0).performClick();

    assertEquals(1, clicks.size());
    assertEquals(weather, clicks.get(0)[0]);
    assertEquals("weather", clicks.get(0)[1].toString());
    // The log event is built after the click, so it covers the session so far, including the input
    // "wea" that was typed.
    ce stats = components.getLogging().createLogEvent();
    assertEquals("wea", stats.hPh);
    assertEquals("###", stats.hPi.hVm);
    assertEquals(1, stats.hPi.hVp.length);
    assertEquals(117, stats.hPi.hVp[0].type);
    assertNotNull(stats.hPi.hVo);
    assertEquals(0, stats.hPi.hVo.position);
    assertEquals(250, stats.hPi.hVR);
    assertEquals(1, stats.hPi.hVO);
    assertEquals(1, stats.hPg.length);
  }

  @Test
  public void responseOfAnotherModeIsHeldUntilTheUiSwitchesToIt() {
    // The response is tagged mode 2 while the UI is in mode 1, so it is held and no rows appear.
    rootAdapter.cacheResponse(new Response("wea", ImmutableList.of(query("weather", 117)),
        Bundle.EMPTY, 2, 1000L));
    assertEquals(0, rows().size());

    // Changing suggestMode alone does not show the held response; flushPendingResponse is what
    // releases it.
    rootAdapter.suggestMode = 2;
    rootAdapter.flushPendingResponse();

    assertEquals(1, rows().size());
  }

  @Test
  public void queryRefinementPutsTheSuggestionIntoTheInputBox() {
    Suggestion weather = query("weather", 38);
    rootAdapter.cacheResponse(new Response("wea", ImmutableList.of(weather), Bundle.EMPTY, 1,
        1000L));
    SuggestionView row = rows().get(0);

    // For a type-38 row, the icon at index 1 is expected to refine the query, not to count as a
    // click on the suggestion.
    row.getSuggestionIcon(1).getView().performClick();

    // The refinement goes in with a trailing space, ready for the next word.
    assertEquals("weather ", typed);
    // A refinement changes only the input box, and no click reaches the client.
    assertTrue(clicks.isEmpty());
  }
}
