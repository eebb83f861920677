package com.google.android.apps.gsa.shared.util.concurrent;

/** The UI-thread scheduler that UiThreadExecutor implements. */
public interface UiTaskExecutor extends UiScheduler {
}
