package com.google.android.apps.gsa.shared.ui.drawer;

/**
 * Simple listener interface for NavigationDrawer events.
 */
public interface NavigationDrawerListener {

  /**
   * Called when the left drawer is opened.
   */
  void onLeftDrawerOpened();

  /**
   * Called when the left drawer is closed.
   */
  void onLeftDrawerClosed();

  /**
   * Called when the left drawer slides.
   *
   * @param slideOffset how far the drawer is opened.
   */
  void onLeftDrawerSlide(float slideOffset);
}
