package com.google.prediction.apps.neuralnet;

import com.google.predict.core.nn.Matrix;

/**
 * The values of a layer's units (outputs, deltas) or of its weights.
 */
public class Neurons extends Matrix {
    public Neurons(int rows, int columns) {
        super(rows, columns);
    }

    @Override
    public Neurons copy() {
        Neurons copy = new Neurons(rows(false), columns(false));
        copyInto(copy);
        return copy;
    }
}
