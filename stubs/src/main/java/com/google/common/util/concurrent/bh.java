// Stand-in for Guava's Uninterruptibles (obfuscated name com.google.common.util.concurrent.bh), the member its one caller uses.
package com.google.common.util.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class bh {
    private bh() {}

    /** getUninterruptibly: waits for future, keeping an interrupt for afterwards. */
    public static <V> V l(Future<V> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) Thread.currentThread().interrupt();
        }
    }
}
