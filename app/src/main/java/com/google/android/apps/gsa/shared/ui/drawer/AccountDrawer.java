/*
 * Wraps an AccountNavigationDrawerLayout in a small API for swapping its main content, adding
 * custom entries, opening and closing it at the start edge and building new entries. The nested
 * Factory inflates the layout and builds an AccountSwitcherDrawerPresenter over it with a
 * NoOpCallbacks state provider. It restores the account from the saved bundle and registers a
 * LifecycleForwarder with the host so the presenter follows the activity lifecycle. It also
 * installs FeedbackDrawerActions, which read the drawer's additionalFeedbackData field each time a
 * feedback screen is started, so that field is the state the drawer and its actions share.
 */
package com.google.android.apps.gsa.shared.ui.drawer;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.apps.gsa.shared.feedback.AdditionalFeedbackData;
import com.google.android.apps.gsa.shared.feedback.FeedbackHelper;
import com.google.android.googlequicksearchbox.R;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import com.google.android.apps.gsa.shared.feedback.FeedbackDataBuilder;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.drawer.AccountSwitcherDrawerPresenter;
import com.google.android.apps.gsa.sidekick.shared.drawer.DrawerActionsBase;
import com.google.android.apps.gsa.sidekick.shared.drawer.DrawerStateProvider;
import com.google.android.libraries.velour.ActivityHost;
import com.google.android.libraries.velour.api.LifecycleCallbacks;

/**
 * An abstract representation of a {@code NavigationDrawer}.
 * It exposes methods to control the content, to open/close and register listeners
 * to it.
 */
public class AccountDrawer {
  /**
   * The same layout object is returned by getView, and the Factory also hands it to the presenter,
   * so opening or closing here is visible to the presenter as well.
   */
  private final AccountNavigationDrawerLayout drawerLayout;
  private final LayoutInflater mLayoutInflater;
  /**
   * Package-private so FeedbackDrawerActions can launch feedback through the drawer it belongs to.
   */
  final FeedbackHelper feedbackHelper;
  /**
   * Read by FeedbackDrawerActions at click time, so a value set later through
   * setAdditionalFeedbackData applies to the next click; the actions skip it when it is null.
   */
  AdditionalFeedbackData additionalFeedbackData;

  AccountDrawer(AccountNavigationDrawerLayout velourAccountDrawer, FeedbackHelper feedbackHelper,
      LayoutInflater layoutInflater) {
    this.drawerLayout = velourAccountDrawer;
    this.feedbackHelper = feedbackHelper;
    this.mLayoutInflater = layoutInflater;
    // Starts as NONE so the feedback actions have a value to add even if the setter is never
    // called.
    additionalFeedbackData = AdditionalFeedbackData.NONE;
  }

  /**
   * Returns the {@code View} for this drawer.
   */
  public View getView() {
    return drawerLayout;
  }

  /**
   * Sets the main view within this navigation drawer.
   */
  public void setMainView(View mainView) {
    // The cast requires the inner frame in the inflated layout to be a FrameLayout.
    FrameLayout contentFrame =
        (FrameLayout) drawerLayout.findViewById(R.id.navigation_drawer_layout_inner_frame);
    // Clearing first makes each call replace the previous main view instead of stacking views.
    contentFrame.removeAllViews();
    contentFrame.addView(mainView);
  }

  /**
   * Sets a custom {@code View} to display as the list of text drawer entries.
   */
  public void setCustomDrawerEntries(View customView) {
    // Creates the drawer panel on first use with the same create, attach, apply-insets order that
    // AccountNavigationDrawerLayout.getDrawerView uses.
    BaseNavigationDrawer navigationDrawer = drawerLayout;
    if (navigationDrawer.contentView == null) {
      navigationDrawer.contentView = navigationDrawer.createDrawerView();
      navigationDrawer.attachContent();
      navigationDrawer.applyInsetPadding();
    }
    DrawerView velourDrawerView = (DrawerView) navigationDrawer.contentView;
    FrameLayout customViewFrame =
        (FrameLayout) velourDrawerView.findViewById(R.id.velour_custom_drawer_items);
    // Only one custom view is kept; a second call replaces the first.
    customViewFrame.removeAllViews();
    customViewFrame.addView(customView);
  }

  /**
   * Opens this drawer.
   */
  public void openDrawer() {
    // Gravity.START is the left edge in left-to-right layouts and the right edge in right-to-left
    // ones; closeDrawer and isDrawerOpen use the same edge.
    drawerLayout.openDrawer(Gravity.START);
  }

  /**
   * Closes this drawer.
   */
  public void closeDrawer() {
    drawerLayout.closeDrawer(Gravity.START);
  }

  /**
   * Returns true is the drawer is open.
   */
  public boolean isDrawerOpen() {
    return drawerLayout.isDrawerOpen(Gravity.START);
  }

  /**
   * Adds a listener for this drawer
   */
  public void addNavigationDrawerListener(NavigationDrawerListener listener) {
    drawerLayout.addListener(listener);
  }

  /**
   * Sets the additional feedback data used when sending feedback.
   */
  public void setAdditionalFeedbackData(AdditionalFeedbackData additionalFeedbackData) {
    this.additionalFeedbackData = additionalFeedbackData;
  }

  /**
   * Creates a drawer entry.
   *
   * @param itemTitle Text to be set as the item's title.
   * @param iconResId {@link Drawable} representing the image icon.
   * @param tintDrawable If {@code true}, it uses the color defined as {@code R.color.drawer_entry_icon_foreground} to tint the icon.
   */
  public View createDrawerEntry(String itemTitle, Drawable iconResId, boolean tintDrawable) {
    // Inflating with a null root gives a view with no parent, so the caller must add it somewhere,
    // for example through setCustomDrawerEntries; the cast requires the layout's root to be a
    // DrawerEntry.
    DrawerEntry drawerEntry = (DrawerEntry) mLayoutInflater
        .inflate(R.layout.navigation_drawer_dynamic_layout_drawer_entry, null);
    drawerEntry.setText(itemTitle);
    drawerEntry.setIcon(iconResId, tintDrawable);
    return drawerEntry;
  }

  /**
   * Factory to create the {@link AccountDrawer}.
   */
  public static class Factory {
      /**
       * The host supplies the inflater, the activity and the lifecycle registration used in
       * createDrawer.
       */
      private final ActivityHost host;
      private final UserPreferences2 preferences;
      private final FeedbackHelper feedbackHelper;
      private final NowRemoteClient sidekickClient;
      private final TaskRunner taskRunner;

      public Factory(ActivityHost host, UserPreferences2 preferences,
              FeedbackHelper feedbackHelper, NowRemoteClient sidekickClient, TaskExecutor taskRunner) {
          this.host = host;
          this.preferences = preferences;
          this.feedbackHelper = feedbackHelper;
          this.sidekickClient = sidekickClient;
          // The TaskExecutor is stored in a TaskRunner field, so the executor is passed to the
          // presenter as a TaskRunner.
          this.taskRunner = taskRunner;
      }

      /**
       * Creates the {@code AccountDrawer}
       *
       * @param savedInstanceState {@code Bundle} to be used to restore the account.
       */
      public AccountDrawer createDrawer(Bundle savedInstanceState) {
          LayoutInflater layoutInflater = host.getLayoutInflater();
          // The cast requires the layout's root to be an AccountNavigationDrawerLayout; with a
          // null root the caller must place the returned drawer's view itself.
          AccountNavigationDrawerLayout velourAccountDrawer = (AccountNavigationDrawerLayout) layoutInflater.inflate(R.layout.navigation_drawer_dynamic_layout, null);

          // The first getDrawerView call creates and attaches the panel, so both entries are
          // hidden before anything is shown.
          velourAccountDrawer.getDrawerView().setRemindersVisibility(View.GONE);
          velourAccountDrawer.getDrawerView().setCustomizeVisibility(View.GONE);

          AccountDrawer accountDrawer = new AccountDrawer(velourAccountDrawer, feedbackHelper, layoutInflater);

          DrawerView velourDrawerView = velourAccountDrawer.getDrawerView();

          Activity activity = host.getActivity();
          // NoOpCallbacks answers false to every state query the presenter may make.
          DrawerStateProvider drawerStateProvider = new NoOpCallbacks();
          AccountSwitcherDrawerPresenter accountSwitcherDrawerPresenter = new AccountSwitcherDrawerPresenter(activity, velourDrawerView,
                  velourAccountDrawer, drawerStateProvider, preferences, taskRunner);

          // The bundle is passed through unchanged, so the presenter restores the account before
          // the drawer is returned.
          accountSwitcherDrawerPresenter.restoreAccount(savedInstanceState);

          // From here on, back presses and the start, stop, resume, save and destroy events of the
          // host reach the presenter and the layout.
          host.addLifecycleCallbacks(new LifecycleForwarder(this, accountSwitcherDrawerPresenter, velourAccountDrawer));

          Activity actionsActivity = host.getActivity();
          NowRemoteClient remoteClient = sidekickClient;
          // The actions are assigned to the presenter's field after construction and receive the
          // drawer so they can read its feedback data.
          accountSwitcherDrawerPresenter.drawerActions =
                  new FeedbackDrawerActions(this, actionsActivity, remoteClient, accountDrawer);
          return accountDrawer;
      }

    /**
     * Maps host lifecycle callbacks onto the presenter's own methods and lets the drawer handle
     * the back key.
     */
    static class LifecycleForwarder extends LifecycleCallbacks {
      final Factory factory;
      final AccountSwitcherDrawerPresenter accountSwitcherDrawerPresenter;
      final AccountNavigationDrawerLayout velourAccountDrawer;

      LifecycleForwarder(Factory outerFactory
          , AccountSwitcherDrawerPresenter presenter
          , AccountNavigationDrawerLayout drawerLayout)
      {
        super();
        factory = outerFactory;
        accountSwitcherDrawerPresenter = presenter;
        velourAccountDrawer = drawerLayout;
      }

      @Override
      public final boolean consumesBack() {
        // The back press is consumed only when the layout reports that it closed an open drawer;
        // otherwise it passes on.
        return velourAccountDrawer.closeDrawerIfOpen();
      }

      @Override
      public final void onStart() {
        accountSwitcherDrawerPresenter.onStart();
      }

      @Override
      public final void onStopped(boolean finishing) {
        // The finishing flag is ignored; the presenter is stopped either way.
        accountSwitcherDrawerPresenter.onStop();
      }

      @Override
      public final void onSaveInstanceState(Bundle outState) {
        accountSwitcherDrawerPresenter.onSaveInstanceState(outState);
      }

      @Override
      public final void onResume() {
        // Resuming refreshes the drawer views rather than calling a resume method on the
        // presenter.
        accountSwitcherDrawerPresenter.updateDrawerViews();
      }

      @Override
      public final void onDestroyed(boolean finishing) {
        // The finishing flag is ignored; the presenter is destroyed either way.
        accountSwitcherDrawerPresenter.onDestroy();
      }
    }

    /**
     * Drawer actions whose privacy and history entries both start the feedback flow through the
     * drawer's FeedbackHelper.
     */
    static class FeedbackDrawerActions extends DrawerActionsBase {
        final Factory factory;
        final AccountDrawer drawer;

        FeedbackDrawerActions(Factory outerFactory
              , Context activity, NowRemoteClient remoteClient,
              AccountDrawer accountDrawer) {
          super(activity, remoteClient);
          factory = outerFactory;
          drawer = accountDrawer;
        }

        @Override
        public final void onAccountChanged(String account) {}

        @Override
        public final void openPrivacy() {
          // A fresh builder is made for each click, so data added for one launch does not carry
          // over to the next.
          FeedbackDataBuilder feedbackData = FeedbackDataBuilder.create();
          if (drawer.additionalFeedbackData != null) {
            drawer.additionalFeedbackData.addTo(feedbackData);
          }
          // Differs from openHistory only in the integer passed here, 1 instead of 0.
          drawer.feedbackHelper.startActivityAsync(feedbackData, 1);
        }

        @Override
        public final void openHistory() {
          FeedbackDataBuilder feedbackData = FeedbackDataBuilder.create();
          if (drawer.additionalFeedbackData != null) {
            drawer.additionalFeedbackData.addTo(feedbackData);
          }
          drawer.feedbackHelper.startActivityAsync(feedbackData, 0);
        }
    }
  }
}
