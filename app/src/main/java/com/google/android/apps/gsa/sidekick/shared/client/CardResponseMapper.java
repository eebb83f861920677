/*
 * Flattens an EntryTree into card adapters built by a BaseEntryAdapterFactory, running the
 * recursive collectCards on each child of the root. convert stores whether displayMode is 2 in
 * isGroupMode before the walk and collectCards reads it, so the flag stays on the instance between
 * calls. wrapGroups decides whether a group's cards become one group adapter or are spliced in
 * flat. Example: in group mode, a top-level card A and a group G of B and C give two group
 * adapters with wrapGroups set, if the factory returns them, and A, B, C without it.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import com.google.android.apps.gsa.sidekick.shared.cards.BaseEntryAdapterFactory;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeNode;

import java.util.ArrayList;
import java.util.List;

public class CardResponseMapper implements Function {

  private final Object cardContext;
  private boolean isGroupMode = false;
  private boolean wrapGroups = false;
  private final BaseEntryAdapterFactory cardBuilder;

  public CardResponseMapper(BaseEntryAdapterFactory factory, Object context, boolean wrapGroups) {
    cardBuilder = factory;
    cardContext = context;
    this.wrapGroups = wrapGroups;
  }

  public CardResponseMapper(BaseEntryAdapterFactory factory, Object context) {
    this(factory, context, false);
  }

  public final ArrayList convert(EntryTree from) {
    ArrayList to;
    // A null tree or null root yields a new empty list, never null.
    if ((from != null) && (from.root != null)) {
      isGroupMode = (from.displayMode == 2);
      EntryTreeNode rootNode = from.root;
      if (rootNode != null) {
        to = Lists.newArrayList();
        int i = 0;
        while (i < rootNode.children.length)
        {
          to.addAll(collectCards(rootNode.children[i], false));
          i += 1;
        }
        return to;
      }
    }
    to = Lists.newArrayList();
    return to;
  }

  private List collectCards(EntryTreeNode node, boolean nested)
  {
    List adapters = new ArrayList();
    List groupAdapters;

    // A group node collects its children as nested, so they are never wrapped again; an empty
    // result adds nothing and a null group adapter is dropped.
    if (node.groupEntry != null)
    {
      groupAdapters = new ArrayList();
      int length = node.children.length;


      for (int i = 0; i < length; i++)
      {
        groupAdapters.addAll(collectCards(node.children[i], true));
      }

      if (!groupAdapters.isEmpty()) {

        if (wrapGroups) {
          Object groupAdapter = cardBuilder.createGroupAdapter(node, groupAdapters, cardContext);

          if (groupAdapter != null) {
            adapters.add(groupAdapter);
          }
        } else {
          adapters.addAll(groupAdapters);
        }
      }
    } else {
      // In group mode, a top-level node without a group is wrapped in a synthetic group node.
      if ((isGroupMode) && (!nested)) {
        // The synthetic node has a groupEntry, so the recursion takes the group branch and marks
        // the child nested, which stops it from wrapping again. With wrapGroups false the wrapper
        // leaves no trace and the child's cards come back flat.
        EntryTreeNode wrapNode = new EntryTreeNode();
        wrapNode.groupEntry = new Entry().setType(155);
        wrapNode.children = new EntryTreeNode[] { node };
        adapters.addAll(collectCards(wrapNode, false));
        return adapters;
      }
      // Otherwise entry takes precedence over entries, which take precedence over children; a node
      // uses only the first one present.
      if (node.entry != null)
      {

        if (!node.entry.hidden) {
          Object adapter = cardBuilder.createAdapterForNode(node, cardContext);
          if (adapter != null) {
            adapters.add(adapter);
          }
        }

      } else if (node.entries.length > 0)
      {

        int length = node.entries.length;
        int s = 0;
        while (s < length) {
          Entry entry = node.entries[s];
          if (!entry.hidden)
          {

            Object adapter = cardBuilder.createAdapterForCard(entry, cardContext);
            if (adapter != null) {
              adapters.add(adapter);
            }
          }
          s++;
        }

      }
      else if (node.children.length > 0)
      {

        // Children are not recursed: only direct children with a visible entry get adapters, and
        // children without an entry are ignored.
        int length = node.children.length;
        for (int i = 0; i < length; i++)
        {
          EntryTreeNode cardNode = node.children[i];
          if (cardNode.entry != null)
          {

            // A hidden child is skipped.
            if (cardNode.entry.hidden) {
              continue;
            }
            Object adapter = cardBuilder.createAdapterForNode(cardNode, cardContext);
            if (adapter != null) {
              adapters.add(adapter);
            }
          }
        }
      }
    }
    return adapters;
  }

  @Override
  public Object apply(Object object) {
    // A non-EntryTree argument throws ClassCastException; null returns an empty list.
    return  convert((EntryTree) object);
  }
}
