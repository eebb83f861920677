package com.google.prediction.apps.neuralnet;

/**
 * A network layer of this package, which can copy itself.
 */
public abstract class Layer extends com.google.predict.core.nn.Layer {
    public abstract Layer copyAsLayer();
}
