package com.google.android.apps.gsa.shared.util.intent;

public class ApplicationModule {
}
