/*
 * Callback that ParallelExecutor runs once for each index, possibly on several pool threads at
 * once.
 */
package com.google.prediction.apps.neuralnet;

public interface IndexedTask {
    Boolean compute(int index);
}
