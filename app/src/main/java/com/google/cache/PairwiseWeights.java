/*
 * Ranking update over all classes at once: for the true class i it collects every other class
 * whose score comes within a margin of 1, scales each violation, and splits a step budget of
 * learningRate among them by thresholding. The chosen classes' vectors are pushed away from their
 * inputs and class i's vector toward its input by the total step. update returns the largest
 * violation, or 0 when nothing changed.
 */
package com.google.cache;

import com.google.predict.core.util.ScoredIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PairwiseWeights extends WeightVectors {
    PairwiseWeights() {
    }

    public PairwiseWeights(int i, int i2, float f) {
        super(i, i2, f);
    }

    /**
     * The score of class k is dot(fArr[k], vector(k)); a candidate's violation is 1 + score_j -
     * score_i, stored divided by the two inputs' sumOfSquares values. Returns the largest
     * violation, or 0 when none is positive.
     */
    final float collectCandidates(int i, float[][] fArr, List list) {
        float f = 0.0f;
        list.clear();
        float dot = dot(fArr[i], vector(i));
        float sumOfSquares = SerializationUtils.sumOfSquares(fArr[i]);
        for (int i2 = 0; i2 < this.vectors.size(); i2++) {
            if (i2 != i) {
                float dot2 = (1.0f + dot(fArr[i2], vector(i2))) - dot;
                if (dot2 > 0.0d) {
                    list.add(new ScoredIndex(i2, dot2 / (SerializationUtils.sumOfSquares(fArr[i2]) + sumOfSquares)));
                }
                if (dot2 > f) {
                    f = dot2;
                }
            }
        }
        if (!(f > 0.0f)) {
            return 0.0f;
        }
        return f;
    }

    @Override
    public final float update(float[][] fArr, int i) {
        ArrayList arrayList = new ArrayList();
        float collectCandidates = collectCandidates(i, fArr, arrayList);
        if (collectCandidates != 0.0f) {
            // 按分值降序
            Collections.sort(arrayList, new Comparator() {
                @Override
                public final int compare(Object obj, Object obj2) {
                    return Float.compare(((ScoredIndex) obj2).value, ((ScoredIndex) obj).value);
                }
            });
            float f = ((ScoredIndex) arrayList.get(0)).value;
            int i2 = 1;
            // Finds the longest prefix of the sorted values that stays above (prefix sum -
            // learningRate) / length; for values 0.5, 0.3, 0.1 and learningRate 0.4, the prefix
            // stops at two and the threshold is (0.8 - 0.4) / 2 = 0.2.
            for (int i3 = 1; i3 < arrayList.size(); i3++) {
                f += ((ScoredIndex) arrayList.get(i3)).value;
                if (!(((ScoredIndex) arrayList.get(i3)).value > (f - this.learningRate) / (i3 + 1))) {
                    f -= ((ScoredIndex) arrayList.get(i3)).value;
                    break;
                }
                i2 = i3 + 1;
            }
            float f2 = (f - this.learningRate) / i2;
            if (f2 < 0.0d) {
                f2 = 0.0f;
            }
            float f3 = 0.0f;
            // Subtracting the threshold gives steps 0.3, 0.1 and -0.1 in that example; only
            // positive steps move vectors, and their total f3 = 0.4 is what class i receives.
            for (int i4 = 0; i4 < arrayList.size(); i4++) {
                ((ScoredIndex) arrayList.get(i4)).value -= f2;
                if (((ScoredIndex) arrayList.get(i4)).value > 0.0d) {
                    f3 += ((ScoredIndex) arrayList.get(i4)).value;
                    float[] vector = vector(((ScoredIndex) arrayList.get(i4)).index);
                    for (int i5 = 0; i5 < this.dimension; i5++) {
                        float f4 = vector[i5];
                        float[] fArr2 = fArr[((ScoredIndex) arrayList.get(i4)).index];
                        float f5 = ((ScoredIndex) arrayList.get(i4)).value;
                        vector[i5] = f4 - (fArr2[i5] * f5);
                    }
                }
            }
            float[] vector2 = vector(i);
            for (int i6 = 0; i6 < fArr[i].length; i6++) {
                vector2[i6] = vector2[i6] + (fArr[i][i6] * f3);
            }
            return collectCandidates;
        }
        return 0.0f;
    }
}
