/*
 * Runs a client action with the context, listener and helper given at construction. Type 1 opens
 * its open-URL message's url and type 26 starts the intent written in its launch URI. run reports
 * whether anything was started, and performAction logs a warning when nothing was.
 */
package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.android.apps.sidekick.protos.actions.OpenUrlAction;
import com.google.protos.sidekick.entries.Entry;

import java.net.URISyntaxException;

/**
 * Runs the client actions that need no card: opening a URL (type 1) and starting an intent given
 * as an intent: URI (type 26). CardActionPresenter handles the card's own actions and hands every
 * other type here.
 */
public class LocationOracle {
    protected final Context mContext;
    protected final CardActionListener accountState;
    protected final ActionHelperSpec cardHelper;
    protected final Entry entry;

    public LocationOracle(Context context, CardActionListener accountState, ActionHelperSpec cardHelper, Entry entry) {
        this.mContext = context;
        this.accountState = accountState;
        this.cardHelper = cardHelper;
        this.entry = entry;
    }

    /** Runs the action; an action that starts nothing is logged. */
    public void performAction(ClientAction action) {
        // run returns false for an unknown type, a missing or empty URL, or an unreadable intent,
        // so each of these is logged here.
        if (!run(action)) {
            Logger2.warn("LocationOracle", "Client action of type %d started nothing", action.type);
        }
    }

    private boolean run(ClientAction action) {
        switch (action.type) {
            case 1: {
                OpenUrlAction openUrl = action.openUrlAction;
                // With no open-URL message or an empty url, the case breaks to the final return
                // false.
                if (openUrl == null || TextUtils.isEmpty(openUrl.url)) {
                    break;
                }
                Uri uri = Uri.parse(openUrl.url);
                // A named package gets a plain VIEW intent limited to that app; otherwise openUri
                // decides, given forceBrowser and false.
                if (openUrl.hasPackageName()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(openUrl.packageName);
                    return this.cardHelper.launchIntent(this.mContext, intent);
                }
                return this.cardHelper.openUri(this.mContext, uri, this.accountState, openUrl.forceBrowser, false);
            }
            case 26:
                try {
                    // launchUri must use the intent: scheme, as CardActionBuilder.buildWithIntent
                    // writes it. An unreadable one is logged below and returns false, so
                    // performAction logs a second warning.
                    return this.cardHelper.launchIntent(this.mContext, Intent.parseUri(action.launchUri, Intent.URI_INTENT_SCHEME));
                } catch (URISyntaxException e) {
                    Logger2.warn("LocationOracle", "Unreadable launch intent %s", action.launchUri);
                    return false;
                }
            default:
                break;
        }
        return false;
    }
}
