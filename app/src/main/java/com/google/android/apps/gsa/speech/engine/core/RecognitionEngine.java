package com.google.android.apps.gsa.speech.engine.core;

import com.google.android.apps.gsa.shared.speech.exceptions.SpeechErrorException;
import com.google.android.apps.gsa.speech.callback.RecognitionCallback;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the on-device speech recognizer engine, which is not rebuilt here. It finds the
 * languages whose models are installed (one folder per BCP-47 tag under the models folder) and
 * resolves a request's language to one of them, as the engine does; a recognition it begins reads
 * the audio to its end and, having no recognizer to run, reports error 458755 (no recognizer).
 */
public class RecognitionEngine {
    private final File modelsDirectory;
    private final Set<String> installedLanguages = new TreeSet<>();

    public RecognitionEngine(File modelsDirectory) {
        this.modelsDirectory = modelsDirectory;
    }

    /** Reads which languages have models installed. */
    public synchronized void prepare() {
        this.installedLanguages.clear();
        File[] folders = this.modelsDirectory == null ? null : this.modelsDirectory.listFiles(File::isDirectory);
        if (folders != null) {
            for (File folder : folders) {
                this.installedLanguages.add(folder.getName());
            }
        }
    }

    /**
     * The config for language: its own model when installed, else an installed model of the same
     * base language (so the config's language differs from the one asked for), else the language's
     * own, not installed, folder.
     */
    public synchronized SessionConfig resolveConfig(String language, EndpointerType endpointerType, String clientInfo) {
        if (language != null && !this.installedLanguages.contains(language)) {
            String base = language.split("-", 2)[0].toLowerCase(Locale.US);
            for (String installed : this.installedLanguages) {
                if (installed.split("-", 2)[0].toLowerCase(Locale.US).equals(base)) {
                    return new SessionConfig(installed, new File(this.modelsDirectory, installed).getPath());
                }
            }
        }
        return new SessionConfig(language, new File(this.modelsDirectory, String.valueOf(language)).getPath());
    }

    /** Starts a recognition of audio with record's resources; it ends when the audio ends. */
    public void beginRecognition(SpeechAudioRecord record, final InputStream audio, final RecognitionCallback callback,
            Object sessionParams, String utteranceId, String model, String resourcePath, String clientId) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[Math.max(1, record.bufferSize)];
            try {
                while (audio.read(buffer) >= 0 && !record.isReleased()) {
                    // The audio is consumed so that the capture does not stall.
                }
            } catch (IOException e) {
                // The stream was closed: the recognition was ended.
                return;
            }
            if (!record.isReleased()) {
                callback.onError(new SpeechErrorException(458755));
            }
        }, "RecognitionEngine-" + utteranceId);
        thread.setDaemon(true);
        thread.start();
    }

    /** Releases what the record holds; a recognition that still runs stops reporting. */
    public void releaseRecord(SpeechAudioRecord record) {
        record.release();
    }
}
