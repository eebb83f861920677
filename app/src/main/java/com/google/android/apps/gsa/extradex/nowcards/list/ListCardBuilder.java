/*
 * Builds CardData for a list entry. buildCards returns the list's header and body cards,
 * buildPrimaryCard makes one card per list item, and buildViewAllCard makes a button that counts
 * the group's items. List fields are read from the card held by the base class, while item cards
 * are built from the entry passed in. Click actions of type 309 are built with the group for item
 * and view-all cards, and with no group for the header.
 */
package com.google.android.apps.gsa.extradex.nowcards.list;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowcards.module.CardModuleBase;
import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.extradex.nowcards.render.builder.CardBuilder;
import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.apps.gsa.sidekick.shared.cards.builder.CardSectionBuilder;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ActionBuilder;
import com.google.android.apps.sidekick.proto.cards.ButtonData;
import com.google.android.apps.sidekick.proto.cards.CardData;
import com.google.android.apps.sidekick.proto.cards.ClickAction;
import com.google.android.apps.sidekick.proto.cards.HeaderData;
import com.google.android.googlequicksearchbox.R;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.cards.CardSection;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.now.entries.ListCard;
import com.google.protos.now.entries.ListItem;

import java.util.ArrayList;
import java.util.List;

public class ListCardBuilder extends CardModuleBase {
    ListCardBuilder(EntryTreeNode group, CardRenderingContext context, TextResolver textResolver, ScrollListener scrollListener) {
        super(group, context, textResolver, scrollListener);
    }

    @Override
    public final boolean isFullWidth() {
        return true;
    }

    @Override
    public final CardData[] buildCards(Context context, Entry entry) {
        // Only an entry with a listCard yields cards; otherwise the result is null rather than an
        // empty array.
        if (entry.listCard != null) {
            List list = new ArrayList();
            // A missing header is skipped, so the array then holds just the body card.
            addIfNotNull(list, (Object) buildHeaderCard(context));
            CardBuilder cardBuilder = new CardBuilder(context, 63, this.card);
            cardBuilder.layoutType = 1;
            cardBuilder.itemStyle = R.style.small_content_module_list_item;
            ListCard listCard = this.card.listCard;
            // A subtitle section is added only when bit 4 of the list's bitField0 is set.
            if ((listCard.bitField0 & 4) != 0) {
                cardBuilder.setSections(new CardSection[]{new CardSectionBuilder(9).addTextWithLink(listCard.subtitle, null, 0).build()});
            }
            addIfNotNull(list, (Object) cardBuilder.build());
            return (CardData[]) list.toArray(new CardData[list.size()]);
        }
        return null;
    }

    @Override
    public final CardData buildPrimaryCard(Context context, Entry entry) {
        CardData card = null;
        // Acts as a flag: non-null means the item has a subtitle.
        Object obj = 1;
        ListItem savedPlace = entry.listItem;
        // Only items with itemType 1 yield a card; any other type returns null.
        if (savedPlace.itemType == 1) {
            CardBuilder cardBuilder = new CardBuilder(context, 63, entry);
            cardBuilder.layoutType = 1;
            cardBuilder.itemStyle = R.style.small_content_module_list_item;
            List arrayList = new ArrayList();
            arrayList.add(new CardSectionBuilder(15).addTextWithLink(savedPlace.title, null, 0).build());
            // Bit 16 of the item's bitField0 marks a subtitle. For example, with that bit clear
            // the card holds only the title section.
            if ((savedPlace.bitField0 & 16) == 0) {
                obj = null;
            }
            if (obj != null) {
                arrayList.add(new CardSectionBuilder(9).addTextWithLink(savedPlace.subtitle, null, 0).build());
            }
            cardBuilder.setSections((CardSection[]) arrayList.toArray(new CardSection[arrayList.size()]));
            card = cardBuilder.build();
            // Tapping an item card runs an action built with the whole group, not with this item's
            // entry.
            card.clickAction = new ActionBuilder(309).build(this.group);
        }
        return card;
    }

    @Override
    public final CardData buildHeaderCard(Context context) {
        CardData header = null;
        ListCard listCard = this.card.listCard;
        // A header exists only when there is a list and bit 1 of its bitField0 is set; otherwise
        // the result is null.
        if (!(listCard == null || (listCard.bitField0 & 1) == 0)) {
            HeaderData panel = new HeaderData();
            panel.sections = new CardSection[]{new CardSectionBuilder(35).addTextWithLink(listCard.title, null, 0).build()};
            header = new CardData();
            header.setType(87);
            header.header = panel;
            header.entry = this.card;
            // The header action shows a fixed add-icon resource instead of a URL icon, and it is
            // built with no group.
            ActionBuilder button = new ActionBuilder(309);
            button.iconUrl = null;
            button.iconResId = R.drawable.quantum_ic_add_googblue_24;
            button.iconVisible = true;
            header.clickAction = button.build(null);
            header.setPinned(true);
        }
        return header;
    }

    @Override
    public final CardData buildViewAllCard(Context context) {
        EntryTreeNode group = this.group;
        // Counts only entries with itemType 1 or 3. For example, item types 1, 2, 3, 1 give 3.
        // With no group the count is 0.
        int numItems = 0;
        if (group != null) {
            for (Entry groupEntry : group.entries) {
                int itemType = groupEntry.listItem.itemType;
                if (itemType == 1 || itemType == 3) {
                    numItems++;
                }
            }
        }
        ButtonData button = new ButtonData();
        button.enabled = true;
        button.bitField0 |= 16;
        ClickAction action = new ActionBuilder(309).setIcon(R.drawable.ic_arrow_forward, 0).build(group);
        // The count fills the view_all_of_interest_button format string.
        button.setText(String.format(context.getString(R.string.view_all_of_interest_button), new Object[]{Integer.valueOf(numItems)}));
        CardData card = new CardData();
        card.setType(3);
        card.button = button;
        card.clickAction = action;
        card.entry = this.card;
        return card;
    }
}
