/*
 * Scores up to 100 output slots with a two-layer network: a linear layer whose input width comes
 * from the feature source, then a 100-wide output layer. rate runs a forward pass on features
 * extracted from the event and the registry's event store; observe runs one training step toward a
 * one-hot target at the event's registry index. save and load keep the same order: feature source,
 * layers by name, then a NeuralNet trailer. prepare, averageRows and swap overwrite weight rows or
 * columns with averages when indices are reassigned.
 */
package com.google.cache;

import com.google.predict.core.nn.LSTMLayer;
import com.google.predict.core.nn.Layer;
import com.google.predict.core.nn.LinearLayer;
import com.google.predict.core.nn.Matrix;
import com.google.predict.core.nn.NetworkException;
import com.google.predict.core.nn.NeuralNet;
import com.google.prediction.apps.neuralnet.OutputLayer;
import com.google.prediction.apps.neuralnet.ParallelExecutor;
import com.google.predict.core.util.proto.Event;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class NeuralNetRater extends WeightedRater implements CorpusConfig {
    /**
     * Produces the input features; it receives this rater either in its constructor or through
     * setNetwork.
     */
    private FeatureSource featureSource;
    /**
     * 1 selects InstallFeatureExtractor and any other value FeatureExtractor; clone and load reuse
     * it to build the same extractor kind.
     */
    private int mode = 0;
    /**
     * Reused 1 x 100 one-hot target buffer; its width must match the output layer's 100 outputs,
     * which load checks.
     */
    private Matrix outputMatrix;
    private NeuralNet network;

    @Override
    public Object clone() {
        // The network, feature source and target buffer come from their copy methods while the
        // registry reference is shared; the new feature source is then re-pointed at the new
        // rater.
        NeuralNetRater neuralNetRater = new NeuralNetRater(this.mode);
        neuralNetRater.setRegistry(this.registry);
        neuralNetRater.network = this.network.copy();
        neuralNetRater.featureSource = this.featureSource.copy();
        neuralNetRater.featureSource.setNetwork(neuralNetRater);
        neuralNetRater.outputMatrix = this.outputMatrix.copy();
        return neuralNetRater;
    }

    public NeuralNetRater(int i) {
        // This static flag is process-wide, so constructing any instance turns parallel execution
        // off for everything that reads it.
        ParallelExecutor.parallelEnabled = false;
        this.outputMatrix = new Matrix(1, 100);
        this.mode = i;
        this.featureSource = createFeatureSource();
        this.network = new NeuralNet(1);
        this.network.addLayer(new LinearLayer(false, 1, 1, 1, this.featureSource.featureSize(), 4, -1, -1, false, false, 0.0f));
        this.network.addLayer(new OutputLayer(1, 1, 2, 1, 4, 100, -1, -1, false));
    }

    private FeatureSource createFeatureSource() {
        if (this.mode == 1) {
            return new InstallFeatureExtractor(this);
        }
        return new FeatureExtractor(this);
    }

    @Override
    public final float[] rate(float[] fArr, Event event) {
        Matrix output = null;
        // With fewer than two registered indices there is nothing to rank: only fArr[0] is set to
        // 1 and the rest of the array is left as passed in.
        if (this.registry.indices.size() < 2) {
            fArr[0] = 1.0f;
        } else {
            ArrayList extractFeatures = this.featureSource.extractFeatures(event, this.registry.events);
            try {
                // forward() does not declare NetworkException; this keeps the catch below valid
                if (false) {
                    throw (NetworkException) null;
                }
                output = this.network.forward(false, new ArrayList[]{extractFeatures}, null, true);
            } catch (NetworkException e) {
                e.printStackTrace();
            }
            // Only the first fArr.length outputs are read, so fArr must not be longer than the 100
            // output columns.
            for (int i = 0; i < fArr.length; i++) {
                fArr[i] = (float) output.get(false, 0, i);
            }
        }
        return fArr;
    }

    @Override
    public final void observe(Event event) {
        Integer index = this.registry.indexOf(event);
        try {
            ArrayList extractFeatures = this.featureSource.extractFeatures(event, this.registry.events);
            NeuralNet resetNet = this.network;
            // Clearing the targets and resetting every layer starts a fresh sequence, so the
            // forward pass below and the target pushed after it refer to the same frame, which the
            // frame-index checks in the backward loop require.
            resetNet.targets.clear();
            Iterator it = resetNet.layers.iterator();
            while (it.hasNext()) {
                ((Layer) it.next()).reset();
            }
            this.network.forward(true, new ArrayList[]{extractFeatures}, null, true);
            Arrays.fill(this.outputMatrix.values, 0.0d);
            // One-hot target: 1.0 at the event's index and 0 elsewhere, so the index must be below
            // 100.
            this.outputMatrix.set(false, 0, index.intValue(), 1.0d);
            Matrix target = this.outputMatrix;
            NeuralNet net = this.network;
            if (!(net.layers.get(net.layers.size() - 1) instanceof OutputLayer)) {
                throw new RuntimeException("Lacks outputlayer");
            }
            net.targets.push(target);
            // The target's position is captured before advance(); every layer's input must carry
            // this same frame index or the backward loop throws.
            int i = net.targets.position;
            net.advance();
            int i2 = net.targets.count;
            // 仅对最新的一帧做反向传播
            for (int i3 = i2 - 1; i3 >= 0 && (i2 - 1) - i3 < 1; i3--) {
                Matrix gradient = (Matrix) net.targets.get(i3);
                for (int size = net.layers.size() - 1; size >= 0; size += -1) {
                    Layer layer = (Layer) net.layers.get(size);
                    if (layer.sparse) {
                        if (layer.sparseInput.frameIndex != i) {
                            throw new RuntimeException("backward: sparse input vector has a different frame index from the target frame index");
                        }
                    } else if (layer.denseInput.frameIndex != i) {
                        throw new RuntimeException(new StringBuilder(110).append("backward: dense input vector has a different frame index from the target frame index: ").append(layer.denseInput.frameIndex).append("!=").append(i).toString());
                    }
                    // Layers run from output to input, each taking the gradient that the layer
                    // above left in its inputGradient.
                    layer.backward(net, i3, gradient, layer.gradientBuffer, null);
                    gradient = layer.inputGradient;
                }
            }
            this.network.update();
        } catch (NetworkException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void save(DataOutputStream dataOutputStream) throws IOException {
        this.featureSource.writeTo(dataOutputStream);
        NeuralNet net = this.network;
        dataOutputStream.writeInt(net.layers.size());
        for (Layer layer : (List<Layer>) net.layers) {
            dataOutputStream.writeUTF(layer.getName());
            layer.write(dataOutputStream);
        }
        dataOutputStream.writeUTF("NeuralNet");
    }

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        // A fresh extractor of the current mode reads its own state before the layers, matching
        // the order save writes.
        this.featureSource = createFeatureSource();
        this.featureSource.readFrom(dataInputStream);
        this.network = new NeuralNet(1);
        NeuralNet net = this.network;
        net.layers.clear();
        int readInt = dataInputStream.readInt();
        for (int i = 0; i < readInt; i++) {
            String readUTF = dataInputStream.readUTF();
            Layer layer;
            if (readUTF.equals("LinearLayer")) {
                layer = new LinearLayer();
            } else if (readUTF.equals("OutputLayer")) {
                layer = new OutputLayer();
            } else if (readUTF.equals("LSTMLayer")) {
                layer = new LSTMLayer();
            } else {
                // Only the three names accepted above can be read back; any other name, including
                // an empty one, aborts the load.
                throw new IOException(readUTF.length() != 0 ? "Unsupported layer type: ".concat(readUTF) : new String("Unsupported layer type: "));
            }
            layer.read(dataInputStream);
            net.layers.add(layer);
        }
        String readUTF2 = dataInputStream.readUTF();
        if (readUTF2.equals("NeuralNet")) {
            // A saved model with fewer inputs than the current features gets its first linear
            // layer widened; one with more inputs cannot be shrunk and is rejected.
            if (this.network.inputSize() < this.featureSource.featureSize()) {
                ((LinearLayer) this.network.layers.get(0)).resizeInput(this.featureSource.featureSize());
            } else if (this.network.inputSize() > this.featureSource.featureSize()) {
                throw new IOException("Model to be loaded has a larger input size than the current feature size");
            }
            if (this.network.outputLayer().outputSize != 100) {
                throw new IOException(new StringBuilder(45).append("Inconsistent model...").append(this.network.outputLayer().outputSize).append("!=100").toString());
            }
            return;
        }
        throw new IOException(new StringBuilder(45 + String.valueOf(readUTF2).length()).append("Inconsistent ending: [").append(readUTF2).append("] expected: [NeuralNet]").toString());
    }

    @Override
    public final void prepare(String str) {
        // Each int[] from featuresFor holds two row indices of the first layer's weights, handed
        // to averageRows.
        Iterator it = this.featureSource.featuresFor(str).iterator();
        while (it.hasNext()) {
            averageRows((int[]) it.next());
        }
    }

    /**
     * For each column, computes the mean over all rows first, then moves row iArr[1] into row
     * iArr[0] and sets row iArr[1] to that mean; for a column [1, 2, 3] and pair {0, 2}, the mean
     * is 2, row 0 becomes 3 and row 2 becomes 2.
     */
    public final void averageRows(int[] iArr) {
        Matrix weights = ((LinearLayer) this.network.layers.get(0)).weights(this.network);
        int rows = weights.rows(false);
        for (int i = 0; i < weights.columns(false); i++) {
            double d = 0.0d;
            for (int i2 = 0; i2 < rows; i2++) {
                d += weights.get(false, i2, i);
            }
            double d2 = d / rows;
            if (iArr[0] != iArr[1]) {
                weights.set(false, iArr[0], i, weights.get(false, iArr[1], i));
            }
            weights.set(false, iArr[1], i, d2);
        }
    }

    @Override
    public final void swap(Integer num, Integer num2, String str) {
        // Same scheme as averageRows applied to the output layer across columns: column num takes
        // column num2's values, column num2 gets each row's mean, and the bias vector is handled
        // the same way.
        OutputLayer outputLayer = (OutputLayer) this.network.outputLayer();
        Matrix weights = outputLayer.weights(this.network);
        int columns = weights.columns(false);
        for (int i = 0; i < weights.rows(false); i++) {
            double d = 0.0d;
            for (int i2 = 0; i2 < columns; i2++) {
                d += weights.get(false, i, i2);
            }
            double d2 = d / columns;
            if (num != num2) {
                weights.set(false, i, num, weights.get(false, i, num2));
            }
            weights.set(false, i, num2, d2);
        }
        Matrix bias = outputLayer.bias;
        double d3 = 0.0d;
        for (int i3 = 0; i3 < columns; i3++) {
            d3 += bias.values[i3];
        }
        double d4 = d3 / columns;
        if (num != num2) {
            bias.values[num] = bias.values[num2];
        }
        bias.values[num2] = d4;
    }
}
