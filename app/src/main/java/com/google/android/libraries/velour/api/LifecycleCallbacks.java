package com.google.android.libraries.velour.api;

import android.os.Bundle;

/**
 * Callbacks for the lifecycle of a plugin's host activity. Each step does nothing unless a
 * subclass overrides it; back is not consumed unless a subclass says so.
 */
public abstract class LifecycleCallbacks {
    public LifecycleCallbacks() {
    }

    /** Whether the back press is taken here; true keeps it from the host. */
    public boolean consumesBack() {
        return false;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStopped(boolean finishing) {
    }

    public void onDestroyed(boolean finishing) {
    }
}
