/*
 * Applies a choice from the selector popup. Clicking a different option updates the module's
 * selectedIndex, writes the option's value into the card's Selector, redisplays the label, and
 * records any client action. When the card has a cardSelector, it also shows the progress bar,
 * asks accountState to refresh from it, and registers EntriesUpdatedReceiver for the
 * entries-updated broadcast the first time. Every click then dismisses the popup.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.now.cards.Selector;

class SelectorModuleItemClickListener implements AdapterView.OnItemClickListener {
    final SelectorModule module;

    SelectorModuleItemClickListener(SelectorModule selectorModule) {
        this.module = selectorModule;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Picking the option already shown skips all updates and only dismisses the popup.
        if (this.module.selectedIndex != i) {
            this.module.selectedIndex = i;
            CardModule card = this.module.card;
            Entry entry = card.entry;
            Selector selector = card.selector;
            String value = this.module.selectorOptions[this.module.selectedIndex].value;
            // A null value throws here after selectedIndex has already changed but before the
            // Selector is touched.
            if (value == null) {
                throw new NullPointerException();
            }
            selector.selectedValue = value;
            // Sets bit value 16 of bitField0 together with selectedValue.
            selector.bitField0 |= 16;
            this.module.showSelectedValue();
            if (card.clientAction != null) {
                this.module.accountState.recordAction(entry, card.clientAction.actionType,
                        card.clientAction.actionDetails);
            }
            SelectorModule selectorModule = this.module;
            CardModule card2 = this.module.card;
            // Without a cardSelector, only an error is logged; the selection stays applied locally
            // and no refresh is requested.
            if (card2.cardSelector == null) {
                Logger2.e("SelectorModulePresenter", "Card Selector was not defined", new Object[0]);
            } else {
                // 0 is View.VISIBLE.
                selectorModule.mView.findViewById(R.id.ttl_progress_bar).setVisibility(0);
                // Keeps at most one receiver per module, until onViewDetachedFromWindow
                // unregisters and clears it.
                if (selectorModule.entriesReceiver == null) {
                    selectorModule.entriesReceiver = new EntriesUpdatedReceiver(selectorModule);
                    selectorModule.mContext.registerReceiver(
                            selectorModule.entriesReceiver, new IntentFilter("com.google.android.apps.now.ENTRIES_UPDATED"));
                }
                selectorModule.accountState.refreshFromCardSelector(card2.cardSelector);
            }
        }
        // Runs whether or not the selection changed, so every click closes the popup.
        if (this.module.popupWindow != null) {
            this.module.popupWindow.dismiss();
            this.module.popupWindow = null;
        }
    }
}
