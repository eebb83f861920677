package com.google.android.apps.gsa.shared.ui.drawer;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.apps.gsa.shared.feedback.AdditionalFeedbackData;
import com.google.android.apps.gsa.shared.feedback.FeedbackHelper;
import com.google.android.googlequicksearchbox.R;

/**
 * An abstract representation of a {@code NavigationDrawer}.
 * It exposes methods to control the content, to open/close and register listeners
 * to it.
 */
public class AccountDrawer {
  private final AccountNavigationDrawerLayout drawerLayout;
  private final LayoutInflater mLayoutInflater;
  final FeedbackHelper feedbackHelper;
  /**
   * Starts as NONE and is read by the drawer actions each time privacy or history is opened, so a
   * later set takes effect on the next open.
   */
  AdditionalFeedbackData additionalFeedbackData;

  AccountDrawer(AccountNavigationDrawerLayout velourAccountDrawer, FeedbackHelper feedbackHelper,
      LayoutInflater layoutInflater) {
    this.drawerLayout = velourAccountDrawer;
    this.feedbackHelper = feedbackHelper;
    this.mLayoutInflater = layoutInflater;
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
    FrameLayout contentFrame =
        (FrameLayout) drawerLayout.findViewById(R.id.navigation_drawer_layout_inner_frame);
    // Clearing first keeps at most one main view in the frame, so calling this again replaces the
    // previous view.
    contentFrame.removeAllViews();
    contentFrame.addView(mainView);
  }

  /**
   * Sets a custom {@code View} to display as the list of text drawer entries.
   */
  public void setCustomDrawerEntries(View customView) {
    BaseNavigationDrawer navigationDrawer = drawerLayout;
    // Creates the panel on first use in the same order as getDrawerView (create, attach, pad), so
    // the lookup below always has a panel to search.
    if (navigationDrawer.contentView == null) {
      navigationDrawer.contentView = navigationDrawer.createDrawerView();
      navigationDrawer.attachContent();
      navigationDrawer.applyInsetPadding();
    }
    DrawerView velourDrawerView = (DrawerView) navigationDrawer.contentView;
    FrameLayout customViewFrame =
        (FrameLayout) velourDrawerView.findViewById(R.id.velour_custom_drawer_items);
    // Any earlier custom entries are replaced rather than appended to.
    customViewFrame.removeAllViews();
    customViewFrame.addView(customView);
  }

  /**
   * Opens this drawer.
   */
  public void openDrawer() {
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
    // Null is accepted; the drawer actions then add nothing to the feedback data.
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
    // Inflated without a parent, so the entry is not attached anywhere and the caller must add the
    // returned view itself.
    DrawerEntry drawerEntry = (DrawerEntry) mLayoutInflater
        .inflate(R.layout.navigation_drawer_dynamic_layout_drawer_entry, null);
    drawerEntry.setText(itemTitle);
    drawerEntry.setIcon(iconResId, tintDrawable);
    return drawerEntry;
  }
}
