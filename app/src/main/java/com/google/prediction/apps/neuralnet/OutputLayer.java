/*
 * Output layer of the network. It stores an activation code and, during backpropagation, turns
 * target values into output deltas, one index per task through ParallelExecutor. Copies and
 * serialized data carry the base layer state first, then the activation code, then the weights.
 */
package com.google.prediction.apps.neuralnet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class OutputLayer extends BaseLayer {
  /**
   * Backpropagation handles codes 0 and 1 when layerType is 0.
   */
  int activation=0;

  @Override
  public final Layer copyAsLayer() {
    return copyOutput();
  }
  @Override
  public final BaseLayer copyAsBase() {
    return copyOutput();
  }
  @Override
  public Object clone() {
    return copyOutput();
  }

  public OutputLayer() {
    super();
  }

  public OutputLayer(int activation, int rows, int columns, 
      int preAllocRows, int preAllocColumns, int capacity, int startK, 
      int maxResets, boolean clearImmediatelyIfNoOne) {
    super(false,rows,columns,preAllocRows,preAllocColumns,capacity,startK,maxResets,clearImmediatelyIfNoOne,false,0f);
    this.activation=activation;
  }

  
  // On entry deltas holds the target values; each one is replaced by the
  // output delta, scaled by the cached first derivative when one is given.
  @Override
  final void backpropagate(final int layerType, final Neurons deltas, final Neurons outputs, final Neurons cachedFirstDerivatives) {
    final Neurons deltasV = deltas;
    final Neurons outputsV = outputs;
    final int layerTypeV = layerType;

    // One task per delta element; each task reads and writes only its own index.
    ParallelExecutor.getInstance().runParallel(deltas.values.length, new IndexedTask() {
      @Override public Boolean compute(int i) {
        if (layerTypeV==0) {
          if (activation==0) {
            // Product of o(1-o) and the error. Example: output 0.8 and target 1 give
            // 0.8*0.2*(0.8-1) = -0.032.
            deltasV.values[i]=outputsV.values[i]*(1.0-outputsV.values[i])*(outputsV.values[i]-deltasV.values[i]);
          } else if (activation==1) {
            deltasV.values[i]=(outputsV.values[i]-deltasV.values[i]);
          }
        } else if (layerTypeV==2) {
          // layerType 2 uses the plain difference whatever the activation code is.
          deltasV.values[i]=(outputsV.values[i]-deltasV.values[i]);
        } else {
          // Thrown inside the task; in parallel mode runInThreads wraps it in a RuntimeException.
          throw new RuntimeException("unsupported activation function for the output layer");
        }
        if (cachedFirstDerivatives!=null) {
          deltasV.values[i]*=cachedFirstDerivatives.values[i];
        }
        return true;
      }
    });

  }

  public final OutputLayer copyOutput() {
    OutputLayer clone=new OutputLayer();
    super.copyInto(clone);
    clone.activation=activation;
    return clone;
  }

  @Override
  public final void writeTo(DataOutputStream out) throws IOException {
    // Write order must match readFrom: base state, then activation, then weights.
    super.writeTo(out);
    out.writeInt(activation);
    writeWeights(out);
  }

  @Override
  public final void readFrom(DataInputStream in) {
    try {
      super.readFrom(in);
      activation=in.readInt();
      readWeights(in);
    } catch (Throwable t) {
      // Passes checked exceptions from the stream on unchanged, since the override declares none.
      throw sneakyThrow(t);
    }
  }

  @Override
  public final String getName() { return "OutputLayer"; }

  // Rethrows any exception unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
