package com.google.android.apps.gsa.search.shared.common.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.apps.gsa.searchbox.shared.SuggestionIntentUtils;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.SuggestionUtil;

/**
 * Builds the intents that open suggestions from outside the search screen (as home screen
 * shortcuts): an app's launch intent, or the suggestion's own target.
 */
public class SuggestionIntentFactory {
    /** This app's package, which searches that this app runs are addressed to. */
    public final String packageName;

    public SuggestionIntentFactory(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The launch intent of an app suggestion: its own intent when it names one, else the launcher
     * intent of its package; null for any other suggestion or an app that cannot be launched.
     */
    public Intent createApplicationIntent(Context context, Suggestion suggestion) {
        if (!SuggestionUtil.isApplicationSuggestion(suggestion)) {
            return null;
        }
        Intent intent = new SuggestionIntentUtils().getIntent(suggestion);
        String appPackage = SuggestionUtil.getSourcePackageName(suggestion);
        if (TextUtils.isEmpty(appPackage)) {
            appPackage = suggestion.getStringParameter("intentPackage");
        }
        if (intent == null) {
            if (TextUtils.isEmpty(appPackage)) {
                return null;
            }
            intent = context.getPackageManager().getLaunchIntentForPackage(appPackage);
            if (intent == null) {
                return null;
            }
        } else if (!TextUtils.isEmpty(appPackage)) {
            intent.setPackage(appPackage);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The intent of a suggestion that names its own target (an intent action or a url); null when
     * it names none. A shortcut's intent starts a new task, as the launcher starts it.
     */
    public Intent createSuggestionIntent(Context context, Suggestion suggestion, boolean forShortcut) {
        Intent intent = new SuggestionIntentUtils().getIntent(suggestion);
        if (intent == null) {
            return null;
        }
        String intentPackage = suggestion.getStringParameter("intentPackage");
        if (!TextUtils.isEmpty(intentPackage)) {
            intent.setPackage(intentPackage);
        }
        if (forShortcut) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
