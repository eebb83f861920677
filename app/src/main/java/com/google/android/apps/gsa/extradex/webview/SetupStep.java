package com.google.android.apps.gsa.extradex.webview;

/** One step of the results WebView's setup, as the controller records it for dump. */
public final class SetupStep {
    public final int step;

    public SetupStep(int step) {
        this.step = step;
    }

    @Override
    public String toString() {
        return "SetupStep[" + this.step + "]";
    }
}
