package com.google.android.apps.gsa.shared.util;

/**
 * What the host hands a voice command (IntentApiFactory.createVoiceCommand) for the activity it
 * runs in. No member of it is called by the host's code.
 */
public class ActivityHelper {
}
