package com.google.android.apps.gsa.sidekick.shared.drawer;

/**
 * Tells the presenter which drawer entries to show and enable, and follows its onStart and onStop;
 * the presenter's constructor sets the presenter field.
 */
public abstract class DrawerStateProvider {
   public AccountSwitcherDrawerPresenter presenter;

   public abstract boolean areRemindersEnabled();

   public abstract boolean hasRemoteAccount();

   public abstract boolean isAccountMenuShown();

   public abstract boolean isRemoteReady();

   public abstract boolean isSwitcherShown();

   public abstract void onStart();

   public abstract void onStop();
}
