package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.protos.sidekick.entries.Entry;

/**
 * Display data for a module. The short constructor leaves account state and entry null and index
 * and count at -1. The long one passes title, subtitle, description, account state and entry
 * through Preconditions.bA, while the actions may be null. enabled starts true and is the only mutable field.
 */
public class ModuleInfo {
    public boolean enabled;
    public final CharSequence title;
    public final CharSequence subtitle;
    public final CharSequence description;
    public final ActionCallback primaryAction;
    public final ActionCallback secondaryAction;
    public final CardActionListener accountState;
    public final Entry entry;
    public final int cardIndex;
    public final int cardCount;

    public ModuleInfo(CharSequence title, CharSequence subtitle, CharSequence description, ActionCallback primaryAction, ActionCallback secondaryAction) {
        this.enabled = true;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.accountState = null;
        this.entry = null;
        this.cardIndex = -1;
        this.cardCount = -1;
    }

    public ModuleInfo(CharSequence title, CharSequence subtitle, CharSequence description, ActionCallback primaryAction, ActionCallback secondaryAction, CardActionListener accountState, Entry entry, int cardIndex, int cardCount) {
        this.enabled = true;
        Preconditions.checkNotNull(title);
        Preconditions.checkNotNull(subtitle);
        Preconditions.checkNotNull(description);
        Preconditions.checkNotNull(accountState);
        Preconditions.checkNotNull(entry);
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.accountState = accountState;
        this.entry = entry;
        this.cardIndex = cardIndex;
        this.cardCount = cardCount;
    }
}
