package com.google.cache;

import com.google.predict.core.util.Component;
import com.google.prediction.apps.data.ExecutorTags;
import com.google.predict.core.util.proto.Event;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map.Entry;

/**
 * Feature layout: maxKeys key slots, then 24 hours, 7 days, 3 coordinates and 2 place slots (Work,
 * Home). The default total is 236.
 */
public class FeatureExtractor implements FeatureSource {
  //We use a hashmap to store each key
  //as a fixed index into an array,
  public CorpusConfig host;  
  /**
   * Keys map to dense slots 0..size-1, and lastUsed holds the last time for each slot. Both maps
   * cover the same slots.
   */
  public HashMap keyIndex = new HashMap(); //String to Integer
  public HashMap lastUsed = new HashMap();
  //to keep the size of the enquiry vector reasonable and
  //keep this from growing unbounded, 
  public int maxKeys = 200;

  @Override
  public final FeatureSource copy() {
    return copyExtractor();
  }

  @Override
  public Object clone() {
    return copyExtractor();
  }

  public FeatureExtractor(CorpusConfig host) {
    this.host=host;
  }

  @Override
  public final void setNetwork(CorpusConfig host) {
    this.host=host;
  }

  public final FeatureExtractor copyExtractor() {
    FeatureExtractor clone=new FeatureExtractor(host);
    clone.maxKeys=maxKeys;
    for (Object key : keyIndex.keySet()) {
      clone.keyIndex.put((String) key, (Integer) keyIndex.get(key));
    }
    for (Object key : lastUsed.keySet()) {
      clone.lastUsed.put((Integer) key, (Long) lastUsed.get(key));
    }
    return clone;
  }
  
  /**
   * Returns the key's slot, assigning a new one if needed. At capacity, the least recently used
   * key is removed first, and the host is told about every slot that moved.
   */
  final int indexOf(String key,long time) {
    Integer keyNum=(Integer)keyIndex.get(key);
    if (keyNum==null) {
      //evict oldest key if we are at capacity
      if (keyIndex.size()==maxKeys) {
        Integer oldestKeyNum=null;
        long oldestTime=Long.MAX_VALUE;
        // A tie keeps the first entry met in iteration order.
        for (Object e : lastUsed.entrySet()) {
          if ((Long)((Entry)e).getValue()<oldestTime) {
            oldestKeyNum=(Integer)((Entry)e).getKey();
            oldestTime=(Long)((Entry)e).getValue();
          }
        }
        String oldKey=null;

        for (Object e : keyIndex.entrySet()) {
          if (((Entry) e).getValue().equals(oldestKeyNum)) {
            oldKey=(String)((Entry)e).getKey();
            break;
          }
        }
        //free up cache space as long as we are still in the indexes
        if (oldKey!=null) {
          for (int[] indexPair : (ArrayList<int[]>) featuresFor(oldKey)) {
            host.averageRows(indexPair);
            //so the cache will get updated properly
          }
        }
      } //we are at capacity limit

      // After an eviction the size is maxKeys-1, so the new key takes the last slot.
      keyNum=keyIndex.size();
      keyIndex.put(key, keyNum);
    }
    //always update last used
    lastUsed.put(keyNum, time);
    return keyNum;
  }

  @Override
  public ArrayList featuresFor(String k) {
    ArrayList res=new ArrayList();

    int maxIndex=keyIndex.size()-1;
    Integer keyNum=((Integer)keyIndex.remove(k));
    if (keyNum==null) return res; //not found so return nothing to delete
    else {
      int[] removedIndex={keyNum,0};
      //remove from last used
      lastUsed.remove(keyNum);
      //Move key on end into the freed index, so no holes are left
        if (maxIndex>keyNum.intValue()) {
          //now update index on end to point to the freed index
          for (Object e : keyIndex.entrySet()) {
            if (((Integer)((Entry)e).getValue())==maxIndex) {
              ((Entry)e).setValue(keyNum); break;
            }
          }
          //make sure oldTime moves along so LRU should still work
          long oldTime=((Long)lastUsed.remove(maxIndex));
          lastUsed.put(keyNum,oldTime);
          removedIndex[1]=maxIndex; //keyNum, maxIndex
        } else {
          removedIndex[1]=keyNum;
        }
      res.add(removedIndex);
      return res;
    }

  }

  //Counts the recent events of each key, with each key weighted the same
  protected final ArrayList collectRecent(Component events, Event features, 
      long timeWindowMillis, int maxKeys) {
    ArrayList res = new ArrayList();
    //one feature per key, counting its events
    HashMap kvMap=new HashMap();

    for(int i=events.count-1;i>=0;i--) {
      Event e = (Event) events.get(i);
      //the events are sorted so lets just only process recent ones
      long diff = Long.MAX_VALUE;
      try {
        diff = TimeUtils.timeDifference(e, features);
      } catch (TimeException e1) {
        // diff stays at Long.MAX_VALUE
      }
      // The duration extends an event's reach. For example, with a 10 min window, an event that
      // started 15 min ago and lasted 6 min gives 9 min, so it counts. A failed time difference
      // stops the walk.
      if (diff - e.duration > timeWindowMillis) {
        break; //time window stops at first sign of earlier than window
      } else {
        int keyNum=indexOf(e.key,features.time);
        ExecutorTags maxStore = (ExecutorTags)kvMap.get(keyNum);
          if (maxStore==null) {
            if (kvMap.size()>=maxKeys) {
              break; //stop collecting if we hit max keys
            }
            maxStore=new ExecutorTags(keyNum);
            kvMap.put(keyNum, maxStore);
          }
          maxStore.value+=1;

      }
    }
    res.addAll(kvMap.values());
    return res;
  } 

  @Override
  public ArrayList extractFeatures(Event features, EventStore eventStore) {
    Component queue = eventStore.getQueue("app_launch");
    // Launches in the last 10 minutes, with at most 2 distinct keys.
    ArrayList extracted = collectRecent(queue, features, 600000, 2);
    for (ExecutorTags feature: (ArrayList<ExecutorTags>) extracted) {
      if (feature.value>0) feature.value=1; //we are going to give everything the same weight
    }
    int shifted = maxKeys;
    // Time of day, plus the adjacent hour when near its boundary.
    int hour = TimeUtils.hourOfDay(features);
    int hourFeatureIndex = hour;
    extracted.add(new ExecutorTags(hourFeatureIndex + shifted));
    int minute = TimeUtils.calendarOf(features).get(Calendar.MINUTE);
    // Before half past, the previous hour is also set (0 wraps to 23). After half past, the next
    // hour is set (23 wraps to 0). At exactly 30 only the current hour is set. For example, 14:10
    // sets hours 14 and 13.
    if (minute - 30 < 0) {
    	int hourFeatureIndexBefore = hourFeatureIndex - 1 < 0 ? 23
    			: hourFeatureIndex - 1;
    	extracted.add(new ExecutorTags(hourFeatureIndexBefore + shifted));
    } else if (minute + 30 > 60) {
    	int hourFeatureIndexAfter = hourFeatureIndex + 1 > 23 ? 0
    			: hourFeatureIndex + 1;
    	extracted.add(new ExecutorTags(hourFeatureIndexAfter + shifted));
    }
    shifted += 24;
    // Day of week.
    int dayOfWeekFeatureIndex = TimeUtils.dayOfWeek(features) - 1;
    extracted.add(new ExecutorTags(dayOfWeekFeatureIndex + shifted));
    shifted += 7;

    if (features.hasLocation) {
      // Convert to cartesian coordinates. Without this feature, the model might
      // consider (90, 180) and (90, -180) different.
      double latitude = Math.toRadians(features.latitude);
      double longitude = Math.toRadians(features.longitude);
      // Example: latitude 0 and longitude 90 give roughly (0, 1, 0).
      double[] coordinates =
      { Math.cos(latitude) * Math.cos(longitude),
          Math.cos(latitude) * Math.sin(longitude), Math.sin(latitude) };
      for (int i = 0; i < coordinates.length; ++i) {
        extracted.add(new ExecutorTags(shifted + i, (float) coordinates[i]));  
      }
    }
    // The coordinate slots are reserved even without a location, so the place slots never move.
    shifted += 3;
    if (features.placeName != null && !features.placeName.isEmpty()) {
    	// Only the exact names "Work" and "Home" set a slot. Other names add nothing.
    	if (features.placeName.equals("Work")) {
    		extracted.add(new ExecutorTags(shifted));
    	} else if (features.placeName.equals("Home")) {
    		extracted.add(new ExecutorTags(shifted + 1));
    	}
    }
    return extracted;
  }

  @Override
  public int featureSize(){
    // Must equal the shifts used in extractFeatures: 24 + 7 + 3 + 2.
    return maxKeys+7+24+3+2;
  } 
  
  @Override
public final void readFrom(DataInputStream in) throws IOException {
	  // Must mirror the order in writeTo. The maps are replaced, not merged.
	  maxKeys = in.readInt();
	  keyIndex = SerializationUtils.readHashMap(in, String.class, Integer.class);
	  lastUsed = SerializationUtils.readHashMap(in, Integer.class, Long.class);
  }
  @Override
public final void writeTo(DataOutputStream out) throws IOException {
	  out.writeInt(this.maxKeys);
	  SerializationUtils.writeMap(out, keyIndex);
	  SerializationUtils.writeMap(out, lastUsed);
  }
}
