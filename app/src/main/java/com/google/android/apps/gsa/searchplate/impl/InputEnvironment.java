package com.google.android.apps.gsa.searchplate.impl;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

/** The input method that the search box types with. */
public class InputEnvironment {
    private final Context context;
    public final InputMethodManager inputMethodManager;

    public InputEnvironment(Context context) {
        this.context = context;
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** The id of the default input method, or null when none is set. */
    public String getInputType() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    }
}
