/*
 * Adapter factory that asks a CardFilter whether each entry or tree node is supported, and only
 * then calls the subclass's matching card builder; unsupported items produce null. The filter is
 * fixed at construction and shared by all three hooks.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import com.google.android.apps.gsa.sidekick.shared.cards.BaseEntryAdapterFactory;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.SubEntry;
import com.google.proto.sidekick.model.EntryTreeNode;

public abstract class FilteredCardBuilder extends BaseEntryAdapterFactory {
  private final CardFilter filter;

  @Override
  protected final Object createEntryAdapter(Entry entry, SubEntry block, int numEntries, Object arg)
  {
    // Support depends on the entry alone; block and numEntries only reach createCard.
    return Boolean.TRUE.equals(filter.isEntrySupported(entry)) ? createCard(entry, block, numEntries) : null;
  }

  @Override
  protected final Object createCardAdapter(Entry entry, Object arg) {
    // The filter's answer for the whole entry gates createEntryCard, and the arg parameter is not
    // used.
    return Boolean.TRUE.equals(filter.isEntrySupported(entry)) ? createEntryCard(entry) : null;
  }

  @Override
  protected final Object createNodeAdapter(EntryTreeNode gsannotation, Object arg) {
    // Nodes go through isNodeSupported, not the entry check, so a node can pass even when its
    // group entry would not.
    return Boolean.TRUE.equals(Boolean.valueOf(filter.isNodeSupported(gsannotation))) ? createTemplateCard(gsannotation) : null;
  }

  public FilteredCardBuilder(CardFilter filter) {

    this.filter = filter;
  }

  protected abstract Object createCard(Entry entry, SubEntry block, int numEntries);

  protected abstract Object createTemplateCard(EntryTreeNode gsannotation);

  protected abstract Object createEntryCard(Entry entry);
}
