package com.google.android.apps.gsa.executor.impl.shared;

/**
 * The executors of the core scope that a web view graph runs its tasks on; the app only hands it
 * on, so it declares no members.
 */
public interface ExecutorComponent {
}
