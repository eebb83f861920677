/*
 * Builds a SearchNowSearchOverlay over a bare activity's inflated search_overlay layout and drives
 * its external-search entry point directly, collecting every status the request callbacks receive
 * in one list. The test fixes an order: a request made while idle reports a status at once and
 * leaves the overlay blocked with pending work; committing a query of the user's own reports a
 * second status and lifts the block; a request made during that search reports nothing.
 */
package com.google.android.apps.gsa.searchnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.apps.gsa.search.shared.overlay.SearchOverlayParams;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * SearchNowActivity's overlay serving an external search request: the request is taken while no
 * search runs, keeps the service busy, and ends with status 0 when a search of the user's own
 * starts; a request during a running search is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNowSearchOverlayTest {
  /**
   * Each call builds its own activity and layout, so no overlay state carries between calls; the
   * dispatcher refuses every start by returning false.
   */
  private SearchNowSearchOverlay newOverlay() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    View window = LayoutInflater.from(activity).inflate(R.layout.search_overlay, null);
    activity.setContentView(window);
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
    // Tasks the overlay posts go to the main looper's queue, timed by the system clock.
    return new SearchNowSearchOverlay(window,
        TaskDispatcher.createDefault(new SystemClock(), Looper.getMainLooper().getQueue()),
        new EventLogger2(), dispatcher, null, new ClientConfig(0L, "searchnow"), "searchnow",
        new SearchOverlayParams());
  }

  @Test
  public void externalRequestRunsUntilTheUsersOwnSearchStarts() {
    SearchNowSearchOverlay overlay = newOverlay();
    overlay.onPostCreate(null);
    List<Integer> statuses = new ArrayList<>();
    Query external = Query.EMPTY.toBuilder().addFlags(Query.FLAG_EXTERNAL).build();

    // The callback keeps the status and ignores the levels argument.
    overlay.externalSearch.requestSearch(external, (status, levels) -> statuses.add(status));

    // Checked without idling the looper, so the first status arrives inside requestSearch itself.
    assertEquals(1, statuses.size());
    assertEquals(1, (int) statuses.get(0));
    assertTrue(overlay.isSearchBlocked());
    assertTrue(overlay.hasPendingWork());

    overlay.onQueryCommitted(Query.EMPTY.withQueryChars("pizza"), false, "and/gsa/test");
    assertEquals(0, (int) statuses.get(1));
    assertFalse(overlay.isSearchBlocked());

    // This callback negates its status, so a call to it would add a distinct entry; the size
    // staying at two shows that neither callback ran.
    overlay.externalSearch.requestSearch(external, (status, levels) -> statuses.add(-status));
    assertEquals(2, statuses.size());
  }
}
