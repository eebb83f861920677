package com.google.android.apps.gsa.extradex.intentapi;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.googlequicksearchbox.R;

/**
 * The voice command screen: one line of text, set as the activity's content, that tells the user
 * what the recognizer is doing, or shows the error that ended the command, which it returns.
 */
public final class ActivityVoiceUi implements VoiceUiView {
    final TextView status;
    private final Activity activity;

    public ActivityVoiceUi(Activity activity) {
        this.activity = activity;
        this.status = new TextView(activity);
        activity.setContentView(this.status);
    }

    @Override
    public void showInitializing() {
        this.status.setText(R.string.voice_command_initializing);
    }

    @Override
    public void showListening() {
        this.status.setText(R.string.speak_now);
    }

    @Override
    public void showRecording() {
        this.status.setText(R.string.voice_command_recording);
    }

    @Override
    public void showProcessing() {
        this.status.setText(R.string.voice_command_processing);
    }

    @Override
    public void showIdle() {
        this.status.setText(R.string.voice_command_idle);
    }

    @Override
    public void showError(int messageId, int errorType, boolean hasFlag32, boolean hasFlag64) {
        this.status.setText(messageId);
        // The command ends with the error: its type is the caller's result code (RecognizerIntent's
        // RESULT_NO_MATCH 1, RESULT_SERVER_ERROR 3, ...; 0, RESULT_CANCELED, for an error of no type).
        this.activity.setResult(errorType);
        this.activity.finish();
    }
}
