package com.google.android.apps.gsa.search.shared.common.util;

public class SuggestionIntentFactory {
    public final String packageName;

    public SuggestionIntentFactory(String packageName) {
        this.packageName = packageName;
    }
}
