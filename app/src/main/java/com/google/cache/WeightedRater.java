package com.google.cache;

/**
 * A rater whose scores are weights over the keys rather than counts of contexts.
 */
public abstract class WeightedRater extends RootComponents2 {
}
