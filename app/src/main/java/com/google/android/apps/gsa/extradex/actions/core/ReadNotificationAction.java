package com.google.android.apps.gsa.extradex.actions.core;

import com.google.android.apps.gsa.search.shared.actions.AbstractVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.util.TtsRequest;

/** Reads a notification out: the speech of its text. */
public class ReadNotificationAction extends AbstractVoiceAction {
    public final TtsRequest ttsRequest;

    public ReadNotificationAction(TtsRequest ttsRequest) {
        this.ttsRequest = ttsRequest;
    }
}
