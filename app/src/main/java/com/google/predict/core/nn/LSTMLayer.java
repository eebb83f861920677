/*
 * Runs a long short-term memory layer of outputSize cells, one frame at a time. forward saves the
 * last output and cell state, sums bias, input rows and recurrent rows of one shared weight matrix
 * into gates, squashes them, and updates cell and output in place. backward reads those same saved
 * values, so it must follow the forward of the frame it trains and come before the next forward.
 * reset zeroes the carried state between sequences.
 */
package com.google.predict.core.nn;

import com.google.prediction.apps.data.ExecutorTags;
import com.google.prediction.apps.neuralnet.BaseLayer;
import com.google.prediction.apps.neuralnet.Neurons;
import com.google.prediction.apps.neuralnet.WeightInitializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A long short-term memory layer of capacity cells. Each frame, the input and the previous output
 * feed four gates (input, forget, output, candidate); the cell state carries over frames until
 * reset. backward takes one frame back, through the gates of the last forward.
 */
public class LSTMLayer extends BaseLayer {
    private Neurons cell;
    private Neurons previousCell;
    private Neurons previousOutput;
    private Neurons gates;

    public LSTMLayer() {
        super();
    }

    @Override
    protected void allocate() {
        super.allocate();
        int cells = outputSize;
        // Rows 0 to inputSize-1 weight the input, and the next cells rows weight the previous
        // output. Each row has 4 * cells columns, in input, forget, output and candidate blocks;
        // with 2 cells, row r spans weights.values[r*8] to [r*8+7].
        weights = new Neurons(inputSize + cells, 4 * cells);
        weightGradient = new Neurons(inputSize + cells, 4 * cells);
        bias = new Neurons(1, 4 * cells);
        biasGradient = new Neurons(1, 4 * cells);
        gradientBuffer = new Neurons(1, cells);
        cell = new Neurons(1, cells);
        previousCell = new Neurons(1, cells);
        previousOutput = new Neurons(1, cells);
        gates = new Neurons(1, 4 * cells);
        WeightInitializer.initLayer(weights, false);
    }

    @Override
    public Matrix forward(Object input, int frameIndex, boolean training) {
        int cells = outputSize;
        // The previous output and cell are saved before this frame overwrites them; the recurrent
        // rows below and backward read these copies.
        System.arraycopy(output.values, 0, previousOutput.values, 0, cells);
        System.arraycopy(cell.values, 0, previousCell.values, 0, cells);
        double[] z = gates.values;
        System.arraycopy(bias.values, 0, z, 0, z.length);
        if (input instanceof ArrayList) {
            sparse = true;
            sparseInput.features = (ArrayList<ExecutorTags>) input;
            sparseInput.frameIndex = frameIndex;
            for (ExecutorTags feature : sparseInput.features) {
                addRow(z, feature.index, feature.value);
            }
        } else {
            sparse = false;
            Matrix dense = (Matrix) input;
            // A copy, so later changes the caller makes to its matrix do not reach what backward
            // reads.
            denseInput = dense.copy();
            denseInput.frameIndex = frameIndex;
            for (int i = 0; i < inputSize; i++) {
                addRow(z, i, dense.values[i]);
            }
        }
        for (int h = 0; h < cells; h++) {
            addRow(z, inputSize + h, previousOutput.values[h]);
        }
        for (int h = 0; h < cells; h++) {
            double in = sigmoid(z[h]);
            double forget = sigmoid(z[cells + h]);
            double out = sigmoid(z[2 * cells + h]);
            double candidate = Math.tanh(z[3 * cells + h]);
            // The pre-activations are replaced by the activations in gates, which backward needs
            // for the sigmoid and tanh derivatives. With 2 cells, unit 1 uses z[1], z[3], z[5] and
            // z[7].
            z[h] = in;
            z[cells + h] = forget;
            z[2 * cells + h] = out;
            z[3 * cells + h] = candidate;
            cell.values[h] = forget * previousCell.values[h] + in * candidate;
            output.values[h] = out * Math.tanh(cell.values[h]);
        }
        return output;
    }

    /**
     * sigmoid(0) is 0.5, and backward uses its derivative s(1 - s).
     */
    private static double sigmoid(double x) {
        return 1d / (1d + Math.exp(-x));
    }

    private void addRow(double[] z, int row, double x) {
        // Zero inputs add nothing, so their rows are skipped and sparse input costs only the
        // features present.
        if (x == 0) {
            return;
        }
        int width = z.length;
        for (int j = 0; j < width; j++) {
            z[j] += x * weights.values[row * width + j];
        }
    }

    @Override
    public void backward(NeuralNet net, int frame, Matrix gradient, Matrix buffer, Matrix cachedFirstDerivatives)
            throws NetworkException {
        checkGradient(gradient);
        int cells = outputSize;
        int width = 4 * cells;
        double[] dz = new double[width];
        double[] z = gates.values;
        for (int h = 0; h < cells; h++) {
            double dOutput = gradient.values[h];
            // When given, cachedFirstDerivatives scales the incoming gradient unit by unit before
            // it reaches the gates.
            if (cachedFirstDerivatives != null) {
                dOutput *= cachedFirstDerivatives.values[h];
            }
            buffer.values[h] = dOutput;
            double in = z[h];
            double forget = z[cells + h];
            double out = z[2 * cells + h];
            double candidate = z[3 * cells + h];
            double tanhCell = Math.tanh(cell.values[h]);
            // dCell is the gradient reaching the cell through output = out * tanh(cell). The
            // input, forget and candidate gates reach the loss only through it, while the output
            // gate gets dOutput directly.
            double dCell = dOutput * out * (1 - tanhCell * tanhCell);
            dz[h] = dCell * candidate * in * (1 - in);
            dz[cells + h] = dCell * previousCell.values[h] * forget * (1 - forget);
            dz[2 * cells + h] = dOutput * tanhCell * out * (1 - out);
            dz[3 * cells + h] = dCell * in * (1 - candidate * candidate);
        }
        // Gradients add to biasGradient and weightGradient rather than replacing them, so several
        // frames can be summed before an update.
        for (int j = 0; j < width; j++) {
            biasGradient.values[j] += dz[j];
        }
        if (sparse) {
            for (ExecutorTags feature : sparseInput.features) {
                addGradient(dz, feature.index, feature.value);
            }
        } else {
            for (int i = 0; i < inputSize; i++) {
                addGradient(dz, i, denseInput.values[i]);
            }
        }
        for (int h = 0; h < cells; h++) {
            addGradient(dz, inputSize + h, previousOutput.values[h]);
        }
        // Only the first inputSize rows feed inputGradient; the recurrent rows carry this layer's
        // own output and are left out.
        for (int i = 0; i < inputSize; i++) {
            double sum = 0;
            for (int j = 0; j < width; j++) {
                sum += weights.values[i * width + j] * dz[j];
            }
            inputGradient.values[i] = sum;
        }
    }

    private void addGradient(double[] dz, int row, double x) {
        if (x == 0) {
            return;
        }
        int width = dz.length;
        for (int j = 0; j < width; j++) {
            weightGradient.values[row * width + j] += x * dz[j];
        }
    }

    @Override
    public void reset() {
        // Zeroing cell and output makes the next forward start from zero state, since it copies
        // them into previousCell and previousOutput first.
        super.reset();
        java.util.Arrays.fill(cell.values, 0);
        java.util.Arrays.fill(output.values, 0);
    }

    @Override
    public com.google.prediction.apps.neuralnet.Layer copyAsLayer() {
        return copyAsBase();
    }

    @Override
    public BaseLayer copyAsBase() {
        LSTMLayer copy = new LSTMLayer();
        copyInto(copy);
        return copy;
    }

    /**
     * readFrom reads base fields then weights in this same order, so the two must change together.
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
        return "LSTMLayer";
    }
}
