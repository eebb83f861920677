package com.google.android.apps.gsa.shared.ui.drawer;

/**
 * A listener for interactions with a DrawerView.
 */
public interface DrawerViewListener {
  /**
   * Called when the Reminders drawer entry gets clicked.
   */
  void onRemindersClicked();

  /**
   * Called when the Customize drawer entry gets clicked.
   */
  void onCustomizeClicked();

  /**
   * Called when the Settings drawer entry gets clicked.
   */
  void onSettingsClicked();

  /**
   * Called when the Send Feedback drawer entry gets clicked.
   */
  void onSendFeedback();

  /**
   * Called when the Help drawer entry gets clicked.
   */
  void onHelpClicked();

  /**
   * Called when the header of this drawer is clicked.
   */
  void onHeaderClicked();
}
