package com.google.android.apps.gsa.search.core.http;

import java.util.Observer;

/**
 * A task that tells observers of its progress.
 */
public interface ObservableTask {
    void addObserver(Observer observer);

    void deleteObserver(Observer observer);
}
