package com.google.android.apps.gsa.sidekick.shared.drawer;

/**
 * Screens the drawer can open, plus onAccountChanged, which applyAccount calls.
 */
public interface DrawerActions {

   void openHistory();

   void openInterests();

   void onAccountChanged(String accountName);

   void openPrivacy();

   void openReminders();

   void openSettings();
}
