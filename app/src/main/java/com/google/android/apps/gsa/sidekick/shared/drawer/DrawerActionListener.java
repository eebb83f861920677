package com.google.android.apps.gsa.sidekick.shared.drawer;

import android.content.Context;

import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;

/**
 * The drawer's actions for a screen that handles help and feedback itself: the help entry calls
 * onHelpClicked, the feedback entry onFeedbackClicked, and an account switch is passed on to
 * onActionSelected with the new account's name. Reminders, interests and settings open as
 * DrawerActionsBase opens them.
 */
public abstract class DrawerActionListener extends DrawerActionsBase {
    public DrawerActionListener(Context context, NowRemoteClient nowRemoteClient) {
        super(context, nowRemoteClient);
    }

    public abstract void onHelpClicked();

    public abstract void onFeedbackClicked();

    public abstract void onActionSelected(String action);

    @Override
    public void openHistory() {
        onHelpClicked();
    }

    @Override
    public void openPrivacy() {
        onFeedbackClicked();
    }

    @Override
    public void onAccountChanged(String accountName) {
        onActionSelected(accountName);
    }
}
