package com.google.android.apps.gsa.shared.customtabs;

public interface PreferencesReader {
}
