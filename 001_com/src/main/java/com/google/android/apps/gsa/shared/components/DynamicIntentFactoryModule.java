package com.google.android.apps.gsa.shared.components;

public class DynamicIntentFactoryModule {
}
