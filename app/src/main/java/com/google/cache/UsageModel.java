/*
 * Counts, for each context value, how often each registry index has been recorded, and turns those
 * counts into ratings. record adds a count, skipping a repeat for the same index and context
 * within periodMillis. rate writes a probability for each registered index and normalizes the
 * array. save and load write and read the table time, the counts and the last contexts in that
 * order. swap moves an index's data when the registry relocates it.
 */
package com.google.cache;

import com.google.predict.core.util.proto.Event;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;

public abstract class UsageModel extends RootComponents2 {
    private static int numPlaces = 100;
    HashMap lastContext = new HashMap();
    /**
     * probability divides counts by 100, and a context with no counts rates each index at 0.01;
     * normalize in rate then rescales the ratings.
     */
    ProbabilityTable table = new ProbabilityTable(numPlaces);

    @Override
    public float[] rate(float[] features, Event e) {
    int context = contextOf(e);
    	// Only registered indices are written; other entries of features keep their values.
    	for (Object place : registry.indices.values()) {
    	    int index = ((Integer) place).intValue();
	    float rating = table.probability(context, index);
	    features[index] = rating;
	}
	SerializationUtils.normalize(features);
	return features;
    }
    
    public abstract int contextOf(Event features);

    public abstract long periodMillis();

    public final void record(int context, Event features) {
	final int placeId = registry.indexOf(features);
	// Only record the first increment in a period.
	if (periodMillis() > 0) {
	    // Example with the hourly period of 3600000: if the same index was last seen 10 minutes
	    // earlier and was last recorded under the same context, this call adds nothing.
	    Long previousTime = registry.lastSeen(placeId);
	    if (previousTime != null &&
		features.time - previousTime <= periodMillis()) {
		Integer previousCount = (Integer) lastContext.get(placeId);
		if (previousCount != null && previousCount == context)
		    return;
	    }
	    // Remembers the context for this index, so the next call within the period can detect a
	    // repeat.
	    lastContext.put(placeId, context);
    	}
	// Inner maps are created on first use and map each index to a Float count.
	HashMap binCounts = (HashMap) table.counts.get(context);
	if (binCounts == null) {
	    binCounts = new HashMap();
	    table.counts.put(context, binCounts);
	}
	Float count = (Float) binCounts.get(placeId);
	if (count == null) count = 0.0f;
	count = count + 1;
	binCounts.put(placeId, count);
    }

    @Override
    public void save(DataOutputStream out) throws IOException {
	out.writeLong(table.lastTime);
	SerializationUtils.writeMap(out, table.counts);
	SerializationUtils.writeMap(out, lastContext);
    }

    @Override
    public void load(DataInputStream in) throws IOException {
	table.lastTime = in.readLong();
	// Reads into the existing counts map, so contexts not present in the stream keep their old
	// entries.
	SerializationUtils.readNestedMap(in, Integer.class, Integer.class, Float.class, table.counts);
	lastContext = SerializationUtils.readHashMap(in, Integer.class, Integer.class);
    }

    @Override
    public void swap(Integer to, Integer existingIndex, String key) {
	SerializationUtils.moveKey(lastContext, to, existingIndex);
	// Type 1 moves the index inside each context's map, which is the second dimension of the
	// table.
	table.swap(to, existingIndex, 1);
    }
}
