/*
 * Stateless rater that scores each registered index by 1 - 1/count + 0.00001 and normalizes, so an
 * index seen once scores near zero and one seen four times about 0.75 before normalization;
 * observe, save, load and swap do nothing.
 */
package com.google.cache;

import com.google.predict.core.util.proto.Event;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Collection;

public class ProbabilityRater extends WeightedRater {
    @Override
    public final float[] rate(float[] fArr, Event event) {
        for (Integer num : (Collection<Integer>) this.registry.indices.values()) {
            fArr[num.intValue()] = (1.0f - (1.0f / this.registry.countOf(num))) + 1.0E-5f;
        }
        SerializationUtils.normalize(fArr);
        return fArr;
    }

    @Override
    public final void observe(Event event) {
    }

    @Override
    public final void save(DataOutputStream dataOutputStream) {
    }

    @Override
    public final void load(DataInputStream dataInputStream) {
    }

    @Override
    public final void swap(Integer num, Integer num2, String str) {
    }
}
