package com.google.android.apps.gsa.search.core.voice.playback;

/**
 * The queue that plays a spoken answer's audio, one piece after another. TtsPlaybackController
 * stops it when the answer that it is playing is cancelled.
 */
public interface PlaybackQueue {
    /** Stops the piece playing now and drops the ones waiting. */
    void stop();

    /**
     * Synthesizes the request on the device in the language langCode (a locale such as "en_US")
     * and queues it; onDone runs once it has played. type tells the kind of answer (0 a local
     * answer, 1 the spoken answer of a query); voiceSearch is set for a voice query, audioActive
     * when the query's audio is still in use.
     */
    void synthesize(com.google.android.apps.gsa.search.shared.actions.util.TtsRequest request,
            com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable onDone, int type,
            String langCode, boolean voiceSearch, boolean audioActive);
}
