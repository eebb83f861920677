/*
 * Receives the outcome of a launch as three flags, a string and a boxed Integer.
 */
package com.google.android.apps.gsa.shared.customtabs;

public interface LaunchListener {
    void onResult(boolean z, boolean z2, boolean z3, String str, Integer num);
}
