/*
 * Hands the system a new voice interaction session on each onNewSession call by loading
 * GsaVoiceInteractionSession by name and calling its Context constructor with this service.
 */
package com.google.android.apps.gsa.assist;

import android.content.Context;
import android.os.Bundle;
import android.service.voice.VoiceInteractionSession;
import android.service.voice.VoiceInteractionSessionService;

import com.google.android.apps.gsa.shared.util.common.Logger2;

public class GsaVoiceInteractionSessionService extends VoiceInteractionSessionService {

    @Override
    public VoiceInteractionSession onNewSession(Bundle args) {
        VoiceInteractionSession session = null;
        try {
            return session =
                 (VoiceInteractionSession) Class
                    .forName("com.google.android.apps.gsa.assist.GsaVoiceInteractionSession")
                    .getConstructor(Context.class)
                    .newInstance(this);
        } catch (Throwable e) {
            Logger2.e("GsaVoiceInteractSessSvc", "onNewSession exception (%s)", e);
            return session;
        }
    }
}
