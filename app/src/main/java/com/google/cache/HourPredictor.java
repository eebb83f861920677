/*
 * Usage model whose context is the event's hour field, with repeat counts for one place kept to
 * one per context within an hour.
 */
package com.google.cache;

import com.google.predict.core.util.proto.Event;

public class HourPredictor extends UsageModel {
	@Override
public int contextOf(Event features) {
	    return features.hour;
	}

	@Override
public final void observe(Event features) {
    // Goes through contextOf, so a subclass that overrides it also changes the context that is
    // recorded.
    int hour = contextOf(features);
    record(hour, features);
  }
	@Override
public final long periodMillis() {
    // One hour in milliseconds.
    return 3600000;
  }
}
