/*
 * Declares a hook that is handed the survey activity to attach to.
 */
package com.google.android.apps.gsa.sidekick.main.feedback;

public interface SurveyActivityCallback {
  void attach(SurveyActivity activity);
}
