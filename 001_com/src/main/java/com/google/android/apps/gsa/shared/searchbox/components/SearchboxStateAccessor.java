package com.google.android.apps.gsa.shared.searchbox.components;

public class SearchboxStateAccessor {
}
