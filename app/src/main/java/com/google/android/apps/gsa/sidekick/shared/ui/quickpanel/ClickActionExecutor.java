package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import android.content.Context;

import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.gsa.sidekick.shared.helper.SecondScreenLaunchHelper;
import com.google.android.apps.sidekick.proto.cards.ClickAction;
import com.google.android.apps.sidekick.proto.module.ScreenLaunchAction;
import com.google.protos.sidekick.entries.Entry;

/**
 * Runs the click action of a card: an action on a group of entries opens them on the second
 * screen (the card's own entry when the group holds none). An action without a group opens nothing; what it does is
 * recorded on the Now service by the caller (CardActionListener.recordAction).
 */
public class ClickActionExecutor {
    private final Context context;
    private final CardActionListener listener;
    private final ActionHelperSpec activityHelper;
    private final Entry card;

    public ClickActionExecutor(Context context, CardActionListener listener, ActionHelperSpec activityHelper, Entry card) {
        this.context = context;
        this.listener = listener;
        this.activityHelper = activityHelper;
        this.card = card;
    }

    /** Returns whether the action opened a screen. */
    public boolean execute(ClickAction action) {
        if (action == null || action.group == null) {
            return false;
        }
        ScreenLaunchAction screen = new ScreenLaunchAction();
        screen.content = action.group;
        screen.entries = action.group.entries;
        SecondScreenLaunchHelper launcher = new SecondScreenLaunchHelper(this.listener.getRemoteClient());
        launcher.init();
        SecondScreenLaunchHelper.Options options = launcher.buildOptions(this.listener, screen);
        if (options.entries.isEmpty() && this.card != null) {
            options.addEntry(this.card);
        }
        launcher.launch(this.context, this.activityHelper, options);
        return true;
    }
}
