package com.google.android.apps.gsa.searchplate.impl;

import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.gsa.searchplate.api.ImeHelper;

/** The IME helper used while no input override is on: it supports no input method. */
public final class ImeHelperDefaults {
    public static final ImeHelper DEFAULT = new ImeHelper() {
        @Override
        public boolean isComposing() {
            return false;
        }

        @Override
        public boolean isSupported(String inputMethod) {
            return false;
        }

        @Override
        public void configure(EditorInfo outAttrs) {
        }

        @Override
        public void onPrivateIMECommand(String action, Bundle data) {
        }

        @Override
        public boolean hasPendingText() {
            return false;
        }

        @Override
        public CharSequence takePendingText(Editable current) {
            return current;
        }
    };

    /** The plate's name for the same helper. */
    public static final ImeHelper NONE = DEFAULT;

    private ImeHelperDefaults() {
    }
}
