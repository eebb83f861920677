package com.google.android.apps.gsa.shared.searchbox;

public class SuggestionGroup {
}
