/*
 * Creates one TextToSpeech engine on the first speak call, with this object as its init listener,
 * and holds requests as text and id pairs in waiting until onInit reports success. Each request
 * gets a fresh utterance id mapped to its runnable. The engine's done and error callbacks both
 * lead to finished, which removes that runnable and runs it. After a failed init the engine is
 * shut down and dropped, the held runnables run unspoken, and the next speak makes a new engine.
 */
package com.google.android.apps.gsa.search.core.voice.output;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Speaks short prompts with the platform's text-to-speech, outside of a query's answer: what the
 * hands-free worker tells an eyes-free user. Text asked for before the engine is ready waits for
 * it; each utterance's runnable runs once it was spoken.
 */
public class TtsSpeaker implements TextToSpeech.OnInitListener {
    private final Context context;
    private final Map<String, Runnable> onDone = new HashMap<>();
    private final List<String[]> waiting = new ArrayList<>();
    private TextToSpeech tts;
    private boolean ready;
    private int nextId;

    public TtsSpeaker(Context context) {
        this.context = context;
    }

    public void speak(int textResId, Runnable done) {
        speak(this.context.getString(textResId), done);
    }

    public synchronized void speak(String text, Runnable done) {
        // Ids run tts-speaker-0, tts-speaker-1 and so on. The runnable is mapped before the text
        // reaches the engine, so even a fast callback finds it.
        String id = "tts-speaker-" + (this.nextId++);
        if (done != null) {
            this.onDone.put(id, done);
        }
        if (this.tts == null) {
            this.tts = new TextToSpeech(this.context, this);
            this.tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    finished(utteranceId);
                }

                @Override
                public void onError(String utteranceId) {
                    finished(utteranceId);
                }
            });
        }
        // QUEUE_ADD plays the text after anything the engine is still speaking.
        if (this.ready) {
            this.tts.speak(text, TextToSpeech.QUEUE_ADD, null, id);
        } else {
            this.waiting.add(new String[] {text, id});
        }
    }

    @Override
    public synchronized void onInit(int status) {
        this.ready = status == TextToSpeech.SUCCESS;
        // The pending list is copied and cleared first, so each held request is handled once.
        List<String[]> pending = new ArrayList<>(this.waiting);
        this.waiting.clear();
        if (!this.ready && this.tts != null) {
            this.tts.shutdown();
            this.tts = null;
        }
        for (String[] utterance : pending) {
            if (this.ready) {
                this.tts.speak(utterance[0], TextToSpeech.QUEUE_ADD, null, utterance[1]);
            } else {
                // With no engine, the held requests end at once and their runnables run as though
                // spoken.
                finished(utterance[1]);
            }
        }
    }

    private void finished(String utteranceId) {
        Runnable done;
        synchronized (this) {
            // remove lets each runnable run at most once, even if a done and an error callback
            // both arrive for the same id.
            done = this.onDone.remove(utteranceId);
        }
        if (done != null) {
            done.run();
        }
    }
}
