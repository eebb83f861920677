package com.google.android.apps.gsa.hotword;

import java.util.List;

/** Told the outcome of a hotword verification: its results (the first counts), or an error. */
public interface HotwordResultCallback {
    void onHotwordResults(List results);

    void onHotwordError();
}
