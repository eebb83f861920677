package com.google.predict.core.nn;

import com.google.prediction.apps.data.ExecutorTags;

import java.util.ArrayList;

/**
 * A sparse input: the features that are on, with their values, and the frame they belong to.
 */
public final class SparseVector {
    public ArrayList<ExecutorTags> features = new ArrayList<>();
    public int frameIndex = -1;
}
