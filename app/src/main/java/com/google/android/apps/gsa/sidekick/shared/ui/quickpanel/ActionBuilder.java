package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import com.google.android.apps.sidekick.proto.cards.ActionState;
import com.google.android.apps.sidekick.proto.cards.ClickAction;
import com.google.proto.sidekick.model.EntryTreeNode;

/**
 * Builds the click action of a card: the action of the given type on a group of entries, with an
 * icon from a drawable resource or a URL, shown while iconVisible is set.
 */
public class ActionBuilder {
    /** The URL of the icon; used when no drawable resource is set. */
    public String iconUrl;
    /** The drawable resource of the icon; 0 for none. */
    public int iconResId;
    public boolean iconVisible;
    private final int type;
    private int tintColor;

    public ActionBuilder(int type) {
        this.type = type;
    }

    /** Shows the drawable resource as the action's icon, in the given tint (0 keeps its colours). */
    public ActionBuilder setIcon(int iconResId, int tintColor) {
        this.iconResId = iconResId;
        this.tintColor = tintColor;
        this.iconVisible = true;
        return this;
    }

    /** The action on the group, which may be null for an action on no entries. */
    public ClickAction build(EntryTreeNode group) {
        ClickAction action = new ClickAction().setType(this.type);
        ActionState icon = new ActionState();
        if (this.iconResId != 0) {
            icon.setResourceIcon(this.iconResId);
        } else if (this.iconUrl != null) {
            icon.webIconUrl = this.iconUrl;
            icon.presenceBits |= 2;
        }
        icon.tintColor = this.tintColor;
        action.icon = icon;
        action.setIconVisible(this.iconVisible);
        action.group = group;
        return action;
    }
}
