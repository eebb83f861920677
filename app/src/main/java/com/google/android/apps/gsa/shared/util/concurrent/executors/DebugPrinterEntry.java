/*
 * One reusable ring slot for DebugPrinter, holding a task's start line and its duration in
 * nanoseconds.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

final class DebugPrinterEntry {
    String taskName;
    long durationNanos;
}
