package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import android.content.Intent;

import com.google.android.apps.sidekick.proto.cards.ActionState;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.android.apps.sidekick.protos.actions.OpenUrlAction;

/**
 * Builds the client action of a module that the client makes itself: the action id that a click
 * logs, an optional gutter icon, and either a URL to open (type 1) or an intent to start (type 26).
 * The card's action presenter runs what is built (LocationOracle.performAction).
 */
public class CardActionBuilder {
    private final int actionId;
    private ActionState gutterIcon;

    public CardActionBuilder(int actionId) {
        this.actionId = actionId;
    }

    /** Shows the given drawable in the action's gutter, tinted with the given color (0: none). */
    public CardActionBuilder setIcon(int resourceIcon, int tintColor) {
        ActionState icon = new ActionState();
        icon.resourceIcon = resourceIcon;
        icon.presenceBits |= 1;
        icon.tintColor = tintColor;
        this.gutterIcon = icon;
        return this;
    }

    /** An action that opens the URL, in the given package's app when one is named. */
    public ClientAction buildWithUrl(String url, String packageName) {
        OpenUrlAction openUrl = new OpenUrlAction().setUrl(url);
        if (packageName != null) {
            openUrl.setPackageName(packageName);
        }
        ClientAction action = build(1);
        action.openUrlAction = openUrl;
        return action;
    }

    /** An action that starts the intent. */
    public ClientAction buildWithIntent(Intent intent) {
        return build(26).setLaunchUri(intent.toUri(Intent.URI_INTENT_SCHEME));
    }

    private ClientAction build(int type) {
        ClientAction action = new ClientAction().setType(type);
        action.actionId = this.actionId;
        action.gutterIcon = this.gutterIcon;
        return action;
    }
}
