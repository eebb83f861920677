package com.google.android.apps.gsa.velour.dynamichosts;

/** The dynamic host with the app's own theme, for the native results page. */
public class VelvetThemedDynamicHostActivity extends VelvetDynamicHostActivity {
}
