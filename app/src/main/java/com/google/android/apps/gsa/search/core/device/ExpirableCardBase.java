package com.google.android.apps.gsa.search.core.device;

/**
 * The headset state that the hotword worker is handed. The worker asks it nothing: it reads the
 * headset from the AudioManager and the audio router (MicroDetectionWorker.isHeadsetConnected).
 */
public class ExpirableCardBase {
}
