/*
 * Implements a fully connected layer: forward starts each output from the bias, adds input times
 * weights for either a sparse ArrayList of ExecutorTags or a dense Matrix, and then calls
 * activate. backward must follow forward on the same input, because it reads the sparse flag, the
 * feature list or the dense copy that forward stored. It adds to the bias and weight gradients and
 * refills inputGradient. update applies the summed gradients, with optional clipping, and zeroes
 * them, so gradients add up over every backward call since the last update. readWeights relies on
 * readFrom having run allocate, which sizes the arrays it fills.
 */
package com.google.prediction.apps.neuralnet;

import com.google.predict.core.nn.Matrix;
import com.google.predict.core.nn.NetworkException;
import com.google.predict.core.nn.NeuralNet;
import com.google.prediction.apps.data.ExecutorTags;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A fully connected layer: output = activation(input x weights + bias), with weights of
 * preAllocColumns inputs by capacity outputs. The hidden layer's activation is the identity; an
 * {@link OutputLayer} applies a sigmoid (activation 0) or a softmax (activation 1). With clipping
 * on, each weight gradient is kept within plus or minus clipValue.
 */
public abstract class BaseLayer extends Layer {
  /**
   * Of these settings, only preAllocColumns, capacity, clipGradients and clipValue change
   * computation in this class; the rest are only copied by copyInto and carried by writeTo and
   * readFrom.
   */
  boolean recurrent;
  int rows;
  int columns;
  int preAllocRows;
  int preAllocColumns;
  int capacity;
  int startK;
  int maxResets;
  boolean clearImmediatelyIfNoOne;
  boolean clipGradients;
  float clipValue;

  /**
   * Each gradient has the shape of its parameter and keeps adding up across backward calls until
   * step zeroes it.
   */
  protected Neurons weights;
  public Neurons bias;
  protected Neurons weightGradient;
  protected Neurons biasGradient;
  /**
   * forward refills this one object on every call and returns it, so a caller that keeps the
   * previous result sees it overwritten.
   */
  protected Neurons output;

  public BaseLayer() {
  }

  public BaseLayer(boolean recurrent, int rows, int columns, int preAllocRows, int preAllocColumns,
      int capacity, int startK, int maxResets, boolean clearImmediatelyIfNoOne,
      boolean clipGradients, float clipValue) {
    this.recurrent = recurrent;
    this.rows = rows;
    this.columns = columns;
    this.preAllocRows = preAllocRows;
    this.preAllocColumns = preAllocColumns;
    this.capacity = capacity;
    this.startK = startK;
    this.maxResets = maxResets;
    this.clearImmediatelyIfNoOne = clearImmediatelyIfNoOne;
    this.clipGradients = clipGradients;
    this.clipValue = clipValue;
    // allocate must run first, since initLayer fills the weights array that allocate creates; bias
    // is not passed to the initializer.
    allocate();
    WeightInitializer.initLayer(weights, false);
  }

  /** Sizes the buffers from preAllocColumns inputs and capacity outputs. */
  protected void allocate() {
    // The input size comes from preAllocColumns and the output size from capacity; growInput later
    // raises both preAllocColumns and inputSize together.
    inputSize = preAllocColumns;
    outputSize = capacity;
    weights = new Neurons(inputSize, outputSize);
    bias = new Neurons(1, outputSize);
    weightGradient = new Neurons(inputSize, outputSize);
    biasGradient = new Neurons(1, outputSize);
    output = new Neurons(1, outputSize);
    gradientBuffer = new Neurons(1, outputSize);
    inputGradient = new Neurons(1, inputSize);
  }

  /** Widens the input to {@code size}; the new input rows get fresh random weights. */
  protected final void growInput(int size) {
    int old = inputSize;
    // Only growth is handled; a size equal to or below the current one leaves every buffer as it
    // is.
    if (size <= old) {
      return;
    }
    preAllocColumns = size;
    inputSize = size;
    // Only buffers with an input dimension are resized; bias, biasGradient, output and
    // gradientBuffer depend on outputSize alone.
    weights.resize(size, outputSize);
    weightGradient.resize(size, outputSize);
    inputGradient.resize(1, size);
    // Example: with inputSize 10, growInput(12) initializes input rows 10 and 11 only.
    for (int i = old; i < size; i++) {
      WeightInitializer.initNeuron(weights, i, false);
    }
  }

  public final Matrix weights(NeuralNet net) {
    // The net argument is ignored, and the live weights object is returned, so changes made by the
    // caller reach this layer.
    return weights;
  }

  public abstract BaseLayer copyAsBase();

  @Override
  public final com.google.predict.core.nn.Layer copy() {
    return copyAsLayer();
  }

  /** Copies the settings, weights and gradients into the other layer. */
  protected final void copyInto(BaseLayer other) {
    // Settings go first because other.allocate() sizes the buffers from the copied preAllocColumns
    // and capacity, which makes the array copies below equal in length; a grown input carries over
    // because growInput raised preAllocColumns.
    other.recurrent = recurrent;
    other.rows = rows;
    other.columns = columns;
    other.preAllocRows = preAllocRows;
    other.preAllocColumns = preAllocColumns;
    other.capacity = capacity;
    other.startK = startK;
    other.maxResets = maxResets;
    other.clearImmediatelyIfNoOne = clearImmediatelyIfNoOne;
    other.clipGradients = clipGradients;
    other.clipValue = clipValue;
    other.allocate();
    System.arraycopy(weights.values, 0, other.weights.values, 0, weights.values.length);
    System.arraycopy(bias.values, 0, other.bias.values, 0, bias.values.length);
    System.arraycopy(weightGradient.values, 0, other.weightGradient.values, 0, weightGradient.values.length);
    System.arraycopy(biasGradient.values, 0, other.biasGradient.values, 0, biasGradient.values.length);
  }

  @Override
  public Matrix forward(Object input, int frameIndex, boolean training) {
    // Writing the bias over the output resets what the previous forward call left there before the
    // products are added.
    System.arraycopy(bias.values, 0, output.values, 0, outputSize);
    if (input instanceof ArrayList) {
      // The list is kept by reference for backward, so changing it between forward and backward
      // changes the weight gradients.
      sparse = true;
      sparseInput.features = (ArrayList<ExecutorTags>) input;
      sparseInput.frameIndex = frameIndex;
      for (ExecutorTags feature : sparseInput.features) {
        for (int j = 0; j < outputSize; j++) {
          // Example: a feature with index 3 and value 1 adds input row 3 of the weights to every
          // output.
          output.values[j] += feature.value * weights.get(false, feature.index, j);
        }
      }
    } else {
      sparse = false;
      Matrix dense = (Matrix) input;
      // The dense copy is reallocated only when the input length changes; otherwise the same
      // buffer is reused.
      if (denseInput == null || denseInput.values.length != dense.values.length) {
        denseInput = new Neurons(1, dense.values.length);
      }
      System.arraycopy(dense.values, 0, denseInput.values, 0, dense.values.length);
      denseInput.frameIndex = frameIndex;
      // The loop runs over inputSize, so a dense input needs at least inputSize values; zero
      // entries are skipped because they add nothing.
      for (int i = 0; i < inputSize; i++) {
        double x = dense.values[i];
        if (x != 0) {
          for (int j = 0; j < outputSize; j++) {
            output.values[j] += x * weights.get(false, i, j);
          }
        }
      }
    }
    activate(output);
    return output;
  }

  /** Applies the layer's activation in place. */
  void activate(Neurons values) {
    // Layers that are not OutputLayer keep their values unchanged.
    if (!(this instanceof OutputLayer)) {
      return;
    }
    // Activation 0 is a sigmoid on each value; any other value gives a softmax.
    if (((OutputLayer) this).activation == 0) {
      for (int j = 0; j < values.values.length; j++) {
        values.values[j] = WeightInitializer.sigmoid(values.values[j]);
      }
    } else {
      // Subtracting the maximum keeps exp from overflowing and leaves the result unchanged: inputs
      // 1000 and 1001 become exp(-1) and exp(0), which normalize to about 0.269 and 0.731.
      double max = Double.NEGATIVE_INFINITY;
      for (double v : values.values) {
        max = Math.max(max, v);
      }
      double sum = 0;
      for (int j = 0; j < values.values.length; j++) {
        values.values[j] = Math.exp(values.values[j] - max);
        sum += values.values[j];
      }
      for (int j = 0; j < values.values.length; j++) {
        values.values[j] /= sum;
      }
    }
  }

  /**
   * Turns the gradient of the output into the gradient before the activation, in place. The
   * hidden layer's activation is the identity, so only cached derivatives scale it.
   */
  void backpropagate(int layerType, Neurons deltas, Neurons outputs, Neurons cachedFirstDerivatives) {
    // With no cached derivatives the deltas pass through unchanged.
    if (cachedFirstDerivatives != null) {
      for (int i = 0; i < deltas.values.length; i++) {
        deltas.values[i] *= cachedFirstDerivatives.values[i];
      }
    }
  }

  @Override
  public void backward(NeuralNet net, int frame, Matrix gradient, Matrix buffer, Matrix cachedFirstDerivatives)
      throws NetworkException {
    checkGradient(gradient);
    // The caller's buffer is overwritten and holds the deltas; it needs at least outputSize
    // values.
    Neurons deltas = (Neurons) buffer;
    System.arraycopy(gradient.values, 0, deltas.values, 0, outputSize);
    Neurons cached = null;
    if (cachedFirstDerivatives != null) {
      cached = new Neurons(1, outputSize);
      System.arraycopy(cachedFirstDerivatives.values, 0, cached.values, 0, outputSize);
    }
    backpropagate(0, deltas, output, cached);
    // Bias gradients are simply the deltas, summed over calls.
    for (int j = 0; j < outputSize; j++) {
      biasGradient.values[j] += deltas.values[j];
    }
    // The sparse flag and the stored input are those of the most recent forward call.
    if (sparse) {
      for (ExecutorTags feature : sparseInput.features) {
        for (int j = 0; j < outputSize; j++) {
          // Weights are stored as input row times outputSize plus output column: with outputSize
          // 3, feature index 2 and output 1, the entry is 7.
          weightGradient.values[feature.index * outputSize + j] += feature.value * deltas.values[j];
        }
      }
    } else {
      for (int i = 0; i < inputSize; i++) {
        double x = denseInput.values[i];
        if (x != 0) {
          for (int j = 0; j < outputSize; j++) {
            weightGradient.values[i * outputSize + j] += x * deltas.values[j];
          }
        }
      }
    }
    // The input gradient uses the weights before update, and it is overwritten on each call rather
    // than summed.
    for (int i = 0; i < inputSize; i++) {
      double sum = 0;
      for (int j = 0; j < outputSize; j++) {
        sum += weights.values[i * outputSize + j] * deltas.values[j];
      }
      inputGradient.values[i] = sum;
    }
  }

  @Override
  public void update(double learningRate) {
    step(weights, weightGradient, learningRate);
    step(bias, biasGradient, learningRate);
  }

  final void step(Neurons values, Neurons gradient, double learningRate) {
    for (int i = 0; i < values.values.length; i++) {
      double g = gradient.values[i];
      // Example: with clipValue 0.5, a gradient of 2 becomes 0.5 and one of -3 becomes -0.5.
      if (clipGradients) {
        g = Math.max(-clipValue, Math.min(clipValue, g));
      }
      values.values[i] -= learningRate * g;
      // Zeroing after each step lets the next backward calls build a fresh sum.
      gradient.values[i] = 0;
    }
  }

  @Override
  public void reset() {
    // Only the cached inputs are cleared; weights, biases and gradients are kept.
    sparseInput.features = new ArrayList<>();
    sparseInput.frameIndex = -1;
    if (denseInput != null) {
      denseInput.frameIndex = -1;
    }
  }

  @Override
  public final void write(DataOutputStream out) throws IOException {
    writeTo(out);
  }

  @Override
  public final void read(DataInputStream in) throws IOException {
    readFrom(in);
  }

  /** Writes the settings; subclasses add their own fields and then the weights. */
  public void writeTo(DataOutputStream out) throws IOException {
    // The order of these fields must match readFrom exactly, because no field names or tags are
    // written.
    out.writeBoolean(recurrent);
    out.writeInt(rows);
    out.writeInt(columns);
    out.writeInt(preAllocRows);
    out.writeInt(preAllocColumns);
    out.writeInt(capacity);
    out.writeInt(startK);
    out.writeInt(maxResets);
    out.writeBoolean(clearImmediatelyIfNoOne);
    out.writeBoolean(clipGradients);
    out.writeFloat(clipValue);
  }

  /** Reads what writeTo wrote and sizes the buffers from it. */
  public void readFrom(DataInputStream in) throws IOException {
    recurrent = in.readBoolean();
    rows = in.readInt();
    columns = in.readInt();
    preAllocRows = in.readInt();
    preAllocColumns = in.readInt();
    capacity = in.readInt();
    startK = in.readInt();
    maxResets = in.readInt();
    clearImmediatelyIfNoOne = in.readBoolean();
    clipGradients = in.readBoolean();
    clipValue = in.readFloat();
    // Allocating after reading the settings sizes the buffers to the stored shape, and any earlier
    // weights and gradients are dropped.
    allocate();
  }

  protected final void writeWeights(DataOutputStream out) throws IOException {
    // Weights and then bias go out as doubles with no count, so the reader must know the shape
    // from the settings.
    for (double w : weights.values) {
      out.writeDouble(w);
    }
    for (double b : bias.values) {
      out.writeDouble(b);
    }
  }

  protected final void readWeights(DataInputStream in) throws IOException {
    // The read order is all weights then all bias values, matching writeWeights.
    for (int i = 0; i < weights.values.length; i++) {
      weights.values[i] = in.readDouble();
    }
    for (int i = 0; i < bias.values.length; i++) {
      bias.values[i] = in.readDouble();
    }
  }
}
