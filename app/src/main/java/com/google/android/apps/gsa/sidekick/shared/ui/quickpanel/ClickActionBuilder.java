package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import com.google.android.apps.sidekick.proto.cards.ActionState;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.android.apps.sidekick.proto.module.ScreenLaunchAction;
import com.google.android.apps.sidekick.protos.actions.OpenUrlAction;
import com.google.proto.sidekick.entries.ActionExtras;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.entries.ActionTarget;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/**
 * Builds the client action of a module click: the action of the given type, with the label as its
 * title and the icon that setIcon names. Every built action carries an icon state, so callers may
 * change its icon afterwards.
 */
public class ClickActionBuilder {
    private final int type;
    /** The title of the built action; none when null. */
    public String label;
    private int iconResId;
    private int tintColor;

    public ClickActionBuilder(int type) {
        this.type = type;
    }

    /** The drawable resource of the action's icon, and its tint (0 keeps the drawable's colours). */
    public ClickActionBuilder setIcon(int iconResId, int tintColor) {
        this.iconResId = iconResId;
        this.tintColor = tintColor;
        return this;
    }

    /**
     * A copy of the given action under this builder's type, label and icon. The given action is
     * left unchanged.
     */
    public ClientAction build(ClientAction source) {
        ClientAction action = new ClientAction();
        if (source != null) {
            try {
                MessageNano.mergeFrom(action, MessageNano.toByteArray(source));
            } catch (InvalidProtocolBufferNanoException e) {
                throw new IllegalArgumentException(e);
            }
        }
        action.setType(this.type);
        if (this.label != null) {
            action.title = this.label;
            action.bitField0 |= 1;
        }
        ActionState icon = new ActionState();
        if (this.iconResId != 0) {
            icon.setResourceIcon(this.iconResId);
        }
        icon.tintColor = this.tintColor;
        action.gutterIcon = icon;
        return action;
    }

    /**
     * An action of this builder's type that opens the url; openType, when given, says how it is
     * opened (the open-URL action's type).
     */
    public ClientAction buildForUrl(String url, Integer openType) {
        ClientAction action = build(null);
        OpenUrlAction open = new OpenUrlAction().setUrl(url);
        if (openType != null) {
            open.setType(openType.intValue());
        }
        action.openUrlAction = open;
        return action;
    }

    /** An action of this builder's type that acts on the target. */
    public ClientAction buildForTarget(ActionTarget target) {
        ClientAction action = build(null);
        action.actionTarget = target;
        return action;
    }

    /**
     * An action of this builder's type that opens a screen of the tree's cards (such as the full
     * agenda): the action's id is the info's, the screen's title its details' title, and its
     * subtitle the extras' one.
     */
    public ClientAction build(EntryTreeNode tree, ActionInfo info, ActionExtras extras) {
        ClientAction action = build(null);
        action.actionId = info.id;
        ScreenLaunchAction screen = new ScreenLaunchAction();
        screen.content = tree;
        screen.entries = tree.entries;
        if (info.details != null && info.details.title != null && !info.details.title.isEmpty()) {
            screen.setTitle(info.details.title);
        }
        if (extras != null && !extras.subtitle.isEmpty()) {
            screen.setSubtitle(extras.subtitle);
        }
        action.screenLaunchAction = screen;
        return action;
    }
}
