package com.google.cache;

import java.util.HashMap;

/**
 * counts maps a context to a map from value to count.
 */
public class ProbabilityTable {
    private final int size;
    private final float defaultValue; // Default value for each entry.
    HashMap counts = new HashMap();  // Map<Integer, HashMap<Integer, Float>>.
    long lastTime = 0;

    public ProbabilityTable(int size) {
	this.size = size;
	// Example: size 100 gives 0.01.
	this.defaultValue = 1.0f/ size;
    }

    /** Return the probability of value being drawn for key. */
    public final float probability(int key, int value) {
	HashMap count = (HashMap) counts.get(key);
	float res = 0;
	if (count == null) {
	    res = defaultValue;  
	    
	}
	else {
	    Float value_count = (Float) count.get(value);
	    if (value_count == null) value_count = 0.0f;
	    // Divides by size rather than by the row total. For example, count 5 with size 100 gives
	    // 0.05. UsageModel.rate normalizes afterwards.
	    res = value_count / size;
	}
	return res;
    }

    /** Move the entries keyed by existingIndex so that they are keyed by to.
     *  Takes O(1) time per map.
     * type=0, first dimension. type=1, second dimension. type=2, both.
     * @param to the key whose entry is replaced
     * @param existingIndex the key whose entry moves to {@code to}, may be null
     */

    public final void swap(Integer to, Integer existingIndex, int type) {
    	// Type 0 moves the outer keys, type 1 moves the inner keys in every row, and type 2 does
    	// both.
    	if (type == 0 || type == 2) {
    		SerializationUtils.moveKey(counts, to, existingIndex);
    	}
    	if (type == 1 || type == 2) {
    		for (Object binCounts : counts.values()) {
    			SerializationUtils.moveKey((HashMap) binCounts, to, existingIndex);
    		}
    	}
    }
}
