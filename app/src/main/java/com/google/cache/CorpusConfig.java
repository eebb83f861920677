package com.google.cache;

/**
 * What a feature extractor tells when key slots move: the model folds the weights of the pair's
 * slots as {@link NeuralNetRater#averageRows} describes.
 */
public interface CorpusConfig {
    void averageRows(int[] indexPair);
}
