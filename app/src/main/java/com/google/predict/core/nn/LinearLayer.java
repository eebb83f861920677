/*
 * A hidden layer whose output is input times weights plus bias, with no activation. The base class
 * does the work, and this class adds input widening, copying and weight serialization.
 */
package com.google.predict.core.nn;

import com.google.prediction.apps.neuralnet.BaseLayer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A hidden layer with no activation: output = input x weights + bias.
 */
public class LinearLayer extends BaseLayer {

    public LinearLayer() {
        super();
    }

    /**
     * Passes every setting straight to the base constructor.
     */
    public LinearLayer(boolean recurrent, int rows, int columns, int preAllocRows, int preAllocColumns,
            int capacity, int startK, int maxResets, boolean clearImmediatelyIfNoOne,
            boolean clipGradients, float clipValue) {
        super(recurrent, rows, columns, preAllocRows, preAllocColumns, capacity, startK, maxResets,
                clearImmediatelyIfNoOne, clipGradients, clipValue);
    }

    /** Widens the input to {@code size}; the new input rows get fresh random weights. */
    public final void resizeInput(int size) {
        growInput(size);
    }

    @Override
    public com.google.prediction.apps.neuralnet.Layer copyAsLayer() {
        return copyAsBase();
    }

    /**
     * copyInto fills a new empty layer, and copyAsLayer returns the same copy.
     */
    @Override
    public BaseLayer copyAsBase() {
        LinearLayer copy = new LinearLayer();
        copyInto(copy);
        return copy;
    }

    /**
     * Base fields are written before the weights, and readFrom reads them in that order, so the
     * two must change together.
     */
    @Override
    public void writeTo(DataOutputStream out) throws IOException {
        super.writeTo(out);
        writeWeights(out);
    }

    @Override
    public void readFrom(DataInputStream in) throws IOException {
        super.readFrom(in);
        readWeights(in);
    }

    @Override
    public String getName() {
        return "LinearLayer";
    }
}
