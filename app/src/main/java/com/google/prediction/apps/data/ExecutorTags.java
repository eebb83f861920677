package com.google.prediction.apps.data;

/**
 * One sparse feature: a slot of the feature vector and its value, 1 for a feature that is on.
 */
public final class ExecutorTags {
    public int index;
    public float value;

    public ExecutorTags(int index) {
        this(index, 1f);
    }

    public ExecutorTags(int index, float value) {
        this.index = index;
        this.value = value;
    }
}
