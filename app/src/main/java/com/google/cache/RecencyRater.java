/*
 * Rates candidates from the table's probabilities out of recently seen indices. lastSeen maps a
 * registry index to the time it was last observed; observe calls record for every index seen
 * within 1800000 time units of the event, or for -1 when none was, prunes entries older than
 * maxAge, then stamps the event's own index. rate combines the same recent indices through
 * table.probability and normalizes the scores.
 */
package com.google.cache;

import com.google.predict.core.util.proto.Event;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RecencyRater extends UsageModel {
    /**
     * Registry index to time of last observation; saved after the parent's state as a count
     * followed by int and long pairs.
     */
    HashMap lastSeen = new HashMap();
    int maxAge = 5000;

    @Override
    public final float[] rate(float[] scores, Event event) {
        float f = 1.0f / scores.length;
        // Before anything has been observed every slot gets 1 / scores.length, for example 0.25
        // each for four slots.
        if (this.lastSeen.isEmpty()) {
            Arrays.fill(scores, f);
            return scores;
        }
        for (Integer num : (Collection<Integer>) this.registry.indices.values()) {
            float probability = 1.0f;
            int i = 0;
            for (Integer num2 : (Set<Integer>) this.lastSeen.keySet()) {
                if (event.time - ((Long) this.lastSeen.get(num2)).longValue() < 1800000) {
                    probability *= this.table.probability(num2, num);
                    i++;
                }
            }
            // Taking the i-th root keeps the score independent of how many indices are recent;
            // probabilities 0.5 and 0.08 give sqrt(0.04) = 0.2.
            if (i > 0) {
                // 几何平均
                scores[num.intValue()] = (float) Math.pow(probability, 1.0f / i);
            } else {
                // With no recent index, the probability from context -1 is used, the same context
                // observe records under when nothing is recent.
                scores[num.intValue()] = this.table.probability(-1, num);
            }
        }
        SerializationUtils.normalize(scores);
        return scores;
    }

    @Override
    public void observe(Event event) {
        int context = this.registry.indexOf(event);
        boolean recent = false;
        for (Integer num : (Set<Integer>) this.lastSeen.keySet()) {
            if (event.time - ((Long) this.lastSeen.get(num)).longValue() < 1800000) {
                record(num.intValue(), event);
                recent = true;
            }
        }
        if (!recent) {
            record(-1, event);
        }
        long j = event.time;
        ArrayList arrayList = new ArrayList(this.lastSeen.entrySet());
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Map.Entry entry = (Map.Entry) arrayList.get(i);
            if (j - ((Long) entry.getValue()).longValue() > this.maxAge) {
                this.lastSeen.remove(entry.getKey());
            }
        }
        // Added after pruning, so the current index always survives this observe, stamped with the
        // event's time.
        this.lastSeen.put(Integer.valueOf(context), Long.valueOf(j));
    }

    @Override
    public void save(DataOutputStream dataOutputStream) throws IOException {
        super.save(dataOutputStream);
        dataOutputStream.writeInt(this.lastSeen.size());
        for (Map.Entry entry : (Set<Map.Entry>) this.lastSeen.entrySet()) {
            dataOutputStream.writeInt(((Integer) entry.getKey()).intValue());
            dataOutputStream.writeLong(((Long) entry.getValue()).longValue());
        }
    }

    @Override
    public void load(DataInputStream dataInputStream) throws IOException {
        super.load(dataInputStream);
        int readInt = dataInputStream.readInt();
        this.lastSeen.clear();
        for (int i = 0; i < readInt; i++) {
            this.lastSeen.put(Integer.valueOf(dataInputStream.readInt()), Long.valueOf(dataInputStream.readLong()));
        }
    }

    @Override
    public final int contextOf(Event event) {
        return 0;
    }

    @Override
    public final long periodMillis() {
        return 3600000L;
    }

    @Override
    public void swap(Integer num, Integer num2, String str) {
        // After moving keys between num and num2 in both maps, lastContext values equal to num are
        // dropped and values equal to num2 become num; removals are collected first so the map is
        // not changed mid-iteration, then the table swaps the pair in mode 2.
        SerializationUtils.moveKey(this.lastSeen, num, num2);
        SerializationUtils.moveKey(this.lastContext, num, num2);
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) this.lastContext.entrySet()) {
            if (entry.getValue().equals(num)) {
                arrayList.add((Integer) entry.getKey());
            } else if (entry.getValue().equals(num2)) {
                entry.setValue(num);
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            this.lastContext.remove((Integer) it.next());
        }
        this.table.swap(num, num2, 2);
    }
}
