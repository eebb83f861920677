/*
 * One weight vector per class plus a randomized hinge-style update: update compares class i's
 * score against one randomly drawn other class and, when the margin of 1 is violated, moves both
 * vectors by a capped step. PairwiseWeights overrides update with an all-classes version.
 */
package com.google.cache;

import java.util.ArrayList;
import java.util.Arrays;

public class WeightVectors {
    int dimension;
    float learningRate;
    ArrayList vectors;

    public WeightVectors() {
    }

    public WeightVectors(int i, int i2, float f) {
        this.dimension = i2;
        this.learningRate = f;
        allocate(i);
    }

    final void allocate(int i) {
        // The list starts with room for 200 vectors but holds exactly i zero-filled vectors of
        // length dimension.
        this.vectors = new ArrayList(200);
        for (int i2 = 0; i2 < i; i2++) {
            float[] fArr = new float[this.dimension];
            Arrays.fill(fArr, 0.0f);
            this.vectors.add(fArr);
        }
    }

    public final float dot(float[] fArr, float[] fArr2) {
        float f = 0.0f;
        // Loops over the first array's length, so the second must be at least as long.
        for (int i = 0; i < fArr.length; i++) {
            f += fArr[i] * fArr2[i];
        }
        return f;
    }

    public float update(float[][] fArr, int i) {
        float dot = dot(fArr[i], (float[]) this.vectors.get(i));
        int size = this.vectors.size();
        // 随机选取另一个向量作为负样本
        int random = (int) (Math.random() * size);
        // Needs at least two vectors; with only one, no other index can be drawn and this loop
        // does not end.
        while (i == random) {
            random = (int) (Math.random() * size);
        }
        float dot2 = (1.0f - dot) + dot(fArr[random], (float[]) this.vectors.get(random));
        if (dot2 > 0.0d) {
            float sumOfSquares = SerializationUtils.sumOfSquares(fArr[i]) + SerializationUtils.sumOfSquares(fArr[random]);
            if (sumOfSquares == 0.0d) {
                sumOfSquares = 1.0E-4f;
            }
            // Step is violation divided by the combined sumOfSquares, capped at learningRate;
            // violation 0.5 with sums 1 and 1 gives 0.25 unless learningRate is smaller.
            float f = dot2 / sumOfSquares;
            if (f > this.learningRate) {
                f = this.learningRate;
            }
            float[] fArr2 = (float[]) this.vectors.get(i);
            float[] fArr3 = fArr[i];
            for (int i2 = 0; i2 < this.dimension; i2++) {
                fArr2[i2] = fArr2[i2] + (fArr3[i2] * f);
            }
            float[] fArr4 = (float[]) this.vectors.get(random);
            float[] fArr5 = fArr[random];
            for (int i3 = 0; i3 < this.dimension; i3++) {
                fArr4[i3] = fArr4[i3] - (fArr5[i3] * f);
            }
        } else {
            dot2 = 0.0f;
        }
        return dot2;
    }

    public final float[] vector(int i) {
        return (float[]) this.vectors.get(i);
    }
}
