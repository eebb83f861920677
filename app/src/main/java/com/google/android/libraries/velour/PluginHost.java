package com.google.android.libraries.velour;

import android.app.Activity;

/** The activity that hosts a plugin's UI. */
public interface PluginHost {
    Activity getActivity();
}
