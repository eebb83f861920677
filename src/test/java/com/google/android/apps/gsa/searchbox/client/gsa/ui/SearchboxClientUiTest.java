/*
 * Drives SearchboxClientUi directly, the way an overlay uses it. attach hands over the config,
 * input box, action listener, log writer and timing stats, and attachToView sets a suggest mode, a
 * ContainerView screen and the FrameLayout the rows go into. Responses enter through
 * searchbox.rootAdapter. The tests count the rendered SuggestionView rows and check clicks with
 * their stats and input, the holding of responses for another mode, and detaching.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.searchbox.ui.InputBoxUi;
import com.google.android.apps.gsa.searchbox.ui.SearchboxConfig;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.ui.ContainerView;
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
 * The searchbox UI as an overlay drives it: attached to a container, it shows the responses of
 * its suggest mode through the renderers, holds the others, and reports clicks with the session's
 * suggestion stats.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchboxClientUiTest {
  /**
   * A one-element array the anonymous Clock reads, so the tests can set the time; all its time
   * methods return this value, with nanoseconds scaled by 1,000,000.
   */
  private final long[] now = {1000L};
  private final Clock clock = new Clock() {
    @Override
    public long elapsedRealtime() {
      return now[0];
    }

    @Override
    public long elapsedRealtimeNanos() {
      return now[0] * 1000000L;
    }

    @Override
    public long currentTimeMillis() {
      return now[0];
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
  private final List<Object[]> clicks = new ArrayList<>();
  /**
   * The input box's text, which starts as "wea" to match the input the responses carry.
   */
  private String typed = "wea";
  private SearchboxClientUi searchbox;
  private FrameLayout suggestions;
  /**
   * An empty ContainerView whose only role is identity: the same instance goes to attachToView and
   * detachFromView.
   */
  private final ContainerView screen = new ContainerView() {};

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    suggestions = new FrameLayout(activity);
    activity.setContentView(suggestions);
    searchbox = new SearchboxClientUi(activity, clock, null, null, null);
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
    // Only onSuggestionClick records anything, storing the suggestion, query, stats and input in
    // that order for the click test to index into.
    SuggestionActionListener listener = new SuggestionActionListener() {
      @Override
      public void onSuggestionActionClick(Suggestion suggestion, String fill, ce stats) {}

      @Override
      public void onSuggestionClick(Suggestion suggestion, CharSequence query, ce stats,
          String input) {
        clicks.add(new Object[] {suggestion, query, stats, input});
      }

      @Override
      public boolean onSuggestionDrag(Suggestion suggestion, View view,
          Supplier<Boolean> changeOnDrag) {
        return false;
      }
    };
    // attach is given its collaborators first, and only then does attachToView connect the UI to
    // the screen and the suggestions layout.
    searchbox.attach(new SearchboxConfig(), 400, inputBox, listener, null, new ServiceLocator(),
        null, null, new TypingStatsLogWriter(), new SessionTimingStats(clock));
    // Attaches in mode 1, so only responses tagged with mode 1 are shown at once.
    searchbox.attachToView(1, screen, suggestions);
  }

  private static Suggestion query(String text, int type) {
    return new Suggestion(text, 1, type, ImmutableList.<Integer>of(), Bundle.EMPTY, text, 0, 7,
        null);
  }

  private List<SuggestionView> rows() {
    List<SuggestionView> rows = new ArrayList<>();
    collect(suggestions, rows);
    return rows;
  }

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
  public void responseOfTheModeIsShownAndAClickSearchesWithTheSessionStats() {
    Suggestion weather = query("weather", 117);
    Suggestion unknownType = query("no renderer", 12345);
    // The clock moves to 1250, 250 ms after the response's 1000L time stamp.
    now[0] = 1250L;
    searchbox.rootAdapter.cacheResponse(new Response("wea",
        ImmutableList.of(weather, unknownType), Bundle.EMPTY, 1, 1000L));

    List<SuggestionView> rows = rows();
    // Type 12345 is expected to have no renderer, so only the weather suggestion becomes a row.
    assertEquals(1, rows.size());
    assertEquals("weather", rows.get(0).getLineOne().toString());
    assertTrue(weather.isRendered());
    assertTrue(!unknownType.isRendered());

    rows.get(0).performClick();

    assertEquals(1, clicks.size());
    assertEquals(weather, clicks.get(0)[0]);
    assertEquals("weather", clicks.get(0)[1].toString());
    // The fourth argument is the input the response answered, "wea", kept apart from the clicked
    // query "weather".
    assertEquals("wea", clicks.get(0)[3]);
    // Here the stats arrive through the listener with the click; GsaSearchboxUiSetupTest instead
    // reads them from the components' logging.
    ce stats = (ce) clicks.get(0)[2];
    assertEquals("wea", stats.hPh);
    assertEquals("###", stats.hPi.hVm);
    assertEquals(1, stats.hPi.hVj);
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
    searchbox.rootAdapter.cacheResponse(new Response("wea",
        ImmutableList.of(query("weather", 117)), Bundle.EMPTY, 2, 1000L));
    assertEquals(0, rows().size());

    // Attaching again with mode 2 shows the held response without any separate flush call.
    searchbox.attachToView(2, screen, suggestions);

    assertEquals(1, rows().size());
  }

  @Test
  public void detachingClearsTheRowsAndHoldsLaterResponses() {
    searchbox.rootAdapter.cacheResponse(new Response("wea",
        ImmutableList.of(query("weather", 117)), Bundle.EMPTY, 1, 1000L));
    assertEquals(1, rows().size());

    // Detaching from the same screen removes the rows and marks the UI as not attached.
    searchbox.detachFromView(screen);
    assertEquals(0, rows().size());
    assertTrue(!searchbox.isAttached());
    // Even a response in mode 1, the mode attached earlier, stays unshown after detaching.
    searchbox.rootAdapter.cacheResponse(new Response("wear",
        ImmutableList.of(query("wearable", 117)), Bundle.EMPTY, 1, 1000L));
    assertEquals(0, rows().size());
  }
}
