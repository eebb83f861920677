package com.google.android.apps.gsa.searchnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.apps.gsa.shared.ui.SuggestionGridLayout;
import com.google.android.apps.gsa.sidekick.shared.overlay.NowClientCardsView;
import com.google.android.googlequicksearchbox.R;
import com.google.android.googlequicksearchbox.SearchActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's first screen: the launcher intent goes through SearchActivity to SearchNowActivity,
 * which shows the search plate over the Now cards. A launcher start opens the cards at once; a
 * search start waits for the search service before it builds them, and keeps its mode across a
 * restore.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNowActivityTest {
  private Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    // No search service runs here, so the screen's binding to it is refused, as for a service
    // that cannot start.
    shadowOf(app).declareComponentUnbindable(
        new ComponentName(app, "com.google.android.apps.gsa.search.core.service.SearchService"));
  }

  private static SearchNowOverlay presenter(SearchNowActivity activity) throws Exception {
    Field field = SearchNowActivity.class.getDeclaredField("presenter");
    field.setAccessible(true);
    return (SearchNowOverlay) field.get(activity);
  }

  @Test
  public void launcherIntentShowsPlateOverCards() throws Exception {
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(app, SearchActivity.class.getName());
    SearchActivity trampoline = Robolectric.buildActivity(SearchActivity.class, launch).setup().get();
    Intent next = shadowOf(trampoline).getNextStartedActivity();
    assertTrue(trampoline.isFinishing());
    assertEquals(SearchNowActivity.class.getName(), next.getComponent().getClassName());

    SearchNowActivity activity = Robolectric.buildActivity(SearchNowActivity.class, next).setup().get();
    assertFalse(activity.isFinishing());
    assertNotNull(activity.findViewById(R.id.search_plate));
    // The user has not opted in to Now, so the cards overlay keeps its cards hidden.
    NowClientCardsView cards = (NowClientCardsView) activity.findViewById(R.id.now_client_cards_view);
    assertEquals(View.GONE, cards.getVisibility());
    SearchNowOverlay presenter = presenter(activity);
    assertFalse(presenter.launchedInSearchMode);
    // A launcher start builds the cards overlay in onPostCreate and hands it the launch intent.
    assertNotNull(presenter.cardsOverlay);
    assertTrue(presenter.resumed);
    assertNull(presenter.pendingIntent);
  }

  @Test
  public void searchIntentDefersCardsAndKeepsModeOnRestore() throws Exception {
    Intent search = new Intent("android.search.action.GLOBAL_SEARCH").setClassName(app, SearchNowActivity.class.getName());
    ActivityController<SearchNowActivity> controller = Robolectric.buildActivity(SearchNowActivity.class, search).setup();
    SearchNowOverlay presenter = presenter(controller.get());
    assertTrue(presenter.launchedInSearchMode);
    // The cards wait for the search service's answer (code 35), with the intent kept for them.
    assertNull(presenter.cardsOverlay);
    assertTrue(presenter.deferredIntent != null);

    Bundle saved = new Bundle();
    controller.saveInstanceState(saved);
    assertTrue(saved.getBoolean("search_now_overlay:launched_in_search_mode"));
    ActivityController<SearchNowActivity> restored = Robolectric.buildActivity(SearchNowActivity.class,
        new Intent(Intent.ACTION_MAIN).setClassName(app, SearchNowActivity.class.getName()))
        .setup(saved);
    // The saved mode wins over the MAIN intent of the new start.
    assertTrue(presenter(restored.get()).launchedInSearchMode);
  }

  @Test
  public void cardsScrollStopsBelowPlateAndHiddenWhileSearching() throws Exception {
    Intent launch = new Intent(Intent.ACTION_MAIN).setClassName(app, SearchNowActivity.class.getName());
    SearchNowActivity activity = Robolectric.buildActivity(SearchNowActivity.class, launch).setup().visible().get();
    SearchNowOverlay presenter = presenter(activity);
    SuggestionGridLayout grid = presenter.cardsView.cardsGrid;
    presenter.refreshState();
    int offset = ((Integer) presenter.topOffsetSupplier.get()).intValue();
    int cardsHeight = presenter.cardsView.getCardsHeight(true);
    assertEquals(Math.max(0, cardsHeight - offset), grid.getMaxScroll());
    assertEquals(Math.min(offset, cardsHeight), grid.getPaddingTop());

    // While a search runs the header goes and the cards may not scroll.
    presenter.searchOverlay.searchStarted = true;
    presenter.refreshState();
    assertEquals(View.GONE, activity.findViewById(R.id.header).getVisibility());
    assertEquals(0, grid.getMaxScroll());
  }

  @Test
  public void declinedOptInFinishesAtNextResumeOnlyWhenNotOptedIn() throws Exception {
    Intent launch = new Intent(Intent.ACTION_MAIN).setClassName(app, SearchNowActivity.class.getName());
    ActivityController<SearchNowActivity> declined = Robolectric.buildActivity(SearchNowActivity.class, launch).setup();
    // Result code 0 (cancelled) with an opt-in state other than 2: the screen goes at the next
    // resume, and no opt-in is offered again for this launch.
    new OptInResultCallback(presenter(declined.get()))
        .onResult(new com.google.android.apps.gsa.sidekick.main.PreferenceChangeListener(0, 1));
    assertTrue(presenter(declined.get()).optInDone);
    declined.pause().resume();
    assertTrue(declined.get().isFinishing());

    ActivityController<SearchNowActivity> optedIn = Robolectric.buildActivity(SearchNowActivity.class,
        new Intent(launch)).setup();
    new OptInResultCallback(presenter(optedIn.get()))
        .onResult(new com.google.android.apps.gsa.sidekick.main.PreferenceChangeListener(0, 2));
    optedIn.pause().resume();
    assertFalse(optedIn.get().isFinishing());
  }

  @Test
  public void storedEntriesOfAnOptedInAccountShowAsCards() throws Exception {
    storeEntryOfOptedInAccount(app, "Stored card");
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(app, SearchActivity.class.getName());
    Intent next = shadowOf(Robolectric.buildActivity(SearchActivity.class, launch).setup().get()).getNextStartedActivity();
    SearchNowActivity activity = Robolectric.buildActivity(SearchNowActivity.class, next).setup().visible().get();
    NowClientCardsView cards = (NowClientCardsView) activity.findViewById(R.id.now_client_cards_view);
    assertTrue(waitForText(cards, "Stored card"));
    assertEquals(View.VISIBLE, cards.getVisibility());
  }

  /** A drawer item that the user taps runs once the drawer has closed: Settings, then Reminders. */
  @Test
  public void drawerItemsRunOnceTheDrawerHasClosed() throws Exception {
    Intent launch = new Intent(Intent.ACTION_MAIN).setClassName(app, SearchNowActivity.class.getName());
    SearchNowActivity activity = Robolectric.buildActivity(SearchNowActivity.class, launch).setup().get();
    android.support.v4.widget.DrawerLayout drawer = activity.findViewById(R.id.navigation_drawer_layout);
    java.util.List<String> started = new java.util.ArrayList<>();
    for (int item : new int[] {R.id.settings, R.id.reminders}) {
      drawer.openDrawer(android.view.Gravity.START);
      activity.findViewById(item).performClick();
      shadowOf(android.os.Looper.getMainLooper()).idle();
      assertFalse(drawer.isDrawerOpen(android.view.Gravity.START));
      for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
        started.add(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
      }
    }
    // (The overlay may start its opt-in beside them.)
    assertTrue(started.toString(), started.containsAll(java.util.Arrays.asList(
        "com.google.android.apps.gsa.velvet.ui.settings.SettingsActivity", "com.google.android.googlequicksearchbox.MY_REMINDERS")));
  }

  /**
   * An opted-in account whose last entries, stored by the kato entry provider, hold one card of
   * the text; the device binds the app's Now service for its cards client.
   */
  public static void storeEntryOfOptedInAccount(Application app, String text) throws Exception {
    com.google.protos.sidekick.entries.Entry entry = new com.google.protos.sidekick.entries.Entry();
    entry.type = 121;
    entry.entryId = 5;
    entry.backgroundText = new com.google.protos.sidekick.entries.BackgroundTextEntry();
    entry.backgroundText.text = new com.google.protos.now.entries.FormattedText();
    entry.backgroundText.text.text = text;
    storeOptedInAccountEntry(app, entry);
    // The device binds the app's Now service for its cards client.
    Intent bind = new Intent().setClassName(app, com.google.android.sidekick.main.remoteservice.GoogleNowRemoteService.class.getName());
    shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
        Robolectric.buildService(com.google.android.sidekick.main.remoteservice.GoogleNowRemoteService.class, bind)
            .create().get().onBind(bind));
  }

  /** An account that opted in before, whose last entries, stored by the kato entry provider, are the entry. */
  public static void storeOptedInAccountEntry(Application app, com.google.protos.sidekick.entries.Entry entry)
      throws Exception {
    android.accounts.Account account = new android.accounts.Account("user@example.com", "com.google");
    shadowOf(android.accounts.AccountManager.get(app)).addAccount(account);
    com.google.android.apps.gsa.injection.CoreComponent core = com.google.android.apps.gsa.di.ComponentLocator
        .get(app, com.google.android.apps.gsa.injection.CoreComponent.class);
    com.google.proto.sidekick.model.EntryTreeNode node = new com.google.proto.sidekick.model.EntryTreeNode();
    node.entries = new com.google.protos.sidekick.entries.Entry[] {entry};
    com.google.proto.sidekick.model.EntryTree tree = new com.google.proto.sidekick.model.EntryTree();
    tree.root = new com.google.proto.sidekick.model.EntryTreeNode();
    tree.root.children = new com.google.proto.sidekick.model.EntryTreeNode[] {node};
    com.google.android.apps.sidekick.proto.CachedResponse stored = new com.google.android.apps.sidekick.proto.CachedResponse();
    stored.fetchTimeMillis = System.currentTimeMillis();
    stored.accountName = account.name;
    stored.bitField0_ = 1 | 16;
    stored.experimentIds = core.gsaConfigFlags().getExperimentIds();
    stored.location = new com.google.proto.sidekick.model.ProviderSettings();
    stored.response = new com.google.protos.now.cards.FetchResponse();
    stored.response.entryTrees = new com.google.proto.sidekick.model.EntryTree[] {tree};
    java.io.File kato = new java.io.File(app.getFilesDir(), "kato");
    kato.mkdirs();
    java.nio.file.Files.write(new java.io.File(kato, "entry_provider").toPath(),
        com.google.protobuf.nano.MessageNano.toByteArray(stored));
    core.getNowOptInSettings().applyConfiguration(new com.google.protos.sidekick.client.Configuration(), account);
    core.getNowOptInSettings().setOptedInState(account, 1, false);
  }

  /** Whether the text shows in the view within ten seconds of the main looper's work. */
  public static boolean waitForText(View view, String text) throws Exception {
    java.util.List<String> texts = new java.util.ArrayList<>();
    for (int i = 0; i < 100 && !texts.contains(text); i++) {
      Thread.sleep(100);
      shadowOf(android.os.Looper.getMainLooper()).idle();
      texts.clear();
      collectTexts(view, texts);
    }
    return texts.contains(text);
  }

  private static void collectTexts(View view, java.util.List<String> texts) {
    if (view instanceof android.widget.TextView) {
      texts.add(String.valueOf(((android.widget.TextView) view).getText()));
    } else if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
