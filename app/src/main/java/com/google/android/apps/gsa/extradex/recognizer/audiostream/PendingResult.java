/*
 * Holds one SettableFuture per instance, which PendingResultFactory hands out.
 */
package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import com.google.common.util.concurrent.SettableFuture;


public class PendingResult {
    final SettableFuture pending = SettableFuture.create();
}
