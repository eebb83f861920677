package com.google.android.apps.gsa.extradex.nowcards.group;

import com.google.android.apps.gsa.extradex.nowcards.actions.CardActions;
import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.sidekick.shared.helper.SidekickHelper;

/**
 * What the card renderer registry hands to each group card that it makes.
 */
public class GroupAdapterFactory {
    public SidekickHelper sidekickHelper;
    public CardActions cardActions;
    /** The card services of the group cards. */
    public ScrollListener groupOptions;
}
