package com.google.android.apps.gsa.sidekick.main.feedback;

/** Fills the fields of the survey screen; the application hands it out. */
public interface SurveyActivityInjector {
    void inject(SurveyActivity activity);
}
