package com.google.android.libraries.velour;

/**
 * A host activity class of dynamic activities: the activity that the manifest declares and that
 * runs a plugin's DynamicActivity inside it.
 */
public interface DynamicHost extends ActivityHost {
}
