package com.google.predict.core.util;

/**
 * An index with a score.
 */
public final class ScoredIndex {
    public final int index;
    public float value;

    public ScoredIndex(int index, float value) {
        this.index = index;
        this.value = value;
    }
}
