package com.google.android.apps.gsa.velour.dynamichosts;

/** The dynamic host for features that handle orientation changes themselves: the manifest keeps the activity through those changes. */
public class NoOrientationConfigVelvetDynamicHostActivity extends VelvetDynamicHostActivity {
}
