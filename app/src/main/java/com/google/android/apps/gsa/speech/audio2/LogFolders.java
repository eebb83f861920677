package com.google.android.apps.gsa.speech.audio2;

/** The folders, under the app's files, that speech logs are written to. */
public final class LogFolders {
    public static final String PRIMARY_FOLDER = "speech_logs";
    public static final String SECONDARY_FOLDER = "speech_logs_secondary";

    private LogFolders() {}
}
