package com.google.android.googlequicksearchbox;

/**
 * Implemented by the application: fills SearchActivity's providers, which the activity asks for
 * only on the paths that read them.
 */
public interface Component {
    void inject(SearchActivity searchActivity);
}
