package com.google.android.libraries.velour;

import android.view.LayoutInflater;

import com.google.android.libraries.velour.api.LifecycleCallbacks;

/** A plugin host that inflates the plugin's views and tells it of the host's lifecycle. */
public interface ActivityHost extends PluginHost {
    LayoutInflater getLayoutInflater();

    /** The callbacks hear every later lifecycle step of the host, until it is destroyed. */
    void addLifecycleCallbacks(LifecycleCallbacks callbacks);
}
