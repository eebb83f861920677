package com.google.cache;

import com.google.predict.core.util.proto.Event;

/**
 *  Based on HourPredictor, but with Place instead of Hour.*/
public class PlacePredictor extends HourPredictor {
	@Override
public final int contextOf(Event features) {
	    // The context is the place id. The hourly repeat window is inherited.
	    return features.placeId;
	}
}
