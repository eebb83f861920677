package com.google.android.libraries.velour.api;

/** Picks the host activity class that runs a feature's dynamic activity. */
public interface HostActivityResolver {
    Class getHostActivityClass(String featureName, String activityName);
}
