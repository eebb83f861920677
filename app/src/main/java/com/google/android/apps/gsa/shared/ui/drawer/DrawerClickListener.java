/*
 * Routes clicks on the five fixed entries of a DrawerView to its listener, matching the clicked
 * view by identity against the panel's entry fields. The listener and the selected entry are read
 * at click time, so changes made after the listener was installed take effect.
 */
package com.google.android.apps.gsa.shared.ui.drawer;

import android.view.View;

import com.google.android.apps.gsa.shared.util.common.Logger2;

class DrawerClickListener implements View.OnClickListener {
  final DrawerView drawerView;

  DrawerClickListener(DrawerView drawerView) {
    this.drawerView = drawerView;
  }

  @Override
  public void onClick(View view) {
    // Clicks on the already selected entry are ignored.
    if (drawerView.listener != null
        && view != drawerView.selectedEntry) {
      if (view == drawerView.remindersEntry) {
        drawerView.listener.onRemindersClicked();
      } else if (view == drawerView.customizeEntry) {
        drawerView.listener.onCustomizeClicked();
      } else if (view == drawerView.settingsEntry) {
        drawerView.listener.onSettingsClicked();
      } else if (view == drawerView.feedbackEntry) {
        drawerView.listener.onSendFeedback();
      } else if (view == drawerView.helpEntry) {
        drawerView.listener.onHelpClicked();
      } else {
        // A view that is none of the five entries only produces a log line, with no listener call.
        Logger2.log("DrawerView", "Unexpected view clicked: %s", view);
      }
    }
  }
}
