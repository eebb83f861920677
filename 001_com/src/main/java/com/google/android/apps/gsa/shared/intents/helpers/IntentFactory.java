package com.google.android.apps.gsa.shared.intents.helpers;

public class IntentFactory {
}
