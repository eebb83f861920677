/*
 * Receives the input method service's lifecycle, window, selection and configuration events. It
 * also supplies the input view and the fullscreen choice, and adds its own state to the service's
 * dump output.
 */
package com.google.android.apps.gsa.voiceime;

import android.content.res.Configuration;
import android.view.View;

import java.io.PrintWriter;

public interface VoiceInputListener {
    View createInputView();
    boolean isFullscreenRequested();
    void onInputFinished();
    void onInputViewStarted();
    void onServiceDestroyed();
    void onWindowHidden();

    void onSelectionUpdated(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd);
    void onConfigurationChanged(Configuration newConfig);
    void onFinishInputViewChanged(boolean finishingInput);
    void onShowWindowChanged(boolean showInput);
    void onViewClickedChanged(boolean focusChanged);

    void dump(PrintWriter printWriter);
}
