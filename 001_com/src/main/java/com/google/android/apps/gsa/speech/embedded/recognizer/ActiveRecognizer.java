package com.google.android.apps.gsa.speech.embedded.recognizer;

import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;

/** The embedded recognizer that a session runs; its work runs off the main thread. */
public class ActiveRecognizer {
    /** Checks that the caller is not on the main thread; a failed check is logged. */
    public static void checkThread() {
        DatabaseUtil.checkNotMainThread();
    }
}
