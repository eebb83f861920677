package com.google.android.apps.gsa.hotword;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that opens the hotword setup flow inside this app: the platform's action for
 * managing voice keyphrases, kept to this package, with whether the voice model is trained again
 * and where the flow was launched from.
 */
public final class ActionState {
    public static final String ACTION_MANAGE_VOICE_KEYPHRASES = "com.android.intent.action.MANAGE_VOICE_KEYPHRASES";
    public static final String EXTRA_RETRAIN = "retrain";
    public static final String EXTRA_LAUNCH_SOURCE = "launch_source";

    private ActionState() {
    }

    public static Intent createIntent(Context context, boolean retrain, int launchSource) {
        return new Intent(ACTION_MANAGE_VOICE_KEYPHRASES)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_RETRAIN, retrain)
                .putExtra(EXTRA_LAUNCH_SOURCE, launchSource);
    }
}
