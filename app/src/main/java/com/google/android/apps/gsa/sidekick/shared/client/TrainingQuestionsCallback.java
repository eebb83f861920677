/*
 * Delivers the loaded training questions to a CardSettingsController unless the load was
 * cancelled. A non-empty list shows the settings and an empty list dismisses them. A null result
 * logs an error, shows a short toast and dismisses.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import android.widget.Toast;

import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.googlequicksearchbox.R;

import java.util.List;

class TrainingQuestionsCallback implements ResultCallback {
  boolean cancelled;
  final CardSettingsController controller;

  TrainingQuestionsCallback(CardSettingsController controller) {
    this.controller = controller;
  }

  @Override
  public final boolean onResult(Object object) {
    boolean done = false;
    List loadedQuestions = (List)object;
    if(!this.cancelled) {
      CardSettingsController controller = this.controller;
      if(loadedQuestions != null) {
        if(loadedQuestions.size() == 0) {
          controller.dismissSettings();
        } else {
          controller.showSettings(loadedQuestions);
        }
      } else {
        Logger2.error("CardSettingsController", "Failed to load training questions");
        Toast.makeText(controller.gridLayout.getContext(), R.string.failed_to_load_card_settings, 0).show();
        controller.dismissSettings();
      }

      done = true;
    }

    return done;
  }
}
