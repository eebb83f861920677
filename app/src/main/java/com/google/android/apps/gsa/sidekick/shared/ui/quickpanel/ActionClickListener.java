/*
 * Single callback that a tapped action item runs, taking no arguments.
 */
package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

public interface ActionClickListener {

  void onClick();
}
