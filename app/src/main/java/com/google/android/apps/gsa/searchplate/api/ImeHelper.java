package com.google.android.apps.gsa.searchplate.api;

import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;

/** Extra handling for an input method that can type into the search box by private commands. */
public interface ImeHelper {
    /** True while the input method is composing, so text changes are not yet queries. */
    boolean isComposing();

    boolean isSupported(String inputMethod);

    void configure(EditorInfo outAttrs);

    void onPrivateIMECommand(String action, Bundle data);

    boolean hasPendingText();

    /** Returns the text that private commands delivered, and clears it. */
    CharSequence takePendingText(Editable current);
}
