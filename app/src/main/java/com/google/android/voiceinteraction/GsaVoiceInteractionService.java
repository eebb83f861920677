package com.google.android.voiceinteraction;

import android.service.voice.VoiceInteractionService;

/**
 * The app's voice interaction service (GsaComponents.VOICE_INTERACTION_SERVICE). The system shows
 * its sessions through the session service that res/xml/voice_interaction_service names,
 * GsaVoiceInteractionSessionService.
 */
public class GsaVoiceInteractionService extends VoiceInteractionService {
}
