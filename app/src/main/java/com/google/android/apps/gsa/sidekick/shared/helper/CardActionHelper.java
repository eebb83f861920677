package com.google.android.apps.gsa.sidekick.shared.helper;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.protos.sidekick.entries.ClickAction;

import java.net.URISyntaxException;

/** Runs the click action of a card through the intent dispatcher of the card's host. */
public final class CardActionHelper {
    private CardActionHelper() {
    }

    /**
     * Starts the action's intent, or else views its URL; with newTask the activity gets a task of
     * its own. Returns false when the action names neither, its intent cannot be read, or nothing
     * starts.
     */
    public static boolean execute(CardActionListener listener, ClickAction action, boolean newTask) {
        Intent intent;
        if (action.hasIntent()) {
            try {
                intent = Intent.parseUri(action.intentUri, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                Logger2.w("CardActionHelper", "Unreadable click intent %s", action.intentUri);
                return false;
            }
        } else if (!TextUtils.isEmpty(action.url)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action.url));
        } else {
            return false;
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentDispatcher dispatcher = listener.getIntentDispatcher();
        return dispatcher != null && dispatcher.dispatch(intent);
    }
}
