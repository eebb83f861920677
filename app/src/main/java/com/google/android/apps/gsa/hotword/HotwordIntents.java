package com.google.android.apps.gsa.hotword;

import android.content.Context;
import android.content.Intent;

/**
 * The intents of the hotword setup flow: the one that opens it (to train the voice model again,
 * from the retraining notification) and the one that takes the always-on enrollment back.
 */
public final class HotwordIntents {
    /** The platform's extra of the keyphrase management action, and its action that unenrolls. */
    static final String EXTRA_VOICE_KEYPHRASE_ACTION = "com.android.intent.extra.VOICE_KEYPHRASE_ACTION";
    static final int MANAGE_ACTION_UN_ENROLL = 2;

    private HotwordIntents() {
    }

    public static Intent create(Context context, boolean retrain, int launchSource) {
        return ActionState.createIntent(context, retrain, launchSource);
    }

    public static Intent resetIntent(Context context) {
        return new Intent(ActionState.ACTION_MANAGE_VOICE_KEYPHRASES)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_VOICE_KEYPHRASE_ACTION, MANAGE_ACTION_UN_ENROLL);
    }
}
