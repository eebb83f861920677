/*
 * Menu click handler that opens the feedback flow with a screenshot, the search feedback entry
 * point and product id 0, and always reports the click as consumed.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.view.MenuItem;

import com.google.android.googlequicksearchbox.R;

public class VelvetPresenter$5 implements MenuItem.OnMenuItemClickListener {
  final VelvetPresenter presenter;

  public VelvetPresenter$5(VelvetPresenter presenter) {
    this.presenter = presenter;
  }

      @Override
      public boolean onMenuItemClick(MenuItem item) {
        presenter.startFeedback(true, R.string.feedback_entrypoint_search, 0);
        return true;
      }
    }
