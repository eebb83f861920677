package com.google.android.apps.gsa.sidekick.main.entry;

import android.content.Context;

import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.sidekick.main.calendar.CalendarSetupOracle;
import com.google.android.apps.gsa.sidekick.shared.cards.BaseEntryAdapterFactory;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.SubEntry;

/**
 * Decides which entries and nodes may be shown: it "adapts" each one to a Boolean through the
 * adapter factory's walk, so a card's content picks the same path as when its view is built.
 * A hidden entry is never shown; a calendar entry only while the device calendar holds its event.
 */
public class CardFilter extends BaseEntryAdapterFactory {
    protected final Context context;
    protected final CalendarSetupOracle calendarSetupOracle;
    protected final LocationOracleCore locationOracle;

    public CardFilter(Context context, CalendarSetupOracle calendarSetupOracle, LocationOracleCore locationOracle) {
        this.context = context;
        this.calendarSetupOracle = calendarSetupOracle;
        this.locationOracle = locationOracle;
    }

    public boolean isEntrySupported(Entry entry) {
        if (entry == null || entry.hidden) {
            return false;
        }
        if (entry.calendarEntry != null) {
            return entry.calendarEntry.hash != null
                    && this.calendarSetupOracle.getEventByHash(entry.calendarEntry.hash) != null;
        }
        return true;
    }

    /** A node is shown when its group entry is; a node without one is judged by its entries. */
    public boolean isNodeSupported(EntryTreeNode node) {
        return node.groupEntry == null || isEntrySupported(node.groupEntry);
    }

    public final boolean acceptsEntry(Entry entry) {
        return Boolean.TRUE.equals(createAdapterForCard(entry, null));
    }

    public final boolean acceptsNode(EntryTreeNode node) {
        return Boolean.TRUE.equals(createAdapterForNode(node, null));
    }

    protected Boolean createCardAdapter(Entry entry, Void params) {
        return Boolean.valueOf(isEntrySupported(entry));
    }

    protected Boolean createNodeAdapter(EntryTreeNode node, Void params) {
        return Boolean.valueOf(isNodeSupported(node));
    }

    protected Boolean createEntryAdapter(Entry entry, SubEntry block, int numEntries, Void params) {
        return Boolean.valueOf(isEntrySupported(entry));
    }

    @Override
    protected final Object createEntryAdapter(Entry entry, SubEntry subEntry, int layoutType, Object dataContext) {
        return createEntryAdapter(entry, subEntry, layoutType, (Void) dataContext);
    }

    @Override
    protected final Object createCardAdapter(Entry entry, Object dataContext) {
        return createCardAdapter(entry, (Void) dataContext);
    }

    @Override
    protected final Object createNodeAdapter(EntryTreeNode entryTree, Object dataContext) {
        return createNodeAdapter(entryTree, (Void) dataContext);
    }
}
