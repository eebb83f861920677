package com.google.android.apps.gsa.hotword;

import java.util.List;

/** Hears the outcome of a hotword speaker verification: the results of its models, then its end. */
public interface HotwordCallback {
    void onResult(List results);

    void onFinished();
}
