package com.google.android.apps.gsa.search.core.preferences;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.shared.util.UserPreferences2;

/**
 * The user's app preferences as the app's components hand them to plugins: the same reads over
 * the same preferences file as UserPreferences2, under the name that the plugin API gives them.
 */
public class UserPreferences extends UserPreferences2 {
    public UserPreferences(SharedPreferences preferences) {
        super(preferences);
    }
}
