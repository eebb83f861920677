package com.google.android.apps.gsa.shared.preferences;

public class AudioPreferences {
}
