package com.google.android.apps.gsa.shared.ui.drawer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.apps.gsa.shared.feedback.FeedbackHelper;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.drawer.AccountSwitcherDrawerPresenter;
import com.google.android.apps.gsa.sidekick.shared.drawer.DrawerStateProvider;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.velour.ActivityHost;

/**
 * Factory to create the {@link AccountDrawer}.
 */
public class AccountDrawer$Factory {
    private final ActivityHost host;
    private final UserPreferences2 preferences;
    private final FeedbackHelper feedbackHelper;
    private final NowRemoteClient sidekickClient;
    private final TaskRunner taskRunner;

    public AccountDrawer$Factory(ActivityHost host, UserPreferences2 preferences,
            FeedbackHelper feedbackHelper, NowRemoteClient sidekickClient, TaskExecutor taskRunner) {
        this.host = host;
        this.preferences = preferences;
        this.feedbackHelper = feedbackHelper;
        this.sidekickClient = sidekickClient;
        this.taskRunner = taskRunner;
    }

    /**
     * Creates the {@code AccountDrawer}
     *
     * @param savedInstanceState {@code Bundle} to be used to restore the account.
     */
    public AccountDrawer createDrawer(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = host.getLayoutInflater();
        // Inflated with no parent; the caller attaches it through AccountDrawer.getView.
        AccountNavigationDrawerLayout velourAccountDrawer = (AccountNavigationDrawerLayout) layoutInflater.inflate(R.layout.navigation_drawer_dynamic_layout, null);

        // The first getDrawerView call creates, attaches and pads the panel, so these lines also
        // build the drawer content. Reminders and Customize are always hidden in this drawer.
        velourAccountDrawer.getDrawerView().setRemindersVisibility(View.GONE);
        velourAccountDrawer.getDrawerView().setCustomizeVisibility(View.GONE);

        AccountDrawer accountDrawer = new AccountDrawer(velourAccountDrawer, feedbackHelper, layoutInflater);

        DrawerView velourDrawerView = velourAccountDrawer.getDrawerView();

        Activity activity = host.getActivity();
        // NoOpCallbacks answers false to every state query, so the presenter sees no remote
        // account, reminders or switcher.
        DrawerStateProvider drawerStateProvider = new NoOpCallbacks();
        AccountSwitcherDrawerPresenter accountSwitcherDrawerPresenter = new AccountSwitcherDrawerPresenter(activity, velourDrawerView,
                velourAccountDrawer, drawerStateProvider, preferences, taskRunner);

        // Restores the account before the lifecycle callbacks are added, so no callback reaches
        // the presenter before the restore.
        accountSwitcherDrawerPresenter.restoreAccount(savedInstanceState);

        host.addLifecycleCallbacks(new AccountDrawer$Factory$1(this, accountSwitcherDrawerPresenter, velourAccountDrawer));

        Activity actionsActivity = host.getActivity();
        NowRemoteClient remoteClient = sidekickClient;
        // The actions hold the AccountDrawer rather than a copy of its feedback data, so
        // setAdditionalFeedbackData still affects later clicks.
        accountSwitcherDrawerPresenter.drawerActions =
                new AccountDrawer$Factory$2(this, actionsActivity, remoteClient, accountDrawer);
        return accountDrawer;
    }
}
