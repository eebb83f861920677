package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.bc;

public class ResultHolder {
    /**
     * One instance per holder, so every reader of this holder shares it.
     */
    final bc resultFuture = new bc();
}
