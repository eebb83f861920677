/*
 * Drives SearchOverlayImpl over a search_overlay layout inflated into a Robolectric activity, with
 * an intent dispatcher that starts nothing. The listener writes visibility changes and clears into
 * events. Each test calls onPostCreate before committing a query. A committed query opens the
 * plate in mode 1 as a text search, cancelSearch and the back key close it again, and saved state
 * brought to a fresh overlay restores the mode and the query.
 */
package com.google.android.apps.gsa.search.shared.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.apps.gsa.shared.util.intent.IntentCallback;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.impl.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search overlay as a host drives it: a committed query opens the plate in text mode and starts
 * the search, back and cancel close it again, and its state survives a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchOverlayImplTest {
  private Activity activity;
  private final List<String> events = new ArrayList<>();

  /**
   * Inflates the layout anew and sets it as the content each time, so a restored overlay works on
   * fresh views.
   */
  private SearchOverlayImpl newOverlay() {
    View window = LayoutInflater.from(activity).inflate(R.layout.search_overlay, null);
    activity.setContentView(window);
    // Every method returns false, so no intent is started.
    IntentDispatcher dispatcher = new IntentDispatcher() {
      @Override
      public boolean startIntents(Intent... intents) {
        return false;
      }

      @Override
      public boolean startActivityForResult(Intent intent, IntentCallback callback) {
        return false;
      }

      @Override
      public boolean startIntentSenderForResult(IntentSender intentSender, IntentCallback callback) {
        return false;
      }
    };
    SearchOverlayImpl overlay = new SearchOverlayImpl(window,
        TaskDispatcher.createDefault(new SystemClock(), Looper.getMainLooper().getQueue()),
        new EventLogger2(), dispatcher, null, new ClientConfig(0L, "test"), "test-client",
        new SearchOverlayParams());
    // Records "visible=true/false" and "cleared" so the tests can check which notifications were
    // sent.
    overlay.setOverlayListener(new SearchOverlayListener() {
      @Override
      public void onOverlayVisibilityChanged(boolean visible) {
        events.add("visible=" + visible);
      }

      @Override
      public void onSearchRequestCleared() {
        events.add("cleared");
      }
    });
    return overlay;
  }

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  @Test
  public void committedQueryOpensTextPlateAndCancelClosesIt() {
    SearchOverlayImpl overlay = newOverlay();
    overlay.onPostCreate(null);
    // Cleared after onPostCreate, so only events caused by the commit and the cancel are checked.
    events.clear();

    overlay.onQueryCommitted(Query.EMPTY.withQueryChars("weather"), false, "and/gsa/test");

    assertTrue(overlay.isSearchStarted());
    // Plate mode 1 after the commit; cancelling sets it back to 0.
    assertEquals(1, overlay.searchPlateMode);
    assertEquals("weather", overlay.query.getQueryChars().toString());
    assertTrue(overlay.query.isTextSearch());
    assertTrue(events.contains("visible=true"));

    // Returns true because a search was started; it also clears the query to empty and sends both
    // cleared and visible=false.
    assertTrue(overlay.cancelSearch());
    assertFalse(overlay.isSearchStarted());
    assertEquals(0, overlay.searchPlateMode);
    assertEquals("", overlay.query.getQueryChars().toString());
    assertTrue(events.contains("cleared"));
    assertTrue(events.contains("visible=false"));
  }

  @Test
  public void backKeyClosesAStartedSearchOnly() {
    SearchOverlayImpl overlay = newOverlay();
    overlay.onPostCreate(null);
    KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);

    // With no search started, the back key is not consumed and passes on to the host.
    assertFalse(overlay.overlayLayout.dispatchKeyEventPreIme(up));

    overlay.onQueryCommitted(Query.EMPTY.withQueryChars("news"), false, "and/gsa/test");
    // Now it is consumed, and it closes the search as cancel would.
    assertTrue(overlay.overlayLayout.dispatchKeyEventPreIme(up));
    assertFalse(overlay.isSearchStarted());
  }

  @Test
  public void stateSurvivesRecreation() {
    SearchOverlayImpl overlay = newOverlay();
    overlay.onPostCreate(null);
    overlay.onQueryCommitted(Query.EMPTY.withQueryChars("maps"), false, "and/gsa/test");
    Bundle state = new Bundle();
    // Saved before onDestroy, so the bundle holds the started search and its query.
    overlay.onSaveInstanceState(state);
    overlay.onDestroy(true);

    SearchOverlayImpl restored = newOverlay();
    // The saved bundle goes to onPostCreate of a new overlay, which restores the started search,
    // mode 1 and the query "maps".
    restored.onPostCreate(state);

    assertTrue(restored.isSearchStarted());
    assertEquals(1, restored.searchPlateMode);
    assertEquals("maps", restored.query.getQueryChars().toString());
  }
}
