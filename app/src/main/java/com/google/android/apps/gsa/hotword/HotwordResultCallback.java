package com.google.android.apps.gsa.hotword;

import java.util.List;

/** Told the outcome of a hotword verification: its results (the first counts), or an error. */
public interface HotwordResultCallback extends HotwordCallback {
    /** A verification's results are the hotword results. */
    @Override
    default void onResult(List results) {
        onHotwordResults(results);
    }

    /** Each result path closes what it opened, so the end of the verification adds nothing. */
    @Override
    default void onFinished() {
    }

    void onHotwordResults(List results);

    void onHotwordError();
}
