package com.google.android.apps.gsa.speech.flags;

import android.util.SparseArray;

import com.google.common.collect.ImmutableMap;

/**
 * Defaults of the speech and hotword flags, by id; GsaConfigFlags2 copies them into its tables
 * when it loads. Values are Boolean, Integer, String, long[], String[] or an ImmutableMap. Each
 * feature that these flags switch on starts off.
 */
public final class SpeechFlagDefaults {
    public static final SparseArray<Object> flagDefaults = new SparseArray<>();

    static {
        // Hotword: pause (ms) that the search plate keeps the hotword state after a trigger, and
        // the hotword checks of the plate and the controller.
        flagDefaults.put(194, Boolean.FALSE);
        flagDefaults.put(198, Integer.valueOf(0));
        flagDefaults.put(1009, Boolean.FALSE);
        // Speaker identification (verification of the hotword speaker).
        flagDefaults.put(199, Boolean.FALSE);
        // Recognizer restart, music detection and hands-free phone state.
        flagDefaults.put(755, Boolean.FALSE);
        flagDefaults.put(975, Boolean.FALSE);
        flagDefaults.put(407, Boolean.FALSE);
        // Speech model in the search url and hotword speech handling.
        flagDefaults.put(815, Boolean.FALSE);
        flagDefaults.put(1066, Boolean.FALSE);
        // Sound search: early results and high-quality audio.
        flagDefaults.put(857, Boolean.FALSE);
        flagDefaults.put(1239, Boolean.FALSE);
        // Sound search: results sent to another app's music request (476), and no audio levels (533).
        flagDefaults.put(476, Boolean.FALSE);
        flagDefaults.put(533, Boolean.FALSE);
        // Sound player: SoundPool (both 645 and 703), the warmup file descriptor (771), and
        // vibration in place of the sounds (1189) with its patterns for the open, success,
        // no-input and failure sounds.
        flagDefaults.put(645, Boolean.FALSE);
        flagDefaults.put(703, Boolean.FALSE);
        flagDefaults.put(771, Boolean.FALSE);
        flagDefaults.put(1189, Boolean.FALSE);
        flagDefaults.put(1195, new long[0]);
        flagDefaults.put(1196, new long[0]);
        flagDefaults.put(1197, new long[0]);
        flagDefaults.put(1198, new long[0]);
        // Voice search controller: a streaming recognizer may start before the grammar is
        // compiled (532), and the offline speech logger records the audio (732).
        flagDefaults.put(532, Boolean.FALSE);
        flagDefaults.put(732, Boolean.FALSE);
        // The recognizer config override of a voice search, and of a canvas voice search: none.
        flagDefaults.put(307, "");
        flagDefaults.put(1013, "");
        // The on-device recognizer's endpointer waits for its own end-of-speech condition (93).
        flagDefaults.put(93, Boolean.FALSE);
        // The voice search worker's own sessions of a hands-free query: over the network (693),
        // hybrid in place of network-only (1104), and on the device while offline (941). Off, the
        // voice search controller serves the query.
        flagDefaults.put(693, Boolean.FALSE);
        flagDefaults.put(941, Boolean.FALSE);
        flagDefaults.put(1104, Boolean.FALSE);
        // AMR-WB audio sent to the speech server: the buffer size by network type (673) is off, so
        // every buffer takes the flag size (456), the size the reader falls back to on an unlisted
        // network type.
        flagDefaults.put(673, Boolean.FALSE);
        flagDefaults.put(456, Integer.valueOf(298));
        // The connect flags of a transcription client (TranscriptionController): off, the plain set.
        flagDefaults.put(731, Boolean.FALSE);
        // The voice search worker resets its audio source to the capture sample rate (1265).
        flagDefaults.put(1265, Boolean.FALSE);
        // A recognition request asks for the newer on-device recognizer (954).
        flagDefaults.put(954, Boolean.FALSE);
        // A spoken language required for modes 0 and 3 (368, 369), and whatever the accounts (386).
        flagDefaults.put(368, Boolean.FALSE);
        flagDefaults.put(369, Boolean.FALSE);
        flagDefaults.put(386, Boolean.FALSE);
        // AMR narrowband audio takes the buffer size that wideband falls back to.
        flagDefaults.put(435, Integer.valueOf(298));
        // A hotword-triggered result is checked against the confidence and cost thresholds (946),
        // and a dropped one is logged (875).
        flagDefaults.put(946, Boolean.FALSE);
        flagDefaults.put(875, Boolean.FALSE);
        // Hotword: the DSP audio (493), the detector's start (798), a notify-only or voice-only
        // query's early beep (904), a silenced log of the embedded recognizer's speech (907), the
        // channel config of flags 912 and 913 (916), support (518, 1052), verified speaker handling
        // (842), and the endpointer models by compact model id (865): none.
        flagDefaults.put(493, Boolean.FALSE);
        flagDefaults.put(798, Boolean.FALSE);
        flagDefaults.put(904, Boolean.FALSE);
        flagDefaults.put(907, Boolean.FALSE);
        flagDefaults.put(916, Boolean.FALSE);
        flagDefaults.put(518, Boolean.FALSE);
        flagDefaults.put(1052, Boolean.FALSE);
        flagDefaults.put(842, Boolean.FALSE);
        flagDefaults.put(865, ImmutableMap.of());
    }

    private SpeechFlagDefaults() {
    }
}
