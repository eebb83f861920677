/*
 * Starts the search-now screen in full and reaches its cards overlay through two private fields.
 * It then checks the overlay's hide flags, the scroll target taken from the launch intent, and how
 * the undo bar behaves when the screen turns off. The undo test counts registered screen-off
 * receivers before and after, so it can show the receiver is added when the bar opens and removed
 * when it closes.
 */
package com.google.android.apps.gsa.sidekick.shared.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.apps.gsa.searchnow.SearchNowActivity;
import com.google.android.apps.gsa.shared.ui.Undoable;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.entries.Entry;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Now cards overlay of the search-now screen: its hide flags (bit 1 hides the cards, bit 2
 * the predictive view) survive a saved state, and a launch intent that names an entry makes it
 * the card to scroll to. Its undo bar closes when the screen goes off.
 */
@RunWith(RobolectricTestRunner.class)
public class NowOverlayTest {
  private Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    // Binding the search service fails on purpose, so the screen comes up without a connected
    // backend.
    shadowOf(app).declareComponentUnbindable(
        new ComponentName(app, "com.google.android.apps.gsa.search.core.service.SearchService"));
  }

  private NowOverlay startOverlay() throws Exception {
    // Each call builds a new activity and returns that activity's own overlay. The saved-state
    // test relies on this to restore into a separate instance.
    SearchNowActivity activity = Robolectric.buildActivity(SearchNowActivity.class,
        new Intent(Intent.ACTION_MAIN).setClassName(app, SearchNowActivity.class.getName())).setup().get();
    // The field names presenter and cardsOverlay are looked up by reflection, so renaming either
    // field breaks this helper when the test runs.
    Field presenterField = SearchNowActivity.class.getDeclaredField("presenter");
    presenterField.setAccessible(true);
    Object presenter = presenterField.get(activity);
    Field overlayField = presenter.getClass().getDeclaredField("cardsOverlay");
    overlayField.setAccessible(true);
    return (NowOverlay) overlayField.get(presenter);
  }

  @Test
  public void hideFlagsApplyAndSurviveSavedState() throws Exception {
    NowOverlay overlay = startOverlay();
    overlay.setCardsViewHideFlags(2);
    assertEquals(2, overlay.cardsView.hideFlags);
    // Bit 2 hides the predictive cards.
    assertFalse(overlay.cardsView.coordinator.predictiveViewVisible);

    // Value 3 sets both bits, and the saved bundle stores the whole int under the overlay's
    // prefixed key.
    overlay.setCardsViewHideFlags(3);
    Bundle saved = new Bundle();
    overlay.saveState(saved);
    assertEquals(3, saved.getInt("now_overlay:cards_view_hide_flags"));

    NowOverlay restored = startOverlay();
    // Restoring happens in onPostCreate, not when the overlay is constructed.
    restored.onPostCreate(saved);
    assertEquals(3, restored.cardsView.hideFlags);
    restored.setCardsViewHideFlags(0);
    assertTrue(restored.cardsView.coordinator.predictiveViewVisible);
  }

  @Test
  public void targetEntryOfIntentBecomesScrollTarget() throws Exception {
    NowOverlay overlay = startOverlay();
    Entry entry = new Entry();
    entry.entryType = 7;
    // The target entry travels as its encoded proto bytes, and the overlay reads its type back
    // after parsing.
    Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("target_entry", MessageNano.toByteArray(entry));
    overlay.setIntent(intent);
    assertEquals(7, overlay.cardController.pendingScrollState.entryType);

    // The same instance again is not processed; an intent without extras keeps the target.
    overlay.cardController.pendingScrollState = null;
    overlay.setIntent(intent);
    assertNull(overlay.cardController.pendingScrollState);
  }

  private int screenOffReceivers() {
    int count = 0;
    // Counts only the receivers whose intent filter includes the screen-off action. Other
    // receivers the app registers do not change the count.
    for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
      count += wrapper.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF) ? 1 : 0;
    }
    return count;
  }

  @Test
  public void undoBarClosesOnScreenOffAndLeavesNoReceiverBehind() throws Exception {
    int before = screenOffReceivers();
    NowOverlay overlay = startOverlay();
    final boolean[] committed = new boolean[1];
    Undoable undoable = new Undoable(overlay.cardsView) {
      // This callback is what shows the screen-off broadcast committed the removal rather than
      // undoing it.
      @Override protected void onRemovalStarted() { committed[0] = true; }
      @Override protected void restoreCard() {}
    };
    overlay.nowCardsView.showUndo(undoable, "Card removed");
    assertEquals(before + 1, screenOffReceivers());

    app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    // Advancing the main looper by one second lets the broadcast, and any delayed close of the
    // bar, run before the assertions.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(committed[0]);
    // Each screen made its own undo bar manager; none may stay registered once its bar closed.
    assertEquals(before, screenOffReceivers());
  }
}
