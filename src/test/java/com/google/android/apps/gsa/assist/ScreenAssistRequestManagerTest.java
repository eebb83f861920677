/*
 * Tests how ScreenAssistRequestManager.RefreshFromServerTask judges a server answer. A response
 * with one entry tree whose single group of type 155 holds cards passes. No result, another group
 * type, an empty group or a second tree each make listeners get onLoadFailed, unless the task is
 * silent. A good tree is stored in preferences and handed to listeners as uncached. The next
 * answer is merged with the previous task's, so the card that led before stays first.
 */
package com.google.android.apps.gsa.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.sidekick.main.SidekickNetworkClient;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.apps.gsa.sidekick.shared.EntryResult;
import com.google.android.apps.gsa.storage.PersistedProto;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.ActionPanel;
import com.google.protos.sidekick.entries.ActionTarget;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.EntryAction;
import com.google.protos.sidekick.entries.TargetIdentifier;
import com.google.sidekick.proto.nano.EntryResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How a screen assist answer is judged, handed to the listeners and merged with the last one. */
@RunWith(RobolectricTestRunner.class)
public class ScreenAssistRequestManagerTest {
  private ScreenAssistRequestManager manager;
  private ConfigProvider config;
  /**
   * Each load appends its EntryTreeInfo and each failure the string "failed", so the list records
   * events in order.
   */
  private final List<Object> loaded = new ArrayList<>();

  @Before
  public void setUp() {
    Context context = RuntimeEnvironment.getApplication();
    config = new ConfigProvider(context, null, null, null);
    SidekickRequestHelper requests = new SidekickRequestHelper(
        new SidekickNetworkClient(config.getPreferences()), null);
    // Only the request helper, config and trace manager are real; the rest is null, which is
    // enough for the onPostExecute paths these tests take.
    manager = new ScreenAssistRequestManager(null, null, requests, null, null, config, null, null,
        null, null, null, new AssistClientTraceEventManager(null, (PersistedProto) null, null));
    manager.cardLoadListeners.add(new ScreenAssistRequestManager.OnAssistCardLoadListener() {
      @Override
      public void onEntryTreeLoaded(AssistUtils.EntryTreeInfo info) {
        loaded.add(info);
      }

      @Override
      public void onLoadFailed() {
        loaded.add("failed");
      }
    });
  }

  private ScreenAssistRequestManager.RefreshFromServerTask task(boolean silent,
      ScreenAssistRequestManager.RefreshFromServerTask previous) {
    // Passing the earlier task as previous is what lets the new answer be merged with the last
    // one.
    return new ScreenAssistRequestManager.RefreshFromServerTask(manager, 1, false, silent, previous, 0);
  }

  /** A card node whose entry's first keyed action names the card. */
  private static EntryTreeNode card(String key) {
    TargetIdentifier identifier = new TargetIdentifier().setKey(key);
    EntryAction action = new EntryAction();
    action.target = new ActionTarget();
    action.target.identifier = identifier;
    Entry entry = new Entry().setType(1);
    entry.actionPanel = new ActionPanel();
    // The first action has no target, so the key must come from the second.
    entry.actionPanel.actions = new EntryAction[] {new EntryAction(), action};
    EntryTreeNode node = new EntryTreeNode();
    node.entries = new Entry[] {entry};
    return node;
  }

  /**
   * Builds root -> one group node typed groupType -> the given cards, wrapped in a one-tree
   * response.
   */
  private static EntryResult result(int groupType, EntryTreeNode... cards) {
    EntryTreeNode group = new EntryTreeNode();
    group.groupEntry = new Entry().setType(groupType);
    group.children = cards;
    EntryTree tree = new EntryTree();
    tree.root = new EntryTreeNode();
    tree.root.children = new EntryTreeNode[] {group};
    EntryResponse response = new EntryResponse();
    response.entryTrees = new EntryTree[] {tree};
    return new EntryResult(response, new CardRenderingContext());
  }

  @Test
  public void loadedTreeIsStoredAndTheLastAssistCardStaysFirst() {
    ScreenAssistRequestManager.RefreshFromServerTask first = task(false, null);
    EntryResult firstResult = result(155, card("a"), card("b"));
    // Called directly on the test thread; no background fetch runs.
    first.onPostExecute(firstResult);
    EntryTree firstTree = firstResult.entryResponse.entryTrees[0];
    assertEquals(1, loaded.size());
    assertSame(firstTree, ((AssistUtils.EntryTreeInfo) loaded.get(0)).getEntryTree());
    assertFalse(((AssistUtils.EntryTreeInfo) loaded.get(0)).isCached());
    // The tree is kept under the preference key assist_entry_tree.
    assertNotNull(config.getPreferences().getBytes("assist_entry_tree", null));
    assertSame(firstResult.cardRenderingContext, manager.entryProvider.cardRenderingContext);

    // The next answer keeps the card that led the last one at its head and drops its new copy.
    EntryTreeNode oldHead = firstTree.root.children[0].children[0];
    EntryTreeNode c = card("c");
    EntryResult second = result(155, c, card("a"));
    task(false, first).onPostExecute(second);
    EntryTreeNode[] merged = second.entryResponse.entryTrees[0].root.children[0].children;
    assertEquals(2, merged.length);
    // The old "a" node moves ahead of "c" and the new "a" is dropped, so two cards remain, not
    // three.
    assertSame(oldHead, merged[0]);
    assertSame(c, merged[1]);

    // Publishing again hands on the tree held (the default one), marked as cached.
    manager.publishEntryTree(0);
    // Index 2, because the two loads above came first.
    assertTrue(((AssistUtils.EntryTreeInfo) loaded.get(2)).isCached());
  }

  @Test
  public void answersWithoutOneGroupOfCardsAreFailures() {
    // Each of these fails in turn: no result, group type 11, a group with no cards, and a second
    // tree.
    task(false, null).onPostExecute(null);
    task(false, null).onPostExecute(result(11, card("a")));
    task(false, null).onPostExecute(result(155));
    EntryResult two = result(155, card("a"));
    two.entryResponse.entryTrees = new EntryTree[] {two.entryResponse.entryTrees[0], new EntryTree()};
    task(false, null).onPostExecute(two);
    assertEquals(List.of("failed", "failed", "failed", "failed"), loaded);

    // A silent task tells no one of its failure.
    task(true, null).onPostExecute(result(11, card("a")));
    assertEquals(4, loaded.size());
  }
}
