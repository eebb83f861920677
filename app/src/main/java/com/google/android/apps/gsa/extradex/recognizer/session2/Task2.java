/*
 * Single-method contract that runs work and returns its ListenableFuture.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.common.util.concurrent.ListenableFuture;

public interface Task2 {
   ListenableFuture execute();
}
