/*
 * Gives the voice input code access to the host IME's window, screen state, resources, and the
 * current editor and its input connection.
 */
package com.google.android.apps.gsa.voiceime;

import android.content.res.Resources;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public interface ImeHost {
    void requestHideSelf();

    void requestShowSelf();

    EditorInfo getCurrentInputEditorInfo();
    boolean isScreenOn();

    Resources getResources();
    InputConnection getCurrentInputConnection();
}
