package com.google.android.apps.gsa.velour.dynamichosts;

/** The dynamic host with a translucent window, for features that show over the app below. */
public class TransparentVelvetDynamicHostActivity extends VelvetDynamicHostActivity {
}
