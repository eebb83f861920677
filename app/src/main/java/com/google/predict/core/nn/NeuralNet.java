package com.google.predict.core.nn;

import com.google.predict.core.util.Component;

import java.util.ArrayList;

/**
 * Layers run in order, the output of one the input of the next. targets queues the target of each
 * trained frame, and its position is the current frame, which advance moves on.
 */
public class NeuralNet {
    public ArrayList layers = new ArrayList();
    public Component targets;
    public double learningRate = 0.1d;

    /** Keeps the targets of the last {@code frames} frames. */
    public NeuralNet(int frames) {
        this.targets = new Component(frames, false);
    }

    public final void addLayer(Layer layer) {
        layers.add(layer);
    }

    /**
     * Runs each frame, sparse or dense, through the layers and returns the last frame's output, a
     * copy of it when asked.
     */
    public final Matrix forward(boolean training, ArrayList[] sparseFrames, Matrix[] denseFrames, boolean copyOutput) {
        Matrix output = null;
        int frames = sparseFrames != null ? sparseFrames.length : denseFrames.length;
        for (int f = 0; f < frames; f++) {
            Object input = sparseFrames != null ? sparseFrames[f] : denseFrames[f];
            for (Object layer : layers) {
                output = ((Layer) layer).forward(input, targets.position, training);
                input = output;
            }
        }
        return copyOutput && output != null ? output.copy() : output;
    }

    public final void advance() {
        targets.position++;
    }

    public final void update() {
        for (Object layer : layers) {
            ((Layer) layer).update(learningRate);
        }
    }

    public final int inputSize() {
        return ((Layer) layers.get(0)).inputSize;
    }

    public final Layer outputLayer() {
        return (Layer) layers.get(layers.size() - 1);
    }

    public final NeuralNet copy() {
        NeuralNet copy = new NeuralNet(targets.items.length);
        copy.learningRate = learningRate;
        for (Object layer : layers) {
            copy.layers.add(((Layer) layer).copy());
        }
        return copy;
    }
}
