/*
 * Owns one settable future, created with the holder and never replaced.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.SettableFuture;


public class ResultHolder {
    final SettableFuture resultFuture = SettableFuture.create();
}
