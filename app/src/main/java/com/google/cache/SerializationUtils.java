package com.google.cache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Utilities for working with float[]s and Maps.
 */
public class SerializationUtils {
    
    /**
     * Returns sum of squares of the array.
     */
    public static float sumOfSquares(float[] array) {
	float sum = 0;
	for (int i = 0; i < array.length; ++i) {
	    final float val = array[i];
	    sum += val * val;
	}
	return sum;
    }

  /** Normalize the array so that it sums to 1. Do nothing if all values are zero. */
   public static void normalize(float[] values) {
     float sum = 0f;
     for(int i = 0; i < values.length; ++i) {
       sum += values[i];
     }
     // A sum of zero or below leaves the values unchanged. For example, {1,3} becomes {0.25,0.75}.
     if (sum > 0) {
       for(int i = 0; i < values.length; ++i) {
         values[i] = values[i] / sum;
       }
     }
  }

    /**
     * Write a Map to the DataOutputStream.
     */
    public static void writeMap(DataOutputStream out, Map map) throws IOException {
	// Layout: the entry count, then key and value alternately, with no type tags, so the reader
	// must know the classes.
	out.writeInt(map.size());
	for (Object key: map.keySet()) {
	    Object value = map.get(key);
	    writeValue(out, key);
	    writeValue(out, value);
	}
    }
    
    /**
     * Write an object to the DataOutputStream. 
     */
    private static void writeValue(DataOutputStream out, Object value) throws IOException {
    	// Other types, including null, write no bytes.
    	if (value instanceof Integer)
    		out.writeInt(((Integer) value).intValue());
    	else if (value instanceof Long)
    		out.writeLong(((Long) value).longValue());
    	else if (value instanceof Float)
    		out.writeFloat(((Float) value).floatValue());
    	else if (value instanceof String)
    		out.writeUTF((String) value);
    	else if (value instanceof HashMap)
    		writeMap(out, (HashMap) value);
    	else if (value instanceof int[]) {
    		// Arrays are written as a length prefix followed by the elements.
    		int[] vs = (int[]) value;
    		out.writeInt(vs.length);
    		for (int v : vs)
    			out.writeInt(v);
    	} else if (value instanceof float[]) {
    		float[] vs = (float[]) value;
    		out.writeInt(vs.length);
    		for (float v : vs)
    			out.writeFloat(v);
    	}
    }
    
    /**
     * Read a HashMap from DataInputStream.
     */
    public static HashMap readHashMap(DataInputStream in, Class KClass, Class VClass) throws IOException {
    	HashMap res = new HashMap();
    	int size = in.readInt();
    	for (int i = 0; i < size; i++) {
    		Object key = readValue(in, KClass);
    		Object value = readValue(in, VClass);
    		res.put(key, value);
    	}
    	return res;
    }
    
    /**
     * Read a nested map of HashMaps from DataInputStream into res, creating it if null.
     */
    public static Map readNestedMap(DataInputStream in, Class KKClass, Class KVClass, Class VVClass, Map res) throws IOException {
    	// Entries already in res are kept. Keys that are read again overwrite them.
    	if (res == null)
    		res = new HashMap();
    	int size = in.readInt();
    	for (int i = 0; i < size; i++) {
    		Object key = readValue(in, KKClass);
    		Object values = readHashMap(in, KVClass, VVClass);
    		res.put(key, values);
    	}
    	return res;
    }    

    /**
     * An unsupported class returns null without consuming any bytes.
     */
    private static Object readValue(DataInputStream in, Class VClass) throws IOException {
    	if (VClass == Integer.class)
    		return in.readInt();
    	else if (VClass == Long.class)
    		return in.readLong();
    	else if (VClass == Float.class)
    		return in.readFloat();
    	else if (VClass == String.class)
    		return in.readUTF();
    	else if (VClass == int[].class) {
		int valueSize = in.readInt();
		int[] vs = new int[valueSize];
		for (int j = 0; j < valueSize; j++)
		    vs[j] = in.readInt();
		return vs;
	} else if (VClass == float[].class) {
		int valueSize = in.readInt();
		float[] vs = new float[valueSize];
		for (int j = 0; j < valueSize; j++)
		    vs[j] = in.readFloat();
		return vs;
	} else
    		return null;
    }
    
    /** Drops the entry of from and moves the entry of to, if any, under the key from.
     *  Takes O(1) time.
     * @param from the key whose entry is replaced
     * @param to the key whose entry moves to from, may be null
     */

    public static void moveKey(Map map, Integer from, Integer to) {
    	// Example: {1:a, 2:b} with moveKey(1, 2) becomes {1:b}. If to is absent, from is simply
    	// removed.
    	if (map.isEmpty()) {
    		return;
    	}
    	map.remove(from);
    	if (to == null || from == to) {
    		return; //Nothing to do
    	}
    	Object existingValue = map.remove(to);
    	if (existingValue != null) {
    		map.put(from, existingValue);
    	}
    }

}
