package com.google.android.apps.gsa.extradex.recognizer.events;

import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.speech.recognizer.a.a.s;

/** The music detector heard music; its result goes on as the "music" component's. */
public class MusicBundle extends DetectionResult {
    public final s result;

    public MusicBundle(s result) {
        this.result = result;
    }
}
