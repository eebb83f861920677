package com.google.predict.core.nn;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A layer of a {@link NeuralNet}. forward keeps its input (sparseInput or denseInput, stamped with
 * the frame) so that backward can turn the gradient of its output into weight gradients and into
 * inputGradient, the gradient for the layer below; update applies the weight gradients.
 */
public abstract class Layer {
    public boolean sparse;
    public SparseVector sparseInput = new SparseVector();
    public Matrix denseInput;
    /** Holds the deltas of the last backward pass. */
    public Matrix gradientBuffer;
    /** The gradient of the loss with respect to this layer's input, after backward. */
    public Matrix inputGradient;
    public int inputSize;
    public int outputSize;

    /** Runs the layer on a frame's input: a list of sparse features or a dense matrix. */
    public abstract Matrix forward(Object input, int frameIndex, boolean training);

    /**
     * Takes the gradient of this layer's output (the target values, for an output layer) for the
     * frame, leaving the deltas in buffer, and adds to the weight gradients.
     */
    public abstract void backward(NeuralNet net, int frame, Matrix gradient, Matrix buffer, Matrix cachedFirstDerivatives)
            throws NetworkException;

    /** A gradient must have a value for each output. */
    protected final void checkGradient(Matrix gradient) throws NetworkException {
        if (gradient.values.length < outputSize) {
            throw new NetworkException(getName() + ": gradient of " + gradient.values.length
                    + " values for " + outputSize + " outputs");
        }
    }

    /** Applies and clears the weight gradients. */
    public abstract void update(double learningRate);

    /** Forgets the inputs and state of earlier frames. */
    public abstract void reset();

    public abstract String getName();

    public abstract void write(DataOutputStream out) throws IOException;

    public abstract void read(DataInputStream in) throws IOException;

    public abstract Layer copy();
}
