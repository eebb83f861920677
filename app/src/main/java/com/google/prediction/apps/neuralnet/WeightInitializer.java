/*
 * Gives neuron weights small random starting values, row by row, and provides a sigmoid that stays
 * finite for large negative inputs.
 */
package com.google.prediction.apps.neuralnet;

import java.util.Random;

public class WeightInitializer {

  static double sigmoid(double d) {
    double exp=Math.exp(-d);
    // For large negative d, exp(-d) overflows to infinity; the limit 0 is returned directly.
    if (Double.isInfinite(exp)) {
      return 0d;
    }
    return 1d/(exp+1);
  }

  public static void initNeuron(Neurons neurons,int n,boolean uniform) {

    int c=neurons.columns(false);

    if (uniform) {
      for (int j=0; j<c; j++) {
        // Uniform in [0, 0.1).
        neurons.set(false, n, j,Math.random()*.1d);
      }
    } else {
      // A new generator for each neuron; the Gaussian values have standard deviation 0.1.
      Random generator = new Random(); 
      for (int j=0; j<c; j++) {
        neurons.set(false, n, j,generator.nextGaussian()*0.1d);
      }
    }

  }

  public static void initLayer(Neurons neurons,boolean uniform) {
      int r=neurons.rows(false);
      for(int i=0; i<r; i++) {
        initNeuron(neurons, i, uniform);
      }
  }

}
