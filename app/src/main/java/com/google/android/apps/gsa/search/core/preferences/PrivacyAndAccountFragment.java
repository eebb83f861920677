package com.google.android.apps.gsa.search.core.preferences;

import android.content.Intent;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

/**
 * The settings page of the signed-in account and its privacy settings, which the search service
 * points the user to when it searches as another account than the one the user expects.
 */
public class PrivacyAndAccountFragment extends PreferenceFragment {
    /** Opens the app's search settings at this page; noHeaders shows the page alone. */
    public static Intent createAccountIntent(String packageName, boolean noHeaders) {
        return new Intent("android.search.action.SEARCH_SETTINGS")
                .setPackage(packageName)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, PrivacyAndAccountFragment.class.getName())
                .putExtra(PreferenceActivity.EXTRA_NO_HEADERS, noHeaders)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
